/*
 * Holds one loan record as private fields, each with a getter that returns the stored value and a
 * setter that replaces it, plus a list of nested DataBean entries. Nothing is validated, converted
 * or defaulted, so unset String and List fields read back as null and unset int fields read back
 * as 0. Amounts, terms, interest and the online, hide and reviewed flags are all kept as Strings,
 * which leaves any numeric or boolean reading to the caller. Each getter and setter touches only
 * its own field, so calls can come in any order.
 */
package com.qb.xiangdaikuan.tool.Bean;

import java.util.List;

/**
 * 贷款详情
 */

public class LoanDetail {

    /**
     * Like iosOnLine, isHide and reviewed, this is held as a String rather than a boolean, and the
     * getter returns exactly the text that was set.
     */
    private String androidOnLine;
    private int applyCount;
    /**
     * The same int code and String desc pair also appears in LoanMatchBean, LoanUrlBean,
     * PersonalInfoBean and SearchHistoryBean. It reads 0 until setCode runs.
     */
    private int code;
    private String condition;
    private String desc;
    /**
     * This is separate from description below: desc is a single String and description is a
     * List<String>. Neither setter touches the other field.
     */
    private String fixedValue;
    private int id;
    private String interest;
    private String interestUnit;
    private String iosOnLine;
    private String isHide;
    private String loanTermType;
    /**
     * Unlike the other fields, this one starts with an upper-case letter, but its accessors are
     * still getLogoUrl and setLogoUrl.
     */
    private String LogoUrl;
    private String materials;
    private String maxAmount;
    private String maxTerms;
    private String minAmount;
    /**
     * This is one of the few int fields, and its unit is held separately as a String in
     * minDurationUnit, so the two have to be read together.
     */
    private int minDuration;
    private String minDurationUnit;
    private String minTerms;
    private String name;
    private String perfect;
    private String recommendedReason;
    private String redirectUrl;
    private String reviewed;
    private String termsUnit;
    /**
     * The list is stored by reference: setData keeps the caller's list and getData hands back that
     * same list. Adding to or clearing it from either side changes what every holder sees.
     */
    private List<DataBean> data;
    private List<String> description;

    public String getAndroidOnLine() {
        return androidOnLine;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public int getCode() {
        return code;
    }

    public String getCondition() {
        return condition;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getDescription() {
        return description;
    }

    public String getFixedValue() {
        return fixedValue;
    }

    public int getId() {
        return id;
    }

    public String getInterest() {
        return interest;
    }

    public String getInterestUnit() {
        return interestUnit;
    }

    public String getIosOnLine() {
        return iosOnLine;
    }

    public String getIsHide() {
        return isHide;
    }

    public String getLoanTermType() {
        return loanTermType;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public String getMaterials() {
        return materials;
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

    public int getMinDuration() {
        return minDuration;
    }

    public String getMinDurationUnit() {
        return minDurationUnit;
    }

    public String getMinTerms() {
        return minTerms;
    }

    public String getName() {
        return name;
    }

    public String getPerfect() {
        return perfect;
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    public void setFixedValue(String fixedValue) {
        this.fixedValue = fixedValue;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setInterestUnit(String interestUnit) {
        this.interestUnit = interestUnit;
    }

    public void setIosOnLine(String iosOnLine) {
        this.iosOnLine = iosOnLine;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public void setLoanTermType(String loanTermType) {
        this.loanTermType = loanTermType;
    }

    /**
     * The parameter has exactly the field's name, so this. is what selects the field. Without it
     * the parameter would be assigned to itself and the field would stay unchanged.
     */
    public void setLogoUrl(String LogoUrl) {
        this.LogoUrl = LogoUrl;
    }

    public void setMaterials(String materials) {
        this.materials = materials;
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

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setMinDurationUnit(String minDurationUnit) {
        this.minDurationUnit = minDurationUnit;
    }

    public void setMinTerms(String minTerms) {
        this.minTerms = minTerms;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPerfect(String perfect) {
        this.perfect = perfect;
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


    /**
     * Being a static nested type, it can be built without a LoanDetail instance. It is a different
     * class from the DataBean types nested in the other beans here, so outside code must refer to
     * it as LoanDetail.DataBean.
     */
    public static class DataBean {

        /**
         * This is an int, so an unset entry reads 0, while processLogo and processName stay null
         * until they are set.
         */
        private int processId;
        private String processLogo;
        private String processName;

        public int getProcessId() {
            return processId;
        }

        public String getProcessLogo() {
            return processLogo;
        }

        public String getProcessName() {
            return processName;
        }

        public void setProcessId(int processId) {
            this.processId = processId;
        }

        public void setProcessLogo(String processLogo) {
            this.processLogo = processLogo;
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }
    }
}
