/*
 * Shows a modal dropdown list of canteens and reports the tapped one. The adapter draws each row
 * from selectIndex, which both a tap and setSelectedPosition update. A tap also notifies the
 * listener and dismisses the popup.
 */
package cn.sydavo.xmgh.project.view.meal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListPopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.CanteenBean;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.list.CommonListAdapter;
import com.flyco.roundview.RoundFrameLayout;

import java.util.List;

public class CanteenPopupWindow<T extends CanteenBean> extends ListPopupWindow {
  /**
   * -1 matches no row, so until a selection is set every row draws as unselected.
   */
  private int selectIndex = -1;
  private OnCanteenSelectedListener listener;

  CommonListAdapter<T> adapter;

  public CanteenPopupWindow(@NonNull Context context) {
    super(context);
    init(context);
  }

  public CanteenPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CanteenPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    // The selected row gets the blue tag colour, a checked state and the tick icon, while other
    // rows get grey and no icon, so rows must be rebound whenever selectIndex changes.
    adapter = new CommonListAdapter<T>(context, R.layout.layout_dining_canteen_item_) {
      @Override
      protected void convert(ViewHolder holder, T item, int position) {
        ((RoundFrameLayout)holder.getView(R.id.rfl_tag)).getDelegate()
            .setBackgroundColor(Color.parseColor(selectIndex != position ? "#999999" : "#1384FF"));
        CheckedTextView textView = (CheckedTextView) holder.getView(R.id.tv_dining_room);
        textView.setChecked(selectIndex == position);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
            selectIndex == position ? R.mipmap.ic_arrow_ok_blue : 0, 0);
        textView.setText(item.canteenName);
      }
    };
    setAdapter(adapter);
    setModal(true);
    setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No notifyDataSetChanged here because the popup dismisses right away; the new index shows
        // when rows are next bound.
        selectIndex = position;
        if (listener != null) {
          // The listener receives the adapter item at the tapped position.
          listener.onCanteenSelected(position, adapter.getItem(position));
        }
        CanteenPopupWindow.this.dismiss();
      }
    });
  }

  public void setCanteenBeans(List<T> beans) {
    adapter.setData(beans);
  }

  public void setListener(OnCanteenSelectedListener listener) {
    this.listener = listener;
  }

  /**
   * Redraws all rows so the highlight moves at once; the index is not range-checked.
   */
  public void setSelectedPosition(int selectIndex) {
    this.selectIndex = selectIndex;
    adapter.notifyDataSetChanged();
  }

  public interface OnCanteenSelectedListener<T extends CanteenBean> {
    void onCanteenSelected(int position, T bean);
  }
}
