/*
 * Presenter contract for picking images: set up the adapter, load all images, check images.
 */
package com.sysanix.panda.app.work.presenter;

public interface ChooseImageLibPresenter {

    void initAdapter();

    void getAllImage();

    void checkImage();

}
