/*
 * Holds an int code, a message and one DataDTO with two string amount fields, all through plain
 * getters and setters. Unset, the code reads 0 and data reads null, so callers must check data
 * before reading its amounts.
 */
package com.valnonor.sdk.domain;

public class PayCheckCoupon {

    private int code;
    private DataDTO data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataDTO {

        /**
         * Both are kept as strings, the same shape as the coupon record in ChannelResult.
         */
        private String amount;
        private String amount_str;

        public String getAmount() {
            return amount;
        }

        public String getAmount_str() {
            return amount_str;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAmount_str(String amount_str) {
            this.amount_str = amount_str;
        }
    }
}
