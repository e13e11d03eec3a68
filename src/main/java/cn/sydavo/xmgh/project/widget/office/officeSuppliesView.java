/*
 * Composite vertical layout that inflates layout_office_supplies into itself and shows
 * OfficeSuppliesBean rows with name, spec, stock and a ShopCountView counter. init wires the add
 * icon to the listener's add callback and the ctv_down toggle to showing or hiding the list. It
 * then calls initRv to set up the non-scrolling list and its swipe adapter. Callers set the
 * listener with setOnAddListener and push rows with setData, which passes the list straight to the
 * adapter.
 */
package cn.sydavo.xmgh.project.widget.office;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.OfficeSuppliesBean;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;

import com.chen.easy_view.adapter.core.ViewHolder;

import java.util.List;

public class officeSuppliesView extends LinearLayout {
    /**
     * Must be set before the add icon is tapped, since the click handler calls add on it directly.
     */
    private onAddListener onAddListener;
    private ImageView addIv;
    private RecyclerView officeSuppliesRv;

    private SimpleSwipeRecyclerAdapter<OfficeSuppliesBean> officeAdapter;

    public void setOnAddListener(officeSuppliesView.onAddListener onAddListener) {
        this.onAddListener = onAddListener;
    }

    public officeSuppliesView(Context context) {
        super(context);
        // All three constructors go through init, so inflation and wiring happen once per instance
        // whichever constructor the inflater picks.
        init(context, null);
    }

    public officeSuppliesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public officeSuppliesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);

        // Inflating with this as root attaches the layout's children directly under this
        // LinearLayout, so rootView is this view itself and the lookups below search its children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_office_supplies, this);

        addIv = rootView.findViewById(R.id.iv_add);

        officeSuppliesRv = rootView.findViewById(R.id.rv_office_supplies);

        addIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddListener.add();
            }
        });

        CheckedTextView ctvDown = rootView.findViewById(R.id.ctv_down);
        ctvDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle flips the checked state first, so the check below reads the new state:
                // checked shows the list, and unchecked removes it from layout with GONE.
                ctvDown.toggle();
                officeSuppliesRv.setVisibility(ctvDown.isChecked() ? View.VISIBLE : View.GONE);
            }
        });

        initRv(context);
    }

    private void initRv(Context context) {
        officeSuppliesRv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        officeSuppliesRv.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The swipe adapter receives the row layout, 80 dp passed through Kits.Dimens.dpToPxInt,
        // and the ids of the row's container and content views.
        officeAdapter = new SimpleSwipeRecyclerAdapter<OfficeSuppliesBean>(
                context,
                R.layout.adapter_office_supplies,
                Kits.Dimens.dpToPxInt(getContext(), 80),
                R.id.ll_container,
                R.id.ll_content
        ) {
            @Override
            protected void convert(ViewHolder holder, OfficeSuppliesBean d, int position) {
                holder.delegate().setText(R.id.tv_name, d.name);
                holder.delegate().setText(R.id.tv_spec, d.spec);
                holder.delegate().setText(R.id.tv_stock, String.valueOf(d.stock));

                // The counter is capped at the item's stock and set to its num, so every rebind
                // resets the counter to the bean's values.
                ShopCountView scvOffice = holder.getView(R.id.scv_office);
                scvOffice.setMaxValue(d.stock);
                scvOffice.setValue(d.num);
            }
        };
        officeSuppliesRv.setAdapter(officeAdapter);
    }

    /**
     * initRv runs from every constructor, so officeAdapter already exists whenever this is called.
     */
    public void setData(List<OfficeSuppliesBean> list) {
        officeAdapter.setData(list);
    }


    public interface onAddListener {
        void add();
    }

}
