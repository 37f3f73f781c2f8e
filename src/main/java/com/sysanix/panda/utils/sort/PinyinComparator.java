/*
 * Orders SortBean items by their first-pinyin string, placing any entry whose upper-cased first
 * character is not A–Z after those that start with a letter.
 */
package com.sysanix.panda.utils.sort;

import com.sysanix.panda.bean.SortBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortBean> {

    @Override
    public int compare(SortBean o1, SortBean o2) {
        return sort(o1, o2);
    }

    private int sort(SortBean o1, SortBean o2) {
        // getFirstPinyin must be non-null and non-empty here; a non-letter first character sorts
        // after any letter, e.g. '#' after 'B'.
        char f1 = o1.getFirstPinyin().toUpperCase().charAt(0);
        char f2 = o2.getFirstPinyin().toUpperCase().charAt(0);
        if ((f1 < 'A' || f1 > 'Z') && f2 >= 'A' && f2 <= 'Z') {
            return 1;
        }
        if ((f2 < 'A' || f2 > 'Z') && f1 >= 'A' && f1 <= 'Z') {
            return -1;
        }
        return o1.getFirstPinyin().compareTo(o2.getFirstPinyin());
    }
}
