// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.DefaultHandler (no registry serves JsBridge):
// answers a call no registered handler takes with an empty answer.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
