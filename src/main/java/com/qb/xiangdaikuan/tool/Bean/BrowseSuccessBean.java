/*
 * Carries a response with code, desc, a loanMoneyCount string, an int loanPen and a list of
 * DataBean records. Each record describes one loan entry by id, name, amount, terms, logo, order
 * number, redirect URL and state. All members are plain accessors with no validation or derived
 * values, so the top-level figures are only what was set and are not computed from the list. Unset
 * references read as null and unset ints as zero.
 */
package com.qb.xiangdaikuan.tool.Bean;

import java.util.List;

public class BrowseSuccessBean {

    private int code;
    private String desc;
    /**
     * Held as a String rather than a number, so summing or comparing it needs parsing first.
     * Nothing keeps it consistent with the loanMoney values inside data.
     */
    private String loanMoneyCount;
    /**
     * Not derived from data.size(), so the two can disagree when they are set separately. It stays
     * 0 if never set.
     */
    private int loanPen;
    /**
     * Stored and returned by reference without copying, and null until setData is called.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getLoanMoneyCount() {
        return loanMoneyCount;
    }

    public int getLoanPen() {
        return loanPen;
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

    public void setLoanMoneyCount(String loanMoneyCount) {
        this.loanMoneyCount = loanMoneyCount;
    }

    public void setLoanPen(int loanPen) {
        this.loanPen = loanPen;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One loan record. Its setters accept any value, including null for every String field.
     */
    public static class DataBean {

        /**
         * Kept as an unparsed String, and this class does not check its format.
         */
        private String createdTime;
        private int id;
        private String lenderCustomer;
        /**
         * A String like loanMoneyCount, so any arithmetic on it needs parsing.
         */
        private String loanMoney;
        private String loanName;
        /**
         * An int count that reads fully only together with the separate loanTermsUnit string. For
         * example, loanTerms 3 means three of whatever unit string was set.
         */
        private int loanTerms;
        private String loanTermsUnit;
        private String logoUrl;
        private String orderNumber;
        private String redirectUrl;
        /**
         * A free-form String, and this class enforces no set of allowed values.
         */
        private String state;

        public String getCreatedTime() {
            return createdTime;
        }

        public int getId() {
            return id;
        }

        public String getLenderCustomer() {
            return lenderCustomer;
        }

        public String getLoanMoney() {
            return loanMoney;
        }

        public String getLoanName() {
            return loanName;
        }

        public int getLoanTerms() {
            return loanTerms;
        }

        public String getLoanTermsUnit() {
            return loanTermsUnit;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getState() {
            return state;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLenderCustomer(String lenderCustomer) {
            this.lenderCustomer = lenderCustomer;
        }

        public void setLoanMoney(String loanMoney) {
            this.loanMoney = loanMoney;
        }

        public void setLoanName(String loanName) {
            this.loanName = loanName;
        }

        public void setLoanTerms(int loanTerms) {
            this.loanTerms = loanTerms;
        }

        public void setLoanTermsUnit(String loanTermsUnit) {
            this.loanTermsUnit = loanTermsUnit;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
