/*
 * Lists the devices returned by DevicePresenter, highlights the row whose id matches this device,
 * and lets the user open a device's details or delete it. initData sets up the list, turns edit
 * mode off and asks for READ_PHONE_STATE. When the answer comes back, it reads this device's id
 * and calls doRefresh. The result arrives in onNotifyDataChange, which fills the adapter and
 * redraws the menu. The edit menu item flips editFlag, and convert reads that flag to show or hide
 * each row's delete icon. A successful delete removes the row, and a RESULT_OK from the detail
 * screen reloads the whole list.
 */
package cn.sydavo.xmgh.project.view.settings.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.DeviceBean;
import cn.sydavo.xmgh.project.utils.DeviceUtil;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 设备管理
 */
public class DeviceActivity extends RvToolbarActivity<DevicePresenter, List<DeviceBean>> {
    /**
     * Request code for the detail screen; onActivityResult reloads the list only when this code
     * comes back with RESULT_OK.
     */
    public static final int REQUEST_VIEW_DETAIL = 0x34;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DeviceActivity.class));
    }

    /**
     * Read by convert (delete icon visibility) and onPrepareOptionsMenu (item title). Change it
     * through setEditable so rows and menu are redrawn to match.
     */
    private boolean editFlag = false;
    /**
     * This device's id from DeviceUtil.getUUID, compared with each row's deviceId. It is assigned
     * just before the first doRefresh, so loaded rows already have it to compare against.
     */
    private String deviceId;

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Only retry is enabled; pull-to-refresh and load-more are off, so loading happens through
        // doRefresh calls made in this class.
        return super.getConfig().newBuilder()
                .setRetryAble(true)
                .setManualRefreshAble(false)
                .setLoadMoreAble(false)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        getRecyclerView().addItemDecoration(divider);

        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView rv, View view, int position) {
                // The adapter is the SimpleSwipeRecyclerAdapter built in createAdapter, so the
                // clicked position indexes straight into its data.
                DeviceBean bean = ((SimpleSwipeRecyclerAdapter<DeviceBean>) getAdapter()).getItem(position);
                Intent intent = DeviceDetailActivity.startIntent(DeviceActivity.this, bean.deviceId);
                // Started for a result because the detail screen sets RESULT_OK after a successful
                // rename, which triggers a reload here.
                startActivityForResult(intent, REQUEST_VIEW_DETAIL);
            }
        });

        // Starts outside edit mode; setEditable also rebinds rows and rebuilds the menu.
        editFlag = false;
        setEditable(false);

        // The load waits for the permission answer, and the callback runs getUUID and doRefresh
        // whatever Boolean it receives.
        getRxPermissions().request(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                deviceId = DeviceUtil.getUUID();
                doRefresh();
            }
        });
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new SimpleSwipeRecyclerAdapter<DeviceBean>(this, R.layout.item_device, Kits.Dimens.dpToPx(getContext(), 60), R.id.ll_container, R.id.ll_content) {
            @Override
            protected void convert(ViewHolder holder, final DeviceBean bean, int position) {
                // One listener serves both the edit-mode icon and the swipe-revealed text. It
                // captures this bind's bean, so the delete targets the row as bound.
                View.OnClickListener deleteClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getP().deleteDevice(bean.deviceId, new LoadingStatusCallback<String>(DeviceActivity.this.getContext(), "删除设备中...") {
                            @Override
                            public void onSuccess(@Nullable String s) {
                                removeData(bean);
                                // Redrawing the menu lets onPrepareOptionsMenu hide it once the
                                // last row is gone.
                                DeviceActivity.this.supportInvalidateOptionsMenu();
                            }
                        });
                    }
                };
                holder.delegate().setVisible(R.id.iv_delete, editFlag);
                holder.delegate().setOnClickListener(R.id.iv_delete, deleteClickListener);
                holder.delegate().setOnClickListener(R.id.tv_delete, deleteClickListener);

                // For example, if deviceId is "A" and the bean's id is "A", the name turns blue
                // and gets the check icon; any other id gives grey text and no icon.
                boolean isSelected = TextUtils.equals(deviceId, bean.deviceId);
                TextView tvName = (TextView) holder.getView(R.id.tv_device_name);
                tvName.setTextColor(Color.parseColor(isSelected ? "#1384FF" : "#333333"));
                // A non-empty custom name wins; a null or "" customName falls back to deviceName.
                tvName.setText(!TextUtils.isEmpty(bean.customName) ? bean.customName : bean.deviceName);
                tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, isSelected ? R.mipmap.ic_arrow_ok_blue : 0, 0);
                // Shows enterTime, or createTime when enterTime is null or empty.
                holder.delegate().setText(R.id.tv_recent_time, String.format("最新登录时间：%s", !TextUtils.isEmpty(bean.enterTime) ? bean.enterTime : bean.createTime));
            }
        };
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, @Nullable List<DeviceBean> beans) {
        SimpleSwipeRecyclerAdapter adapter = (SimpleSwipeRecyclerAdapter) getAdapter();
        if (isRefresh) {
            adapter.setData(beans);
        } else {
            adapter.append(beans);
        }
        supportInvalidateOptionsMenu();
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.comom_edit;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The title shows the action the next tap will take. Returning false while the adapter is
        // empty keeps the menu from showing.
        menu.findItem(R.id.action_edit).setTitle(editFlag ? "完成" : "编辑");
        return !((SimpleSwipeRecyclerAdapter) getAdapter()).isEmpty() && super.onPrepareOptionsMenu(menu);
    }

    public void setEditable(boolean showEdit) {
        this.editFlag = showEdit;
        // A full rebind is needed because each row's delete icon visibility is set only in
        // convert.
        getAdapter().notifyDataSetChanged();
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the edit item is handled here; others go to the superclass.
        if (item.getItemId() != R.id.action_edit) return super.onOptionsItemSelected(item);
        setEditable(!editFlag);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Other request codes are passed on. A detail result that is not RESULT_OK leaves the list
        // as it is.
        if (requestCode != REQUEST_VIEW_DETAIL) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (resultCode == RESULT_OK) {
            doRefresh();
        }
    }

    @Override
    public DevicePresenter createPresenter() {
        return new DevicePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device;
    }

}
