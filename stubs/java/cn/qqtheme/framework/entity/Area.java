// Stand-in for AndroidPicker 1.5.x (cn.qqtheme.framework.entity.Area): a named area of the address
// data (assets/city.json, read with Gson).
package cn.qqtheme.framework.entity;

public abstract class Area {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
