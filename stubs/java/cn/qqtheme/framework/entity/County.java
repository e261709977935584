// Stand-in for AndroidPicker 1.5.x (cn.qqtheme.framework.entity.County): a county or district.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
