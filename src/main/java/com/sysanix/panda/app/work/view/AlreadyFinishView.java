package com.sysanix.panda.app.work.view;

/**
 * Describe : 已处理视图层接口
 */

public interface AlreadyFinishView extends PendingView {
}
