/*
 * Immutable holder for a prompt button's text and its PromptButtonListener, both set once in the
 * constructor and only read afterwards.
 */
package cn.sydavo.xmgh.project.widget.dialog;

import cn.sydavo.xmgh.project.widget.dialog.listener.PromptButtonListener;

/**
 * 提示框上的一个按钮：文字及点击回调
 */
public class PromptButton {
    private final String text;
    private final PromptButtonListener listener;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public PromptButtonListener getListener() {
        return listener;
    }
}
