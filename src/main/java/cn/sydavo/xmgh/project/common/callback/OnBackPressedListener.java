/*
 * Lets a component intercept the back key before the activity handles it.
 */
package cn.sydavo.xmgh.project.common.callback;

/**
 * 返回true代表不执行Activity的默认OnBackPressed
 * 返回false代表执行Activity的默认OnBackPressed
 */
public interface OnBackPressedListener {
    boolean onBackPressed();
}
