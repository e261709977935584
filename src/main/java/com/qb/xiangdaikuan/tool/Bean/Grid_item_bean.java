package com.qb.xiangdaikuan.tool.Bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The lint check for a missing CREATOR is suppressed here.
 */
@SuppressLint("ParcelCreator")
public class Grid_item_bean implements Parcelable {
    private String name;
    private String picUrl;
    private int resourceId;
    private String id;
    private String logoUrlClick;
    private String logoUrlIndex;

    public String getLogoUrlClick() {
        return logoUrlClick;
    }

    public void setLogoUrlClick(String logoUrlClick) {
        this.logoUrlClick = logoUrlClick;
    }

    public String getLogoUrlIndex() {
        return logoUrlIndex;
    }

    public void setLogoUrlIndex(String logoUrlIndex) {
        this.logoUrlIndex = logoUrlIndex;
    }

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


    public String getPicUrl() {
        return picUrl;
    }


    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }


    public int getResourceId() {
        return resourceId;
    }


    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, name and picUrl in this order. Whatever reads the parcel must read the three
        // strings back in the same order.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.picUrl);
    }

}
