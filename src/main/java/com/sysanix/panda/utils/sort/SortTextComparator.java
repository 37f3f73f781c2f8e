/*
 * Orders SortBean items by sort text, ignoring letter case by upper-casing both strings before the
 * lexicographic compareTo; sort text must be non-null.
 */
package com.sysanix.panda.utils.sort;

import com.sysanix.panda.bean.SortBean;

import java.util.Comparator;

/**
 *  自定义汉字排序
 */
public class SortTextComparator implements Comparator<SortBean> {

    @Override
    public int compare(SortBean o1, SortBean o2) {
        return sort(o1, o2);
    }

    private int sort(SortBean o1, SortBean o2) {
        return o1.getSortText().toUpperCase().compareTo(o2.getSortText().toUpperCase());
    }
}
