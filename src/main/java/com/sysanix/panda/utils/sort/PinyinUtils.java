/*
 * Turns Chinese text into toneless pinyin or pinyin initials with pinyin4j, and orders SortBean
 * lists for an index bar. sortList first orders items by first pinyin with PinyinComparator. It
 * then regroups each run of equal first-pinyin values and sorts that run by sort text with
 * SortTextComparator. getPositionForSelection maps a section letter to the first matching index in
 * such a list.
 */
package com.sysanix.panda.utils.sort;

import com.sysanix.panda.bean.SortBean;
import com.sysanix.panda.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * 排序
     */
    public static List<SortBean> sortList(List<SortBean> list) {
        // A one-element list comes back as the same object; an empty list skips the loop and
        // yields a new empty list.
        if (list.size() == 1) {
            return list;
        }

        Collections.sort(list, new PinyinComparator());
        List<SortBean> sortBeen = new ArrayList<>();

        List<SortBean> insideList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                insideList.add(list.get(i));
            } else {
                // Equal first-pinyin strings are adjacent after the first sort, so a run ends at
                // the first differing item, which then starts the next run.
                if (insideList.get(0).getFirstPinyin().equals(list.get(i).getFirstPinyin())) {
                    insideList.add(list.get(i));
                } else {
                    Collections.sort(insideList, new SortTextComparator());
                    sortBeen.addAll(insideList);
                    insideList.clear();
                    insideList.add(list.get(i));
                }

                // Flushes the final run; e.g. for first pinyin a, b: i=1 flushes [a] and starts
                // [b], then this flushes [b].
                if(i == list.size() - 1 && insideList.size()>0){
                    Collections.sort(insideList, new SortTextComparator());
                    sortBeen.addAll(insideList);
                }
            }
        }
        return sortBeen;
    }

    public static int getPositionForSelection(List<SortBean> sortBeen, int sectionIndex) {
        for (int i = 0; i < sortBeen.size(); i++) {
            char first = sortBeen.get(i).getFirstPinyin().toUpperCase().charAt(0);
            // sectionIndex is compared as a character code, so pass 'B' (66) to find the first B
            // entry; -1 means none.
            if (first == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 汉字转换为汉语拼音
     */
    public static String getPingYin(String chines) {
        String pinyinName = "";
        char[] nameChar = chines.trim().toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            for (char c : nameChar) {
                //如果是汉字，转换为拼音
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
                    pinyinName += temp[0];
                    //否则直接在字符串中添加对应字符
                } else {
                    pinyinName += Character.toString(c);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
            LogUtil.d("-->"+e.getMessage());
        }
        return pinyinName;
    }

    public static String getFirstSpell(String chinese) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char curchar : arr) {
            // Characters above 128 are looked up; those with no reading return null and are
            // dropped.
            if (curchar > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, defaultFormat);
                    if (temp != null) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(curchar);
            }
        }
        // Strips every non-word character, e.g. "张 三!" builds "z s!" and then becomes "zs".
        return pybf.toString().replaceAll("\\W", "").trim();
    }
}
