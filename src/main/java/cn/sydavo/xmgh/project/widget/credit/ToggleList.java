/*
 * A collapsible section: a checkable header showing a title, with a list of key/value rows beneath
 * it. The title comes from the first ToggleList styleable attribute or from setTitle. Clicking the
 * header flips its checked state, then shows the list when checked and hides it otherwise. Callers
 * build rows with makeLine and pass them to setData, which breaks long keys onto a second line
 * before handing the rows to the adapter. Title rows show only the key, in black.
 */
package cn.sydavo.xmgh.project.widget.credit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;

import java.util.List;

/**
 *  切换列表
 */
public class ToggleList extends LinearLayout {

    /**
     * Header whose checked state decides the list's visibility; each click flips it.
     */
    private CheckedTextView ctvTitle;
    private RecyclerView rvList;
    /**
     * Kept so setData can replace the rows after init has built the list.
     */
    private CommonRecyclerAdapter<ToggleListBean> adapter;
    /**
     * Read once in init; null when the attribute is absent. setTitle changes only the header text,
     * not this field.
     */
    private String title;

    public ToggleList(Context context) {
        super(context);
        init(context, null);
    }

    public ToggleList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ToggleList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setTitle(String title) {
        ctvTitle.setText(title);
    }

    /**
     * Shared by all three constructors. The attributes are read before inflation, and the child
     * views are looked up only after inflate has attached them to this layout.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ToggleList);
        // Index 0 is the first attribute declared in the ToggleList styleable; an unset attribute
        // yields null.
        title = ta.getString(0);
        ta.recycle();

        // Passing this as the root adds the layout's views as children of this LinearLayout, so
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_toggle_list, this);
        ctvTitle = findViewById(R.id.ctv_title);
        rvList = findViewById(R.id.rv_list);

        // 数据组 展示
        rvList.setLayoutManager(new LinearLayoutManager(context));
        // 防止 RecyclerView嵌套滑动冲突
        rvList.setNestedScrollingEnabled(false);
        // Rows are recycled, so both branches set the colour and the value text. Otherwise a
        // reused holder would keep the previous row's colour or value.
        rvList.setAdapter(adapter = new CommonRecyclerAdapter<ToggleListBean>(context,R.layout.adapter_toggle_list) {
            @Override
            protected void convert(ViewHolder viewHolder, ToggleListBean toggleListBean, int i) {

                TextView tvKey = viewHolder.getView(R.id.tv_key);
                TextView tvValue = viewHolder.getView(R.id.tv_value);

                tvKey.setText(toggleListBean.key);
                // Any type other than TYPE_TITLE is drawn as a normal key/value row.
                if (toggleListBean.type != ToggleListBean.TYPE_TITLE) {
                    tvKey.setTextColor(getResources().getColor(R.color.color_tx_gray));
                    tvValue.setText(toggleListBean.value);
                } else {
                    tvKey.setTextColor(getResources().getColor(R.color.color_tx_black));
                    tvValue.setText("");
                }
            }
        });

        ctvTitle.setText(title);
        ctvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped first and then read back. For example, unchecked becomes
                // checked and the list becomes VISIBLE.
                ctvTitle.setChecked(!ctvTitle.isChecked());
                rvList.setVisibility(ctvTitle.isChecked() ? VISIBLE : GONE);
            }
        });
    }

    /**
     * 设置某个节点展示的数据
     *
     * @param beans 数据
     */
    public void setData(List<ToggleListBean> beans) {

        // 键长度超过4个字符时，在第4个字符后换行
        for (ToggleListBean bean : beans) {
            // Keys must not be null. A longer key is split in place on the caller's bean, e.g.
            // "ABCDEF" becomes "ABCD\nEF". Keys of four characters or fewer, or already split, are
            // left as they are.
            if (bean.key.length() > 4 && bean.key.charAt(4) != '\n')  {
                StringBuilder sb = new StringBuilder(bean.key);
                sb.insert(4, "\n");
                bean.key = sb.toString();
            }
        }
        // The adapter receives the same list, with its keys already changed.
        adapter.setData(beans);
    }

    /**
     * A mutable row holder; setData rewrites key in place.
     */
    public static class ToggleListBean {

        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_TITLE = 1;

        public String key;
        public String value;
        public int type = TYPE_NORMAL;

    }

    /**
     * Type stays TYPE_NORMAL, so the value is shown in gray beside the key.
     */
    public static ToggleListBean makeLine(String key, String value) {
        ToggleListBean line = new ToggleListBean();
        line.key = key;
        line.value = value;
        return line;
    }

    /**
     * Value stays null; with TYPE_TITLE the row never reads it.
     */
    public static ToggleListBean makeLine(String key, int type) {
        ToggleListBean line = new ToggleListBean();
        line.key = key;
        line.type = type;
        return line;
    }
}
