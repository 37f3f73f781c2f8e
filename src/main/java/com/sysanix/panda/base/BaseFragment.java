/*
 * Base fragment for the app. Its lifecycle overrides only call super, and it adds a shared
 * request-code constant and a public rootView field for subclasses.
 */
package com.sysanix.panda.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {

    /*-----权限回调-----*/
    public static final int REQUEST_PERMISSION_CODE = 200;
    /**
     * Not assigned in this class. A subclass sets it, and onCreateView here returns only what the
     * superclass returns.
     */
    public View rootView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
