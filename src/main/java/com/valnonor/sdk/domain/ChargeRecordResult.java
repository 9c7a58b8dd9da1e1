/*
 * Holds a paged list of charge records behind an int code and a message. The top object wraps one
 * DataDTO, which holds the page counters and the record list, and each ListsDTO is one record. All
 * three classes are plain getter and setter pairs with no checks, so int and double fields read 0
 * and object fields read null until set. Nothing here ties the counters to the list, so the list
 * size need not match total_number or the page fields.
 */
package com.valnonor.sdk.domain;

import java.util.List;

public class ChargeRecordResult {

    /**
     * An int here, so an unset code reads as 0, which a caller cannot tell apart from a code that
     * was set to 0.
     */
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

    /**
     * The three counters are independent ints: for example, total_page is stored as given and is
     * not worked out from total_number.
     */
    public static class DataDTO {

        private int now_page;
        private int total_number;
        private int total_page;
        /**
         * Null until setLists is called, so a caller reading a page must check it before
         * iterating.
         */
        private List<ListsDTO> lists;

        public List<ListsDTO> getLists() {
            return lists;
        }

        public int getNow_page() {
            return now_page;
        }

        public int getTotal_number() {
            return total_number;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setLists(List<ListsDTO> lists) {
            this.lists = lists;
        }

        public void setNow_page(int now_page) {
            this.now_page = now_page;
        }

        public void setTotal_number(int total_number) {
            this.total_number = total_number;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        /**
         * Keeps several values in two forms: amount is a double while money is a String,
         * create_time is an int while time is a String, and status is an int beside a String
         * state, each set separately with no link between them.
         */
        public static class ListsDTO {

            /**
             * Being a double, amount can carry binary rounding error; for example, 0.1 plus 0.2
             * does not compare equal to 0.3.
             */
            private double amount;
            /**
             * As an int it holds values only up to 2147483647; larger numbers cannot be stored in
             * this field.
             */
            private int create_time;
            private String gameid;
            private int id;
            private int lastid;
            private String money;
            private String other;
            private String paytype;
            private String servername;
            private String state;
            private int status;
            private String time;

            public double getAmount() {
                return amount;
            }

            public int getCreate_time() {
                return create_time;
            }

            public String getGameid() {
                return gameid;
            }

            public int getId() {
                return id;
            }

            public int getLastid() {
                return lastid;
            }

            public String getMoney() {
                return money;
            }

            public String getOther() {
                return other;
            }

            public String getPaytype() {
                return paytype;
            }

            public String getServername() {
                return servername;
            }

            public String getState() {
                return state;
            }

            public int getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setCreate_time(int create_time) {
                this.create_time = create_time;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLastid(int lastid) {
                this.lastid = lastid;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setOther(String other) {
                this.other = other;
            }

            public void setPaytype(String paytype) {
                this.paytype = paytype;
            }

            public void setServername(String servername) {
                this.servername = servername;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
