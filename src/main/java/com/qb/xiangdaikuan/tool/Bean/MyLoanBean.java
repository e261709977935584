/*
 * Holds one loan application record in eleven String fields with matching getters and setters and
 * no other logic. Money, date, state and id are all text, so any parsing, formatting or comparison
 * happens outside this class, and unset fields read as null.
 */
package com.qb.xiangdaikuan.tool.Bean;

/**
 * 记录——最近申请的贷款详情
 */
public class MyLoanBean {

    private String loanDate;
    private String loanId;
    private String loanMoney;
    private String loanName;
    private String loanState;
    private String loanTelePhoneCall;
    private String logoUrl;
    private String redirectUrl;
    /**
     * The field starts with an upper-case R, while its accessors are named getRecentApply and
     * setRecentApply.
     */
    private String RecentApply;
    private String singlePhoneNumber;
    private String termsUnit;

    public String getLoanDate() {
        return loanDate;
    }

    public String getLoanId() {
        return loanId;
    }

    public String getLoanMoney() {
        return loanMoney;
    }

    public String getLoanName() {
        return loanName;
    }

    public String getLoanState() {
        return loanState;
    }

    public String getLoanTelePhoneCall() {
        return loanTelePhoneCall;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getRecentApply() {
        return RecentApply;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getSinglePhoneNumber() {
        return singlePhoneNumber;
    }

    public String getTermsUnit() {
        return termsUnit;
    }

    public void setLoanDate(String loanDate) {
        this.loanDate = loanDate;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public void setLoanMoney(String loanMoney) {
        this.loanMoney = loanMoney;
    }

    public void setLoanName(String loanName) {
        this.loanName = loanName;
    }

    public void setLoanState(String loanState) {
        this.loanState = loanState;
    }

    public void setLoanTelePhoneCall(String loanTelePhoneCall) {
        this.loanTelePhoneCall = loanTelePhoneCall;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * The parameter is recentApply and the field is RecentApply, and because Java names are
     * case-sensitive these are different variables. That is why the bare assignment reaches the
     * field without this.
     */
    public void setRecentApply(String recentApply) {
        RecentApply = recentApply;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSinglePhoneNumber(String singlePhoneNumber) {
        this.singlePhoneNumber = singlePhoneNumber;
    }

    public void setTermsUnit(String termsUnit) {
        this.termsUnit = termsUnit;
    }
}
