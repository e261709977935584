/*
 * Holds a grid item with a name, a picture URL, an int resourceId, a String id and two logo URLs,
 * and is made Parcelable so Android can flatten and rebuild it. writeToParcel flattens the fields,
 * and CREATOR rebuilds them through the protected Parcel constructor, which reads positionally.
 * Any field that is added or reordered must change both places the same way, or values shift into
 * the wrong fields.
 */
package com.qb.xiangdaikuan.tool.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Grid_item_bean implements Parcelable {
    private String name;
    private String picUrl;
    private int resourceId;
    /**
     * Held as a String, while AllCataLoanBean.DataBean uses an int id, so filling this from that
     * bean needs a conversion.
     */
    private String id;
    private String logoUrlClick;
    private String logoUrlIndex;

    /**
     * Leaves every field null or 0 so the item can be filled through setters.
     */
    public Grid_item_bean() {
    }

    /**
     * Reads values back by position only. Skipping or reordering one read shifts every later value
     * into the wrong field.
     */
    protected Grid_item_bean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.picUrl = in.readString();
        this.resourceId = in.readInt();
        this.logoUrlClick = in.readString();
        this.logoUrlIndex = in.readString();
    }

    /**
     * Android finds a Parcelable's public static CREATOR field to unmarshal it, so this field must
     * keep its name and stay static.
     */
    public static final Creator<Grid_item_bean> CREATOR = new Creator<Grid_item_bean>() {
        @Override
        public Grid_item_bean createFromParcel(Parcel source) {
            return new Grid_item_bean(source);
        }

        @Override
        public Grid_item_bean[] newArray(int size) {
            return new Grid_item_bean[size];
        }
    };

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
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, name, picUrl, resourceId, logoUrlClick and logoUrlIndex in this order. The
        // Parcel constructor reads them back in the same order.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.picUrl);
        dest.writeInt(this.resourceId);
        dest.writeString(this.logoUrlClick);
        dest.writeString(this.logoUrlIndex);
    }

}
