/*
 * Serializable base for items sorted by pinyin; its three strings are plain fields set through
 * setters, with no logic linking them.
 */
package com.sysanix.panda.bean;

import java.io.Serializable;

/**
 * 可按拼音排序的条目基类：sortText 为排序文字，pinyin 为其拼音，firstPinyin 为分组字母
 */
public abstract class SortBean implements Serializable {

    /**
     * Nothing here derives pinyin or firstPinyin from sortText; whoever sets sortText must fill
     * the other two as well.
     */
    private String sortText;
    private String pinyin;
    private String firstPinyin;

    /**
     * 由子类决定用哪段文字排序
     */
    public abstract void chooseSortText(String sortText);

    public String getSortText() {
        return sortText;
    }

    public void setSortText(String sortText) {
        this.sortText = sortText;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirstPinyin() {
        return firstPinyin;
    }

    public void setFirstPinyin(String firstPinyin) {
        this.firstPinyin = firstPinyin;
    }
}
