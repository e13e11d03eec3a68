/*
 * Attendance clock-in screen: it shows the user, a selected day, and one card per punch entry
 * returned by the presenter, using either free-punch records or shift-based punch entries. Data
 * arrives in onNotifyDataChange, which rebuilds the card list and reloads the rule view. Each
 * pending-punch action card joins a shared LocationGroupHelper while attached to the window. The
 * helper polls location every two minutes and hands each result to every joined card, which then
 * chooses its title, colour and click action from the allowed time window, the wifi or place
 * match, and whether the punch is field or late. Punches go either directly through the presenter
 * or through ClockDetailActivity; both paths refresh the list and may offer the meal dialog after
 * the first punch.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.event.RxBusImpl;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.mvp.BaseDialogFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.LocationBean;
import cn.sydavo.xmgh.project.model.bean.dto.event.QuickClockEvent;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.ClockBasicBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.clock.FreePunchInformation;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.utils.AppKit;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.PictureBrowserActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.clock.ClockActionView;
import cn.sydavo.xmgh.project.widget.clock.ClockRecordView;
import cn.sydavo.xmgh.project.widget.clock.ClockView;
import cn.sydavo.xmgh.project.widget.clock.RuleView;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.blankj.rxbus.RxBus;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.haibin.calendarview.CalendarView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The generic arguments make ClockPresenter the presenter returned by getP() and ClockDTO the data
 * type delivered to onNotifyDataChange.
 */
