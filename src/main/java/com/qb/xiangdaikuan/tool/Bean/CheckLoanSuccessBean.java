package com.qb.xiangdaikuan.tool.Bean;

/**
 * Answer to creating a loan application (and to changing the password): code 0 is success.
 * data.message "false" with a url means a recommended product is offered instead.
 */
public class CheckLoanSuccessBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String message;
        private String url;

        public String getMessage() {
            return message;
        }

        public String getUrl() {
            return url;
        }
    }
}
