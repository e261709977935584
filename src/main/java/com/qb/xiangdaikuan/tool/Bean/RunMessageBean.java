package com.qb.xiangdaikuan.tool.Bean;

import java.util.List;

/**
 * 首页——跑马灯. Each line's content contains the loan name, which is highlighted; a tap opens loanId.
 */
public class RunMessageBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int loanId;
        private String loanName;
        private String content;

        public int getLoanId() {
            return loanId;
        }

        public String getLoanName() {
            return loanName;
        }

        public String getContent() {
            return content;
        }
    }
}
