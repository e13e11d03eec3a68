/*
 * Form screen for the common leave types, built on LeaveFormActivity and LeaveFormPresenter.
 * fillFormView copies a saved LeaveBean into the fields, and loadFromFormView reads the fields
 * back into the request map. When the leave rule arrives, onLeaveRuleLoaded shows or hides fields
 * and adds verifiers and listeners by leave type: continuous leave, parents' visit years,
 * one-child care days, annual leave, maternity leave, plus end time and minimum day unit checks
 * for all types. The annual leave balances it stores are later read by submit() through
 * judgeAnnualLeave() before the inherited checkForm runs.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveJudgeCanApplyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.LeaveTypeBean;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveDTO;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveFormActivity;
import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveFormPresenter;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.OnItemViewClickListener;
import cn.sydavo.xmgh.project.widget.form.VerifyResult;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CommonLeaveFormActivity extends LeaveFormActivity<LeaveFormPresenter> {

    @BindView(R.id.iev_type)
    ItemEditView ievType;
    @BindView(R.id.iop_begin_time)
    ItemOptionView iopBeginTime;
    @BindView(R.id.iop_end_time)
    ItemOptionView iopEndTime;
    @BindView(R.id.iop_begin_year)
    ItemOptionView iopBeginYear;
    @BindView(R.id.iop_end_year)
    ItemOptionView iopEndYear;
    @BindView(R.id.iev_replace_person)
    ItemEditView ievReplacePerson;
    @BindView(R.id.iev_number_of_days)
    ItemEditView ievNumberOfDays;
    @BindView(R.id.iav_reason)
    ItemAreaView iAvReason;
    @BindView(R.id.iev_babiesNum)
    ItemEditView iEvBabiesNum;
    @BindView(R.id.iop_dystocia)
    ItemOptionView iovDystocia;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Both balances stay 0 until onLeaveRuleLoaded runs for annual leave ("年假"); judgeAnnualLeave
     * compares the requested days with their sum.
     */
    public double lastYearDays;
    public double currYearDays;

    @Override
    public int getFormItemViewRes() {
        return R.layout.activity_leave_apply_common;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
    }

    /***
     * 转化数据为表单
     */
    @Override
    public void fillFormView(LeaveDTO leaveDTO) {
        super.fillFormView(leaveDTO);
        // Time and year options get their value as the display text too, while the edit and area
        // fields get an empty display.
        LeaveBean bean = leaveDTO.leaveBean;
        iopBeginTime.setItemSilent(bean.beginTime, bean.beginTime);
        iopEndTime.setItemSilent(bean.endTime, bean.endTime);
        ievType.setItemSilent(bean.leaveType, "");
        ievNumberOfDays.setItemSilent(bean.days, "");
        ievReplacePerson.setItemSilent(bean.bgang, "");
        iAvReason.setItemSilent(bean.reason, "");
        iopBeginYear.setItemSilent(bean.beginYear, bean.beginYear);
        iopEndYear.setItemSilent(bean.endYear, bean.endYear);
        iEvBabiesNum.setItemSilent(bean.babiesNum, "");
        // An empty dystocia value leaves the option unset; any other value than "1" is shown as
        // "0"/"否".
        if (!TextUtils.isEmpty(bean.dystocia)) {
            if (TextUtils.equals(bean.dystocia, "1")) {
                iovDystocia.setItemSilent("1", "是");
            } else {
                iovDystocia.setItemSilent("0", "否");
            }
        }
    }

    @Override
    public Map<String, String> loadFromFormView() {
        Map<String, String> map = super.loadFromFormView();
        map.put("beginTime", iopBeginTime.getItem().value);
        map.put("endTime", iopEndTime.getItem().value);
        map.put("beginYear", iopBeginYear.getItem().value);
        map.put("endYear", iopEndYear.getItem().value);
        map.put("leaveType", ievType.getItem().value);
        // The replacement person goes out under the key "bGang", while the bean field read in
        // fillFormView is bgang.
        map.put("bGang", ievReplacePerson.getItem().value);
        map.put("days", ievNumberOfDays.getItem().value);
        map.put("reason", iAvReason.getItem().value);
        map.put("babiesNum", iEvBabiesNum.getItem().value);
        String value = iovDystocia.getItem().value;
        map.put("dystocia", value);
        System.out.println("====提交啦什么===");
        return map;
    }


    /**
     * 提交
     */
    @Override
    public void submit() {
        String begin = iopBeginTime.getItem().value;
        String end = iopEndTime.getItem().value;
        String days = ievNumberOfDays.getItem().value;
        if (judgeAnnualLeave()) {
            checkForm(days, begin, end);
        } else {
            ToastUtil.showToast("请假时长超过了剩余年假时长！");
        }
    }

    //判断年假条件
    //true 可以请假，false 超过请剩余的了
    public boolean judgeAnnualLeave() {
        //非年假可以请
        if (!TextUtils.equals(ievType.getItem().value, "年假")) {
            return true;
        }
        try {
            double days = Double.parseDouble(ievNumberOfDays.getItem().value);
            return days <= currYearDays + lastYearDays;
        } catch (Exception e) {
            //天数无法解析时不拦截
        }
        return true;
    }

    /***
     * 实例化presenter
     * @return Presenter
     */
    @Override
    protected LeaveFormPresenter createPresenter() {
        // The presenter gets the leave type and form id from the activity plus the workflow id
        // from getWiId(), so these must be available before it is created.
        String leaveType = getLeaveType();
        String id = getLeaveFormId();
        return new LeaveFormPresenter(leaveType, id, getWiId());
    }

    @Override
    public String attrUploadTip(boolean required) {
        // The switch needs a non-null leave type; types not listed here use the parent's tip.
        String leaveType = getP().getLeaveType();
        switch (leaveType) {
            case "婚假":
                return "请上传结婚证！";
            case "陪产假":
                return "请上传出生证明、出院小结！";
            case "工伤假":
            case "病假":
                return "请上传出院小结、医院证明！";
            case "独生子女护理假":
                return "请上传独生子女证、父母身份证！";
            default:
                return super.attrUploadTip(required);
        }
    }

    private void setLeaveTip(String title) {
        tvTip.setText(title);
        // An empty or null title hides the tip line instead of showing a blank row.
        tvTip.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLeaveRuleLoaded(LeaveJudgeCanApplyBean leaveBean) {
        // Each call adds verifiers and listeners to the fields; they are not replaced, so a second
        // call adds a second set.
        super.onLeaveRuleLoaded(leaveBean);
        LeaveTypeBean leaveRule = leaveBean.leaveRule;
        String leaveType = leaveBean.leaveType;//假期类型
        boolean requireContinuityLeave = TextUtils.equals(leaveRule.requireContinuityLeave, "1");//是否要求连续

        //要求连续的假期
        if (requireContinuityLeave) {
            // With %.1f, a remainDays of 5 shows as the type name followed by "5.0天"; the day
            // field is filled with String.valueOf, giving "5.0".
            setLeaveTip(String.format("%s%.1f天", leaveType, leaveBean.remainDays));//提示剩余多少天
            ievNumberOfDays.setEditable(false);//禁用天数输入
            ievNumberOfDays.setItemSilent(String.valueOf(leaveBean.remainDays), "");//天数设置,设置成剩余天数
            iopEndTime.setEditable(false);//禁用结束时间输入
            // The day count is fixed to the balance, so the end time is derived from the begin
            // time through calcEndDay; if that fails, the end time becomes editable again so the
            // user can enter it.
            iopBeginTime.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
                @Override
                public void onItemChange(ItemView itemView, Item item) {
                    Item days = ievNumberOfDays.getItem();
                    // No calculation is tried until both a begin time and a day count exist.
                    if (item.isEmpty() || days.isEmpty()) return;
                    calcEndDay(item.value, days.value, new SimpleStatusCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            iopEndTime.setItemSilent(data, data);
                            iopEndTime.setEditable(false);
                        }

                        @Override
                        public void onFail(CharSequence message, Throwable e) {
                            iopEndTime.setEditable(true);
                        }
                    });
                }
            });
        }
        //填写所属年份
        if (TextUtils.equals(leaveType, "父母探亲假")) {
            // One verifier is shared by both year fields, so editing either year checks the whole
            // span. Example: begin year Y and end year Y+1 give a span of 2, which must equal
            // parentsLeaveYear; an end before the begin gives 0 or less and fails.
            ItemView.Verifier verifier = new ItemView.Verifier() {
                @NonNull
                @Override
                public VerifyResult verify(ItemView itemView, Item data) {
                    Item begin = iopBeginYear.getItem();
                    Item end = iopEndYear.getItem();
                    // A missing year is left to the required check instead of failing here.
                    if (begin.isEmpty() || end.isEmpty()) return VerifyResult.success();
                    int yearRange = Integer.parseInt(end.value) - Integer.parseInt(begin.value) + 1;
                    if (yearRange <= 0) {
                        return VerifyResult.failure("所属开始年份不应晚于结束年份");
                    }
                    if (yearRange != leaveBean.parentsLeaveYear) {
                        return VerifyResult.failure(String.format("所属年份跨度应为%d年", leaveBean.parentsLeaveYear));
                    }
                    return VerifyResult.success();
                }
            };
            iopBeginYear.setRequired(true);
            iopBeginYear.setVisibility(View.VISIBLE);
            iopBeginYear.addVerifier(verifier);

            iopEndYear.setRequired(true);
            iopEndYear.setVisibility(View.VISIBLE);
            iopEndYear.addVerifier(verifier);
        } else {
            iopEndYear.setRequired(false);
            iopEndYear.setVisibility(View.GONE);
            iopBeginYear.setRequired(false);
            iopBeginYear.setVisibility(View.GONE);
        }


        //根据剩余天数显示提示
        if (TextUtils.equals(leaveType, "独生子女护理假")) {
            //剩余天数显示
            setLeaveTip(String.format("%s剩余%.1f天", leaveType, leaveBean.remainDays));
            //天数最大为余假的值
            ievNumberOfDays.addVerifier(new ItemView.Verifier() {
                @NonNull
                @Override
                public VerifyResult verify(ItemView itemView, Item data) {
                    if (data.isEmpty()) return VerifyResult.success();
                    if (Double.parseDouble(data.value) > leaveBean.remainDays) {
                        return VerifyResult.failure(String.format("天数超过范围,您还可申请%.1f天", leaveBean.remainDays));
                    }
                    return VerifyResult.success();
                }
            });
        }
        //年假额外检测
        if (TextUtils.equals(leaveType, "年假")) {
            // The calendar comes from TimeSyncUtil, and one year is subtracted to label last
            // year's balance.
            Calendar calendar = TimeSyncUtil.getCalendar();
            String currYear = FormHelper.format("yyyy", calendar.getTimeInMillis());
            calendar.add(Calendar.YEAR, -1);
            String lastYear = FormHelper.format("yyyy", calendar.getTimeInMillis());
            lastYearDays = leaveBean.lastYearRemainDays;//去年剩余天数
            currYearDays = leaveBean.remainDays;//今年剩余天数
            boolean isDraft = getDraftStatue();//表示是否草稿状态
            // Both balances are stored for every annual leave form, but the two-year tip is shown
            // only in draft state.
            if (isDraft) {
                setLeaveTip(String.format("%s年%s剩余%.1f天,%s年%s剩余%.1f天",
                        lastYear, leaveType, lastYearDays,
                        currYear, leaveType, currYearDays));
            }
        }
        //产假检测
        if (TextUtils.equals(leaveType, "产假")) {
            // The dystocia picker offers "是" mapped to "1" and "否" mapped to "0", preselecting the
            // current item, and stores the pick with setItem.
            iovDystocia.setOnItemViewClickListener(new OnItemViewClickListener() {
                @Override
                public boolean onItemViewClick(ItemView itemView) {
                    List<Pair<String, String>> options = Arrays.asList(Pair.create("是", "1"), Pair.create("否", "0"));
                    Item item = itemView.getItem();
                    FormHelper.showOptionPick(getContext(), options, Pair.create(item.display, item.value),
                            new FormHelper.OnItemSelectListener<Pair<String, String>>() {
                                @Override
                                public void onOptionSelect(Pair<String, String> option, int value) {
                                    itemView.setItem(option.second, option.first);
                                }
                            });
                    return true;
                }
            });
            // Shared by the dystocia and baby count fields: once both pass their checks and are
            // filled, the day count is verified again, so its maternity limit follows the latest
            // inputs.
            ItemView.OnItemChangeListener listener = new ItemView.OnItemChangeListener() {
                @Override
                public void onItemChange(ItemView itemView, Item item) {
                    Item dyIsEnable = iovDystocia.getItem();
                    Item babiesNum = iEvBabiesNum.getItem();
                    if (iovDystocia.verify(true) && iEvBabiesNum.verify(false)) {
                        if (dyIsEnable.isEmpty() || babiesNum.isEmpty()) return;
                        //重新进行天数检测
                        ievNumberOfDays.verify(false);
                    }

                }
            };
            iovDystocia.setRequired(true);
            iovDystocia.setVisibility(View.VISIBLE);
            iovDystocia.addOnItemChangeListener(listener);


            //婴儿个数动态显示
            iEvBabiesNum.setRequired(true);
            // An empty count passes; a non-integer fails through the catch, and 0 or a negative
            // count fails.
            iEvBabiesNum.addVerifier(new ItemView.Verifier() {
                @NonNull
                @Override
                public VerifyResult verify(ItemView itemView, Item data) {
                    try {
                        if (data.isEmpty()) return VerifyResult.success();
                        int num = Integer.parseInt(data.value);
                        if (num <= 0)
                            return VerifyResult.failure("婴儿数不能小于0");

                    } catch (Throwable e) {
                        return VerifyResult.failure("婴儿数只能为整数");
                    }
                    return VerifyResult.success();
                }
            });
            iEvBabiesNum.setVisibility(View.VISIBLE);
            iEvBabiesNum.addOnItemChangeListener(listener);

            // The maternity limit is normal days, plus dystocia days when dystocia is "1", plus
            // the extra per child times (babies - 1). Example: normal 98, dystocia 15, extra 15,
            // twins with dystocia give 128; with remainDays 100, entering 30 makes 130 and fails,
            // with a stated maximum of 28.
            ievNumberOfDays.addVerifier(new ItemView.Verifier() {
                @Override
                public VerifyResult verify(ItemView itemView, Item data) {
                    Item dyIsEnable = iovDystocia.getItem();
                    Item babiesNum = iEvBabiesNum.getItem();
                    if (data.isEmpty() || dyIsEnable.isEmpty() || babiesNum.isEmpty()) {
                        return VerifyResult.success();
                    }
                    try {
                        boolean enable = TextUtils.equals(dyIsEnable.value, "1");
                        // The cast truncates, so a baby count of "2.5" is treated as 2.
                        int numVal = (int) Double.parseDouble(babiesNum.value);
                        double ruleDays = leaveBean.materNityNormalRestDays
                                + (enable ? leaveBean.materNityDystociarestDays : 0)
                                + leaveBean.materNityOneMoreChildDaysOff * (numVal - 1);
                        if (ruleDays < leaveBean.remainDays + Double.parseDouble(data.value)) {
                            return VerifyResult.failure(String.format("休息天数超过范围,您最多还可息休%.1f天", ruleDays - leaveBean.remainDays));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    return VerifyResult.success();
                }
            });
        } else {
            // For other leave types both maternity fields are hidden and not required, so their
            // empty values do not block submission.
            iovDystocia.setRequired(false);
            iovDystocia.setVisibility(View.GONE);

            iEvBabiesNum.setRequired(false);
            iEvBabiesNum.setVisibility(View.GONE);
        }


        //结束时间校验
        iopEndTime.addVerifier(new ItemView.Verifier() {

            @Override
            public VerifyResult verify(ItemView itemView, Item data) {
                Item begin = iopBeginTime.getItem();
                if (begin.isEmpty() || data.isEmpty()) return VerifyResult.success();
                long beginMillis = FormHelper.parse("yyyy-MM-dd HH:mm:ss", begin.value);
                long endMillis = FormHelper.parse("yyyy-MM-dd HH:mm:ss", data.value);
                if (beginMillis > endMillis)
                    return VerifyResult.failure("结束时间不应早于开始时间");

                return VerifyResult.success();
            }
        });

        //请假天数最小单位约束
        ievNumberOfDays.addVerifier(new ItemView.Verifier() {
            @Override
            public VerifyResult verify(ItemView itemView, Item data) {
                if (data.isEmpty()) return VerifyResult.success();
                double days;
                try {
                    days = Double.parseDouble(data.value);
                } catch (NumberFormatException e) {
                    return VerifyResult.failure("天数只能为数字");
                }
                if ((TextUtils.equals("按天请假", leaveRule.minLeaveUnit)) && ((days % 1.0) != 0)) {
                    return VerifyResult.failure("天数最小请假单位为1天，请填写1的整数倍！~");
                } else if (TextUtils.equals("按半天请假", leaveRule.minLeaveUnit)) {
                    double fraction = days % 1.0;
                    if ((fraction != 0 && fraction != 0.5)) {
                        return VerifyResult.failure("天数最小请假单位为0.5天，请填写0.5的整数倍！~");
                    }
                }
                return VerifyResult.success();
            }
        });
    }
}
