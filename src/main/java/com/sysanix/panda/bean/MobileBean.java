/*
 * Holds a phone-book contact with name, mobile number and a registered flag, and takes its sort
 * fields from SortBean.
 */
package com.sysanix.panda.bean;

/**
 * 手机通讯录里的联系人数据（含本地数据和服务端数据）
 */
public class MobileBean extends SortBean {

    private String name;
    private String mobileNo;
    private boolean isRegister;

    public boolean isRegister() {
        return isRegister;
    }

    public void setRegister(boolean register) {
        isRegister = register;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * The sort text is stored exactly as passed; nothing here derives it from the name.
     */
    @Override
    public void chooseSortText(String sortText) {
        setSortText(sortText);
    }

    /**
     * Also prints the inherited sort text and pinyin values through their getters.
     */
    @Override
    public String toString() {
        return "MobileBean{" +
                "name='" + name + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", isRegister='" + isRegister + '\'' +
                ", sortText='" + getSortText() + '\'' +
                ", pinyin='" + getPinyin() + '\'' +
                ", firstPinyin='" + getFirstPinyin() + '\'' +
                '}';
    }
}
