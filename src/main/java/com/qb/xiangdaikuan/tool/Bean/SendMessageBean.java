package com.qb.xiangdaikuan.tool.Bean;

/**
 * Plain answer of the SMS, save-user and feedback calls: code 0 is success, desc "OK" when an SMS
 * was sent.
 */
public class SendMessageBean {

    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
