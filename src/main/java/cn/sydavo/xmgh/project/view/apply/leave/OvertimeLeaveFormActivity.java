package cn.sydavo.xmgh.project.view.apply.leave;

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
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveJudgeCanApplyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveTypeBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.OvertimeRecordBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveDTO;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveFormActivity;
import cn.sydavo.xmgh.project.view.apply.overtime.OvertimeApplyDetailActivity;
import cn.sydavo.xmgh.project.view.apply.workflow.WorkFlowDetailActivity;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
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
 * 调休请假申请表单
 */
public class OvertimeLeaveFormActivity extends LeaveFormActivity<OvertimeLeaveFormPresenter> {

    /**
     * The begin and end values are strings in "yyyy-MM-dd HH:mm:ss" form, because the verifiers
     * parse them with that pattern.
     */
    @BindView(R.id.iop_begin_time)
    ItemOptionView iopBeginTime;
    @BindView(R.id.iop_end_time)
    ItemOptionView iopEndTime;
    @BindView(R.id.iev_type)
    ItemEditView ievType;
    @BindView(R.id.iev_replace_person)
    ItemEditView ievReplacePerson;
    @BindView(R.id.iev_number_of_days)
    ItemEditView ievNumberOfDays;
    /**
     * Holds the leave length in hours as a decimal string. The presenter callback fills it in, and
     * the record verifier and loadFromFormView read it with Double.parseDouble.
     */
    @BindView(R.id.iev_time_length)
    ItemEditView ievTimeLength;
    @BindView(R.id.iav_reason)
    ItemAreaView iAvReason;

    /**
     * Acts as the clickable, required header for the record list. Its verifiers check the list in
     * recyclerDetail, not the value of this item.
     */
    @BindView(R.id.iov_overtime_record)
    ItemOptionView iovOverTimeRecord;
    @BindView(R.id.recycler_detail)
    RecyclerView recyclerDetail;

    /**
     * Holds the overtime records chosen so far. It feeds the record verifiers, the end-time expiry
     * check, picker preselection and the submitted overtimeList.
     */
    SimpleSwipeRecyclerAdapter<LeaveBean.Overtime> adapter;
    /**
     * Collects the myId of records that already had one, for example from a saved leave, and were
     * then removed by swipe delete or left out in the picker. It is sent as the comma-joined
     * deleteList parameter.
     */
    private List<String> deletedMyIdList = new ArrayList<>();
    /**
     * Request code for the overtime record picker, matched in onActivityResult so its result is
     * not passed to the base class.
     */
    private static final int REQUEST_RECORD = 0x214;


    @Override
    public int getFormItemViewRes() {
        return R.layout.activity_leave_apply_inlieu_overtime;
    }

    @Override
    protected OvertimeLeaveFormPresenter createPresenter() {
        // The presenter gets the leave type, the form id used as business key, and the workflow
        // instance id from the base class getters.
        String leaveType = getLeaveType();
        String businessKey = getLeaveFormId();
        String wiId = getWiId();
        return new OvertimeLeaveFormPresenter(leaveType, businessKey, wiId);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The icon on the type field opens the fixed reminder dialog about leave in lieu.
        ievType.setRightImageClickListener(v -> showInLieuDescDialog(getLeaveRule()));
        initRecycler();
    }


