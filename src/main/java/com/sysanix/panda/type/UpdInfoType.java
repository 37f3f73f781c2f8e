/*
 * Lists the user, group, project and contact fields that can be updated.
 */
package com.sysanix.panda.type;

public enum UpdInfoType {

    TYPE_USERNAME,
    TYPE_MOBILE,
    TYPE_USER_LOGO,
    TYPE_USER_PASSWORD,
    TYPE_USER_DEPARTMENT,
    TYPE_USER_POST,
    TYPE_GROUP_NAME,
    TYPE_GROUP_DESCRIBE,
    TYPE_PROJECT_NAME,
    TYPE_PROJECT_ENTERPRISE,
    TYPE_CONTACT_REMARK,

}
