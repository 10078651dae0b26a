/*
 * Holds one menu entry: a name plus an image source. The source is a remote picture address with a
 * related object id, a resource id, or a Drawable. An entry can also carry a Class value. Each
 * constructor sets only the fields it takes, so the rest stay null or 0 until a setter fills them.
 */
package com.beltavan.gaokao.adapter;

import android.graphics.drawable.Drawable;

public class MainMenuItem {

    private String pic;      //图标地址
    private String objid;     //关联对象ID

    private String name;
    /**
     * Stays 0 when the entry was built from a picture address or a Drawable.
     */
    private int picResId;
    /**
     * Null unless a constructor that takes a class, or setIntentClass, has supplied one.
     */
    private Class intentClass;
    private Drawable sDrawable;


    public MainMenuItem() {
    }

    public MainMenuItem(String name, String pic, String objid) {
        this.name = name;
        this.pic = pic;
        this.objid = objid;
    }

    public MainMenuItem(String name, int picResId) {
        this.name = name;
        this.picResId = picResId;
    }

    public MainMenuItem(String name, int picResId, Class intentClass) {
        this.name = name;
        this.picResId = picResId;
        this.intentClass = intentClass;
    }

    public MainMenuItem(String name, Drawable sDrawable, Class intentClass) {
        this.name = name;
        this.sDrawable = sDrawable;
        this.intentClass = intentClass;
    }

    public String getName() {
        return name;
    }

    public int getPicResId() {
        return picResId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicResId(int picResId) {
        this.picResId = picResId;
    }

    public Class getIntentClass() {
        return intentClass;
    }

    public void setIntentClass(Class intentClass) {
        this.intentClass = intentClass;
    }

    /**
     * Null for entries built with a resource id or a picture address.
     */
    public Drawable getsDrawable() {
        return sDrawable;
    }

    public void setsDrawable(Drawable sDrawable) {
        this.sDrawable = sDrawable;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }
}
