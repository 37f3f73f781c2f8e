// Stand-in for the Hyphenate IM SDK: where received images are kept (a folder of the temp dir).
package com.hyphenate.util;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "hyphenate/image");
        dir.mkdirs();
        return dir;
    }
}
