/*
 * Carries an event as an action string plus an optional name or Bundle. Each constructor fills
 * only its own arguments and leaves the rest null. An instance built with (action, name) therefore
 * has no data, and one built with (action, data) has no name. The setters can fill the remaining
 * fields later.
 */
package com.qb.xiangdaikuan.tool.Bean;

import android.os.Bundle;

public class EventObject {
    private String action;// 该对象的描述
    private String name; // 该对象的名字
    /**
     * The Bundle is kept by reference, so later changes to it show through getData.
     */
    private Bundle data;

    public EventObject() {
        super();
    }

    public EventObject(String action) {
        super();
        this.action = action;
    }

    public EventObject(String action, String name) {
        super();
        this.action = action;
        this.name = name;
    }

    public EventObject(String action, Bundle data) {
        super();
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public Bundle getData() {
        return this.data;
    }

    public String getName() {
        return name;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

}
