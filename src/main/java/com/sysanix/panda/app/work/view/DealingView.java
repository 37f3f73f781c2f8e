package com.sysanix.panda.app.work.view;

/**
 * Describe : 处理中视图层接口
 */

public interface DealingView extends PendingView {
}
