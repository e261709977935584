package com.qb.xiangdaikuan.tool.Bean;

/**
 * Answer to "does the user's profile meet this product's terms": data.isPass.
 */
public class CategoryIsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean isPass;

        public boolean isPass() {
            return isPass;
        }
    }
}
