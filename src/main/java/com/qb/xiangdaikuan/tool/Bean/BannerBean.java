package com.qb.xiangdaikuan.tool.Bean;

import java.util.List;

/**
 * 首页——轮播图. Each entry has a logo image and, in redirectUrl, the id of the loan it opens.
 */
public class BannerBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String logo;
        private String redirectUrl;

        public String getLogo() {
            return logo;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }
    }
}
