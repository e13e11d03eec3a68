/*
 * Callback that receives the chosen files as a list of strings, or a cancellation.
 */
package com.leon.lfilepickerlibrary;

import java.util.List;

public interface OnResultCallbackListener {
    /**
     * 文件选择
     */
    void onResult(List<String> list);

    /**
     * 文件取消选择
     */
    void onCancel();
}
