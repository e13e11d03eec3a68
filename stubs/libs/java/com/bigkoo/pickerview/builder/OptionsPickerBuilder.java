// Stand-in for Android-PickerView's builder.OptionsPickerBuilder (no registry serves it).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * The submit and cancel buttons both get the same fixed colour that TimePickerBuilder uses by
 * default, because this stub has no setters for them, unlike the library's builder, which lets
 * each be set.
 */
public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private boolean dialog;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder isDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, dialog, 0xFF057DFF, 0xFF057DFF, listener);
    }
}
