/*
 * Shows a paged list of office-supply items. Each row shows the item's name, spec and stock, a
 * quantity counter capped at that stock, and a checkbox the user can toggle.
 * ChooseSuppliesPresenter loads the pages through the RvToolbarActivity refresh and load flow, and
 * initData starts the first refresh. The checked state is stored on each OfficeSuppliesBean, so a
 * tap changes the bean and then redraws only that row.
 */
package cn.sydavo.xmgh.project.view.office.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.OfficeSuppliesBean;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.widget.office.ShopCountView;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.flyco.roundview.RoundTextView;

public class ChooseSuppliesActivity extends RvToolbarActivity<ChooseSuppliesPresenter, String> {

    @BindView(R.id.rtv_confirm)
    RoundTextView rtvConfirm;

    /**
     * Starts the screen with no extras. PurchaseApplyActivity does not use this; it builds its own
     * Intent and waits for a result.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ChooseSuppliesActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected ChooseSuppliesPresenter createPresenter() {
        return new ChooseSuppliesPresenter();
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Takes the inherited config and turns on retry and manual refresh, leaving the other
        // settings as they were.
        return super.getConfig().newBuilder()
                .setRetryAble(true)
                .setManualRefreshAble(true)
                .build();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        CommonRecyclerAdapter<OfficeSuppliesBean> adapter = new CommonRecyclerAdapter<OfficeSuppliesBean>(this, R.layout.adapter_office_supplies) {
            @Override
            protected void convert(ViewHolder holder, OfficeSuppliesBean bean, int position) {

                holder.delegate().setText(R.id.tv_name, bean.name);
                holder.delegate().setText(R.id.tv_spec, bean.spec);
                holder.delegate().setText(R.id.tv_stock, String.valueOf(bean.stock));
                // Rows are recycled, so the limit and value are set again on every bind. This
                // replaces whatever an earlier item left in the counter.
                ShopCountView countView = (ShopCountView) holder.getView(R.id.scv_office);
                countView.setMaxValue(bean.stock);
                countView.setValue(bean.num);
                ImageView checkBox = (ImageView) holder.getView(R.id.iv_checkbox);
                // Visibility and icon are set on each bind, because a reused holder keeps the
                // state from its last row.
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setImageResource(bean.isChecked ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);
                // Each bind sets a new listener that holds this bind's bean and position.
                // notifyItemChanged calls convert again for that row, which redraws the checkbox
                // from the flipped isChecked.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean.isChecked = !bean.isChecked;
                        notifyItemChanged(position);
                    }
                });
            }
        };
        return adapter;
    }

    @Override
    public void onNotifyDataChange(boolean refresh, String data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first load is a refresh, so the presenter's page count goes back to 1.
        doRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_supplies;
    }


    /**
     * Confirm reads the adapter's current list, in which each bean carries its isChecked and num
     * values.
     */
    @OnClick(R.id.rtv_confirm)
    public void onViewClicked() {
        ((CommonRecyclerAdapter) getAdapter()).getDatas();
    }
}
