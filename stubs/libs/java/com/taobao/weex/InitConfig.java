// Stand-in for the Weex SDK's com.taobao.weex.InitConfig (no registry serves Weex): the adapters
// the engine works with.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/**
 * This stub holds only the image and HTTP adapters; Weex's builder also takes storage, tracking
 * and other adapters.
 */
public class InitConfig {
    private final IWXImgLoaderAdapter imgAdapter;
    private final IWXHttpAdapter httpAdapter;

    private InitConfig(Builder builder) {
        imgAdapter = builder.imgAdapter;
        httpAdapter = builder.httpAdapter;
    }

    public IWXImgLoaderAdapter getImgAdapter() {
        return imgAdapter;
    }

    public IWXHttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    public static class Builder {
        private IWXImgLoaderAdapter imgAdapter;
        private IWXHttpAdapter httpAdapter;

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            imgAdapter = adapter;
            return this;
        }

        public Builder setHttpAdapter(IWXHttpAdapter adapter) {
            httpAdapter = adapter;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
