// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.CallBackFunction (no registry serves JsBridge).
package com.github.lzyzsd.jsbridge;

/**
 * Sends an answer back to the page's callback.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
