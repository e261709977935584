/*
 * Holds a code, a desc and a list of DataBean entries, each describing one named item with an int
 * id, a long createdTime and three separate logo URL strings. The classes only store and return
 * values: the list is kept by reference, and every unset field reads as null or 0.
 */
package com.qb.xiangdaikuan.tool.Bean;

import java.util.List;

/**
 * 首页——广告页的图片
 */

public class LoanUrlBean {

    private int code;
    private String desc;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public static class DataBean {

        /**
         * A long rather than an int, this field holds values above 2147483647 (Integer.MAX_VALUE)
         * without overflow. No unit or format is applied here.
         */
        private long createdTime;
        private int id;
        /**
         * The three logo URL fields are independent, so setting one leaves the other two unchanged
         * and each has to be set on its own.
         */
        private String logoUrlClick;
        private String logoUrlIndex;
        private String logoUrlNormal;
        private String name;

        public long getCreatedTime() {
            return createdTime;
        }

        public int getId() {
            return id;
        }

        public String getLogoUrlClick() {
            return logoUrlClick;
        }

        public String getLogoUrlIndex() {
            return logoUrlIndex;
        }

        public String getLogoUrlNormal() {
            return logoUrlNormal;
        }

        public String getName() {
            return name;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogoUrlClick(String logoUrlClick) {
            this.logoUrlClick = logoUrlClick;
        }

        public void setLogoUrlIndex(String logoUrlIndex) {
            this.logoUrlIndex = logoUrlIndex;
        }

        public void setLogoUrlNormal(String logoUrlNormal) {
            this.logoUrlNormal = logoUrlNormal;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
