/*
 * Holds a result carrying a string code, a message, a list of per-entry records and one coupon
 * record, each reachable through a plain getter and setter pair. No member validates, converts or
 * copies anything: the setters store the given reference and the getters hand it back, so every
 * field is null until set. Amounts, discounts and the other figures are all kept as strings, so
 * any arithmetic has to parse them first.
 */
package com.valnonor.sdk.domain;

import java.util.List;

public class ChannelResult {

    /**
     * The code is a String here, unlike the int code in ChargeRecordResult, PayCheckCoupon and
     * PayDataReuslt, so checks on it must use string equality rather than numeric comparison.
     */
    private String code;
    private String msg;
    /**
     * The getter returns this same list reference, so changes a caller makes to the returned list
     * show up in this object.
     */
    private List<DataDTO> data;
    private CouponDTO coupondata;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public CouponDTO getCoupondata() {
        return coupondata;
    }

    public void setCoupondata(CouponDTO coupondata) {
        this.coupondata = coupondata;
    }


    /**
     * Carries the same two string fields, amount and amount_str, as the data object of
     * PayCheckCoupon.
     */
    public static class CouponDTO {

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

    /**
     * One entry of the data list; all eight fields are strings with no initializer, so each reads
     * null until its setter runs.
     */
    public static class DataDTO {
        private String amount;
        private String amount_str;
        private String discount;
        private String icon;
        private String money_str;
        private String name;
        private String paytype;
        private String yue;

        public String getAmount() {
            return amount;
        }

        public String getAmount_str() {
            return amount_str;
        }

        public String getDiscount() {
            return discount;
        }

        public String getIcon() {
            return icon;
        }

        public String getMoney_str() {
            return money_str;
        }

        public String getName() {
            return name;
        }

        public String getPaytype() {
            return paytype;
        }

        public String getYue() {
            return yue;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAmount_str(String amount_str) {
            this.amount_str = amount_str;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMoney_str(String money_str) {
            this.money_str = money_str;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public void setYue(String yue) {
            this.yue = yue;
        }
    }
}
