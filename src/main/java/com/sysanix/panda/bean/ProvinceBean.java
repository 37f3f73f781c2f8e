/*
 * Picker entry holding an id, a name and two extra strings; the picker shows only the name.
 */
package com.sysanix.panda.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 省份选择器的条目
 */
public class ProvinceBean implements IPickerViewData {

    private long id;
    private String name;
    private String description;
    private String others;

    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    /**
     * 选择器上显示的文字
     */
    public String getPickerViewText() {
        // Returns null if the bean was built with a null name.
        return name;
    }
}
