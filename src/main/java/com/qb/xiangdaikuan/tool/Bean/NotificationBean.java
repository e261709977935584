/*
 * Holds one notification as the id, title, content, msgTime and readMsg strings plus an int url,
 * and implements Serializable so whole instances can be written with Java serialization.
 */
package com.qb.xiangdaikuan.tool.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes that value, and earlier serialized forms then fail to read with
 * InvalidClassException.
 */
public class NotificationBean implements Serializable {

    private String id;
    private String content;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String msgTime;
    private String readMsg;
    private String title;
    private int url;

    public void setId(String id) {
        this.id = id;
    }


    public String getMsgTime() {
        return msgTime;
    }

    public String getReadMsg() {
        return readMsg;
    }

    public String getTitle() {
        return title;
    }

    public int getUrl() {
        return url;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setReadMsg(String readMsg) {
        this.readMsg = readMsg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(int url) {
        this.url = url;
    }
}
