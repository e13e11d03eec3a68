/*
 * Runs the duty compensatory-leave form on top of the generic leave form, adding a list of chosen
 * duty records whose remaining rest time pays for the leave. The adapter built in initRecycler is
 * the shared state. Its records come from a stored leave in fillFormView or from
 * DutyRecordActivity through onActivityResult, and the verifiers, verifyForm and loadFromFormView
 * all read them. onLeaveRuleLoaded attaches the rule-dependent listeners: working days are
 * recalculated when the times change, and the days value is checked against the minimum leave
 * unit. deletedMyIdList gathers stored records the user dropped, which are sent as deleteList on
 * submit.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.CalWorkDaysBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.DutyRecordBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveJudgeCanApplyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveTypeBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveDTO;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveFormActivity;
import cn.sydavo.xmgh.project.view.clock.ClockUserCalendarFragment;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.view.common.tools.FragmentProxyActivity;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.OnItemViewClickListener;
import cn.sydavo.xmgh.project.widget.form.VerifyResult;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.SimpleDataObserver;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 值班调休请假表单
 */
public class DutyLeaveFormActivity extends LeaveFormActivity<DutyLeaveFormPresenter> {

    /**
     * Request code for the duty record picker, matched in onActivityResult.
     */
    private static final int REQUEST_RECORD = 0x214;
    @BindView(R.id.iop_begin_time) ItemOptionView iopBeginTime;
    @BindView(R.id.iop_end_time) ItemOptionView iopEndTime;
    @BindView(R.id.iev_number_of_days) ItemEditView ievNumberOfDays;
    @BindView(R.id.iov_duty_record) ItemOptionView iovDutyRecord;
    @BindView(R.id.iev_replace_person) ItemEditView ievReplacePerson;
    @BindView(R.id.iev_type) ItemEditView ievType;
    @BindView(R.id.iav_reason) ItemAreaView iAvReason;
    @BindView(R.id.recycler_detail) RecyclerView recyclerDetail;


    /**
     * Holds the currently chosen duty records. It is the single source for verification,
     * submission and the picker's preselection.
     */
    SimpleSwipeRecyclerAdapter<LeaveBean.OnDuty> adapter;

