/*
 * Declares one paged query for already presented reports, answered through a listener with a JSON
 * array string or an error text.
 */
package com.sysanix.panda.app.work.model;

public interface AlreadyPresentModel {
    /**
     * Takes userNo before projNo, which is the reverse of the order AlreadyFinishModel uses.
     */
    void getAlreadyPresentReports(int userNo, int projNo, int rmin, int curCount, OnAlreadyPresentListener listener);


    interface OnAlreadyPresentListener {
        void onGetAlreadyPresentSuccess(String jsonArray);
        void ongetAlreadyPresentError(String error);
    }
}
