package com.qb.xiangdaikuan.tool.Bean;

import java.util.List;

/**
 * 专题. The special blocks: backType "1"-"4" picks the block's picture.
 */
public class SpecialBlockBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String backType;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBackType() {
            return backType;
        }
    }
}
