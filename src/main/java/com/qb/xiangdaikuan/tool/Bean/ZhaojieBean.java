/*
 * Holds a paged list response: code, desc and pageCount at the top, and a DataBean that splits
 * loan entries into two lists, loanListOk and loanListNo. Both element types carry the same
 * seventeen fields with the same accessors, yet they are separate classes, so an entry from one
 * list can't be passed where the other type is expected. Every accessor only stores or returns its
 * field, so lists are shared by reference rather than copied.
 */
package com.qb.xiangdaikuan.tool.Bean;

import java.util.List;

public class ZhaojieBean {

    private String desc;
    private DataBean data;
    /**
     * Sits beside data rather than inside it, and reads 0 when never set.
     */
    private int pageCount;
    private int code;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class DataBean {
        /**
         * Either list may be null when unset, so callers that iterate over them must check for
         * null first.
         */
        private List<LoanListOkBean> loanListOk;
        private List<LoanListNoBean> loanListNo;

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * bean.
         */
        public List<LoanListOkBean> getLoanListOk() {
            return loanListOk;
        }

        public void setLoanListOk(List<LoanListOkBean> loanListOk) {
            this.loanListOk = loanListOk;
        }

        public List<LoanListNoBean> getLoanListNo() {
            return loanListNo;
        }

        public void setLoanListNo(List<LoanListNoBean> loanListNo) {
            // Keeps the caller's list object, so later changes the caller makes to that list show
            // up here.
            this.loanListNo = loanListNo;
        }

        /**
         * One entry of loanListOk. Amounts, terms, interest and the flag fields are all Strings,
         * so any numeric or boolean use needs the caller to parse the value or compare it as text.
         */
        public static class LoanListOkBean {

            private String androidOnLine;
            /**
             * maxAmount and minAmount are text, and string comparison orders "900" after "1000",
             * so parse them before ordering entries by amount.
             */
            private String maxAmount;
            /**
             * applyCount and id are ints and read 0 when never set.
             */
            private int applyCount;
            private String reviewed;
            /**
             * Text rather than a boolean, so any hide check has to compare its value as a string.
             */
            private String isHide;
            private int id;
            /**
             * The field starts with a capital L while its accessors are getLogoUrl and setLogoUrl,
             * so a reader keyed on field names sees LogoUrl and one keyed on accessors sees
             * logoUrl.
             */
            private String LogoUrl;
            private String maxTerms;
            private String minTerms;
            private String minAmount;
            private String iosOnLine;
            private String name;
            private String redirectUrl;
            /**
             * Stored apart from maxTerms and minTerms, so a displayed period has to join the
             * numbers with this unit.
             */
            private String termsUnit;
            private String interest;
            private String recommendedReason;
            /**
             * Holds several lines of text; getDescription returns this same list, not a copy.
             */
            private List<String> description;

            public String getAndroidOnLine() {
                return androidOnLine;
            }

            public void setAndroidOnLine(String androidOnLine) {
                this.androidOnLine = androidOnLine;
            }

            public String getMaxAmount() {
                return maxAmount;
            }

            public void setMaxAmount(String maxAmount) {
                this.maxAmount = maxAmount;
            }

            public int getApplyCount() {
                return applyCount;
            }

            public void setApplyCount(int applyCount) {
                this.applyCount = applyCount;
            }

            public String getReviewed() {
                return reviewed;
            }

            public void setReviewed(String reviewed) {
                this.reviewed = reviewed;
            }

            public String getIsHide() {
                return isHide;
            }

            public void setIsHide(String isHide) {
                this.isHide = isHide;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLogoUrl() {
                return LogoUrl;
            }

            /**
             * The parameter has the same name as the field, so only this.LogoUrl tells the field
             * apart from the argument.
             */
            public void setLogoUrl(String LogoUrl) {
                this.LogoUrl = LogoUrl;
            }

            public String getMaxTerms() {
                return maxTerms;
            }

            public String getMinTerms() {
                return minTerms;
            }

            public void setMaxTerms(String maxTerms) {
                this.maxTerms = maxTerms;
            }

            public String getMinAmount() {
                return minAmount;
            }

            public void setMinAmount(String minAmount) {
                this.minAmount = minAmount;
            }

            public String getIosOnLine() {
                return iosOnLine;
            }

            public void setIosOnLine(String iosOnLine) {
                this.iosOnLine = iosOnLine;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRedirectUrl() {
                return redirectUrl;
            }

            public void setRedirectUrl(String redirectUrl) {
                this.redirectUrl = redirectUrl;
            }

            public String getTermsUnit() {
                return termsUnit;
            }

            public void setTermsUnit(String termsUnit) {
                this.termsUnit = termsUnit;
            }

            public String getInterest() {
                return interest;
            }

            public void setInterest(String interest) {
                this.interest = interest;
            }

            public String getRecommendedReason() {
                return recommendedReason;
            }

            public void setRecommendedReason(String recommendedReason) {
                this.recommendedReason = recommendedReason;
            }

            public List<String> getDescription() {
                return description;
            }

            public void setDescription(List<String> description) {
                this.description = description;
            }
        }

        /**
         * One entry of loanListNo, with exactly the same fields and accessors as LoanListOkBean. A
         * change to one class's fields has to be repeated in the other if both lists are to keep
         * the same shape.
         */
        public static class LoanListNoBean {

            private String androidOnLine;
            /**
             * Amounts are text here as well, so parse them before any numeric comparison.
             */
            private String maxAmount;
            private int applyCount;
            private String reviewed;
            /**
             * Compared as text, the same as in LoanListOkBean.
             */
            private String isHide;
            private int id;
            /**
             * The capitalised field name differs from the accessor-derived property logoUrl, as in
             * the other entry class.
             */
            private String LogoUrl;
            private String maxTerms;
            private String minTerms;
            private String minAmount;
            private String iosOnLine;
            private String name;
            private String redirectUrl;
            private String termsUnit;
            private String interest;
            private String recommendedReason;
            /**
             * getDescription hands back this same list, so edits a caller makes to it show up in
             * this entry.
             */
            private List<String> description;

            public String getAndroidOnLine() {
                return androidOnLine;
            }

            public void setAndroidOnLine(String androidOnLine) {
                this.androidOnLine = androidOnLine;
            }

            public String getMaxAmount() {
                return maxAmount;
            }

            public void setMaxAmount(String maxAmount) {
                this.maxAmount = maxAmount;
            }

            public int getApplyCount() {
                return applyCount;
            }

            public void setApplyCount(int applyCount) {
                this.applyCount = applyCount;
            }

            public String getReviewed() {
                return reviewed;
            }

            public void setReviewed(String reviewed) {
                this.reviewed = reviewed;
            }

            public String getIsHide() {
                return isHide;
            }

            public void setIsHide(String isHide) {
                this.isHide = isHide;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLogoUrl() {
                return LogoUrl;
            }

            public void setLogoUrl(String LogoUrl) {
                this.LogoUrl = LogoUrl;
            }

            public String getMaxTerms() {
                return maxTerms;
            }

            public String getMinTerms() {
                return minTerms;
            }

            public void setMaxTerms(String maxTerms) {
                this.maxTerms = maxTerms;
            }

            public String getMinAmount() {
                return minAmount;
            }

            public void setMinAmount(String minAmount) {
                this.minAmount = minAmount;
            }

            public String getIosOnLine() {
                return iosOnLine;
            }

            public void setIosOnLine(String iosOnLine) {
                this.iosOnLine = iosOnLine;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRedirectUrl() {
                return redirectUrl;
            }

            public void setRedirectUrl(String redirectUrl) {
                this.redirectUrl = redirectUrl;
            }

            public String getTermsUnit() {
                return termsUnit;
            }

            public void setTermsUnit(String termsUnit) {
                this.termsUnit = termsUnit;
            }

            public String getInterest() {
                return interest;
            }

            public void setInterest(String interest) {
                this.interest = interest;
            }

            public String getRecommendedReason() {
                return recommendedReason;
            }

            public void setRecommendedReason(String recommendedReason) {
                this.recommendedReason = recommendedReason;
            }

            public List<String> getDescription() {
                return description;
            }

            public void setDescription(List<String> description) {
                this.description = description;
            }
        }
    }
}
