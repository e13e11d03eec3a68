/*
 * Shows one list of supervision history rows loaded by MineSupervisionHistoryPresenter. initData
 * adds a divider and triggers the first load, and onNotifyDataChange pushes each result into the
 * adapter. Each row shows its status label in a rounded text view, and the border and text colour
 * depend on the label. Each row also has the same popup menu as the supervision list, where only
 * the action_cuiban item opens FlowHastenActivity.
 */
package cn.sydavo.xmgh.project.view.apply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.utils.MenuUtil;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.flyco.roundview.RoundTextView;

import java.util.List;

public class MineSupervisionHistoryActvity extends RvToolbarActivity<MineSupervisionHistoryPresenter, List<String>>{

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineSupervisionHistoryActvity.class));
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Retry and load-more are switched on; unlike ListFragment, manual refresh is not enabled
        // here.
        return super.getConfig()
                .newBuilder()
                .setRetryAble(true)
                .setLoadMoreAble(true)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        getRecyclerView().addItemDecoration(dividerItemDecoration);
        // Starts the first load once the row divider is attached.
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<String>(getContext(), R.layout.layout_apply_record_supervision_history_item) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // The row's string is both the displayed text and the key for the colour switch,
                // so it must be non-null, because a switch on a null String throws
                // NullPointerException.
                RoundTextView view = holder.getView(R.id.tv_status);
                view.setText(s);
                // Each of the four listed labels gets its own colour, and any other label, such as
                // the fifth one from the presenter, takes the default colour.
                switch (s) {
                    case "催办":
                        // Stroke and text colour are set together in every branch, so a recycled
                        // row never keeps the colours of the label it showed before.
                        view.getDelegate().setStrokeColor(Color.parseColor("#FB4B4B"));
                        view.setTextColor(Color.parseColor("#FB4B4B"));
                        break;
                    case "转办":
                        view.getDelegate().setStrokeColor(Color.parseColor("#1384FF"));
                        view.setTextColor(Color.parseColor("#1384FF"));
                        break;
                    case "挂起":
                        view.getDelegate().setStrokeColor(Color.parseColor("#26BD71"));
                        view.setTextColor(Color.parseColor("#26BD71"));
                        break;
                    case "解除挂起":
                        view.getDelegate().setStrokeColor(Color.parseColor("#333333"));
                        view.setTextColor(Color.parseColor("#333333"));
                        break;
                    default:
                        view.getDelegate().setStrokeColor(Color.parseColor("#999999"));
                        view.setTextColor(Color.parseColor("#999999"));
                }

                // The popup is rebuilt on each tap of the row's more-operations icon and anchored
                // to that icon.
                View anchor = holder.getView(R.id.iv_more_operate);
                anchor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MenuInflater menuInflater = MineSupervisionHistoryActvity.this.getMenuInflater();
                        PopupMenu menu = new PopupMenu(MineSupervisionHistoryActvity.this.getContext(), anchor);
                        menuInflater.inflate(R.menu.menu_apply_supervision, menu.getMenu());
                        MenuUtil.showIconWithText(menu.getMenu());
                        menu.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Only action_cuiban is consumed, by opening FlowHastenActivity;
                                // every other item returns false.
                                if (item.getItemId() == R.id.action_cuiban) {
                                    FlowHastenActivity.start(MineSupervisionHistoryActvity.this.getContext(), "", "", "");
                                    return true;
                                }
                                return false;
                            }
                        });
                        menu.show();
                    }
                });
            }
        };
    }

    /**
     * Replaces the whole adapter data set for both pull and load-more results; the cast matches
     * the adapter built in createAdapter.
     */
    @Override
    public void onNotifyDataChange(boolean pull, List<String> data) {
        ((CommonRecyclerAdapter<String>)getAdapter()).setData(data);
    }

    @Override
    public MineSupervisionHistoryPresenter createPresenter() {
        return new MineSupervisionHistoryPresenter();
    }

    /**
     * Supplies the toolbar menu resource; this class adds no handling of its own for menu items.
     */
    @Override
    public int getOptionsMenuId() {
        return R.menu.mine_apply;
    }
}
