/*
 * Collects upload tasks as two parallel lists, where index i pairs a URL with a file path.
 */
package com.sysanix.panda.new_model.http.upload;

import android.text.TextUtils;

import java.util.ArrayList;

public class UploadQueue {
    private ArrayList<String> mUrls;
    private ArrayList<String> mFilePaths;

    public UploadQueue() {
        mUrls = new ArrayList<>();
        mFilePaths = new ArrayList<>();
    }

    public void addTask(String url, String filePath) {
        // Empty paths are ignored.
        if (TextUtils.isEmpty(filePath)) return;

        // A path that is already queued is dropped, so a repeat with a different URL keeps the
        // first URL.
        if (mFilePaths.contains(filePath)) return;

        // Both lists grow together, which keeps their indices aligned.
        mUrls.add(url);
        mFilePaths.add(filePath);
    }

    public ArrayList<String> getFilePaths() {
        return mFilePaths;
    }

    public ArrayList<String> getUrls() {
        return mUrls;
    }

    public boolean isEmpty() {
        return mFilePaths.isEmpty();
    }

    @Override
    public String toString() {
        return "UploadQueue{" +
                "mUrls=" + mUrls +
                ", mFilePaths=" + mFilePaths +
                '}';
    }
}
