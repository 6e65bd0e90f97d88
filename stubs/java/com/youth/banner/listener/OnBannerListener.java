// Stand-in for Banner 1.4.x (com.youth.banner.listener.OnBannerListener), which is not served here:
// told the index (into the banner's image list) of the page the user tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
