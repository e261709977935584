/*
 * Holds one page of results: a code, a desc, a pageCount and a list of DataBean entries, each
 * carrying a subset of LoanDetail's fields with the same names and types. Because id and
 * applyCount are int and amounts and terms are String in both classes, values can be copied field
 * for field between them without conversion. Nothing here checks, pages or filters; an unset list
 * reads as null and unset ints read as 0.
 */
package com.qb.xiangdaikuan.tool.Bean;

import java.util.List;

/**
 *
 * 搜索历史请求的数据
 */
public class SearchHistoryBean {

    private int code;
    private String desc;
    /**
     * This is whatever int the setter was given. Nothing here ties it to the size of data, so the
     * two can disagree and each must be read on its own.
     */
    private int pageCount;
    /**
     * The list is kept by reference. Null, which is the default, is different from an empty list,
     * so code that iterates over it has to handle both.
     */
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

    public int getPageCount() {
        return pageCount;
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

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Despite the shared simple name, this is a different class from LoanDetail.DataBean. This one
     * holds the loan fields below, while the other holds processId, processLogo and processName.
     */
    public static class DataBean {

        private String androidOnLine;
        private int applyCount;
        private int id;
        private String interest;
        private String iosOnLine;
        private String isHide;
        /**
         * The spelling with an upper-case L matches LoanDetail. The accessors are getLogoUrl and
         * setLogoUrl, and setLogoUrl needs this. because its parameter has exactly the field's
         * name.
         */
        private String LogoUrl;
        private String maxAmount;
        private String maxTerms;
        private String minAmount;
        private String minTerms;
        private String name;
        private String recommendedReason;
        private String reviewed;
        private String termsUnit;
        /**
         * This is a List<String>, matching LoanDetail's description, and this class has no
         * separate desc field alongside it.
         */
        private List<String> description;

        public String getAndroidOnLine() {
            return androidOnLine;
        }

        public int getApplyCount() {
            return applyCount;
        }

        public List<String> getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getInterest() {
            return interest;
        }

        public String getIosOnLine() {
            return iosOnLine;
        }

        public String getIsHide() {
            return isHide;
        }

        public String getLogoUrl() {
            return LogoUrl;
        }

        public String getMaxAmount() {
            return maxAmount;
        }

        public String getMaxTerms() {
            return maxTerms;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public String getMinTerms() {
            return minTerms;
        }

        public String getName() {
            return name;
        }

        public String getRecommendedReason() {
            return recommendedReason;
        }

        public String getReviewed() {
            return reviewed;
        }

        public String getTermsUnit() {
            return termsUnit;
        }

        public void setAndroidOnLine(String androidOnLine) {
            this.androidOnLine = androidOnLine;
        }

        public void setApplyCount(int applyCount) {
            this.applyCount = applyCount;
        }

        public void setDescription(List<String> description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public void setIosOnLine(String iosOnLine) {
            this.iosOnLine = iosOnLine;
        }

        public void setIsHide(String isHide) {
            this.isHide = isHide;
        }

        public void setLogoUrl(String LogoUrl) {
            this.LogoUrl = LogoUrl;
        }

        public void setMaxAmount(String maxAmount) {
            this.maxAmount = maxAmount;
        }

        public void setMaxTerms(String maxTerms) {
            this.maxTerms = maxTerms;
        }

        public void setMinAmount(String minAmount) {
            this.minAmount = minAmount;
        }

        public void setMinTerms(String minTerms) {
            this.minTerms = minTerms;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRecommendedReason(String recommendedReason) {
            this.recommendedReason = recommendedReason;
        }

        public void setReviewed(String reviewed) {
            this.reviewed = reviewed;
        }

        public void setTermsUnit(String termsUnit) {
            this.termsUnit = termsUnit;
        }
    }
}
