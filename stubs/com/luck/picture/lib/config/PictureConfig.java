// Stand-in for PictureSelector v2's PictureConfig: the picker's request code and selection modes.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
}
