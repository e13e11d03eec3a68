/*
 * Thin wrappers over ButterKnife that bind the annotated fields of an activity, or of any object,
 * to views under a given root.
 */
package cn.sydavo.xmgh.kit;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * ButterKnife 绑定入口，绑定由源码中的 *_ViewBinding 类完成
 */
public class KnifeKit {

    public static Unbinder bind(Activity target) {
        return ButterKnife.bind(target);
    }

    /**
     * rootView 为空时不绑定
     */
    public static Unbinder bind(Object target, View rootView) {
        if (rootView == null) {
            // Unbinder.EMPTY lets callers call unbind later without checking for null.
            return Unbinder.EMPTY;
        }
        return ButterKnife.bind(target, rootView);
    }
}
