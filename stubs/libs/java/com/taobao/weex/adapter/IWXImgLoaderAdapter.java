// Stand-in for the Weex SDK's com.taobao.weex.adapter.IWXImgLoaderAdapter (no registry serves Weex).
package com.taobao.weex.adapter;

import android.widget.ImageView;

/**
 * Loads the image at url into view, for the pages' image components.
 */
public interface IWXImgLoaderAdapter {
    void setImage(String url, ImageView view);
}