public class ClockActivity extends EvToolbarActivity<ClockPresenter, ClockDTO> {
    @BindView(R.id.ic_head)
    SimpleDraweeView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_calendar)
    TextView tvCalendar;
    @BindView(R.id.ll_clock_list)
    LinearLayout llClockContainer;
    @BindView(R.id.ctv_drawer_switcher)
    CheckedTextView ctvDrawerSwitcher;
    @BindView(R.id.rule_view)
    RuleView ruleView;

    /**
     * Last data delivered by onNotifyDataChange. It stays null until the first load, so
     * isFirstRecord returns false before then.
     */
    private ClockDTO clockDTO;
    /**
     * Created lazily by the first action card attached to the window and then shared by all action
     * cards; onDestroy cancels its polling.
     */
    private LocationGroupHelper locationGroupHelper;
    /**
     * Request code for ClockDetailActivity; onActivityResult refreshes only for this code.
     */
    private static final int REQUEST_CLOCK = 0x123;
    /**
     * Intent extra read in initData as "yyyy-MM-dd" text and written by startIntent.
     */
    public static final String EXTRA_DATE = "date";

    /**
     * Stays false until the presenter answers, so the statistics menu item is hidden until then.
     */
    private boolean hasStatMenuFlag = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_clock;
    }

    /**
     * Starts from the parent configuration and swaps in the clock content layout, enabling manual
     * refresh and retry.
     */
    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setContentView(R.layout.layout_clock)
                .setManualRefreshAble(true)
                .setRetryAble(true)
                .build();
    }

    /**
     * Order matters: initUserInfo sets the presenter's current day, an intent date may then
     * override it, and only then does doRefresh load data for whichever day was set last.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initUserInfo();
        // Registering before subscribing lets a QuickClockEvent raised elsewhere reload this list
        // through onRefresh.
        RxBusImpl.get().register(this);
        RxBusImpl.get().subscribe(this, new RxBus.Callback<QuickClockEvent>() {
            @Override
            public void onEvent(QuickClockEvent event) {
                onRefresh();
            }
        });
        loadButtonMenu();

        // 初始日期
        String dateStr = getIntent().getStringExtra(EXTRA_DATE);
        // A missing or empty extra keeps the day that initUserInfo set.
        if (!TextUtils.isEmpty(dateStr)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(FormHelper.parse("yyyy-MM-dd", dateStr));
            setDay(calendar);
        }

        doRefresh();
    }

    /**
     * Reads cached account values synchronously, links the rule drawer to its switcher, and shows
     * the presenter's current day.
     */
    private void initUserInfo() {
        String name = AccountProvider.getNameByImmediate();
        String icon = AccountProvider.getPortraitByImmediate();
        tvName.setText(name);
        PictureHelper.loadPortrait(ivHead, name, icon);

        ruleView.correlateSwitcher(ctvDrawerSwitcher);
        setDay(getP().getCurrentCalendar());
    }

    /**
     * On success it stores the flag and invalidates the options menu, so onPrepareOptionsMenu runs
     * again with the new value.
     */
    private void loadButtonMenu() {
        getP().hasStatButton(new SimpleStatusCallback<Boolean>() {
            @Override
            public void onSuccess(@NonNull Boolean result) {
                hasStatMenuFlag = result;
                supportInvalidateOptionsMenu();
            }
        });
    }

    /**
     * Keeps the data for isFirstRecord, then rebuilds the punch cards and reloads the rules for
     * the selected day.
     */
    @Override
    public void onNotifyDataChange(@NonNull ClockDTO data) {
        clockDTO = data;
        setupClockBasicView(data);
        setRuleView(data);
    }

    /**
     * The clockDTO argument is not read; the rules are loaded for the presenter's current day,
     * formatted as yyyy-MM-dd, and the cached user id.
     */
    private void setRuleView(ClockDTO clockDTO) {
        // 拼参数，加载rule列表数据
        String date = FormHelper.format("yyyy-MM-dd", getP().getCurrentCalendar().getTimeInMillis());
        String userId = AccountProvider.getUserIdByImmediate();
        ruleView.loadRule(date, userId);
    }

    private void setupClockBasicView(ClockDTO clockDTO) {
        // Each refresh rebuilds the list from scratch. Removing the old action cards also fires
        // their detach listeners, which take them out of the location helper.
        llClockContainer.removeAllViews();

        // The presenter decides which mode applies, and only the matching list in ClockDTO is
        // read.
        if (getP().isFreeClock(clockDTO)) {
            setupClockViewForFree(clockDTO.freePunchInfos);
        } else {
            setupClockView(clockDTO.punchInfos);
        }
    }

    /**
     * Draws one read-only card per history record. If the selected day is today by server time, it
     * adds one active card for the next punch.
     */
    private void setupClockViewForFree(List<FreePunchInformation> freePunchInfos) {
        // Uses server-synced time, so a wrong device clock does not change whether today's punch
        // card appears.
        boolean sameDay = Kits.Date.isSameDay(getP().getCurrentCalendar().getTimeInMillis(), TimeSyncUtil.currentTimeMillis());
        int len = freePunchInfos == null ? 0 : freePunchInfos.size();

        // 历史记录
        for (int i = 0; i < len; ++i) {
            final FreePunchInformation information = freePunchInfos.get(i);

            ClockView cv = new ClockView(this);
            cv.setTitle(TextUtils.equals(information.typeOnOff, "1") ? "上班时间" : "下班时间");
            cv.setActive(false);

            // Only the newest record can be re-clocked, and only on today. With len 3 and sameDay,
            // only index 2 gets the re-clock action.
            boolean reClockAble = ((i == len - 1) && sameDay);
            ClockRecordView crv = createRecordViewForFree(information, reClockAble);
            cv.setupView(crv);

            llClockContainer.addView(cv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // 当天打卡按钮
        if (sameDay) {
            ClockView cv = new ClockView(this);
            cv.setActive(true);
            // The type alternates with the number of records: an even count (0, 2, ...) means the
            // next punch is on-duty "1", an odd count means off-duty "2". For example, one record
            // gives an off-duty card.
            String type = len % 2 == 0 ? "1" : "2";
            cv.setTitle(TextUtils.equals(type, "1") ? "上班时间" : "下班时间");

            final ClockActionView cav = new ClockActionView(this);
            String title = TextUtils.equals(type, "1") ? "上班打卡" : "下班打卡";
            cav.setTitle(title);
            // A null id marks a new punch rather than an update; doClockForFree picks its success
            // toast from that.
            cav.setDoClock(v -> doClockForFree(null, type));

            cv.setupView(cav);

            llClockContainer.addView(cv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The empty state appears only when there is no history and the day is not today; on today
        // the punch card is still shown.
        if (!sameDay && len == 0) showEmpty();
    }

    /**
     * Clears every section first and then fills location and wifi. The record time is converted
     * from "yyyy-MM-dd HH:mm:ss" to "HH:mm", and an empty time leaves a blank title.
     */
    private ClockRecordView createRecordViewForFree(FreePunchInformation information, boolean reClockAble) {
        ClockRecordView crv = new ClockRecordView(getContext());
        crv.hideAll();
        crv.setLocation(information.locationName);
        crv.setWifi(information.wifi);

        if (!TextUtils.isEmpty(information.attendanceTime)) {
            String time = FormHelper.formatConvert(information.attendanceTime, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            crv.setTitle(String.format("打卡时间 %s", time));
        } else {
            crv.setTitle("");
        }

        // Re-clocking passes the record's own id and on/off type, so the update targets that
        // record.
        crv.setReClockAble(reClockAble, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClockForFree(information.id, information.typeOnOff);
            }
        });

        return crv;
    }

    /**
     * A null or empty list shows the empty state and adds no cards; otherwise one card is added
     * per entry, in list order.
     */
    private void setupClockView(List<ClockBasicBean.PunchInformation> punchInfos) {
        if (punchInfos == null || punchInfos.isEmpty()) {
            showEmpty();
            return;
        }

        for (ClockBasicBean.PunchInformation information : punchInfos) {
            ClockView cv = createClockView(information);
            setupClockViewContent(cv, information);
            llClockContainer.addView(cv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * Builds the card title from the shift time and punch type, and tags from the attendance type.
     * The card starts inactive, and setupClockViewContent may activate it.
     */
    private ClockView createClockView(ClockBasicBean.PunchInformation information) {
        ClockView cv = new ClockView(this);

        String time = "";
        // The shift time uses a slash date format and is compared with the selected day. A shift
        // on the following day becomes "HH:mm 次日", and one on the previous day becomes "昨日 HH:mm".
        if (!TextUtils.isEmpty(information.shiftTime)) {
            time = FormHelper.formatConvert(information.shiftTime, "yyyy/MM/dd HH:mm:ss", "HH:mm");
            long src = getP().getCurrentCalendar().getTimeInMillis();
            long dest = FormHelper.parse("yyyy/MM/dd HH:mm:ss", information.shiftTime);
            if (ClockHelper.isAfterDay(src, dest)) {
                time += " 次日";
            } else if (ClockHelper.isBeforeDay(src, dest)) {
                time = "昨日 " + time;
            }
        }

        // Punch type "1" gets the on-duty prefix and "2" gets the off-duty prefix; attendance type
        // "3" switches either to overtime wording. Any other punch type keeps the bare time.
        switch (information.punchType) {
            case "1":
                if (TextUtils.equals(information.attendanceType, "3")) {
                    time = String.format("申请加班开始时间 %s", time);
                } else {
                    time = String.format("上班时间 %s", time);
                }
                break;
            case "2":
                if (TextUtils.equals(information.attendanceType, "3")) {
                    time = String.format("申请加班结束时间 %s", time);
                } else {
                    time = String.format("下班时间 %s", time);
                }
                break;
        }
        cv.setTitle(time);
        cv.clearTags();
        // Tags are cleared first. Attendance type "2" adds a blue duty tag, "3" adds an orange
        // overtime tag, and other values add none.
        if (!TextUtils.isEmpty(information.attendanceType)) {
            switch (information.attendanceType) {
                case "2":
                    cv.addTag("值班", Color.parseColor("#1384FF"));
                    break;
                case "3":
                    cv.addTag("加班", Color.parseColor("#FA6400"));
                    break;
            }
        }
        cv.setActive(false);
        return cv;
    }

    /**
     * Maps the server's informationType to a local code: "1", "2" and "3" keep their numbers, "4"
     * becomes 0, "5" becomes 4, "6" becomes 5, and anything else becomes -1.
     */
    private void setupClockViewContent(ClockView cv, ClockBasicBean.PunchInformation information) {
        int type;
        switch (information.informationType) {
            case "1":
                type = 1;
                break;
            case "2":
                type = 2;
                break;
            case "3":
                type = 3;
                break;
            case "4":
                type = 0;
                break;
            case "5":
                type = 4;
                break;
            case "6":
                type = 5;
                break;
            default:
                type = -1;
                break;
        }
        // Code -1 leaves the card inactive and empty. Codes 4 and 5 show an unusable card naming
        // the missing attendance or duty rule. Codes 0 and 1 show the record. Code 3 shows an
        // action card.
        switch (type) {
            default:
                cv.setActive(false);
                break;
            case 5:
                cv.setupView(createInvalidActionView(information, "未设置[值班规则],无法打卡,请联系管理员"));
                break;
            case 4:
                cv.setupView(createInvalidActionView(information, "未设置[考勤规则],无法打卡,请联系管理员"));
                break;
            case 0:
            case 1:
                cv.setupView(createRecordView(information));
                break;
            // Only code 2 marks the card active. It shows the record once userPunchTime is set,
            // and the punch action until then.
            case 2:
                cv.setActive(true);
                if (!TextUtils.isEmpty(information.userPunchTime)) {
                    cv.setupView(createRecordView(information));
                } else {
                    cv.setupView(createActionView(information));
                }
                break;
            case 3:
                cv.setupView(createActionView(information));
                break;
        }
    }

    /**
     * A grey card that cannot punch; the desc action is cleared, and clicking only repeats msg as
     * a toast.
     */
    private ClockActionView createInvalidActionView(ClockBasicBean.PunchInformation information, String msg) {
        final ClockActionView cav = new ClockActionView(getContext());
        cav.setTitle("无法打卡");
        cav.setTag(false);
        cav.setShadowColor(Color.parseColor("#999999"));
        cav.setDesc(msg, R.mipmap.ic_warn_tip);
        cav.setDescAction("", null);
        cav.setDoClock(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(msg);
            }
        });
        return cav;
    }

    /**
     * The card's content comes entirely from location results. The attach-state listener ties its
     * membership in the shared location helper to its time in the window.
     */
    private ClockActionView createActionView(ClockBasicBean.PunchInformation information) {
        final ClockActionView cav = new ClockActionView(getContext());
        cav.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            // Per-card handler: onStart shows a locating state, onSuccess evaluates the punch
            // conditions, and onFail offers relocation and a link to location settings.
            private StatusCallback<LocationBean> callback = new SimpleStatusCallback<LocationBean>() {
                @Override
                public void onStart() {
                    // While locating, a click only shows a wait toast.
                    cav.setDoClock(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showToast("正在定位中,请稍等.");
                        }
                    });
                    cav.setTitle("定位中...");
                    cav.setTag(false);
                    cav.setShadowColor(Color.parseColor("#1384ff"));
                    cav.setDesc("还未获取位置", R.mipmap.ic_warn_tip);
                    // The retry link starts a one-off request that is separate from the two-minute
                    // polling.
                    cav.setDescAction("点击重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            relocation();
                        }
                    });
                }

                @Override
                public void onSuccess(@NonNull LocationBean result) {
                    setActionViewStatus(result, information);
                }

                @Override
                public void onFail(@Nullable CharSequence msg, @Nullable Throwable error) {
                    // After a failure, a click asks for confirmation before relocating; the "去定位"
                    // link opens the system location settings.
                    cav.setDoClock(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new CustomDialog.Builder(getContext())
                                    .setTitle("提示")
                                    .setMessage("获取当前位置失败,是否重新定位?")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("重新定位", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            relocation();
                                        }
                                    })
                                    .show();
                        }
                    });
                    cav.setTitle("无法打卡");
                    cav.setTag(false);
                    cav.setShadowColor(Color.parseColor("#999999"));
                    cav.setDesc(msg, R.mipmap.ic_warn_tip);
                    cav.setDescAction("去定位", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppKit.toLocationSettings(getContext());
                        }
                    });
                }
            };

            // The helper posts its polling on the clock list container, so the first card creates
            // it with that view.
            private void ensureLocationHelper() {
                if (locationGroupHelper == null) {
                    locationGroupHelper = new LocationGroupHelper(llClockContainer);
                }
            }

            // Joining with postImmediate starts polling at once when this is the first card to
            // join.
            @Override
            public void onViewAttachedToWindow(View v) {
                ensureLocationHelper();
                locationGroupHelper.addCallback(callback, true);
            }

            // Leaving with cancel stops polling when the last card leaves; any one-off relocation
            // this card started is disposed too.
            @Override
            public void onViewDetachedFromWindow(View v) {
                ensureLocationHelper();
                locationGroupHelper.removeCallback(callback, true);
                cancelRelocation();
            }

            // Holds only this card's one-off relocation request, not the shared polling.
            private Disposable disposable;

            private void cancelRelocation() {
                if (disposable != null && !disposable.isDisposed())
                    disposable.dispose();

                disposable = null;
            }

            // While this request runs, the wrapper removes the card from the helper without
            // cancelling polling for other cards, so it gets only this request's events. On
            // completion it rejoins without starting a new poll.
            private void relocation() {
                disposable = getP().requestLocation(new StatusCallbackWrapper<LocationBean>(callback) {
                    @Override
                    public void onStart() {
                        locationGroupHelper.removeCallback(callback, false);
                        super.onStart();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        locationGroupHelper.addCallback(callback, false);
                    }
                });
            }

            // Runs three checks in turn: the allowed time window, then the attendance range, then
            // a choice among four states by field and lateness.
            private void setActionViewStatus(LocationBean locationBean, ClockBasicBean.PunchInformation information) {
                boolean isEmptyST = TextUtils.isEmpty(information.startTimeOfAllowedPunch);
                boolean isEmptyET = TextUtils.isEmpty(information.endTimeOfAllowedPunch);
                // Server time is used only to pick the tip text when punching is refused.
                long timeServer = TimeSyncUtil.currentTimeMillis();
                long startTime = FormHelper.parse("yyyy/MM/dd HH:mm:ss", information.startTimeOfAllowedPunch);
                long endTime = FormHelper.parse("yyyy/MM/dd HH:mm:ss", information.endTimeOfAllowedPunch);

                // Punching is refused if either bound is missing or ClockHelper rejects the
                // window.
                if (isEmptyST || isEmptyET || !ClockHelper.isValidClockTime(startTime, endTime)) { // 不在打卡时间段内
                    cav.setTitle("无法打卡");
                    cav.setTag(false);
                    cav.setShadowColor(Color.parseColor("#999999"));
                    String tip = "未设置考勤允许打卡时间段,请联系管理员";
                    // With both bounds present, a time before the start shows the earliest time.
                    // For example, start 08:00 and now 07:30 shows "最早打卡时间为 08:00"; otherwise the
                    // latest time is shown.
                    if (!isEmptyST && !isEmptyET) {
                        boolean beforeStart = startTime > timeServer;
                        if (beforeStart)
                            tip = "管理员设置的最早打卡时间为 " + FormHelper.format("HH:mm", startTime);
                        else
                            tip = "管理员设置的最晚打卡时间为 " + FormHelper.format("HH:mm", endTime);
                    }
                    cav.setDesc(tip, R.mipmap.ic_warn_tip);
                    cav.setDescAction("", null);
                    cav.setDoClock(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showToast("当前时间无法打卡");
                        }
                    });
                    return;
                }

                // Wifi is matched against the attendance group; place is matched from the
                // location, the group and the allowed scope. ClockHelper combines the two to
                // decide whether this is a field punch.
                ClockBasicBean.Wifi wifi = ClockHelper.matchWifi(getContext(), information.attendanceGroup);
                ClockBasicBean.Place place = ClockHelper.matchPlace(locationBean, information.attendanceGroup, information.allowClockInScope);
                boolean isFieldClock = ClockHelper.isFieldClock(place, wifi);
                // A field punch that the entry does not allow is blocked; the link opens the
                // detail page.
                if (isFieldClock && !ClockHelper.allowFieldClock(information)) {
                    cav.setTitle("无法打卡");
                    cav.setTag(false);
                    cav.setShadowColor(Color.parseColor("#999999"));
                    cav.setDesc("非考勤范围", R.mipmap.ic_warn_tip);
                    cav.setDescAction("查看考勤范围?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showClockScopeInfoDialog(information, locationBean);
                        }
                    });
                    cav.setDoClock(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showToast("当前位置无法打卡");
                        }
                    });
                    return;
                }


                // Lateness changes the title and colour; the punch itself still proceeds.
                boolean isLate = ClockHelper.isLate(information);
                ClockHelper.isAbsent(information);

                // From here a punch is possible, so the tag flag is set to true.
                cav.setTag(true);

                // On time and in range: a click sends the punch directly through doClock.
                if (!isFieldClock && !isLate) {
                    cav.setTitle(getTitle(information.punchType));
                    cav.setShadowColor(Color.parseColor("#1384ff"));
                    cav.setDoClock(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doClock(false, locationBean, information);
                        }
                    });
                    // The description shows the matched wifi if there is one, otherwise the
                    // matched place.
                    if (wifi != null) {
                        cav.setDesc(String.format("您已连接至考勤WIFI: %s", wifi.name), 0);
                    } else if (place != null) {
                        cav.setDesc(String.format("您已进入考勤范围: %s", place.name), 0);
                    }
                    // With a wifi match the link text is empty and a click relocates; otherwise
                    // "重新定位" opens the detail page.
                    cav.setDescAction(wifi != null ? "" : "重新定位", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (wifi != null) {
                                relocation();
                            } else {
                                toClockDetailPage(locationBean, information);
                            }
                        }
                    });

                } else if (!isFieldClock && isLate) {
                    cav.setTitle("迟到打卡");
                    cav.setShadowColor(Color.parseColor("#FF943E"));
                    // Both checks run here, so when wifi and place both match, the place text
                    // replaces the wifi text.
                    if (wifi != null) {
                        cav.setDesc(String.format("您已连接至考勤WIFI: %s", wifi.name), 0);
                    }
                    if (place != null) {
                        cav.setDesc(String.format("您已进入考勤范围: %s", place.name), 0);
                    }
                    cav.setDoClock(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doClock(false, locationBean, information);
                        }
                    });
                    cav.setDescAction("重新定位", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toClockDetailPage(locationBean, information);
                        }
                    });
                } else if (isFieldClock && !isLate) {
                    // Field punches, late or not, do not punch directly; they go to
                    // ClockDetailActivity, whose result returns through onActivityResult.
                    cav.setTitle("外勤打卡");
                    cav.setShadowColor(Color.parseColor("#1AC289"));
                    cav.setDoClock(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toClockDetailPage(locationBean, information);
                        }
                    });
                    cav.setDesc("当前不在考勤范围内", R.mipmap.ic_warn_tip);
                    cav.setDescAction("查看考勤范围?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showClockScopeInfoDialog(information, locationBean);
                        }
                    });
                } else if (isFieldClock && isLate) {
                    cav.setTitle("外勤迟到");
                    cav.setShadowColor(Color.parseColor("#FF943E"));
                    cav.setDoClock(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toClockDetailPage(locationBean, information);
                        }
                    });
                    cav.setDesc("当前不在考勤范围内", R.mipmap.ic_warn_tip);
                    cav.setDescAction("查看考勤范围?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showClockScopeInfoDialog(information, locationBean);
                        }
                    });
                }

            }


            // Punch type "1" gives the on-duty title, "2" the off-duty title, and any other value
            // the generic "打卡".
            private String getTitle(String punchType) {
                String title = "打卡";
                switch (punchType) {
                    case "1":
                        title = "上班打卡";
                        break;
                    case "2":
                        title = "下班打卡";
                        break;
                }

                return title;
            }

        });

        return cav;
    }

    /**
     * Opens the detail page for this punch entry; the location is not forwarded.
     */
    private void showClockScopeInfoDialog(ClockBasicBean.PunchInformation information, LocationBean locationBean) {
        toClockDetailPage(locationBean, information);
    }

    /**
     * Each comma-separated label becomes a tag. For example, "迟到,外勤" gives an orange tag and a
     * green tag. A blank label adds none, and unknown labels get the same blue as "正常".
     */
    private void setRecordViewLabel(ClockRecordView view, String label) {
        if (TextUtils.isEmpty(label.trim())) return;
        String[] array = label.split(",");
        for (String s : array) {
            switch (s) {
                case "早退":
                case "旷工":
                case "迟到":
                    view.addTag(s, Color.parseColor("#FEAC69"));
                    break;
                case "外勤":
                    view.addTag(s, Color.parseColor("#1AC289"));
                    break;
                case "缺卡":
                    view.addTag(s, Color.parseColor("#FA6400"));
                    break;
                case "正常":
                default:
                    view.addTag(s, Color.parseColor("#1384FF"));
                    break;
            }
        }
    }

    /**
     * Builds the finished-record card: label tags, wifi or address, punch time, re-clock and
     * remark actions, and the workflow status line.
     */
    private ClockRecordView createRecordView(ClockBasicBean.PunchInformation information) {
        ClockRecordView crv = new ClockRecordView(getContext());
        setRecordViewLabel(crv, information.labelOfDone);
        ClockBasicBean.CheckedLocation checkedLocation = information.checkedLocation;

        // Wifi takes precedence, so the address is shown only when no wifi name is recorded. The
        // same addr value is passed on to the remark dialog.
        String wifiName = ClockHelper.getWifiName(checkedLocation);
        crv.setWifi(wifiName);
        String addr = TextUtils.isEmpty(wifiName) ? ClockHelper.getAddress(checkedLocation) : "";
        crv.setLocation(addr);
        if (!TextUtils.isEmpty(information.userPunchTime)) {
            String time = FormHelper.formatConvert(information.userPunchTime, "yyyy/MM/dd HH:mm:ss", "HH:mm");
            crv.setTitle(String.format("打卡时间 %s", time));
        } else {
            crv.setTitle("");
        }

        // Re-clocking is offered only for informationType "2", and only when ClockHelper reports a
        // check-out or a field record.
        boolean isOnWorkClock = TextUtils.equals(information.informationType, "2");
        crv.setReClockAble(isOnWorkClock && (ClockHelper.attendanceCheckOut(information) || ClockHelper.isFieldRecordClock(information)), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateClockTipDialog(information);
            }
        });

        // A click opens RemarkDialogFragment with this record's punch time, address, pictures and
        // remarks.
        crv.setRemark(information.pictureUrlPathArray, information.checkedRemarks, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemarkFragmentDialog(information.userPunchTime, addr, information.pictureUrlPathArray, information.checkedRemarks);
            }
        });

        // Called with false and a handler that opens ApplyLackDialogFragment with the shift time,
        // shift id, flow record id and attendance type.
        crv.showApplyFor(false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 时间
                long time = FormHelper.parse("yyyy/MM/dd HH:mm:ss", information.shiftTime);
                String shiftAttachId = information.shiftAttachId; // 班次
                String flowRecordId = information.flowRecordId; // 流程id
                String attendanceType = information.attendanceType; // 考勤类型
                ApplyLackDialogFragment.show(getSupportFragmentManager(), time, shiftAttachId, flowRecordId, attendanceType);
            }
        });

        // wfStatus "2" shows a pending-approval note and "3" an approved note; any other value
        // clears the description.
        String tip = "";
        if (TextUtils.equals(information.wfStatus, "2")) {
            tip = "流程审批申请中";
        } else if (TextUtils.equals(information.wfStatus, "3")) {
            tip = "流程审核通过";
        }
        crv.setDesc(tip);
        return crv;
    }

    /**
     * 更新打卡记录
     */
    private void showUpdateClockTipDialog(ClockBasicBean.PunchInformation information) {
        // Outside the allowed window it shows a toast and refreshes, so the card reflects the
        // current state, and no location is requested.
        if (!ClockHelper.isValidClockTime(information)) {
            ToastUtil.showToast("非允许考勤打卡时间");
            doRefresh();
            return;
        }
        // 如果是外勤打卡 -> 跳转到打卡页面 -> 传打卡记录
        // 正常打卡 -> tip弹窗，点击确定更新打卡记录
        getP().requestLocation(new LoadingStatusCallback<LocationBean>(getContext()) {
            // A fresh location decides the path: a field punch goes to the detail page, and any
            // other punch asks for confirmation and then calls doClock with isUpdate true.
            @Override
            public void onSuccess(@NonNull LocationBean locationBean) {
                boolean fieldClock = ClockHelper.isFieldClock(getContext(), information, locationBean);
                if (fieldClock) {
                    toClockDetailPage(locationBean, information);
                    return;
                }


                new CustomDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage("确定要更新打卡信息吗?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("更新打卡", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                doClock(true, locationBean, information);
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Only the punch entry goes into the intent. The result comes back in onActivityResult under
     * REQUEST_CLOCK.
     */
    private void toClockDetailPage(LocationBean locationBean, ClockBasicBean.PunchInformation information) {
        Intent intent = ClockDetailActivity.start(getContext(), information);
        startActivityForResult(intent, REQUEST_CLOCK);
    }

    /**
     * isUpdate chooses the toast and suppresses the meal prompt. A new punch matching the first
     * entry of the day offers meal ordering.
     */
    private void doClock(boolean isUpdate, LocationBean locationBean, ClockBasicBean.PunchInformation information) {
        getP().doClock(isUpdate, locationBean, information, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(@NonNull String msg) {
                doRefresh();
                ToastUtil.showToast(isUpdate ? "更新打卡记录成功" : "打卡成功~");

                // 打卡成功弹窗, 可快速点餐
                if (!isUpdate && isFirstRecord(information.flowRecordId)) {
                    // Posting runs the dialog after the current callback has returned.
                    getViewContainer().post(new Runnable() {
                        @Override
                        public void run() {
                            showOrderFoodDialogFragment();
                        }
                    });
                }
            }
        });
    }

    /**
     * A non-empty id updates that record, and a null id creates a new punch; both use a fresh
     * location.
     */
    private void doClockForFree(String id, String onOff) {
        getP().requestLocation(new LoadingStatusCallback<LocationBean>(getContext()) {
            @Override
            public void onSuccess(@NonNull LocationBean locationBean) {
                // Coordinates are sent to the presenter as decimal strings.
                String lat = String.valueOf(locationBean.latitude);
                String lng = String.valueOf(locationBean.longitude);
                String addr = locationBean.addr;
                getP().doClockForFree(id, onOff, lat, lng, addr, new LoadingStatusCallback<String>(getContext()) {
                    @Override
                    public void onSuccess(@NonNull String msg) {
                        doRefresh();
                        ToastUtil.showToast(!TextUtils.isEmpty(id) ? "更新打卡记录成功" : "打卡成功~");
                    }
                });
            }
        });
    }

    /**
     * Runs one location polling loop shared by all action cards. The callbacks list holds the
     * joined cards, and the dispatcher callback forwards each event to them.
     */
    private class LocationGroupHelper {

        /**
         * Used only to post and remove the polling runnable.
         */
        private View view;
        private Disposable locationDisposable;

        public LocationGroupHelper(View attachView) {
            this.view = attachView;
        }

        /**
         * Each run starts a request through the dispatcher and reposts itself after 2*60*1000 =
         * 120000 ms, two minutes, until cancelLocation removes it.
         */
        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                locationDisposable = getP().requestLocation(callback);
                view.postDelayed(this, 2 * 60 * 1000);
            }
        };

        /**
         * Removes any pending run and disposes the in-flight request, so no further events reach
         * the cards.
         */
        public void cancelLocation() {
            view.removeCallbacks(runnable);
            if (locationDisposable != null && !locationDisposable.isDisposed())
                locationDisposable.dispose();

            locationDisposable = null;
        }

        /**
         * Restarts the loop so the first request runs on the view's next message pass.
         */
        public void postLocation() {
            cancelLocation();
            view.removeCallbacks(runnable);
            view.post(runnable);
        }

        /**
         * Holds the joined cards' handlers in join order; events are forwarded in that order.
         */
        private List<StatusCallback> callbacks = new ArrayList<>();

        /**
         * A duplicate handler is ignored. Polling starts only when the list goes from empty to one
         * entry and postImmediate is true.
         */
        public void addCallback(StatusCallback callback, boolean postImmediate) {
            if (callbacks.contains(callback)) return;

            boolean isEmpty = callbacks.isEmpty();
            callbacks.add(callback);

            if (isEmpty && postImmediate) postLocation();
        }

        /**
         * Polling stops only when the last handler leaves and cancel is true; relocation passes
         * false so that polling survives.
         */
        public void removeCallback(StatusCallback callback, boolean cancel) {
            if (!callbacks.contains(callback)) return;
            callbacks.remove(callback);

            if (callbacks.isEmpty() && cancel) cancelLocation();
        }

        /**
         * Every event is forwarded over a copy of the list, because a handler may join or leave
         * during dispatch, as relocation does in onStart. Changing the live ArrayList while
         * iterating it would throw ConcurrentModificationException.
         */
        private StatusCallback<LocationBean> callback = new StatusCallback<LocationBean>() {

            @Override
            public void onStart() {
                for (StatusCallback callback : new ArrayList<>(callbacks)) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(@NonNull LocationBean result) {
                for (StatusCallback callback : new ArrayList<>(callbacks)) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(@Nullable CharSequence msg, @Nullable Throwable error) {
                for (StatusCallback callback : new ArrayList<>(callbacks)) {
                    callback.onFail(msg, error);
                }
            }

            @Override
            public void onComplete() {
                for (StatusCallback callback : new ArrayList<>(callbacks)) {
                    callback.onComplete();
                }
            }

            @Override
            public void onCancel() {
                for (StatusCallback callback : new ArrayList<>(callbacks)) {
                    callback.onCancel();
                }
            }
        };
    }

    /**
     * The statistics item follows the flag set by loadButtonMenu; the menu must contain that item.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_statistics).setVisible(hasStatMenuFlag);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Statistics and settings open their own screens, and apply-for opens the lack application
     * dialog with no punch details.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_statistics:
                ClockStatisticsActivity.start(this);
                return true;
            case R.id.action_settings:
                ClockSettingsActivity.start(this);
                return true;
            case R.id.action_apply_for:
                ApplyLackDialogFragment.show(getSupportFragmentManager());
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops polling so the self-reposting runnable does not keep requesting location after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (locationGroupHelper != null) locationGroupHelper.cancelLocation();
        super.onDestroy();
    }

    /**
     * 显示备注信息弹窗
     */
    private void showRemarkFragmentDialog(String time, String addr, List<ClockBasicBean.PictureUrlPath> pics, String desc) {
        // The values are passed through unchanged to the dialog's show method.
        RemarkDialogFragment.show(getSupportFragmentManager(), time, addr, pics, desc);

    }

    /**
     * Shows one record's time, address, remark text and picture grid. The values are set through
     * setInfo before showing and are applied to the views in onActivityCreated.
     */
    public static class RemarkDialogFragment extends BaseDialogFragment {

        public static final String TAG = "RemarkLackDialogFragment";

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_addr)
        TextView tvAddress;
        @BindView(R.id.tv_remark)
        TextView tvRemark;
        @BindView(R.id.pic_recycler)
        RecyclerView picRecycler;

        /**
         * Plain fields, set only by setInfo before show.
         */
        private List<ClockBasicBean.PictureUrlPath> pics;
        private String desc;
        private String time;
        private String addr;

        /**
         * The values are stored on the new instance before show, so they are in place when
         * onActivityCreated applies them.
         */
        public static void show(FragmentManager manager, String time, String addr, List<ClockBasicBean.PictureUrlPath> pics, String desc) {
            RemarkDialogFragment fragment = new RemarkDialogFragment();
            fragment.setInfo(time, addr, pics, desc);
            fragment.show(manager, TAG);
        }

        private void setInfo(String time, String addr, List<ClockBasicBean.PictureUrlPath> pics, String desc) {
            this.pics = pics;
            this.desc = desc;
            this.time = time;
            this.addr = addr;
        }

        /**
         * Centres the dialog window and sizes it to its content.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        /**
         * Binding happens before initPicRecycler, because the recycler field is filled by the
         * binding.
         */
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.layout_clock_remark, container, false);
            ButterKnife.bind(this, view);
            initPicRecycler();
            return view;
        }

        /**
         * Three columns with scrolling disabled in both directions, so all pictures are laid out
         * inside the dialog. Tapping one opens the picture browser with its fileUrl.
         */
        private void initPicRecycler() {
            picRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            // Each cell loads its picture from the item's fileUrl.
            final CommonRecyclerAdapter<ClockBasicBean.PictureUrlPath> adapter = new CommonRecyclerAdapter<ClockBasicBean.PictureUrlPath>(getContext(), R.layout.layout_clock_remark_attr_item) {
                @Override
                protected void convert(ViewHolder holder, ClockBasicBean.PictureUrlPath item, int position) {
                    SimpleDraweeView sdv = holder.getView(R.id.sdv_pic);

                    PictureHelper.loadPic(sdv, item.fileUrl);
                }
            };


            picRecycler.setAdapter(adapter);

            ItemClickSupport.addTo(picRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                    ClockBasicBean.PictureUrlPath path = adapter.getItem(position);
                    PictureBrowserActivity.start(getContext(), path.fileUrl);
                }
            });
        }

        /**
         * The adapter was created in onCreateView, so the cast finds it here; the stored values
         * are copied into the views now.
         */
        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            ((CommonRecyclerAdapter) picRecycler.getAdapter()).setData(pics);
            tvRemark.setText(desc);
            tvTime.setText(time);
            tvAddress.setText(addr);
        }

        /**
         * Wired to the close view by the generated binding.
         */
        @OnClick(R.id.tv_close)
        public void onCancel() {
            dismiss();
        }
    }

    /**
     * 日历
     */
    @OnClick(R.id.tv_calendar)
    public void showCalendarDialogFragment() {
        new ChoiceDayDialogFragment().show(getSupportFragmentManager(), ChoiceDayDialogFragment.TAG);
    }

    /**
     * Reads and writes the selected day through the host activity, so it must be shown from
     * ClockActivity.
     */
    public static class ChoiceDayDialogFragment extends CalendarDialogFragment {
        public static final String TAG = "ChoiceDayDialogFragment";

        @Override
        public Calendar getSelectedCalendar() {
            return getClockActivity().getP().getCurrentCalendar();
        }

        /**
         * Selectable from 1970-01-01 to tomorrow by server time. Calendar months are zero-based,
         * so one is added: January, value 0, is passed as 1.
         */
        @Override
        public void initCalendar(CalendarView calendarView) {
            Calendar calendar = TimeSyncUtil.getCalendar();
            calendar.add(Calendar.DATE, 1);

            calendarView.setRange(1970, 1, 1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        }

        /**
         * Sets the day first, so the refresh loads data for the chosen date.
         */
        @Override
        public void onSelectedCalendar(Calendar calendar) {
            getClockActivity().setDay(calendar);
            getClockActivity().doRefresh();
        }

        private ClockActivity getClockActivity() {
            return (ClockActivity) getActivity();
        }
    }


    /**
     * The presenter's calendar is the single source of the selected day; the label only displays
     * it.
     */
    private void setDay(Calendar calendar) {
        getP().setCurrentCalendar(calendar.getTimeInMillis());

        tvCalendar.setText(Kits.Date.getYmd(calendar.getTimeInMillis()));
    }


    @Override
    public ClockPresenter createPresenter() {
        return new ClockPresenter();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ClockActivity.class));
    }

    public static void start(Context context, String dateStr) {
        context.startActivity(startIntent(context, dateStr));
    }

    /**
     * Builds the launch intent without starting it, for callers that start the screen themselves.
     */
    public static Intent startIntent(Context context, String dateStr) {
        Intent intent = new Intent(context, ClockActivity.class);
        intent.putExtra(EXTRA_DATE, dateStr);
        return intent;
    }

    /**
     * The meal dialog appears only if the user's menu contains the meals-registration protocol.
     */
    public void showOrderFoodDialogFragment() {
        if (MenuProvider.get().containsMenuByProtocol("workbench/mealsRegistration")) {
            new TodayMealsDialogFragment().show(getSupportFragmentManager(), "TodayMealsDialogFragment");
        }
    }

    /**
     * 判断打卡记录是不是第一条
     */
    private boolean isFirstRecord(String flowRecordId) {
        // An empty id, no data yet, or an empty punch list gives false; otherwise only the first
        // entry's flowRecordId is compared.
        if (TextUtils.isEmpty(flowRecordId) || clockDTO == null)
            return false;
        List<ClockBasicBean.PunchInformation> punchInformations = clockDTO.punchInfos;
        if (punchInformations != null && !punchInformations.isEmpty()) {
            ClockBasicBean.PunchInformation information = punchInformations.get(0);
            return TextUtils.equals(information.flowRecordId, flowRecordId);
        }
        return false;
    }

    /**
     * An OK result with data refreshes the list. If the returned RECORD_ID is the first entry's
     * id, the meal prompt is also offered; other request codes go to the parent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_CLOCK:
                if (resultCode == RESULT_OK && data != null) {
                    doRefresh();
                    // 打卡成功弹窗, 可快速点餐
                    if (isFirstRecord(data.getStringExtra("RECORD_ID"))) {
                        getViewContainer().post(new Runnable() {
                            @Override
                            public void run() {
                                showOrderFoodDialogFragment();
                            }
                        });
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
