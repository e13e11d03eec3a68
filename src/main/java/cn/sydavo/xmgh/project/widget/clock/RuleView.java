/*
 * Loads a user's attendance rules for a date from the attendance service. It shows the check-in
 * group and on-duty group names, each with a link that opens its rule screen. The view can be tied
 * to an outside CheckedTextView switcher, which it holds only weakly. loadRule hides the view and
 * the switcher while loading. setAttendGroupInfo then either makes the switcher a toggle that
 * opens and closes this view, or turns it into a plain "no group" label. Only one request runs at
 * a time, because a new loadRule or a detach disposes the previous subscription.
 */
package cn.sydavo.xmgh.project.widget.clock;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockRuleBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.clock.ClockRuleActivity;
import cn.sydavo.xmgh.project.view.clock.DutyRuleActivity;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class RuleView extends LinearLayoutCompat {
    @BindView(R.id.ll_duty_rule)
    View llDutyRule;
    @BindView(R.id.ll_clock_rule)
    View llClockRule;
    @BindView(R.id.tv_attend_group_name)
    TextView tvAttendGroupName;
    @BindView(R.id.tv_duty_group_name)
    TextView tvDutyGroupName;

    /**
     * Starts empty, so reference.get() returns null until correlateSwitcher runs. Because the hold
     * is weak, the switcher may be collected, and the code then behaves as if there were no
     * switcher.
     */
    private WeakReference<CheckedTextView> reference = new WeakReference<>(null);
    /**
     * The current request, disposed on reload and on detach.
     */
    Disposable disposable;
    /**
     * Stored by loadRule so that both rule screens open for the same user and date that were
     * loaded.
     */
    private String date;
    private String userId;

    public RuleView(Context context) {
        super(context);
        init(context);
    }

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Dividers are drawn only between visible children, so hidden rule rows leave no doubled
        // lines.
        setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_line_vertical));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        LayoutInflater.from(context).inflate(R.layout.layout_clock_rule_content, this);
        // Binding must follow the inflate because it looks up the inflated children. ButterKnife
        // finds RuleView_ViewBinding for this class.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_duty_rule)
    public void onDutyRule() {
        // userId and date stay null until loadRule has run once.
        DutyRuleActivity.start(getContext(), userId, date);
    }

    @OnClick(R.id.tv_clock_rule)
    public void onClockRule() {
        ClockRuleActivity.start(getContext(), userId, date);
    }

    public void setDutyVisible(boolean visible) {
        llDutyRule.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setClockVisible(boolean visible) {
        llClockRule.setVisibility(visible ? VISIBLE : GONE);
    }

    public void correlateSwitcher(CheckedTextView view) {
        // Replaces any earlier switcher. It must be set before loadRule for onStart and the result
        // to act on it.
        reference = new WeakReference<>(view);
    }

    public void loadRule(String date, final String userId) {
        this.date = date;
        this.userId = userId;
        // Cancels an earlier request so that only the latest date and user can fill the view.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = RxUtil.subscribe(Api.getAttendanceService().clockRule(date, userId)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain()),
                new SimpleStatusCallback<ClockRuleBean>()
                {
                    @Override
                    public void onStart() {
                        // Hides and unchecks the switcher and collapses this view until the result
                        // decides what to show.
                        CheckedTextView view = reference.get();
                        if (view != null) {
                            view.setVisibility(GONE);
                            view.setChecked(false);
                        }
                        setVisibility(GONE);
                    }

                    @Override
                    public void onSuccess(ClockRuleBean clockRuleBean) {
                        setAttendGroupInfo(
                                clockRuleBean.checkInGroupId,
                                clockRuleBean.checkInGroupName,
                                clockRuleBean.onDutyGroupId,
                                clockRuleBean.onDutyGroupName
                        );
                    }

                    @Override
                    public void onFail(CharSequence msg, Throwable e) {
                        super.onFail(msg, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }, "");
    }


    public void setAttendGroupInfo(String checkInGroupId, String checkInGroupName,
                                   String onDutyGroupId, String onDutyGroupName) {
        // Both ids null or empty means the user is in neither group. Example: a check-in id of
        // "12" with an empty duty id counts as a group, and only the clock row is shown.
        final boolean noGroup = TextUtils.isEmpty(checkInGroupId) && TextUtils.isEmpty(onDutyGroupId);
        final CheckedTextView switcher = reference.get();
        // With no switcher there is nothing to toggle, so the view is shown whenever any group
        // exists.
        if (switcher == null) {
            setVisibility(noGroup ? GONE : VISIBLE);
            return;
        }
        switcher.setVisibility(VISIBLE);
        if (noGroup) {
            // Taking away the click and the background leaves the switcher as a plain label.
            switcher.setClickable(false);
            switcher.setBackground(null);
            // Label shown when the user belongs to no attendance group; the rule view stays
            // hidden.
            switcher.setText("未加入考勤组");
            switcher.setChecked(false);
            setVisibility(GONE);
        } else {
            switcher.setClickable(true);
            switcher.setBackgroundResource(R.drawable.ic_drawer_selector);
            // This view's visibility is left unchanged here. After loadRule it stays GONE until
            // the switcher is tapped.
            switcher.setText(null);
            // Each call installs a new listener that flips the checked state and shows or hides
            // this view to match.
            switcher.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!switcher.isChecked()) {
                        switcher.setChecked(true);
                        setVisibility(VISIBLE);
                    } else {
                        switcher.setChecked(false);
                        setVisibility(GONE);
                    }
                }
            });
            // Each rule row shows only when its group id is non-empty; the names are set either
            // way.
            setClockVisible(!TextUtils.isEmpty(checkInGroupId));
            tvAttendGroupName.setText(checkInGroupName);
            setDutyVisible(!TextUtils.isEmpty(onDutyGroupId));
            tvDutyGroupName.setText(onDutyGroupName);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposes any pending request and clears the field before the view detaches.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
        super.onDetachedFromWindow();
    }
}
