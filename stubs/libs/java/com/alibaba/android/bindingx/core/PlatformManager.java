// Stand-in for BindingX core's com.alibaba.android.bindingx.core.PlatformManager (no registry
// serves BindingX; the tree has part of its Android plugin).
package com.alibaba.android.bindingx.core;

public class PlatformManager {

    /**
     * Turns a page's lengths into the device's pixels, for the view updaters.
     */
    public interface IDeviceResolutionTranslator {
    }
}
