/*
 * Holds a response with code, desc and a single DataBean describing one loan application. The
 * application has a status, a created time, a repeat flag, an amount, a name, an int order id, an
 * int term with its unit, and a redirect URL. All members are plain accessors with no checks.
 */
package com.qb.xiangdaikuan.tool.Bean;

public class JudgeLoanStateBean {

    private int code;
    /**
     * A single object rather than a list, and null until setData is called, so callers must check
     * it before reading any field.
     */
    private DataBean data;
    private String desc;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getDesc() {
        return desc;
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

    /**
     * One application record. Strings stay null and ints stay 0 until their setters run.
     */
    public static class DataBean {

        /**
         * A free-form String, and this class enforces no allowed values.
         */
        private String applyStatus;
        private String createdTime;
        /**
         * Held as a String, not a boolean, and left uninterpreted by this class.
         */
        private String isRepeatApply;
        /**
         * Kept as an unparsed String, so amount arithmetic needs parsing.
         */
        private String loanMoney;
        private String loanName;
        /**
         * Defaults to 0, so an unset id cannot be told apart from an id of 0.
         */
        private int loanOrdersID;
        /**
         * Named loanTerm with loanTermUnit, while BrowseSuccessBean.DataBean uses loanTerms and
         * loanTermsUnit. Copying between the two beans needs explicit mapping.
         */
        private int loanTerm;
        private String loanTermUnit;
        private String redirectUrl;

        public String getApplyStatus() {
            return applyStatus;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getIsRepeatApply() {
            return isRepeatApply;
        }

        public String getLoanMoney() {
            return loanMoney;
        }

        public String getLoanName() {
            return loanName;
        }

        public int getLoanOrdersID() {
            return loanOrdersID;
        }

        public int getLoanTerm() {
            return loanTerm;
        }

        public String getLoanTermUnit() {
            return loanTermUnit;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setIsRepeatApply(String isRepeatApply) {
            this.isRepeatApply = isRepeatApply;
        }

        public void setLoanMoney(String loanMoney) {
            this.loanMoney = loanMoney;
        }

        public void setLoanName(String loanName) {
            this.loanName = loanName;
        }

        public void setLoanOrdersID(int loanOrdersID) {
            this.loanOrdersID = loanOrdersID;
        }

        public void setLoanTerm(int loanTerm) {
            this.loanTerm = loanTerm;
        }

        public void setLoanTermUnit(String loanTermUnit) {
            this.loanTermUnit = loanTermUnit;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }
    }
}
