/*
 * Carousel entry holding two public strings, src and href, with a toString for logs.
 */
package com.sysanix.panda.bean;

import java.io.Serializable;

/**
 * 轮播图数据
 */
public class BannerBean implements Serializable {

    public String src;
    public String href;

    @Override
    public String toString() {
        return "BannerBean{" +
                "src='" + src + '\'' +
                ", href='" + href + '\'' +
                '}';
    }
}
