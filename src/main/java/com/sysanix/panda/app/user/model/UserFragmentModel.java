/*
 * Asks for a user image by id; the listener receives a URL or an error message.
 */
package com.sysanix.panda.app.user.model;

public interface UserFragmentModel {

    interface OnUserImageListener {
        void onSuccess(String url);

        void onError(String message);
    }

    void getUserImage(int imageId, OnUserImageListener onUserImageListener);
}