    private void initRecycler() {

        // Marks the record header as required and adds two checks, run in the order they are
        // added.
        iovOverTimeRecord.setRequiredTagVisible(true);
        iovOverTimeRecord.addVerifier(new ItemView.Verifier() {
            @Override
            public VerifyResult verify(ItemView view, Item item) {
                // Fails when the list is empty. If the adapter does not exist yet, the check
                // passes.
                if (adapter != null && adapter.getItemCount() <= 0) {
                    return new VerifyResult(false, "请选择加班记录");
                }
                return new VerifyResult(true, "");
            }
        });

        iovOverTimeRecord.addVerifier(new ItemView.Verifier() {
            @NonNull
            @Override
            public VerifyResult verify(ItemView view, Item item) {
                // Skips the total check while the hours field is itself invalid, so only that
                // field reports an error and an unparsable hours value is never parsed here.
                if (!ievTimeLength.verify(true)) {
                    return VerifyResult.success();
                }
                //校验调休时长是否足够
                double totalHour = 0d;
                // Sums the remaining rest hours of all chosen records. For example, records with
                // 2.5 and 3 hours give 5.5; with 8 leave hours the check fails with 2.5 hours
                // still needed, shown to one decimal place.
                for (LeaveBean.Overtime data : adapter.getDatas()) {
                    totalHour += Double.parseDouble(data.overtimeRemainRrestPeriod);
                }
                double minHour = Double.parseDouble(ievTimeLength.getItem().value);
                if (totalHour < minHour) {
                    return VerifyResult.failure(String.format("加班可休假时长不够,还需%.1f小时", (minHour - totalHour)));
                }
                return VerifyResult.success();
            }
        });
        iovOverTimeRecord.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public boolean onItemViewClick(ItemView view) {
                // Turns the current records into picker beans so the picker opens with them
                // preselected. overtimeApplyId becomes myId, overtimeEndTime becomes overTime and
                // overtimeHours becomes timeLength; onActivityResult maps them back the same way.
                List<LeaveBean.Overtime> data = adapter.getDatas();
                ArrayList<OvertimeRecordBean> list = new ArrayList<>(data.size());
                for (LeaveBean.Overtime datum : data) {
                    OvertimeRecordBean bean = new OvertimeRecordBean();
                    bean.myId = datum.overtimeApplyId;
                    bean.startTime = datum.overtimeStartTime;
                    bean.overTime = datum.overtimeEndTime;
                    bean.overtimeExpirationTime = datum.overtimeExpirationTime;
                    bean.timeLength = datum.overtimeHours;
                    bean.overtimeRemainRrestPeriod = datum.overtimeRemainRrestPeriod;
                    bean.overtimeTimeOff = datum.overtimeTimeOff;
                    list.add(bean);
                }
                Intent intent = OvertimeRecordActivity.startIntent(getContext(), list);
                startActivityForResult(intent, REQUEST_RECORD);
                return true;
            }
        });

        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        recyclerDetail.addItemDecoration(decoration);
        // Turns off vertical scrolling, so the record list does not scroll by itself.
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerDetail.setLayoutManager(manager);

        // Swipe adapter for the record rows. It gets the row layout, 80 dp converted to pixels,
        // and the container and content view ids.
        adapter = new SimpleSwipeRecyclerAdapter<LeaveBean.Overtime>(getContext(),
                R.layout.layout_inlieu_overtime_leave_detail_item,
                Kits.Dimens.dpToPx(getContext(), 80),
                R.id.ll_container, R.id.ll_content) {
            @Override
            protected void convert(ViewHolder holder, LeaveBean.Overtime overtime, int position) {

                // Records added from the picker never get a createName in onActivityResult, so
                // their rows fall back to the applicant name from the base class.
                String applicant = "";
                if (!TextUtils.isEmpty(overtime.createName)) {
                    applicant = overtime.createName;
                } else {
                    applicant = getApplyName();
                }
                PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.id_head), applicant, "");

                holder.delegate().setText(R.id.tv_title, String.format("%s的加班", applicant));

                // Expiration, start and end times are converted from "yyyy-MM-dd HH:mm:ss" to
                // "yyyy/MM/dd HH:mm" for display only; the stored strings are left as they are.
                String formatConvert = FormHelper.formatConvert(overtime.overtimeExpirationTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm");
                holder.delegate().setText(R.id.tv_over_date, String.format("失效时间：%s", formatConvert));

                holder.delegate().setText(R.id.tv_overtime_hours, overtime.overtimeHours);

                holder.delegate().setText(R.id.tv_rest_hours, overtime.overtimeRemainRrestPeriod);

                String beFormatDate = FormHelper.formatConvert(overtime.overtimeStartTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm");
                String overFormatDate = FormHelper.formatConvert(overtime.overtimeEndTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm");

                holder.delegate().setText(R.id.tv_overtime_duration,
                        String.format("%s ~ %s", beFormatDate, overFormatDate));

                holder.delegate().setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only records that already have a myId are queued for deletion. Records
                        // just picked have no myId and are simply dropped.
                        if (!TextUtils.isEmpty(overtime.myId)) {
                            deletedMyIdList.add(overtime.myId);
                        }
                        // Reads the position when the click happens, not the position the row was
                        // bound with, because earlier removals can shift the rows.
                        adapter.removeAt(holder.getAdapterPosition());
                    }
                });
            }
        };

        recyclerDetail.setAdapter(adapter);
        // Only taps on the row content open the detail screen for the record's overtimeApplyId,
        // passing an empty first string argument.
        ItemClickSupport.addTo(recyclerDetail, R.id.ll_content).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                LeaveBean.Overtime overtime = adapter.getItem(position);
                WorkFlowDetailActivity.start(getContext(), OvertimeApplyDetailActivity.class,
                        "", overtime.overtimeApplyId);
            }
        });

    }

    @Override
    public void fillFormView(LeaveDTO leaveDTO) {
        super.fillFormView(leaveDTO);
        // 请假信息
        LeaveBean inLieuLeave = leaveDTO.leaveBean;
        // The begin and end times use the same string as both display text and value; the other
        // fields get an empty second argument.
        iopBeginTime.setItemSilent(inLieuLeave.beginTime, inLieuLeave.beginTime);
        iopEndTime.setItemSilent(inLieuLeave.endTime, inLieuLeave.endTime);
        ievType.setItemSilent(inLieuLeave.leaveType, "");
        ievNumberOfDays.setItemSilent(inLieuLeave.days, "");
        ievTimeLength.setItemSilent(inLieuLeave.hours, "");
        ievReplacePerson.setItemSilent(inLieuLeave.bgang, "");
        iAvReason.setItemSilent(inLieuLeave.reason, "");
        // Loads the saved records first, then registers the observer, so that initial load does
        // not trigger it.
        adapter.setData(inLieuLeave.overtimeList);
        // After loading, every change to the list re-runs the record checks and calls setEditFlag.
        adapter.registerAdapterDataObserver(new SimpleDataObserver() {
            @Override
            public void onDataChanged() {
                iovOverTimeRecord.verify(false);
                setEditFlag();
            }
        });

    }

    @Override
    public Map<String, String> loadFromFormView() {
        // Starts from the base class parameters and adds the leave fields. Hours is sent both as
        // "hours" and as the budget spread over the records below.
        Map<String, String> params = super.loadFromFormView();
        // 请假信息
        params.put("beginTime", iopBeginTime.getItem().value);
        params.put("endTime", iopEndTime.getItem().value);
        params.put("leaveType", ievType.getItem().value);
        params.put("bGang", ievReplacePerson.getItem().value);
        params.put("days", ievNumberOfDays.getItem().value);
        params.put("hours", ievTimeLength.getItem().value);
        params.put("reason", iAvReason.getItem().value);
        params.put("deleteList", buildDeleteListJson());

        // Assumes the hours field holds a number; verifyForm's record check has already parsed it
        // when the hours field is valid.
        double hours = Double.parseDouble(ievTimeLength.getItem().value);
        List<LeaveBean.Overtime> data = adapter.getDatas();
        for (int i = 0; i < data.size(); i++) {

            LeaveBean.Overtime overtime = data.get(i);

            // 首先扣掉当前个剩余调休时长,当前时长超过总剩余调休时长,则只扣除总和时长,另外选中一个,时长扣除剩余的时长,一次类推
            double diffTime = Math.min(hours, Double.parseDouble(overtime.overtimeRemainRrestPeriod));
            hours -= diffTime;

            // Every record field is sent under an indexed key of the form overtimeList[i].name,
            // with i the record's position in the list.
            params.put("overtimeList[" + i + "].businessKey", overtime.businessKey);
            params.put("overtimeList[" + i + "].createName", overtime.createName);
            params.put("overtimeList[" + i + "].createTime", overtime.createTime);
            params.put("overtimeList[" + i + "].creater", overtime.creater);
            params.put("overtimeList[" + i + "].overtimeEndTime", overtime.overtimeEndTime);
            params.put("overtimeList[" + i + "].formId", overtime.formId);
            params.put("overtimeList[" + i + "].overtimeStartTime", overtime.overtimeStartTime);
            params.put("overtimeList[" + i + "].myId", overtime.myId);
            params.put("overtimeList[" + i + "].myParentId", overtime.myParentId);
            params.put("overtimeList[" + i + "].overtimeApplyId", overtime.overtimeApplyId);
            params.put("overtimeList[" + i + "].wiId", overtime.wiId);
            params.put("overtimeList[" + i + "].id", overtime.id);
            params.put("overtimeList[" + i + "].note", overtime.note);
            // String.valueOf on a double always writes a decimal point, so 4 hours is sent as
            // "4.0".
            params.put("overtimeList[" + i + "].usedHours", String.valueOf(diffTime));
            params.put("overtimeList[" + i + "].updateTime", overtime.updateTime);
            params.put("overtimeList[" + i + "].updateName", overtime.updateName);
            params.put("overtimeList[" + i + "].overtimeTimeOff", overtime.overtimeTimeOff);
            params.put("overtimeList[" + i + "].updater", overtime.updater);
            params.put("overtimeList[" + i + "].overtimeExpirationTime", overtime.overtimeExpirationTime);
            params.put("overtimeList[" + i + "].overtimeHours", overtime.overtimeHours);
            params.put("overtimeList[" + i + "].overtimeRemainRrestPeriod", overtime.overtimeRemainRrestPeriod);

        }
        return params;
    }

    private String buildDeleteListJson() {
        // Returns an empty string when nothing has been deleted, so the deleteList key is still
        // present.
        if (deletedMyIdList.isEmpty()) {
            return "";
        }
        // Joins the ids with commas, adding no brackets or quotes; ids a and b give "a,b".
        StringBuilder jsonArray = new StringBuilder();
        for (int i = 0; i < deletedMyIdList.size(); i++) {
            if (i != 0) {
                jsonArray.append(",");
            }
            jsonArray.append(deletedMyIdList.get(i));
        }
        return jsonArray.toString();
    }

    @Override
    public void submit() {
        // Hands straight to the base class doSubmit.
        doSubmit();
    }

    @Override
    public boolean verifyForm(boolean silent) {
        //校验结束时间必须在失效时间之前
        if (iopEndTime.verify(true)) {
            long endTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", iopEndTime.getItem().value);
            List<LeaveBean.Overtime> data = adapter.getDatas();
            for (LeaveBean.Overtime datum : data) {
                long expirationTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", datum.overtimeExpirationTime);
                // The first record that expires before the leave ends shows a toast and returns
                // false at once, so the base class checks do not run.
                if (endTime > expirationTime) {
                    ToastUtil.showToast("加班记录应在失效日期前使用~");
                    return false;
                }
            }
        }
        return super.verifyForm(silent);
    }

    @Override
    public void onLeaveRuleLoaded(final LeaveJudgeCanApplyBean bean) {
        super.onLeaveRuleLoaded(bean);
        // The rule may be null. The checks below then skip their rule-based parts but still do the
        // numeric checks.
        final LeaveTypeBean leaveRule = bean.leaveRule;
        ItemView.OnItemChangeListener onDateChangeListener = new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView view, Item item) {
                // Both times must pass their own checks before the presenter is asked for the
                // hours. An end time before the begin time therefore stops the request.
                if (iopBeginTime.verify(true) && iopEndTime.verify(true)) {
                    final Item begin = iopBeginTime.getItem();
                    final Item end = iopEndTime.getItem();

                    // 计算时长
                    getP().calcOvertimeTimeLength(begin.value, end.value, new SimpleStatusCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // The returned string is used as both display text and value of the
                            // hours field.
                            ievTimeLength.setItem(data, data);
                        }
                    });

                    //计算天数以及工作日是否选对
                    calWorkDays(begin.value, end.value, new SimpleStatusCallback<CalWorkDaysBean>() {
                        @Override
                        public void onSuccess(CalWorkDaysBean data) {
                            if (leaveRule == null) {
                                return;
                            }
                            float days = data.workdayCount;
                            float holiday = data.holidayCount;
                            if (TextUtils.equals(leaveRule.holidayAttribute, "休息日计入请假")) {

                            } else if (TextUtils.equals(leaveRule.holidayAttribute, "休息日不计入请假")) {

                            }
                        }
                    });
                }

            }
        };
        // One shared listener on both time fields, so changing either one triggers a new
        // calculation.
        iopBeginTime.addOnItemChangeListener(onDateChangeListener);
        iopEndTime.addOnItemChangeListener(onDateChangeListener);

        iopEndTime.addVerifier(new ItemView.Verifier() {
            @Override
            public VerifyResult verify(ItemView view, Item item) {
                final Item begin = iopBeginTime.getItem();
                final Item end = item;
                // Passes when either time is empty, leaving empty fields to the required checks.
                // Equal begin and end times also pass, since only a later begin fails.
                if (begin.isEmpty() || end.isEmpty()) {
                    return VerifyResult.success();
                }

                long sDate = FormHelper.parse("yyyy-MM-dd HH:mm:ss", begin.value);
                long eDate = FormHelper.parse("yyyy-MM-dd HH:mm:ss", end.value);
                if (sDate > eDate) {
                    return VerifyResult.failure("结束时间不应早于开始时间");
                }

                return VerifyResult.success();
            }
        });

        // Any change to the hours re-checks whether the chosen records still cover the leave.
        ievTimeLength.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView view, Item item) {
                iovOverTimeRecord.verify(false);
            }
        });

        ievNumberOfDays.addVerifier(new ItemView.Verifier() {
            @Override
            public VerifyResult verify(ItemView view, Item item) {
                // An empty days field passes here. A value that is not a number fails before the
                // rule is looked at.
                if (item.isEmpty()) {
                    return VerifyResult.success();
                }
                double number;
                try {
                    number = Double.parseDouble(item.value);
                } catch (NumberFormatException e) {
                    return VerifyResult.failure("天数只能为数字");
                }
                if (leaveRule == null) {
                    return VerifyResult.success();
                }
                // Uses the fractional part of the number of days. By day it must be 0; by half day
                // it must be 0 or 0.5. For example, 1.5 passes the half-day rule but fails the day
                // rule, and 1.25 fails both.
                if (TextUtils.equals("按天请假", leaveRule.minLeaveUnit) && (number % 1) != 0) {
                    return VerifyResult.failure("天数最小请假单位为1天，请填写1的整数倍！~");
                } else if (TextUtils.equals("按半天请假", leaveRule.minLeaveUnit) && ((number % 1) != 0) && ((number % 1) != 0.5)) {
                    return VerifyResult.failure("天数最小请假单位为0.5天，请填写0.5的整数倍！~");
                }
                return VerifyResult.success();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_RECORD) {
            // A cancelled picker, or one that returns no intent, leaves the list and deletions
            // unchanged and still returns without calling the base class.
            if (resultCode == RESULT_OK && data != null) {

                ArrayList<OvertimeRecordBean> resultData = data.getParcelableArrayListExtra("data");
                ArrayList<LeaveBean.Overtime> list = new ArrayList<>(resultData.size());
                for (OvertimeRecordBean overtimeRecordBean : resultData) {
                    LeaveBean.Overtime overtime = new LeaveBean.Overtime();
                    overtime.overtimeApplyId = overtimeRecordBean.myId;
                    overtime.overtimeStartTime = overtimeRecordBean.startTime;
                    overtime.overtimeEndTime = overtimeRecordBean.overTime;
                    overtime.overtimeExpirationTime= overtimeRecordBean.overtimeExpirationTime;
                    overtime.overtimeHours = overtimeRecordBean.timeLength;
                    overtime.overtimeRemainRrestPeriod = overtimeRecordBean.overtimeRemainRrestPeriod;
                    overtime.overtimeTimeOff = overtimeRecordBean.overtimeTimeOff;

                    // 回填之前已有的id
                    for (LeaveBean.Overtime item : adapter.getDatas()) {
                        if (TextUtils.equals(item.overtimeApplyId, overtime.overtimeApplyId)) {
                            overtime.myId = item.myId;
                            overtime.wiId = item.wiId;
                            overtime.id = item.id;
                            overtime.formId = item.formId;
                            break;
                        }
                    }
                    list.add(overtime);
                }
                // 原来已经有但这次未选中的，标记删除
                for (LeaveBean.Overtime item : adapter.getDatas()) {
                    boolean kept = false;
                    for (LeaveBean.Overtime overtime : list) {
                        // Scans the whole new list with |=, so a single match is enough to mark
                        // the record as kept.
                        kept |= TextUtils.equals(overtime.overtimeApplyId, item.overtimeApplyId);
                    }
                    if (!kept && !TextUtils.isEmpty(item.myId)) {
                        deletedMyIdList.add(item.myId);
                    }
                }
                // 更新视图
                adapter.setData(list);
            }
            return;
        }

        // Results with any other request code go to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showInLieuDescDialog(LeaveJudgeCanApplyBean bean) {
        // Shows a fixed reminder: leave in lieu is requested in half days, it cannot be requested
        // when the available overtime is shorter than the shift, and time that crosses a shift is
        // deducted by the full shift length.
        new CustomDialog.Builder(getContext())
                .setTitle("调休提醒")
                .setMessage("1. 调休加班以半天为单位申请；\n" +
                        "2. 加班可用时长<请假日期的班次时长则无法申请；\n" +
                        "3. 当请假时间跨越上班班次，则按班次时长扣除加班时长数。如上班班次为8:00—12:00，选择请假时间为9:00—12:00则扣除4小时加班时长数。")
                .setPositiveButton("关闭", null)
                .show();
    }
}
