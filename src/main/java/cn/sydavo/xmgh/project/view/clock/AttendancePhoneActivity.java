/*
 * Shows which phone is bound for attendance and the phones unbound before it, and lets the user
 * bind this phone or unbind the current one. Loaded data arrives in onNotifyDataChange. That
 * method fills the bound-phone header, swaps the bind and unbind buttons, and copies the history
 * into the datas list that the RecyclerView adapter reads from. Both actions ask for confirmation
 * in a dialog, call the presenter, toast the returned message and then call doRefresh. The screen
 * is therefore redrawn from a fresh load rather than edited in place. Binding also needs the
 * READ_PHONE_STATE permission before any request is sent.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.AttendancePhoneBean;
import cn.sydavo.xmgh.project.utils.DeviceUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.SpanClickTextView;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Ties the toolbar base activity to AttendancePhonePresenter and AttendancePhoneBean, so getP()
 * yields that presenter and onNotifyDataChange receives that bean.
 */
public class AttendancePhoneActivity extends
        EvToolbarActivity<AttendancePhonePresenter, AttendancePhoneBean> {

    @BindView(R.id.tv_bind)
    public TextView tvBind;
    @BindView(R.id.tv_unbind)
    public TextView tvUnbind;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_type)
    public TextView tvPhoneType;
    @BindView(R.id.tv_note)
    public SpanClickTextView tvNode;
    @BindView(R.id.recycler_history)
    public RecyclerView recyclerHistory;
    @BindView(R.id.ll_current_bind_phone)
    public LinearLayout llCurrentPhone;

    /**
     * Needs no extras; the screen loads everything it shows by itself.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AttendancePhoneActivity.class);
        context.startActivity(starter);
    }

    /**
     * Backing list for the history RecyclerView; the adapter's getItem and getItemCount read this
     * field, so after changing it notifyDataSetChanged must be called.
     */
    private List<AttendancePhoneBean.Phone> datas = new ArrayList<>();
    /**
     * Bound phone from the last load, or null when the load had none; onUnbind sends its deviceId.
     */
    private AttendancePhoneBean.Phone bindPhone;

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Adds this screen's layout and turns retry on, on top of the base config.
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_mine_attendance_phone)
                .setRetryAble(true)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Colours the phrase 了解详情 inside the note's existing text and makes a tap on it open
        // AttendanceIntroActivity.
        tvNode.setSpecifiedTextsColor(tvNode.getText().toString(), "了解详情", Color.parseColor("#1384FF"), new SpanClickTextView.Callback() {
            @Override
            public void onTextClick(CharSequence text) {
                AttendanceIntroActivity.start(getContext());
            }
        });
        // The layout manager refuses vertical scrolling, so the history list does not scroll on
        // its own.
        recyclerHistory.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // getItem and getItemCount are overridden so that rows come from datas.
        recyclerHistory.setAdapter(new CommonRecyclerAdapter<AttendancePhoneBean.Phone>(this,
                R.layout.layout_attendance_phone_item) {
            @Override
            protected void convert(ViewHolder holder, AttendancePhoneBean.Phone phone, int position) {
                holder.delegate().setText(R.id.tv_title, phone.deviceName);
                holder.delegate().setText(R.id.tv_type, phone.model);
                // Rows with no unbind time show 无. Otherwise FormHelper.formatConvert turns the
                // yyyy-MM-dd HH:mm:ss text into yyyy-MM-dd before it goes into the 解绑时间 label.
                String time = "无";
                if (!TextUtils.isEmpty(phone.unbindTime)) {
                    time = FormHelper.formatConvert(phone.unbindTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                }
                holder.delegate().setText(R.id.tv_time, String.format("解绑时间: %s", time));
            }

            @Override
            public AttendancePhoneBean.Phone getItem(int position) {
                return datas.get(position);
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }
        });

        // Called last, so the note span and the adapter are in place before any data is shown.
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(AttendancePhoneBean data) {
        // A phone counts as bound only when it is non-null and has a non-empty deviceName.
        // Otherwise the header shows 未绑定 and 无, and only the bind button is visible.
        bindPhone = data.bindPhone;
        if (bindPhone != null && !TextUtils.isEmpty(bindPhone.deviceName)) {
            tvPhone.setText(bindPhone.deviceName);
            tvPhoneType.setText(bindPhone.model);
            tvBind.setVisibility(View.GONE);
            tvUnbind.setVisibility(View.VISIBLE);
        } else {
            tvPhone.setText("未绑定");
            tvPhoneType.setText("无");
            tvBind.setVisibility(View.VISIBLE);
            tvUnbind.setVisibility(View.GONE);
        }

        List<AttendancePhoneBean.Phone> hisPhoneList = data.hisPhoneList;
        // Cleared before refilling, so each reload replaces the old rows; when Kits.Empty.check
        // flags hisPhoneList, the history stays empty.
        datas.clear();

        if (!Kits.Empty.check(hisPhoneList)) {
            datas.addAll(hisPhoneList);
        }
        // Needed because datas was changed behind the adapter's back.
        recyclerHistory.getAdapter().notifyDataSetChanged();
    }

    @Override
    public AttendancePhonePresenter createPresenter() {
        return new AttendancePhonePresenter();
    }

    @OnClick(R.id.tv_unbind)
    public void onUnbind() {
        // onNotifyDataChange makes this button visible only when bindPhone holds a phone with a
        // device name, and the unbind request uses that phone's deviceId.
        new CustomDialog.Builder(this)
                .setMessage("确定要解绑该手机吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On success the presenter's fixed message is toasted and doRefresh
                        // reloads, which updates the header and the history together.
                        getP().unbindPhone(bindPhone.deviceId, new LoadingStatusCallback<String>(getContext()) {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtil.showToast(data);
                                doRefresh();
                            }
                        });
                    }
                }).show();
    }

    @OnClick(R.id.tv_bind)
    public void onBind() {
        new CustomDialog.Builder(this)
                .setMessage("确定要绑定当前手机吗?")
                .setNegativeButton("取消", null)
                .setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The permission is requested only after the user confirms; on denial a
                        // toast is shown and no request is sent.
                        getRxPermissions().request(Manifest.permission.READ_PHONE_STATE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            // The model is brand and model joined by a space, so
                                            // BRAND X with MODEL Y gives "X Y". The system info is
                                            // "Android " followed by the release string.
                                            String model = String.format("%s %s",
                                                    android.os.Build.BRAND, android.os.Build.MODEL);
                                            String systemInfo = String.format("Android %s", Build.VERSION.RELEASE);
                                            // DeviceUtil.getUUID supplies the device identifier
                                            // for the bind request; success is handled the same
                                            // way as unbinding.
                                            getP().bindPhone(DeviceUtil.getUUID(), model, systemInfo,
                                                    new LoadingStatusCallback<String>(getContext()) {
                                                        @Override
                                                        public void onSuccess(String data) {
                                                            ToastUtil.showToast(data);
                                                            doRefresh();
                                                        }
                                                    });
                                        } else {
                                            ToastUtil.showToast("缺少必要权限,用于获取当前手机识别码~");
                                        }
                                    }
                                });

                    }
                }).show();
    }
}
