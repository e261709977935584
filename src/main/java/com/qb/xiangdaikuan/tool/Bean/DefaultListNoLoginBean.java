/*
 * Models a response whose data is a single DataBean wrapping a list of LoanListNoLoginBean
 * products, alongside code, desc and an int pageCount. To reach the products a caller goes through
 * getData() and then getLoanListNoLogin(). Either step returns null if it was never set, so both
 * need checks. The product fields match HotProductsBean.DataBean apart from score, and amounts,
 * terms and flags are held as Strings. All members are plain accessors with no checks or derived
 * values.
 */
package com.qb.xiangdaikuan.tool.Bean;

import java.util.List;

public class DefaultListNoLoginBean {

    private int code;
    /**
     * Here data is a single object, not a list as in most other response beans, which adds one
     * level of nesting before the list.
     */
    private DataBean data;
    private String desc;
    /**
     * Not derived from the list size. It stays 0 unless setPageCount is called.
     */
    private int pageCount;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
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

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Exists only to hold the product list and has no other fields.
     */
    public static class DataBean {
        /**
         * Stored and returned by reference. It is null until set, so callers iterating it must
         * check for null as well as for an empty list.
         */
        private List<LoanListNoLoginBean> loanListNoLogin;

        public List<LoanListNoLoginBean> getLoanListNoLogin() {
            return loanListNoLogin;
        }

        public void setLoanListNoLogin(List<LoanListNoLoginBean> loanListNoLogin) {
            this.loanListNoLogin = loanListNoLogin;
        }

        /**
         * One product entry. Every String field may be null, and the ints default to 0.
         */
        public static class LoanListNoLoginBean {

            /**
             * The field name begins with a capital L while its accessors are getLogoUrl and
             * setLogoUrl. Reflection over fields therefore sees LogoUrl, while reflection over
             * accessors sees logoUrl. Renaming either one changes which name-based mapping
             * matches.
             */
            private String LogoUrl;
            /**
             * androidOnLine and iosOnLine are Strings that this class never parses or compares.
             */
            private String androidOnLine;
            /**
             * An int that defaults to 0, so an unset count cannot be told apart from a real zero.
             */
            private int applyCount;
            private int id;
            private String interest;
            private String iosOnLine;
            /**
             * A String flag that this class does not interpret.
             */
            private String isHide;
            /**
             * maxAmount and minAmount are Strings, so comparing them needs numeric parsing.
             * Compared as text, "500" sorts after "1000" because '5' comes after '1'.
             */
            private String maxAmount;
            /**
             * maxTerms and minTerms are Strings that pair with termsUnit. Nothing checks that the
             * minimum is at most the maximum.
             */
            private String maxTerms;
            private String minAmount;
            private String minTerms;
            private String name;
            private String recommendedReason;
            private String redirectUrl;
            private String reviewed;
            private String termsUnit;
            /**
             * Stored by reference with no copy, so edits to the list returned by getDescription
             * change this bean.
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

            public String getRedirectUrl() {
                return redirectUrl;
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

            public void setRedirectUrl(String redirectUrl) {
                this.redirectUrl = redirectUrl;
            }

            public void setReviewed(String reviewed) {
                this.reviewed = reviewed;
            }

            public void setTermsUnit(String termsUnit) {
                this.termsUnit = termsUnit;
            }
        }
    }
}
