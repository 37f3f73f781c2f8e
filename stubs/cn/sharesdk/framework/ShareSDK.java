// Stand-in for ShareSDK's entry class: getPlatform(name) returns the one Platform object of that name
// (e.g. "Wechat", "QQ"), so what was shared through it can be read back from the same object.
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> sPlatforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = sPlatforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            sPlatforms.put(name, platform);
        }
        return platform;
    }
}
