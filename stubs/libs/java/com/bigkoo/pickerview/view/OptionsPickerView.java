// Stand-in for Android-PickerView's view.OptionsPickerView (no registry serves it): one wheel of
// options; 确定 hands the chosen index to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final WheelView wheel;

    public OptionsPickerView(Context context, boolean dialogMode, int submitColor, int cancelColor,
                             OnOptionsSelectListener listener) {
        super(context, dialogMode, submitColor, cancelColor);
        this.listener = listener;
        wheel = new WheelView(context);
        wheel.setCyclic(false);
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** The options; an item shows its getPickerViewText() if it has one, else its toString(). */
    public void setPicker(List<T> options) {
        wheel.setAdapter(new ArrayWheelAdapter<>(options));
    }

    public void setSelectOptions(int option1) {
        wheel.setCurrentItem(option1);
    }

    @Override
    protected void onSubmit() {
        if (listener != null && wheel.getAdapter() != null && wheel.getAdapter().getItemsCount() > 0) {
            listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, null);
        }
    }
}
