// Stand-in for youth Banner's OnBannerListener: told the position of the clicked banner item.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
