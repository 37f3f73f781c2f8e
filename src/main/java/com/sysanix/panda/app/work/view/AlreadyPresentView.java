package com.sysanix.panda.app.work.view;

/**
 * Describe : 已报送视图层接口
 */

public interface AlreadyPresentView extends PendingView {
}
