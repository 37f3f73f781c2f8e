/*
 * Holds a user's profile, login and chat credentials, photo number and current project in public
 * fields, and takes its sort fields from SortBean, just as MobileBean does.
 */
package com.sysanix.panda.bean;

import java.io.Serializable;

/**
 * 用户基本信息的实体类
 */
public class UserBean extends SortBean implements Serializable {

    /**
     * A fixed id lets serialized users still be read after compatible class edits.
     */
    private static final long serialVersionUID = -1833578966938303965L;

    public int No;

    public String Mobile;

    public String Password;

    public String UserName;

    public String Department;

    public String Post;

    public String CreateTime;

    /**
     * PhotoNo and CurrentProjectNo are Integer and may be null, whereas No is an int and defaults
     * to 0.
     */
    public Integer PhotoNo;

    public String EasemobId;

    public String EasemobPassword;

    public Integer CurrentProjectNo;

    public String Remark;

    public boolean IsAdmin;

    public UserBean() {

    }

    /**
     * The sort text is stored exactly as passed.
     */
    @Override
    public void chooseSortText(String sortText) {
        setSortText(sortText);
    }

    @Override
    public String toString() {
        return "UserBean{" +
                "No=" + No +
                ", Mobile='" + Mobile + '\'' +
                ", Password='" + Password + '\'' +
                ", UserName='" + UserName + '\'' +
                ", Department='" + Department + '\'' +
                ", Post='" + Post + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", PhotoNo=" + PhotoNo +
                ", EasemobId='" + EasemobId + '\'' +
                ", EasemobPassword='" + EasemobPassword + '\'' +
                ", CurrentProjectNo=" + CurrentProjectNo +
                ", Remark='" + Remark + '\'' +
                ", IsAdmin=" + IsAdmin +
                '}';
    }
}
