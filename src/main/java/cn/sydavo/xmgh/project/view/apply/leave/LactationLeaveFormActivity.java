/*
 * Runs the lactation-leave application form: it fills the bound fields and a list of
 * nursing-period rows from a LeaveBean, lets the user edit them, and flattens everything into a
 * string map for submission. Rows live in a RecyclerView that never scrolls on its own, and their
 * listeners write edits straight back into the row beans held by adapterBreastfeed. Changing a
 * row's start time or hours derives its end time and re-sums every row's hours into the
 * total-hours field. Rows the user removes are kept in deletedBreastfeed so their ids go out as
 * deleteList. Once the leave rule arrives, onLeaveRuleLoaded adds verifiers for total hours, end
 * time and day count, plus a listener that asks for a workday count.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.CalWorkDaysBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveJudgeCanApplyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveTypeBean;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveDTO;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveFormActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.VerifyResult;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.RecyclerViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LactationLeaveFormActivity extends LeaveFormActivity<LactationLeaveFormPresenter> {


    /**
     * Shows the per-child hours tip built in onLeaveRuleLoaded; setLeaveTip hides it when the text
     * is empty.
     */
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.iev_type)
    ItemEditView ievType;
    @BindView(R.id.iev_babies)
    ItemEditView ievBabies;
    @BindView(R.id.iop_begin_time)
    ItemOptionView iopBeginTime;
    @BindView(R.id.iop_end_time)
    ItemOptionView iopEndTime;
    @BindView(R.id.iev_number_of_days)
    ItemEditView ievNumberOfDays;
    @BindView(R.id.iev_time_length)
    ItemEditView ievTimeLength;
    @BindView(R.id.iev_replace_person)
    ItemEditView ievReplacePerson;
    @BindView(R.id.iav_reason)
    ItemAreaView iAvReason;

    @BindView(R.id.recycler_detail)
    RecyclerView recyclerDetail;
    /**
     * Its data list is the live list of row beans: row listeners write into it, and timeLengthCalc
     * and loadFromFormView read from it.
     */
    CommonRecyclerAdapter<LeaveBean.Breastfeed> adapterBreastfeed;


    @Override
    public int getFormItemViewRes() {
        return R.layout.activity_leave_apply_lactation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // fillFormView calls setData on the adapter created here, so this setup has to happen
        // before any bean is shown.
        initSubLeaveRecycler();

    }

    private void initSubLeaveRecycler() {
        // The list never scrolls on its own, so its rows move with the rest of the form.
        recyclerDetail.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapterBreastfeed = new CommonRecyclerAdapter<LeaveBean.Breastfeed>(getContext(),
                R.layout.layout_breastfeeding_leave_detail_item) {

            // One listener is shared by every field of every row, so any edit in a row marks the
            // form as edited.
            private ItemView.OnItemChangeListener editFlagListener = new ItemView.OnItemChangeListener() {
                @Override
                public void onItemChange(ItemView view, Item item) {
                    setEditFlag();
                }
            };

            @Override
            protected void convert(ViewHolder holder, LeaveBean.Breastfeed data, int position) {
                RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
                final ItemOptionView iovBeginTime = viewHolder.getView(R.id.iov_begin);
                final ItemOptionView iovEndTime = viewHolder.getView(R.id.iov_end);
                final ItemEditView iovHours = viewHolder.getView(R.id.iev_hours);

                // Row views are recycled, so listeners left from an earlier row are cleared first;
                // otherwise they would still write into that row's bean. The value is set before
                // the listeners are added, so it doesn't reach this row's own listeners.
                iovBeginTime.clearOnItemChangeListener();
                iovBeginTime.setItemSilent(data.startDate, data.startDate );
                iovBeginTime.addOnItemChangeListener(editFlagListener);
                iovBeginTime.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
                    @Override
                    public void onItemChange(ItemView view, Item item) {
                        // The value is written back even when empty, so clearing the field also
                        // clears the bean's startDate.
                        data.startDate  = item.value;

                        if(item.isEmpty()){
                            return;
                        }

                        //如果有小时数量，尝试计算时间结束时间
                        if(iovHours.verify(true)){
                            Item itemHour = iovHours.getItem();
                            if(!itemHour.isEmpty()){
                                // End time is start plus hours × 3,600,000 ms, formatted as HH:mm;
                                // for example, start "08:30" with hours "1.5" adds 5,400,000 ms
                                // and gives "10:00".
                                long beginMillis = FormHelper.parse("HH:mm", item.value);
                                String sEndTime = FormHelper.format("HH:mm",  beginMillis  + (long) (Double.parseDouble(itemHour.value) * 60 * 60 * 1000));
                                iovEndTime.setItem(sEndTime, sEndTime);
                                timeLengthCalc();
                            }
                        }

                        //以主表开始日期加本时段，校验是否在考勤时间段内
                        final Item parentBeginItem = iopBeginTime.getItem();
                        if(!parentBeginItem.isEmpty()){
                            if(iovBeginTime.verify(true)){
                                // Keeps only the date part of the main begin time, then appends
                                // this row's HH:mm and ":00". A main begin on date D with a row
                                // start of "08:30" gives "D 08:30:00".
                                final String sDate= FormHelper.formatConvert(parentBeginItem.value,
                                        "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                                final String sDateTime = String.format("%s %s:00", sDate, item.value);
                                // The server answers whether this moment lies in an attendance
                                // period. A false answer only shows a dialog; the entered start
                                // time is kept.
                                getP().judgeTimeValid(sDateTime, new LoadingStatusCallback<Boolean>(LactationLeaveFormActivity.this.getContext()) {
                                    @Override
                                    public void onSuccess(Boolean arg) {
                                        if(!arg){
                                            new CustomDialog.Builder(LactationLeaveFormActivity.this.getContext())
                                                    .setTitle("提示")
                                                    .setMessage("开始时段不在考勤时间段内~")
                                                    .setPositiveButton("确定", null)
                                                    .show();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });

                iovEndTime.clearOnItemChangeListener();
                iovEndTime.setItemSilent(data.endDate, data.endDate);
                iovEndTime.addOnItemChangeListener(editFlagListener);
                iovEndTime.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
                    @Override
                    public void onItemChange(ItemView view, Item item) {
                        // End time is only stored. It doesn't recompute hours or the total.
                        data.endDate = item.value;
                    }
                });

                iovHours.clearOnItemChangeListener();
                iovHours.setItemSilent(data.leaveHours, data.leaveHours);
                iovHours.addOnItemChangeListener(editFlagListener);
                iovHours.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
                    @Override
                    public void onItemChange(ItemView view, Item item) {
                        // Mirrors the start-time logic. The end time and the total are recomputed
                        // only when both hours and start time are non-empty and pass verification,
                        // so hours typed before a start time leave the total unchanged until the
                        // end time is derived.
                        data.leaveHours = item.value;

                        if(!item.isEmpty()){
                            if(view.verify(true)){
                                Item itemBeginTime = iovBeginTime.getItem();
                                if(!itemBeginTime.isEmpty()){
                                    if(iovBeginTime.verify(true)){
                                        long beginMillis = FormHelper.parse("HH:mm", itemBeginTime.value);
                                        String sEndTime = FormHelper.format("HH:mm",  beginMillis +
                                                (long) (Double.parseDouble(item.value) * 60 * 60 * 1000));
                                        iovEndTime.setItem(sEndTime, sEndTime);
                                        timeLengthCalc();
                                    }
                                }
                            }
                        }
                    }
                });

                // The first row has no delete button, so the user can never remove every row
                // through this list.
                holder.delegate().setVisibility(R.id.iv_delete,  position == 0 ? View.GONE : View.VISIBLE);
                holder.delegate().setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time,
                        // because inserts and removals above this row shift it.
                        int index = viewHolder.getAdapterPosition();
                        LeaveBean.Breastfeed object = new LeaveBean.Breastfeed();
                        appendData(object);
                        notifyItemInserted(index + 1);

                        setEditFlag();
                    }
                });
                holder.delegate().setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = viewHolder.getAdapterPosition();
                        // The removed bean is remembered so its myId can be sent in deleteList.
                        // The total is then re-summed without it.
                        LeaveBean.Breastfeed object = removeAt(index);
                        deletedBreastfeed.add(object);

                        notifyItemRemoved(index);

                        setEditFlag();
                        timeLengthCalc();
                    }
                });
            }

            // Sums leaveHours over all rows as a float. Empty values are skipped, and a value that
            // doesn't parse is logged and skipped. For example, rows with "1.5", "" and "2" give
            // "3.5", and an empty list gives "0.0".
            private void timeLengthCalc() {
                float val = 0;
                for (LeaveBean.Breastfeed detail : adapterBreastfeed.getDatas()){
                    try {
                        if(!TextUtils.isEmpty(detail.leaveHours)){
                            val += Double.parseDouble(detail.leaveHours);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                ievTimeLength.setItem(String.valueOf(val), "");
            }
        };

        recyclerDetail.setAdapter(adapterBreastfeed);
    }

    @Override
    public void fillFormView(LeaveDTO dto) {
        super.fillFormView(dto);

        // Main fields are set silently. The type, days, hours, replacement and reason fields get
        // an empty display text.
        final LeaveBean bean = dto.leaveBean;
        this.ievBabies.setItemSilent(bean.babiesNum, bean.babiesNum);
        this.iopBeginTime.setItemSilent(bean.beginTime, bean.beginTime);
        this.iopEndTime.setItemSilent(bean.endTime, bean.endTime);
        this.ievType.setItemSilent(bean.leaveType, "");
        this.ievNumberOfDays.setItemSilent(bean.days, "");
        this.ievTimeLength.setItemSilent(bean.hours, "");
        this.ievReplacePerson.setItemSilent(bean.bgang, "");
        this.iAvReason.setItemSilent(bean.reason, "");

        // Replaces the rows with the bean's list. deletedBreastfeed is left as it is here.
        adapterBreastfeed.setData(bean.breastfeedList);

    }

    @Override
    public Map<String, String> loadFromFormView() {
        // Starts from the base class's map and adds this form's fields under the keys the request
        // uses.
        Map<String, String> dto = super.loadFromFormView();

        dto.put("babiesNum", ievBabies.getItem().value);
        dto.put("beginTime", iopBeginTime.getItem().value);
        dto.put("endTime", iopEndTime.getItem().value);
        dto.put("leaveType",  ievType.getItem().value);
        dto.put("bGang", ievReplacePerson.getItem().value);
        dto.put("days", ievNumberOfDays.getItem().value);
        dto.put("hours", ievTimeLength.getItem().value);
        dto.put("reason", iAvReason.getItem().value);
        // Holds "" when no removed row had a myId (see buildDeleteListJson).
        dto.put("deleteList", buildDeleteListJson());

        // Each row is flattened into indexed keys, so the second row's start goes under
        // "breastfeedList[1].startDate". Fields never set on a new row are put as null values.
        List<LeaveBean.Breastfeed> dlist =  adapterBreastfeed.getDatas();
        for (int i = 0; i < dlist.size(); i++) {
            LeaveBean.Breastfeed d = dlist.get(i);
            dto.put("breastfeedList[" + i + "].businessKey", d.businessKey);
            dto.put("breastfeedList[" + i + "].createName", d.createName);
            dto.put("breastfeedList[" + i + "].createTime", d.createTime);
            dto.put("breastfeedList[" + i + "].creater", d.creater);
            dto.put("breastfeedList[" + i + "].endDate", d.endDate);
            dto.put("breastfeedList[" + i + "].formId", d.formId);
            dto.put("breastfeedList[" + i + "].leaveHours",  d.leaveHours);
            dto.put("breastfeedList[" + i + "].myId", d.myId);
            dto.put("breastfeedList[" + i + "].myParentId", d.myParentId);
            dto.put("breastfeedList[" + i + "].startDate", d.startDate);
            dto.put("breastfeedList[" + i + "].wiId", d.wiId);
            dto.put("breastfeedList[" + i + "].id", d.id);
        }

        return dto;
    }

    /**
     * Rows removed through the delete button since the activity was created. Only their myId is
     * used, when building deleteList.
     */
    private List<LeaveBean.Breastfeed> deletedBreastfeed = new ArrayList<>();

    /**
     * Builds a JSON string array of the removed rows' myIds, skipping rows with an empty myId. For
     * example, three removed rows where one lacks an id give a two-element array. With no ids at
     * all it returns "" rather than "[]".
     */
    private String buildDeleteListJson(){
        List<String> myIds = new ArrayList<>();
        for (LeaveBean.Breastfeed d : deletedBreastfeed) {
            if(!TextUtils.isEmpty(d.myId)){
                myIds.add(d.myId);
            }
        }

        if(myIds.isEmpty()){
            return "";
        }

        return new Gson().toJson(myIds);
    }

    @Override
    public void submit() {
        // Goes straight to the base class's submit flow with no extra checks here.
        doSubmit();
    }


    @Override
    protected LactationLeaveFormPresenter createPresenter() {
        // The presenter takes the leave type, form id and wiId that the base activity already has.
        String leaveType = getLeaveType();

        String formId = getLeaveFormId();
        String wiId = getWiId();
        return new LactationLeaveFormPresenter(leaveType, formId, wiId);
    }

    private void setLeaveTip(String tip) {
        tvTip.setText(tip);
        // Tip visibility follows the text: an empty tip hides the view.
        tvTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE :View.VISIBLE );
    }

    @Override
    public void onLeaveRuleLoaded(final LeaveJudgeCanApplyBean bean) {
        // Runs after the base class has handled the rule, then adds this form's tip, verifiers and
        // the date listener.
        super.onLeaveRuleLoaded(bean);
        final LeaveTypeBean leaveRule = bean.leaveRule;
        // %d requires lactationLeaveHours to be an integer type. The tip reads as the leave type
        // followed by its hours per child.
        setLeaveTip(String.format("%s每一个小孩%d小时", bean.leaveType, bean.lactationLeaveHours));

        // Caps total hours at lactationLeaveHours × number of babies. With 1 hour per child and 2
        // babies the cap is 2, so a total of "2.5" fails with the maximum in the message. An empty
        // total, an invalid baby count or a parse error all count as passing.
        this.ievTimeLength.addVerifier(new ItemView.Verifier() {
            @NonNull
            @Override
            public VerifyResult verify(ItemView view, Item item) {
                Item itemBabyNum = ievBabies.getItem();

                if(item.isEmpty() || !ievBabies.verify(true)){
                    return VerifyResult.success();
                }

                int max = 0;
                try {
                    max = bean.lactationLeaveHours  * Integer.parseInt(itemBabyNum.value);
                    if(max < Double.parseDouble(item.value)){
                        return VerifyResult.failure(String.format("您最多可请%d小时", max));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return VerifyResult.success();
            }
        });

        // Shared by the begin and end fields. Once both are non-empty and valid, calWorkDays asks
        // for workday and holiday counts, and the rule's holidayAttribute decides the day count.
        // With 3 workdays and 2 holidays, "rest days counted" gives "5.0" and "rest days not
        // counted" gives "3.0"; any other attribute leaves the field unchanged.
        ItemView.OnItemChangeListener timeChangeListener = new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView view, Item item) {
                Item endItem = iopEndTime.getItem();
                Item beginItem = iopBeginTime.getItem();
                if (!endItem.isEmpty() && !beginItem.isEmpty() &&
                        iopEndTime.verify(true) && iopBeginTime.verify(true)) {
                    calWorkDays(beginItem.value, endItem.value, new SimpleStatusCallback<CalWorkDaysBean>() {
                        @Override
                        public void onSuccess(CalWorkDaysBean arg) {
                            // Without a rule there is nothing to decide how to count days, so the
                            // reply is ignored.
                            if(leaveRule == null) return;

                            float workdays = arg.workdayCount;
                            float holidays = arg.holidayCount;
                            if (TextUtils.equals(leaveRule.holidayAttribute, "休息日计入请假")) {
                                ievNumberOfDays.setItemSilent(String.valueOf(holidays + workdays), "");
                            }
                            if (TextUtils.equals(leaveRule.holidayAttribute, "休息日不计入请假")) {
                                ievNumberOfDays.setItemSilent(String.valueOf(workdays), "");
                            }
                        }
                    });
                }
            }
        };
        this.iopBeginTime.addOnItemChangeListener(timeChangeListener);
        this.iopEndTime.addOnItemChangeListener(timeChangeListener);
        // Fails only when end is strictly before begin, so equal times pass. It passes while
        // either field is empty.
        this.iopEndTime.addVerifier(new ItemView.Verifier() {
            @Override
            public VerifyResult verify(ItemView view, Item item) {
                Item timeBeginItem = iopBeginTime.getItem();
                if(timeBeginItem.isEmpty() || item.isEmpty()) return VerifyResult.success();

                long begin = FormHelper.parse("yyyy-MM-dd HH:mm:ss", timeBeginItem.value);
                long end = FormHelper.parse("yyyy-MM-dd HH:mm:ss", item.value);
                if (begin <= end) {
                    return VerifyResult.success();
                }
                return VerifyResult.failure("结束时间不应早于开始时间");
            }
        });

        // Checks the day count against the rule's minimum unit. "By day" needs a whole number. "By
        // half day" allows a fractional part of exactly 0 or 0.5, so 1.5 passes it but fails "by
        // day", and 1.25 fails both. Text that isn't numeric fails whenever a rule is present.
        this.ievNumberOfDays.addVerifier(new ItemView.Verifier(){
            @Override
            public VerifyResult verify(ItemView view, Item item) {
                if(item.isEmpty() || leaveRule == null){
                    return VerifyResult.success();
                }

                double val;
                try {
                    val = Double.parseDouble(item.value);
                } catch (NumberFormatException e) {
                    return VerifyResult.failure("天数只能为数字");
                }
                if(TextUtils.equals("按天请假", leaveRule.minLeaveUnit)){
                    if(val % 1 != .0){
                        return VerifyResult.failure("天数最小请假单位为1天，请填写1的整数倍！~");
                    }
                }

                if(TextUtils.equals("按半天请假", leaveRule.minLeaveUnit)){
                    double decimal = val % 1;
                    if(decimal != 0 && decimal != 0.5){
                        return VerifyResult.failure("天数最小请假单位为0.5天，请填写0.5的整数倍！~");
                    }
                }

                return VerifyResult.success();
            }
        });
    }



}
