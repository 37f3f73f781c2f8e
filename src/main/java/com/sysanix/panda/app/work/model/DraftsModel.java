/*
 * Declares a query for a user's drafts bounded by rmin and rmax, answered with a JSON array string
 * or an error text.
 */
package com.sysanix.panda.app.work.model;

public interface DraftsModel {

    void getAllDrafts(int userNo, int userId, int rmin, int rmax, DraftsModel.OnDraftsListener listener);

    interface OnDraftsListener {
        void onGetAllDraftsSuccess(String jsonArray);
        void onGetAllDraftsError(String error);
    }
}
