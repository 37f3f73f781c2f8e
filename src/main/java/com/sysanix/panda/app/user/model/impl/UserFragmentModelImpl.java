/*
 * Implements UserFragmentModel with an ApiFile client that is created once per instance in its
 * constructor.
 */
package com.sysanix.panda.app.user.model.impl;

import com.sysanix.panda.api.resources.ApiFile;
import com.sysanix.panda.app.user.model.UserFragmentModel;

public class UserFragmentModelImpl implements UserFragmentModel {

    private ApiFile apiFile;

    public UserFragmentModelImpl() {
        apiFile = new ApiFile();
    }

    @Override
    public void getUserImage(int imageId, OnUserImageListener onUserImageListener) {

    }
}
