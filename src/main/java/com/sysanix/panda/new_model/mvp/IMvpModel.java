package com.sysanix.panda.new_model.mvp;

/**
 * 管理数据的加载和加载后的逻辑处理
 */

public interface IMvpModel {
}