    /**
     * myId values of already-stored records that were removed, either by the delete button or by
     * being left unselected in the picker. Records without a myId are never added here.
     */
    private List<String> deletedMyIdList = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Runs after the parent's setup, so adapter and the record verifiers exist only from this
        // point on.
        initRecycler();
    }

    private void initRecycler() {
        // Fails only when the adapter exists and holds zero records. A null adapter passes.
        iovDutyRecord.setRequiredTagVisible(true);
        // 记录一个都没有
        iovDutyRecord.addVerifier(new ItemView.Verifier() {
            @Override
            public VerifyResult verify(ItemView itemView, Item item) {
                // 选择列表未补全
                if (adapter != null && adapter.getItemCount() <= 0) {
                    return new VerifyResult(false, "请选择值班记录");
                }
                return new VerifyResult(true, "");
            }
        });
        // 值班可休天数不够
        iovDutyRecord.addVerifier(new ItemView.Verifier() {
            @Override
            public
            @NonNull
            VerifyResult verify(ItemView itemView, Item item) {
                // 所有天数之和少于申请的天数
                boolean numberValid = ievNumberOfDays.verify(true);
                if (numberValid) {
                    double allRemain = 0;
                    for (LeaveBean.OnDuty data : adapter.getDatas()) {
                        allRemain += Double.parseDouble(data.ondutyRemainingRestTime);
                    }
                    double applyDays = Double.parseDouble(ievNumberOfDays.getItem().value);
                    if (allRemain < applyDays) {
                        return VerifyResult.failure(String.format("值班可休假天数不够,还需%.1f天", applyDays - allRemain));
                    }
                }
                return VerifyResult.success();
            }
        });
        // Copies each current record into a DutyRecordBean so the picker opens with the present
        // selection. The picker's result comes back under REQUEST_RECORD.
        iovDutyRecord.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public boolean onItemViewClick(ItemView itemView) {
                List<LeaveBean.OnDuty> datas = adapter.getDatas();
                ArrayList<DutyRecordBean> arrayDutyRecord = new ArrayList<>();
                for (LeaveBean.OnDuty data : datas) {
                    DutyRecordBean dutyRecordBean = new DutyRecordBean();
                    dutyRecordBean.ondutyStartTime = data.ondutyStartTime;
                    dutyRecordBean.ondutyEndTime = data.ondutyEndTime;
                    dutyRecordBean.ondutyAdjustRestTime = data.ondutyAdjustRestTime;
                    dutyRecordBean.ondutyExpirationTime = data.ondutyExpirationTime;
                    dutyRecordBean.ondutyRemainingRestTime = data.ondutyRemainingRestTime;
                    dutyRecordBean.ondutyTimeOff = data.ondutyTimeOff;
                    dutyRecordBean.ondutyRecordId = data.ondutyRecordId;
                    arrayDutyRecord.add(dutyRecordBean);
                }
                Intent intent = DutyRecordActivity.startIntent(getContext(), arrayDutyRecord);
                startActivityForResult(intent, REQUEST_RECORD);
                return false;
            }
        });

        // Vertical dividers plus a layout manager that refuses vertical scrolling, so the list
        // does not scroll on its own.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        recyclerDetail.addItemDecoration(itemDecoration);
        recyclerDetail.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滚动
            }
        });
        // Swipe adapter with an 80dp action area. ll_container and ll_content are the swipe
        // container and content ids passed to it.
        adapter = new SimpleSwipeRecyclerAdapter<LeaveBean.OnDuty>(getContext(),
                R.layout.layout_inlieu_duty_leave_detail_item,
                Kits.Dimens.dpToPx(getContext(), 80), R.id.ll_container, R.id.ll_content) {
            @Override
            protected void convert(final ViewHolder holder, final LeaveBean.OnDuty onDuty, int position) {
                // Falls back to the applicant's name when the record carries no createName.
                String applyName = TextUtils.isEmpty(onDuty.createName) ? getApplyName() : onDuty.createName;
                PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.iv_head), applyName, "");
                // Stored times are in "yyyy-MM-dd HH:mm:ss" and are reformatted for display only.
                // Remaining and total rest times are shown as the raw strings.
                holder.delegate()
                        .setText(R.id.tv_title, String.format("%s的值班", applyName))
                        .setText(R.id.tv_over_date, String.format("失效时间：%s", FormHelper.formatConvert(onDuty.ondutyExpirationTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd")))
                        .setText(R.id.tv_rest_hours, onDuty.ondutyRemainingRestTime)
                        .setText(R.id.tv_total_hours, onDuty.ondutyAdjustRestTime)
                        .setText(R.id.tv_overtime_duration, String.format("%s ~ %s",
                                FormHelper.formatConvert(onDuty.ondutyStartTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm"),
                                FormHelper.formatConvert(onDuty.ondutyEndTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm")))
                        .setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 已经存在的需要标记信息
                                if (!TextUtils.isEmpty(onDuty.myId)) {
                                    deletedMyIdList.add(onDuty.myId);
                                }
                                adapter.removeAt(holder.getAdapterPosition());
                            }
                        });
            }
        };
        recyclerDetail.setAdapter(adapter);
        // Tapping a row's content opens the punch calendar at the date on which that duty started.
        ItemClickSupport.addTo(recyclerDetail, R.id.ll_content)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView parent, View itemView, int position) {
                        LeaveBean.OnDuty data = adapter.getItem(position);
                        String date = FormHelper.formatConvert(data.ondutyStartTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                        Bundle args = new Bundle();
                        args.putString("date", date);
                        FragmentProxyActivity.start(getContext(), "打卡月历", ClockUserCalendarFragment.class, args);
                    }
                });
    }

    @Override
    public void fillFormView(LeaveDTO dto) {
        super.fillFormView(dto);
        // Copies the stored leave values into the form fields. Only the time fields get a display
        // value equal to the stored value.
        LeaveBean bean = dto.leaveBean;
        iopBeginTime.setItemSilent(bean.beginTime, bean.beginTime);
        iopEndTime.setItemSilent(bean.endTime, bean.endTime);
        ievType.setItemSilent(bean.leaveType, "");
        ievNumberOfDays.setItemSilent(bean.days, "");
        ievReplacePerson.setItemSilent(bean.bgang, "");
        iAvReason.setItemSilent(bean.reason, "");

        // 重新设置数据值班记录
        adapter.setData(bean.onDutyList);
        adapter.registerAdapterDataObserver(new SimpleDataObserver() {
            @Override
            public void onDataChanged() {
                iovDutyRecord.verify(false);
                setEditFlag();
            }
        });
    }

    @Override
    public Map<String, String> loadFromFormView() {
        Map<String, String> map = super.loadFromFormView();
        map.put("beginTime", iopBeginTime.getItem().value);
        map.put("endTime", iopEndTime.getItem().value);
        map.put("leaveType", ievType.getItem().value);
        map.put("bGang", ievReplacePerson.getItem().value);
        map.put("days", ievNumberOfDays.getItem().value);
        map.put("reason", iAvReason.getItem().value);
        // Comma-joined myIds of removed stored records, or "" when there are none.
        map.put("deleteList", buildDeleteListJson());
        // onDutyList
        double willDays = Double.parseDouble(ievNumberOfDays.getItem().value);
        List<LeaveBean.OnDuty> onDutyList = adapter.getDatas();
        for (int index = 0; index < onDutyList.size(); index++) {
            // 当前这个值班可以休假天数
            LeaveBean.OnDuty onDuty = onDutyList.get(index);
            double remain = Double.parseDouble(onDuty.ondutyRemainingRestTime);
            // canApply never exceeds what is still unspent, so once willDays reaches 0 every later
            // record reports 0.0.
            double canApply = Math.min(willDays, remain);
            willDays -= canApply;
            map.put("onDutyList[" + index + "].createName", onDuty.createName);
            map.put("onDutyList[" + index + "].createTime", onDuty.createTime);
            map.put("onDutyList[" + index + "].creater", onDuty.creater);
            map.put("onDutyList[" + index + "].dataCode", onDuty.dataCode);
            map.put("onDutyList[" + index + "].id", onDuty.id);
            map.put("onDutyList[" + index + "].myId", onDuty.myId);
            map.put("onDutyList[" + index + "].note", onDuty.note);
            map.put("onDutyList[" + index + "].ondutyAdjustRestTime", onDuty.ondutyAdjustRestTime);
            // 值班结束时间
            map.put("onDutyList[" + index + "].ondutyEndTime", onDuty.ondutyEndTime);
            // 值班失效时间
            map.put("onDutyList[" + index + "].ondutyExpirationTime", onDuty.ondutyExpirationTime);
            // 值班记录id（当前值班id）
            map.put("onDutyList[" + index + "].ondutyRecordId", onDuty.ondutyRecordId);
            // 值班剩余可休时间
            map.put("onDutyList[" + index + "].ondutyRemainingRestTime", onDuty.ondutyRemainingRestTime);
            // 值班开始时间
            map.put("onDutyList[" + index + "].ondutyStartTime", onDuty.ondutyStartTime);
            // 值班，已休假时间
            map.put("onDutyList[" + index + "].ondutyTimeOff", onDuty.ondutyTimeOff);
            // 这次使用了多少天
            map.put("onDutyList[" + index + "].usedDays", String.valueOf(canApply));
            map.put("onDutyList[" + index + "].updateName", onDuty.updateName);
        }
        return map;
    }

    /**
     * 构造出需要删除的myId组
     *
     * @return String
     */
    private String buildDeleteListJson() {
        if (deletedMyIdList.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < deletedMyIdList.size(); index++) {
            if (index != 0) {
                builder.append(",");
            }
            builder.append(deletedMyIdList.get(index));
        }
        return builder.toString();
    }

    @Override
    public void submit() {
        // Submits directly, without any extra confirmation step in this class.
        doSubmit();
    }

    @Override
    public int getFormItemViewRes() {
        return R.layout.activity_leave_apply_inlieu_duty;
    }

    @Override
    protected DutyLeaveFormPresenter createPresenter() {
        String leaveType = getLeaveType();
        String leaveFormId = getLeaveFormId();
        return new DutyLeaveFormPresenter(leaveType, leaveFormId, getWiId());
    }


    @Override
    public boolean verifyForm(boolean showError) {
        // 当前的结束时间要早于所有值班的失效时间
        if (iopEndTime.verify(true)) {
            String endTime = iopEndTime.getItem().value;
            long end = FormHelper.parse("yyyy-MM-dd HH:mm:ss", endTime);
            for (LeaveBean.OnDuty leaveBean : adapter.getDatas()) {
                long floatTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", leaveBean.ondutyExpirationTime);
                if (end > floatTime) {
                    ToastUtil.showToast("值班记录应在失效日期前使用~");
                    return false;
                }
            }
        }
        return super.verifyForm(showError);
    }

    @Override
    public void onLeaveRuleLoaded(LeaveJudgeCanApplyBean rule) {
        // leaveRule may be null, and the listeners below handle that case. Everything here is
        // registered only once the rule has loaded, and each call adds another set.
        super.onLeaveRuleLoaded(rule);
        final LeaveTypeBean leaveRule = rule.leaveRule;

        // 开始时间和结束时间改变时需要重新计算请假天数
        ItemView.OnItemChangeListener itemChangeListener = new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item item) {
                if (iopBeginTime.verify(true) && iopEndTime.verify(true)) {
                    Item beginItem = iopBeginTime.getItem();
                    Item endItem = iopEndTime.getItem();
                    calWorkDays(beginItem.value, endItem.value, new SimpleStatusCallback<CalWorkDaysBean>() {
                        @Override
                        public void onSuccess(CalWorkDaysBean bean) {
                            // Without a rule the result is ignored, so the days field is not
                            // filled in automatically.
                            if (leaveRule == null) {
                                // 防止为null异常
                                return;
                            }
                            float workDays = bean.workdayCount;
                            float holidayCount = bean.holidayCount;
                            // 休息日计入请假
                            String holidayAttribute = "休息日计入请假";
                            if (TextUtils.equals(leaveRule.holidayAttribute, holidayAttribute)) {
                                ievNumberOfDays.setItemSilent(String.valueOf(holidayCount + workDays), "");
                            }
                            // 休息日不计入请假
                            String holidayNotAttribute = "休息日不计入请假";
                            if (TextUtils.equals(leaveRule.holidayAttribute, holidayNotAttribute)) {
                                ievNumberOfDays.setItemSilent(String.valueOf(workDays), "");
                            }

                        }
                    });
                }
            }
        };
        // 开始时间和结束时间改变
        iopBeginTime.addOnItemChangeListener(itemChangeListener);
        iopEndTime.addOnItemChangeListener(itemChangeListener);

        // 结束时间不能早于开始时间
        iopEndTime.addVerifier(new ItemView.Verifier() {
            @Override
            public VerifyResult verify(ItemView itemView, Item item) {
                Item beginItem = iopBeginTime.getItem();
                if (beginItem.isEmpty() || item.isEmpty()) {
                    return VerifyResult.success();
                }
                long begin = FormHelper.parse("yyyy-MM-dd HH:mm:ss", beginItem.value);
                long end = FormHelper.parse("yyyy-MM-dd HH:mm:ss", item.value);
                if (begin > end) {
                    return VerifyResult.failure("结束时间不应早于开始时间");
                } else {
                    return VerifyResult.success();
                }
            }
        });
        // 天数改变时重新校验值班记录
        ievNumberOfDays.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item item) {
                iovDutyRecord.verify(false);
            }
        });
        // 请假天数输入限制
        ievNumberOfDays.addVerifier(new ItemView.Verifier() {
            @Override
            public VerifyResult verify(ItemView itemView, Item item) {
                if (item.isEmpty()) {
                    return VerifyResult.success();
                }
                double value;
                try {
                    value = Double.parseDouble(item.value);
                } catch (NumberFormatException e) {
                    return VerifyResult.failure("天数只能为数字");
                }
                if (leaveRule == null) {
                    return VerifyResult.success();
                }
                if (TextUtils.equals("按天请假", leaveRule.minLeaveUnit) && (value % 1 != 0)) {
                    return VerifyResult.failure("天数最小请假单位为1天，请填写1的整数倍！~");
                }
                if (TextUtils.equals("按半天请假", leaveRule.minLeaveUnit)) {
                    double dvd = value % 1;
                    if (dvd != 0 && dvd != 0.5) {
                        return VerifyResult.failure("天数最小请假单位为0.5天，请填写0.5的整数倍！~");
                    }
                }
                return VerifyResult.success();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_RECORD:
                // A cancelled result or missing data under REQUEST_RECORD leaves the list
                // unchanged and is not passed on to the parent.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<DutyRecordBean> arrayRecord = data.getParcelableArrayListExtra("data");
                    List<LeaveBean.OnDuty> records = new ArrayList<>();
                    List<LeaveBean.OnDuty> datas = adapter.getDatas();
                    for (DutyRecordBean source : arrayRecord) {
                        LeaveBean.OnDuty record = new LeaveBean.OnDuty();
                        record.ondutyRecordId = source.ondutyRecordId;
                        record.ondutyStartTime = source.ondutyStartTime;
                        record.createName = source.createName;
                        record.creater = source.creater;
                        record.ondutyEndTime = source.ondutyEndTime;
                        record.ondutyAdjustRestTime = source.ondutyAdjustRestTime;
                        record.ondutyExpirationTime = source.ondutyExpirationTime;
                        record.ondutyRemainingRestTime = source.ondutyRemainingRestTime;
                        record.ondutyTimeOff = source.ondutyTimeOff;

                        // 如果原来已经有，设置额外的值
                        for (LeaveBean.OnDuty existing : datas) {
                            if (TextUtils.equals(existing.ondutyRecordId, source.ondutyRecordId)) {
                                record.myId = existing.myId;
                                record.wiId = existing.wiId;
                                record.id = existing.id;
                                record.formId = existing.formId;
                            }
                        }
                        records.add(record);
                    }
                    // 原来已经有但这次未选中的，标记删除
                    for (LeaveBean.OnDuty existing : datas) {
                        boolean kept = false;
                        for (LeaveBean.OnDuty record : records) {
                            kept |= TextUtils.equals(record.ondutyRecordId, existing.ondutyRecordId);
                        }
                        if (!kept && !TextUtils.isEmpty(existing.myId)) {
                            deletedMyIdList.add(existing.myId);
                        }
                    }
                    adapter.setData(records);
                }
                break;
            default:
                // Other request codes are left to the parent form.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
