// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.BridgeHandler (no registry serves JsBridge).
package com.github.lzyzsd.jsbridge;

/**
 * Handles a call from the page: data is what the page sent, function answers it.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
