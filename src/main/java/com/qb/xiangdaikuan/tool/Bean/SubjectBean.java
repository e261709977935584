package com.qb.xiangdaikuan.tool.Bean;

/**
 * One special block as the subject list shows it; id is passed on as a String extra.
 */
public class SubjectBean {

    private String id;
    private String name;
    private String backType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackType() {
        return backType;
    }

    public void setBackType(String backType) {
        this.backType = backType;
    }
}
