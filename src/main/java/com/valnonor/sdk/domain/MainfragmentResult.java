/*
 * Holds the side panel's main data in private fields, with no logic of its own. The values are
 * filled from outside, and afterwards only the user block's phone fields can be changed, through
 * their setters.
 */
package com.valnonor.sdk.domain;

import java.util.List;

/**
 * Holds the side panel's main data: a string code a ("1" is success) and the block c with the
 * user, the game, other settings and the activity news.
 */
public class MainfragmentResult {

    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private UinfoBean uinfo;
        private GinfoBean ginfo;
        private OtherBean other;
        /**
         * Null until it is set from outside, because nothing here creates an empty list, so check
         * for null before iterating.
         */
        private List<NewsBean> news;

        public UinfoBean getUinfo() {
            return uinfo;
        }

        public GinfoBean getGinfo() {
            return ginfo;
        }

        public OtherBean getOther() {
            return other;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        /**
         * Phone is the masked number shown to the user, phone2 the full one; mobile is "1" once
         * a phone is bound.
         */
        public static class UinfoBean {

            private String money;
            private String starcoin;
            private String avatar;
            private String phone;
            private String phone2;
            /**
             * A string flag, not a number or a boolean, so compare it as text.
             */
            private String mobile;

            public String getMoney() {
                return money;
            }

            public String getStarcoin() {
                return starcoin;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getPhone() {
                return phone;
            }

            /**
             * Only the phone fields have setters, so they are the only user fields that can change
             * after the object is filled; phone2 can be set but has no getter here.
             */
            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPhone2(String phone2) {
                this.phone2 = phone2;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }

        public static class GinfoBean {

            private String gamename;
            private String pure_version_android;
            private List<String> spped;
            /**
             * A primitive that reads 0 when never set.
             */
            private float jia_ratio;

            public String getGamename() {
                return gamename;
            }

            public String getPure_version_android() {
                return pure_version_android;
            }

            public List<String> getSpped() {
                return spped;
            }

            public float getJia_ratio() {
                return jia_ratio;
            }
        }

        public static class OtherBean {

            /**
             * A primitive that reads 0 when never set, unlike the string fields, which read null.
             */
            private int last_new_id;
            private String url_gold_center;

            public int getLast_new_id() {
                return last_new_id;
            }

            public String getUrl_gold_center() {
                return url_gold_center;
            }
        }

        public static class NewsBean {

            private String post_title;
            private String openurl;
            private String post_date;

            public String getPost_title() {
                return post_title;
            }

            public String getOpenurl() {
                return openurl;
            }

            public String getPost_date() {
                return post_date;
            }
        }
    }
}
