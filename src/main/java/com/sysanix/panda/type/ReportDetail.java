/*
 * Pairs each report state with an item count and a chat flag.
 */
package com.sysanix.panda.type;

import java.io.Serializable;

public enum ReportDetail implements Serializable {

    PENDING(3, true),        //待确认
    DEALING(2, true),        //待处理
    ALREADY_PRESENT(2, true),//已提出
    FINISH(2, false);        //完成处理

    private int itemCount;
    private boolean isChat;

    /**
     * PENDING alone uses a count of 3, and FINISH alone has the chat flag off.
     */
    ReportDetail(int count, boolean isFlag) {
        itemCount = count;
        this.isChat = isFlag;
    }

    public int getItemCount() {
        return itemCount;
    }

    public boolean isChat() {
        return isChat;
    }
}
