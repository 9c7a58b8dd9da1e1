package com.valnonor.sdk.domain;

import java.util.List;

/**
 * Holds one page of messages: an int code a (1 is success), the page's messages, the number of
 * pages and the current page.
 */
public class MessageListResult {

    /**
     * Unlike the other results, a is an int here, so compare it with 1, not "1".
     */
    private int a;
    private List<CBean> c;
    /**
     * This counts pages, not messages, and it is 0 when absent.
     */
    private int allnum;
    private int nowpage;

    public int getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public int getAllnum() {
        return allnum;
    }

    public int getNowpage() {
        return nowpage;
    }

    public static class CBean {

        private String title;
        private String content;
        private String addtime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
