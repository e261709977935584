/*
 * Holds a message-list response made of code, desc and a list of DataBean messages. Each message
 * has an id, a title, content, a msgTime string and an int readMsg. All members are plain
 * accessors.
 */
package com.qb.xiangdaikuan.tool.Bean;

import java.util.List;

public class GetAllMessageBean {

    private int code;
    private String desc;
    /**
     * Stored and returned by reference, and null until setData is called.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One message. String fields stay null until set.
     */
    public static class DataBean {

        private String content;
        private int id;
        /**
         * Kept as an unparsed String, so ordering messages by time needs parsing.
         */
        private String msgTime;
        /**
         * An int, not a boolean. This class gives its values no meaning, and it defaults to 0.
         */
        private int readMsg;
        private String title;

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public String getMsgTime() {
            return msgTime;
        }

        public int getReadMsg() {
            return readMsg;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMsgTime(String msgTime) {
            this.msgTime = msgTime;
        }

        public void setReadMsg(int readMsg) {
            this.readMsg = readMsg;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
