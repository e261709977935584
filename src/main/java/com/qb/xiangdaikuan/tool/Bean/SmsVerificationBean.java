/*
 * Holds a response made of a numeric code, a desc text and a nested DataBean. DataBean carries the
 * session id, phone number, role fields, name and card of one account. Every field is read and
 * written only through a plain getter and setter with no checks, so any value, including null, is
 * stored exactly as given.
 */
package com.qb.xiangdaikuan.tool.Bean;

public class SmsVerificationBean {

    /**
     * Text that goes with code; it stays null until setDesc is called.
     */
    private String desc;
    private DataBean data;
    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class DataBean {

        /**
         * Stored and returned as given; nothing here checks that it is present before a caller
         * uses it.
         */
        private String sessionId;
        private String phoneNumber;
        private int loanPen;
        /**
         * Typed as Object, so any value fits here, and callers must check its runtime type before
         * casting it.
         */
        private Object versionNumber;
        /**
         * An int that defaults to 0 when unset, kept apart from the text-valued roleType below.
         */
        private int roleId;
        private String noPassword;
        private String name;
        private String roleType;
        private String card;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public int getLoanPen() {
            return loanPen;
        }

        public void setLoanPen(int loanPen) {
            this.loanPen = loanPen;
        }

        public Object getVersionNumber() {
            return versionNumber;
        }

        public void setVersionNumber(Object versionNumber) {
            this.versionNumber = versionNumber;
        }

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public String getNoPassword() {
            return noPassword;
        }

        public void setNoPassword(String noPassword) {
            this.noPassword = noPassword;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRoleType() {
            return roleType;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }
    }
}
