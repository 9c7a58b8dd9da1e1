/*
 * Holds an int code, a message and one DataDTO of three strings named app, h5 and refer, each with
 * a plain getter and setter. No field is checked or derived: code reads 0 and every other field
 * reads null until its setter runs, so a missing data object or an unset string must be handled by
 * the caller.
 */
package com.valnonor.sdk.domain;

public class PayDataReuslt {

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

        private String app;
        private String h5;
        private String refer;

        public String getApp() {
            return app;
        }

        public String getH5() {
            return h5;
        }

        public String getRefer() {
            return refer;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public void setH5(String h5) {
            this.h5 = h5;
        }

        public void setRefer(String refer) {
            this.refer = refer;
        }
    }
}
