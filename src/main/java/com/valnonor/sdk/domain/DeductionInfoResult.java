/*
 * Holds a string code, a message and a list of lists of DataBean records, each record a flat set
 * of fields with a getter and setter. The outer list groups inner lists, so reaching one record
 * takes two indexes, for example getData().get(0).get(1) for the second record of the first group.
 * Beyond storing fields, the one behaviour is a select flag that starts as "0" on every new
 * DataBean and changes only through setSelect.
 */
package com.valnonor.sdk.domain;

import java.util.List;

public class DeductionInfoResult {

    private String code;
    private String msg;
    /**
     * Either list level can be null or empty until set, so code that indexes into it must check
     * both levels.
     */
    private List<List<DataBean>> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<List<DataBean>> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }

    /**
     * Apart from select, no field has an initializer, so ints and the double read 0 and strings
     * read null until set.
     */
    public static class DataBean {

        private int id;
        /**
         * coupon_money is a double while pay_money is an int, so comparing the two involves
         * widening pay_money to a double.
         */
        private double coupon_money;

        /**
         * Declared above its field, which Java allows because instance methods may use fields
         * declared later in the class.
         */
        public void setSelect(String select) {
            this.select = select;
        }

        /**
         * The initializer runs when a DataBean is constructed, so getSelect returns "0" until
         * setSelect stores another value; passing null stores null.
         */
        private String select = "0";

        public String getSelect() {
            return select;
        }

        private String coupon_name;
        private int cid;
        private int gid;
        private String gamename;
        private int pay_money;
        private int start_time;
        private int end_time;
        private int vip_coupon;
        private int status;
        private String av_time;
        private String av;
        private String agent;

        public int getId() {
            return id;
        }

        public double getCoupon_money() {
            return coupon_money;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public int getCid() {
            return cid;
        }

        public int getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public int getPay_money() {
            return pay_money;
        }

        public int getStart_time() {
            return start_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public int getVip_coupon() {
            return vip_coupon;
        }

        public int getStatus() {
            return status;
        }

        public String getAv_time() {
            return av_time;
        }

        public String getAv() {
            return av;
        }

        public String getAgent() {
            return agent;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCoupon_money(double coupon_money) {
            this.coupon_money = coupon_money;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public void setPay_money(int pay_money) {
            this.pay_money = pay_money;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public void setVip_coupon(int vip_coupon) {
            this.vip_coupon = vip_coupon;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setAv_time(String av_time) {
            this.av_time = av_time;
        }

        public void setAv(String av) {
            this.av = av;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }
    }
}
