/*
 * Holds a response made of an int code, a desc string and a list of DataBean entries. Each entry
 * has an id, a name, a long createdTime and three logo URL strings. Every member is a plain getter
 * or setter with no checks, so unset references read as null and unset numbers as zero.
 */
package com.qb.xiangdaikuan.tool.Bean;

import java.util.List;

public class AllCataLoanBean {

    /**
     * Stays 0 until setCode is called, and nothing in this class interprets its value.
     */
    private int code;
    private String desc;
    /**
     * setData stores the caller's list reference and getData returns that same reference, so a
     * change made through either side shows in the bean. It is null until set, so callers must
     * check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of data. It has no constructor of its own, so every field starts empty until its
     * setter runs.
     */
    public static class DataBean {

        /**
         * Stored as a long, while BrowseSuccessBean and JudgeLoanStateBean keep createdTime as a
         * String, so copying a value between them needs an explicit conversion.
         */
        private long createdTime;
        private int id;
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
