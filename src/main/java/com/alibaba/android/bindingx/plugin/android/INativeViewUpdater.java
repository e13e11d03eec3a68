/*
 * A contract for applying a value to an Android view, using a resolution translator and a map of
 * setter configs.
 */
package com.alibaba.android.bindingx.plugin.android;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.bindingx.core.PlatformManager;

import java.util.Map;

public interface INativeViewUpdater {
    void update(@NonNull View view, @NonNull Object object, @NonNull PlatformManager.IDeviceResolutionTranslator translator, @NonNull Map<String, Object> setterConfigs);
}
