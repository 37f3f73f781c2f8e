/*
 * Serializable home-page module entry holding a type plus either a count or a work bench list.
 */
package com.sysanix.panda.new_model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页各模块Bean
 */

public class MainCount implements Serializable {
    public int type;
    public int count;
    public List<Integer> mWorkBenchList;

    public MainCount(int type, int count) {
        this.type = type;
        this.count = count;
    }

    public MainCount(int type, List<Integer> workBenchList) {
        this.type = type;
        // A null list leaves mWorkBenchList null; otherwise entries are copied, so later changes
        // to the caller's list don't reach this bean.
        if (workBenchList != null) {
            mWorkBenchList = new ArrayList<>();
            mWorkBenchList.addAll(workBenchList);
        }
    }
}
