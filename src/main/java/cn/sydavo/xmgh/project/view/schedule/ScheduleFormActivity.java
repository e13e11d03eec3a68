/*
 * Drives a schedule edit screen that creates a new schedule, edits an existing one, or applies
 * edits to a recurring one, depending on the id and flag in the launching intent. Form widgets are
 * filled from a ScheduleDetailBean in fillFormView, read back into a flat parameter map in
 * loadFromFormView, and handed to the presenter by doSave to create or update. The repeat-type
 * choice reshapes the form: it toggles the whole-day switch, the repeat tag and the duration, and
 * resets the date formats. Three reminder lists each keep a trailing null row for adding entries,
 * and null rows are dropped before reminders are stored or sent. A new, unsubmitted form can
 * instead be kept as a local draft through save, which the next new form offers to resume.
 */
package cn.sydavo.xmgh.project.view.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.CloudAttr;
import cn.sydavo.xmgh.project.model.bean.LocationBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleDetailBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleLabelBean;
import cn.sydavo.xmgh.project.utils.FileChoiceHelper;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.ScheduleHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.common.AttrFile;
import cn.sydavo.xmgh.project.view.apply.common.FormActivity;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.view.common.adapter.SwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemSwitcherView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.OnItemViewClickListener;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.SimpleDataObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Form screen bound to ScheduleFormPresenter; the base FormActivity calls fillFormView,
 * loadFromFormView, verifyForm, save and submit around its own load and submit flow.
 */
public class ScheduleFormActivity extends FormActivity<ScheduleFormPresenter, ScheduleDetailBean> {

    /**
     * Intent key for the schedule id; a missing or empty id makes newForm() true, so the screen
     * creates a new schedule.
     */
    public static final String EXTRA_ID = "id";

    /**
     * Intent key for the boolean that routes an update of an existing schedule through
     * updateByApplyLoopSchedule instead of update.
     */
    public static final String EXTRA_APPLY_LOOP_SCHEDULE = "applyLoopSchedule";

    /**
     * Intent key for the date string passed to the presenter and sent back as scheduleDate.
     */
    public static final String EXTRA_DATE = "date";

    /**
     * Result key under which doSave returns the saved schedule's id.
     */
    public static final String RESULT_ID = "id";

    public static final String RESULT_DATE = "DATE";

    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.iav_address)
    ItemAreaView iavAddress;

    @BindView(R.id.iav_note)
    ItemAreaView iavNote;

    @BindView(R.id.iov_important)
    ItemOptionView iovImportant;

    @BindView(R.id.iov_repeat_type)
    ItemOptionView iovRepeatType;

    @BindView(R.id.iav_content)
    ItemAreaView iavContent;

    @BindView(R.id.iov_label)
    ItemOptionView iovLabel;

    @BindView(R.id.iov_repeat_tag)
    ItemOptionView iovRepeatTag;

    @BindView(R.id.isv_whole_day)
    ItemSwitcherView isvWholeDay;

    @BindView(R.id.iov_begin_date)
    ItemOptionView iovBeginDate;

    @BindView(R.id.iov_end_date)
    ItemOptionView iovEndDate;

    @BindView(R.id.iov_duration)
    ItemOptionView iovDuration;

    @BindView(R.id.iov_remind_fun)
    ItemOptionView iovRemindFun;

    @BindView(R.id.recycler_remind_time_before)
    RecyclerView recyclerRemindTimeBefore;

    @BindView(R.id.recycler_remind_time_after)
    RecyclerView recyclerRemindTimeAfter;

    @BindView(R.id.recycler_remind_time_expire)
    RecyclerView recyclerRemindTimeExpire;


    @BindView(R.id.recycler_attr)
    RecyclerView attrRecycler;

    @BindView(R.id.tv_attr_header)
    TextView tvAttrHeader;

    /**
     * Reminder rows shown before the start; getDatas() may hold a trailing null placeholder row.
     */
    private Adapter remindTimeBeforeAdapter;

    private Adapter remindTimeAfterAdapter;

    private Adapter remindTimeExpireAdapter;


    /**
     * Attachment rows; its contents are sent with a new form, copied into the local draft, and
     * counted in tvAttrHeader.
     */
    SimpleSwipeRecyclerAdapter<ScheduleDetailBean.Attach> attrAdapter;

    /**
     * Created lazily by ensureFileChoiceHelper on the first attachment button press;
     * onActivityResult checks it for null before use.
     */
    FileChoiceHelper fileChoiceHelper;

    /**
     * Starts the screen with no extras, so getId() returns null and it opens as a new schedule
     * without a result.
     */
    public static void start(Context context) {
        context.startActivity(startIntent(context));
    }

    public static Intent startIntent(Context context) {
        return new Intent(context, ScheduleFormActivity.class);
    }

    /**
     * Same as the five-argument start with applyLoopSchedule false, so an existing id is updated
     * normally.
     */
    public static void start(Activity activity, int requestCode, String id, String date) {
        start(activity, requestCode, id, date, false);
    }

    /**
     * Starts for a result; on success doSave returns RESULT_OK with the schedule id and date.
     */
    public static void start(Activity activity, int requestCode, String id, String date, boolean applyLoopSchedule) {
        Intent intent = new Intent(activity, ScheduleFormActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_DATE, date);
        intent.putExtra(EXTRA_APPLY_LOOP_SCHEDULE, applyLoopSchedule);
        activity.startActivityForResult(intent, requestCode);
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Keeps the base configuration and only enables retry and sets this screen's layout.
        return super.getConfig().newBuilder()
                .setRetryAble(true)
                .setContentView(R.layout.activity_schedule_form)
                .build();
    }

    @Override
    public ScheduleFormPresenter createPresenter() {
        // The presenter is created with the intent's id and date, so both must be in the intent
        // before creation.
        return new ScheduleFormPresenter(getId(), getDate());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title depends on the intent: no id means a new schedule, otherwise the
        // apply-to-recurring flag chooses between the two edit titles.
        setTitle(newForm() ? "新建日程" : applyLoopSchedule() ? "应用到周期日程" : "修改日程");

        // Listeners and adapters are set up before any refresh so that filled data finds them in
        // place.
        initItemView();

        initRemindBeforeView();
        initRemindAfterView();
        initRemindExpireView();

        initAttrRecycler();


        // A stored draft matters only for a new schedule; editing an existing one always refreshes
        // directly.
        if (newForm() && getP().hasDraft()) {
            new CustomDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage("您上回有未填写完成内容,是否继续填写?")
                    .setCancelable(false)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining the draft clears it first and refreshes only after the
                            // clear succeeds, so the refresh no longer sees it.
                            getP().clearDraft(new SimpleStatusCallback() {
                                @Override
                                public void onSuccess(@Nullable Object result) {
                                    doRefresh();
                                }
                            });
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doRefresh();
                        }
                    })
                    .show();
        } else {
            // No draft, or an existing schedule: load the form at once.
            doRefresh();
        }
    }

    @Override
    protected boolean checkEditFlag() {
        // For a new form with unsaved edits, save() stores a local draft and finishes, and false
        // is returned in place of the base class check.
        if (isEditFlag() && newForm()) {
            save();
            return false;
        }
        return super.checkEditFlag();
    }

    private void initItemView() {

        // Switching whole-day resets both date pickers between date-only and date-time format; an
        // empty or non-"true" value counts as not whole-day.
        isvWholeDay.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item item) {
                setOnceTimeFormat(!item.isEmpty() && Boolean.parseBoolean(item.value));
            }
        });

        iavAddress.setRightImageClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fills the address field with the address from the presenter's location lookup,
                // toasting at start and on failure.
                getP().requestLocation(new SimpleStatusCallback<LocationBean>() {

                    @Override
                    public void onStart() {
                        ToastUtil.showToast("正在获取当前位置");
                    }

                    @Override
                    public void onSuccess(LocationBean locationBean) {
                        iavAddress.setItem(locationBean.addr, "");
                    }

                    @Override
                    public void onFail(CharSequence reason, Throwable e) {
                        ToastUtil.showToast("获取当前位置失败了.");
                    }
                });


            }
        });

        // The label picker loads labels from the presenter on the first click only and caches them
        // in pairs; later clicks reuse the cache.
        iovLabel.setOnItemViewClickListener(new OnItemViewClickListener() {

            // Each pair holds the label's display name first and its id second, matching what
            // showPick expects.
            List<Pair<String, String>> pairs = new ArrayList<>();

            private void showPick(final ItemView itemView, List<Pair<String, String>> pairs) {
                Item item = itemView.getItem();
                // The current display and value are passed so the picker can preselect the current
                // choice; a selection stores the id as the value and the name as the display.
                FormHelper.showOptionPick(getContext(), pairs, Pair.create(item.display, item.value),
                        new FormHelper.OnItemSelectListener<Pair<String, String>>() {

                            @Override
                            public void onOptionSelect(Pair<String, String> opt, int index) {
                                itemView.setItem(opt.second, opt.first);
                            }
                        });
            }

            @Override
            public boolean onItemViewClick(final ItemView itemView) {
                if (!pairs.isEmpty()) {
                    showPick(itemView, pairs);
                    return true;
                }

                // Nothing is cached yet, so labels load with a loading indicator, the cache is
                // rebuilt, and the picker opens on success.
                getP().loadLabels(new LoadingStatusCallback<List<ScheduleLabelBean>>(getContext()) {
                    @Override
                    public void onSuccess(List<ScheduleLabelBean> scheduleLabelBeans) {

                        pairs.clear();
                        for (ScheduleLabelBean label : scheduleLabelBeans) {
                            pairs.add(Pair.create(label.labelName, label.id));
                        }
                        showPick(itemView, pairs);
                    }
                });
                // Returns true in both branches because the click is handled here, either at once
                // or after loading.
                return true;
            }
        });

        // Any repeat-type change rebuilds the dependent fields through setItemViewByRepeatType.
        iovRepeatType.addOnItemChangeListener(new ItemView.OnItemChangeListener() {

            @Override
            public void onItemChange(ItemView itemView, Item item) {
                setItemViewByRepeatType(item.value);
            }
        });
    }

    /**
     * Reshapes the form for a repeat type, using the codes described in loadFromFormView. Any
     * value other than "0" to "3" leaves the form unchanged. Each branch clears the repeat tag, so
     * switching types never carries a weekday or month day over.
     */
    private void setItemViewByRepeatType(String value) {
        switch (value) {
            // One-off: no repeat tag or duration, the whole-day switch is shown and reset to off,
            // and both dates become date-time.
            case "0":
                iovRepeatTag.setItem("", "");
                iovRepeatTag.setOnItemViewClickListener(null);
                iovRepeatTag.setRequired(false);
                iovRepeatTag.setVisibility(View.GONE);

                isvWholeDay.setChecked(false);
                isvWholeDay.setVisibility(View.VISIBLE);

                iovDuration.setItem("", "");
                iovDuration.setRequired(false);
                iovDuration.setVisibility(View.GONE);

                setOnceTimeFormat(isvWholeDay.isChecked());
                break;
            // Daily: the whole-day switch is hidden, the duration becomes required with a default
            // of "60" shown as one hour, and only the start keeps a time.
            case "1":
                iovRepeatTag.setItem("", "");
                iovRepeatTag.setOnItemViewClickListener(null);
                iovRepeatTag.setRequired(false);
                iovRepeatTag.setVisibility(View.GONE);

                isvWholeDay.setVisibility(View.GONE);

                iovDuration.setItem("60", "1小时");
                iovDuration.setRequired(true);
                iovDuration.setVisibility(View.VISIBLE);

                setPeriodTimeFormat();
                break;
            // Weekly: same as daily, plus a required repeat tag picked from weekdays.
            case "2":
                iovRepeatTag.setItem("", "");
                iovRepeatTag.setOnItemViewClickListener(onPeriodWeek);
                iovRepeatTag.setRequired(true);
                iovRepeatTag.setVisibility(View.VISIBLE);
                iovRepeatTag.setTitle("按周执行");

                isvWholeDay.setVisibility(View.GONE);

                iovDuration.setItem("60", "1小时");
                iovDuration.setRequired(true);
                iovDuration.setVisibility(View.VISIBLE);

                setPeriodTimeFormat();
                break;
            // Monthly: same as weekly, but the repeat tag is picked from days 1 to 31.
            case "3":
                iovRepeatTag.setItem("", "");
                iovRepeatTag.setOnItemViewClickListener(onPeriodMonth);
                iovRepeatTag.setRequired(true);
                iovRepeatTag.setVisibility(View.VISIBLE);
                iovRepeatTag.setTitle("按月执行");

                isvWholeDay.setVisibility(View.GONE);

                iovDuration.setItem("60", "1小时");
                iovDuration.setRequired(true);
                iovDuration.setVisibility(View.VISIBLE);

                setPeriodTimeFormat();
                break;
        }
    }

    /**
     * For recurring schedules the start carries a time and the end is a date only;
     * loadFromFormView and save rely on that when splitting the start and copying the end as is.
     */
    private void setPeriodTimeFormat() {
        String dateTimeStr = FormHelper.format("yyyy-MM-dd HH:mm:ss");
        iovBeginDate.setItemSilent(dateTimeStr, dateTimeStr);
        iovBeginDate.setOptionAction(FormHelper.generateTimeOptionImpl("yyyy-MM-dd HH:mm:ss"));
        {
            String dateStr = FormHelper.format("yyyy-MM-dd");
            iovEndDate.setItemSilent(dateStr, dateStr);
        }
        iovEndDate.setOptionAction(FormHelper.generateTimeOptionImpl("yyyy-MM-dd"));
    }

    /**
     * Resets both dates to FormHelper.format output and sets matching pickers, so a value's format
     * always matches its picker; loadFromFormView parses the non-whole-day values with the same
     * pattern.
     */
    private void setOnceTimeFormat(boolean wholeDay) {
        if (wholeDay) {
            String dateStr = FormHelper.format("yyyy-MM-dd");
            iovBeginDate.setItemSilent(dateStr, dateStr);
            iovBeginDate.setOptionAction(FormHelper.generateTimeOptionImpl("yyyy-MM-dd"));
            {
                iovEndDate.setItemSilent(dateStr, dateStr);
            }
            iovEndDate.setOptionAction(FormHelper.generateTimeOptionImpl("yyyy-MM-dd"));
        } else {
            String dateTimeStr = FormHelper.format("yyyy-MM-dd HH:mm:ss");
            iovBeginDate.setItemSilent(dateTimeStr, dateTimeStr);
            iovBeginDate.setOptionAction(FormHelper.generateTimeOptionImpl("yyyy-MM-dd HH:mm:ss"));
            {
                String dateTimeStr1 = FormHelper.format("yyyy-MM-dd HH:mm:ss");
                iovEndDate.setItemSilent(dateTimeStr1, dateTimeStr1);
            }
            iovEndDate.setOptionAction(FormHelper.generateTimeOptionImpl("yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * Weekday picker for weekly repeats; the stored value is the number string "1" to "7" paired
     * with each weekday name.
     */
    private OnItemViewClickListener onPeriodWeek = new OnItemViewClickListener() {
        @Override
        public boolean onItemViewClick(final ItemView itemView) {
            Item item = itemView.getItem();
            List<Pair<String, String>> weekdays = new ArrayList<>();
            weekdays.add(Pair.create("周一", "1"));
            weekdays.add(Pair.create("周二", "2"));
            weekdays.add(Pair.create("周三", "3"));
            weekdays.add(Pair.create("周四", "4"));
            weekdays.add(Pair.create("周五", "5"));
            weekdays.add(Pair.create("周六", "6"));
            weekdays.add(Pair.create("周天", "7"));
            FormHelper.showOptionPick(getContext(), weekdays, Pair.create(item.display, item.value),
                    new FormHelper.OnItemSelectListener<Pair<String, String>>() {

                        @Override
                        public void onOptionSelect(Pair<String, String> opt, int index) {
                            itemView.setItem(opt.second, opt.first);
                        }
                    });
            return true;
        }
    };

    /**
     * Month-day picker for monthly repeats; it builds 31 options whose value is the day number,
     * e.g. i = 5 gives display "5日" and value "5".
     */
    private OnItemViewClickListener onPeriodMonth = new OnItemViewClickListener() {
        @Override
        public boolean onItemViewClick(final ItemView itemView) {
            Item item = itemView.getItem();
            List<Pair<String, String>> monthDays = new ArrayList<>();
            for (int i = 1; i <= 31; ++i) {
                monthDays.add(Pair.create(i + "日", String.valueOf(i)));
            }
            FormHelper.showOptionPick(getContext(), monthDays, Pair.create(item.display, item.value),
                    new FormHelper.OnItemSelectListener<Pair<String, String>>() {

                        @Override
                        public void onOptionSelect(Pair<String, String> opt, int index) {
                            itemView.setItem(opt.second, opt.first);
                        }
                    });
            return true;
        }
    };


    /**
     * Attachment list: tapping opens the file, swiping reveals delete, and the header shows the
     * count.
     */
    private void initAttrRecycler() {
        ItemClickSupport.addTo(attrRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                final ScheduleDetailBean.Attach attach = attrAdapter.getItem(position);

                // A row without an id opens through its cloud id if it has one, else from its
                // local path; a row with an id opens with its name and path through viewAttr.
                if (TextUtils.isEmpty(attach.id)) {
                    if (!TextUtils.isEmpty(attach.cloudAttrId)) {
                        FileExtUtl.viewCloudAttr(getContext(), attach.cloudAttrId);
                    } else {
                        FileExtUtl.openFile(getContext(), attach.fileSavingPath);
                    }
                } else {
                    FileExtUtl.viewAttr(getContext(), attach.name, attach.fileSavingPath);
                }
            }
        });
        attrRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The list does not scroll vertically on its own.
        attrRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Swipe adapter with an 80dp swipe width; the two view ids passed are the row container
        // and its content.
        attrAdapter = new SimpleSwipeRecyclerAdapter<ScheduleDetailBean.Attach>(getContext(), R.layout.layout_apply_attr_edit_item,
                Kits.Dimens.dpToPxInt(getContext(), 80), R.id.ll_container, R.id.ll_content) {

            @Override
            protected void convert(final ViewHolder holder,
                                   final ScheduleDetailBean.Attach attach, int position) {

                holder.delegate().setImageResource(R.id.iv_file_conver, FileExtUtl.getFileTypeCover(attach.name));
                holder.delegate().setText(R.id.tv_file_name, attach.name);
                holder.delegate().setVisible(R.id.tv_file_size, !TextUtils.isEmpty(""));
                holder.delegate().setOnClickListener(R.id.tv_delete, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Deletion goes through the presenter, and the row is removed only on
                        // success, at the holder's position at that moment, since earlier removals
                        // may have shifted rows.
                        getP().deleteAttr(attach, new LoadingStatusCallback<String>(ScheduleFormActivity.this.getContext()) {
                            @Override
                            public void onSuccess(String s) {
                                attrAdapter.removeAt(holder.getAdapterPosition());
                                setEditFlag();
                                ToastUtil.showToast("删除附件成功");
                            }
                        });


                    }
                });
            }
        };

        // Keeps the header text in step with the row count after each data change, e.g. three
        // attachments gives "附件:3个".
        attrAdapter.registerAdapterDataObserver(new SimpleDataObserver() {
            @Override
            public void onDataChanged() {
                tvAttrHeader.setText(String.format("附件:%d个", attrAdapter.getItemCount()));
            }
        });
        attrRecycler.setAdapter(attrAdapter);
    }

    /**
     * Builds the file chooser once; each result becomes AttrFile entries and goes to
     * uploadLoadFile.
     */
    private void ensureFileChoiceHelper() {
        if (fileChoiceHelper == null) {
            fileChoiceHelper = new FileChoiceHelper(this, new FileChoiceHelper.Callback() {
                @Override
                public void onTakePicByCameraResult(String filePath, String fileExt) {

                    attrAdapter.getItemCount();
                    // A single camera or album file is wrapped as an AttrFile using its file name
                    // and path, with an empty third argument, unlike cloud picks.
                    uploadLoadFile(Arrays.asList(new AttrFile(Kits.File.getFileName(filePath), filePath, "")));
                }

                @Override
                public void onTakePicByAlbumResult(String filePath, String fileExt) {

                    attrAdapter.getItemCount();
                    uploadLoadFile(Arrays.asList(new AttrFile(Kits.File.getFileName(filePath), filePath, "")));
                }

                @Override
                public void onTakePicByAlbumResult(List<String> filePaths, String fileExt) {

                }

                @Override
                public void onTakeFileResult(List<CloudAttr> cloudAttrs, String fileExt) {
                    attrAdapter.getItemCount();
                    // Cloud picks carry their attribute id as the third AttrFile argument.
                    List<AttrFile> files = new ArrayList<>();
                    for (CloudAttr attr : cloudAttrs) {
                        files.add(new AttrFile(attr.atrrName, attr.filePath, attr.attrId));
                    }
                    uploadLoadFile(files);
                }
            });
        }
    }

    /**
     * Uploads through the presenter and appends the returned attachments on success, marking the
     * form edited so leaving prompts or drafts.
     */
    public void uploadLoadFile(List<AttrFile> attrFiles) {
        getP().uploadAttrFile(attrFiles,
                new LoadingStatusCallback<List<ScheduleDetailBean.Attach>>(getContext()) {
                    @Override
                    public void onSuccess(List<ScheduleDetailBean.Attach> attachs) {

                        attrAdapter.append(attachs);
                        setEditFlag();
                    }
                });
    }

    /**
     * Reveals the optional address, note and importance fields and hides the link that showed
     * them.
     */
    @OnClick(R.id.tv_more)
    public void showMoreView() {
        tvMore.setVisibility(View.GONE);
        iavAddress.setVisibility(View.VISIBLE);
        iavNote.setVisibility(View.VISIBLE);
        iovImportant.setVisibility(View.VISIBLE);
    }

    /**
     * The three attachment buttons share one handler; the helper is created first, and the view id
     * chooses file, camera or album.
     */
    @OnClick({R.id.fl_image, R.id.fl_camera, R.id.fl_attr})
    public void onAttrChoice(View view) {
        ensureFileChoiceHelper();

        switch (view.getId()) {
            case R.id.fl_attr:
                fileChoiceHelper.choiceFile();
                break;
            case R.id.fl_camera:
                fileChoiceHelper.captureCamera();
                break;
            case R.id.fl_image:
                fileChoiceHelper.choiceAlbum();
                break;
        }
    }

    /**
     * The three reminder lists are set up alike, each with its own layout and a suffix passed to
     * the time text.
     */
    private void initRemindBeforeView() {
        recyclerRemindTimeBefore.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerRemindTimeBefore.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerRemindTimeBefore.setAdapter(remindTimeBeforeAdapter = new Adapter(this, "前", R.layout.layout_schedule_settings_before_option_item));
    }

    private void initRemindAfterView() {
        recyclerRemindTimeAfter.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerRemindTimeAfter.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerRemindTimeAfter.setAdapter(remindTimeAfterAdapter = new Adapter(this, "前", R.layout.layout_schedule_settings_after_option_item));
    }

    private void initRemindExpireView() {
        recyclerRemindTimeExpire.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerRemindTimeExpire.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerRemindTimeExpire.setAdapter(remindTimeExpireAdapter = new Adapter(this, "后", R.layout.layout_schedule_settings_expire_option_item));
    }

    /**
     * Reminder adapter. Each row is a time picker bound to a NoticeTime, and a null entry stands
     * for the blank row at the end used to add a new reminder.
     */
    private class Adapter extends SimpleSwipeRecyclerAdapter<ScheduleDetailBean.NoticeTime> {

        private String suffix;

        public Adapter(Context context, String suffix, int layoutResId) {
            // Rows swipe 60dp to reveal delete; the picker view also serves as the swipe content.
            super(context, layoutResId, Kits.Dimens.dpToPxInt(ScheduleFormActivity.this.getContext(), 60),
                    R.id.ll_container, R.id.iov_remind_time);
            this.suffix = suffix;
        }

        @Override
        protected void convert(final ViewHolder holder, final ScheduleDetailBean.NoticeTime bean, final int position) {
            final ItemOptionView iov = (ItemOptionView) holder.getView(R.id.iov_remind_time);

            // Rows are recycled, so listeners from a previous binding are removed before filling;
            // otherwise they would edit the wrong bean.
            iov.clearOnItemChangeListener();
            int timeMinutes = getTimeMinutes(bean);
            // A negative minute count marks the blank row and shows empty; otherwise the value is
            // the minute count and the text comes from ScheduleHelper.getTimeStr with the suffix.
            iov.setItemSilent(timeMinutes >= 0 ? String.valueOf(timeMinutes) : "",
                    timeMinutes >= 0 ? getTimeStr(bean, suffix) : "");
            iov.addOnItemChangeListener(new ItemView.OnItemChangeListener() {

                @Override
                public void onItemChange(ItemView itemView, Item item) {
                    setEditFlag();
                    ScheduleDetailBean.NoticeTime optionTime = bean;
                    // a blank row is always kept at the end for adding a new reminder
                    if (getTimeMinutes(optionTime) < 0) {
                        // Picking a value in the blank row appends a new null, so a blank row
                        // stays at the end.
                        if (!item.isEmpty()) {
                            getDatas().add(null);
                        }
                    }

                    // The blank row has no bean yet, so one is created with notice type "0" and
                    // put in its place before the fields are set.
                    if (optionTime == null) {
                        optionTime = new ScheduleDetailBean.NoticeTime();
                        optionTime.noticeType = "0";
                        getDatas().set(position, optionTime);
                    }

                    // Minutes of 60 or more are stored in hours with unit "1", else in minutes
                    // with unit "0"; e.g. "120" gives time "2" unit "1", and "30" gives time "30"
                    // unit "0"; an empty pick clears both.
                    int min = item.isEmpty() ? 0 : Integer.parseInt(item.value);
                    optionTime.noticeSettingUnit = item.isEmpty() ? "" : min >= 60 ? "1" : "0";
                    optionTime.noticeSettingTime = item.isEmpty() ? "" : String.valueOf(min >= 60 ? min / 60 : min);
                    // Rebinds all rows so delete access and texts follow the new list size.
                    notifyDataSetChanged();
                }
            });

            // Neither the first row nor the trailing blank row can be deleted, either by swipe or
            // by the delete button, so at least one reminder row always remains.
            if (holder instanceof SwipeRecyclerAdapter.SwipeViewHolder) {
                ((SwipeRecyclerAdapter.SwipeViewHolder) holder).setEnable(position != 0 && position < getItemCount() - 1);
            } else {
                holder.delegate().setVisible(R.id.tv_item_delete, position != 0 && position < getItemCount() - 1);
            }

            // 删除Item
            holder.delegate().setOnClickListener(R.id.tv_item_delete, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses the holder's current position, not the position captured when the row
                    // was bound.
                    removeAt(holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Returns -1 for null, the marker used across the adapter for the blank row; otherwise it
     * converts the unit and time to minutes through ScheduleHelper.
     */
    private int getTimeMinutes(ScheduleDetailBean.NoticeTime bean) {
        if (bean == null) {
            return -1;
        }
        return ScheduleHelper.getTimeMinutes(bean.noticeSettingUnit, bean.noticeSettingTime);
    }

    /**
     * Null gives an empty string, matching the blank row's empty display.
     */
    private String getTimeStr(ScheduleDetailBean.NoticeTime bean, String suffix) {
        if (bean == null) {
            return "";
        }
        return ScheduleHelper.getTimeStr(bean.noticeSettingUnit, bean.noticeSettingTime, suffix);
    }

    /**
     * Flattens the form into request parameters for save, update or recurring update in doSave;
     * each value comes from the current item of its widget.
     */
    @Override
    public Map<String, String> loadFromFormView() {
        Map<String, String> params = new HashMap<>();

        // Each reminder list is encoded by getNoticeStr, which drops blank and zero entries.
        params.put("noticeBeforeStart", getNoticeStr(remindTimeBeforeAdapter.getDatas()));
        params.put("noticeBeforeEnd", getNoticeStr(remindTimeAfterAdapter.getDatas()));
        params.put("noticeAfterEnd", getNoticeStr(remindTimeExpireAdapter.getDatas()));

        // The id is sent only when editing; a new schedule has none.
        if (!newForm()) {
            params.put("id", getId());
        }

        params.put("scheduleContent", iavContent.getItem().value);
        params.put("scheduleDate", getDate());

        params.put("scheduleLabel", iovLabel.getItem().value);//日程类型
        String repeatType = iovRepeatType.getItem().value;
        params.put("repeatType", repeatType);// 0:(一次性)  1:日执行 2:周执行 3: 月执行 周期类型
        // repeatLab is sent only while the tag is visible, which setItemViewByRepeatType allows
        // only for weekly and monthly repeats.
        if (iovRepeatTag.isShown()) {
            params.put("repeatLab", iovRepeatTag.getItem().value);// 按周或按月执行的标识 周期标识
        }

        // A one-off whole-day schedule sends dates as they are; a timed one parses each
        // "yyyy-MM-dd HH:mm:ss" value and sends the date and time parts separately.
        if (TextUtils.equals("0", repeatType)) {

            boolean wholeDay = isvWholeDay.isChecked();
            params.put("isWholeDay", wholeDay ? "1" : "0");//是否全天 1全天 0非全天
            if (wholeDay) {
                params.put("startDate", iovBeginDate.getItem().value);
                params.put("endDate", iovEndDate.getItem().value);
            } else {
                long beginTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", iovBeginDate.getItem().value);
                params.put("startDate", FormHelper.format("yyyy-MM-dd", beginTime));//开始日期
                params.put("startTime", FormHelper.format("HH:mm:ss", beginTime));//开始时间

                long endTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", iovEndDate.getItem().value);
                params.put("endDate", FormHelper.format("yyyy-MM-dd", endTime));//结束日期
                params.put("endTime", FormHelper.format("HH:mm:ss", endTime));//结束时间
            }
        } else {
            // Recurring schedules split only the start; the end is already date-only under
            // setPeriodTimeFormat.
            long beginTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", iovBeginDate.getItem().value);
            params.put("startDate", FormHelper.format("yyyy-MM-dd", beginTime));//开始日期
            params.put("startTime", FormHelper.format("HH:mm:ss", beginTime));//开始时间

            params.put("endDate", iovEndDate.getItem().value);
        }

        // Duration is held in minutes and sent like reminders: e.g. "45" gives duration 45 unit
        // "0", "120" gives duration 2 unit "1"; an empty duration, as in one-off mode, sends
        // neither key.
        String duration = iovDuration.getItem().value;
        if (!TextUtils.isEmpty(duration)) {
            int min = Integer.parseInt(duration);
            if (min < 60) {
                params.put("duration", String.valueOf(min));
                params.put("unit", "0");
            } else {
                params.put("duration", String.valueOf(min / 60));
                params.put("unit", "1");
            }
        }
        // The reminder-method value is checked for each code by substring, and each match turns
        // one of the four flags to "1".
        String noticeType = iovRemindFun.getItem().value;
        params.put("emailFlag", noticeType.contains("2") ? "1" : "0");
        params.put("instantMsgFlag", noticeType.contains("3") ? "1" : "0");
        params.put("sysMsgFlag", noticeType.contains("0") ? "1" : "0");
        params.put("telMsgFlag", noticeType.contains("1") ? "1" : "0");
        params.put("importantceType", iovImportant.getItem().value);

        params.put("note", iavNote.getItem().value);
        params.put("position", iavAddress.getItem().value);
        return params;
    }

    /**
     * Fills the form from a loaded schedule. The repeat type is applied first because
     * setItemViewByRepeatType and the whole-day switch reset dates and duration to defaults; the
     * saved values set afterwards then overwrite those defaults.
     */
    @Override
    public void fillFormView(ScheduleDetailBean bean) {
        ScheduleDetailBean.ScheduleInfo scheduleInfo = bean.scheduleInfo;

        iovRepeatType.setItemSilent(scheduleInfo.repeatType, scheduleInfo.repeatTypeName);
        setItemViewByRepeatType(scheduleInfo.repeatType);

        isvWholeDay.setChecked(TextUtils.equals(scheduleInfo.isWholeDay, "1"));

        iavContent.setItemSilent(scheduleInfo.scheduleContent, "");

        iovLabel.setItemSilent(scheduleInfo.scheduleLabel, scheduleInfo.scheduleLabelName);

        iavAddress.setItemSilent(scheduleInfo.address, "");
        iovRepeatTag.setItemSilent(scheduleInfo.repeatLab, scheduleInfo.repeatLabName);
        iavNote.setItemSilent(scheduleInfo.note, "");
        iovImportant.setItemSilent(scheduleInfo.importantceType, scheduleInfo.importantceTypeName);

        {
            // Joins date and time with a space only when both are present; a date alone stays as
            // is, and a time alone gets no leading space.
            String timeText = "";
            timeText += TextUtils.isEmpty(scheduleInfo.startDate) ? "" : scheduleInfo.startDate;
            timeText += TextUtils.isEmpty(scheduleInfo.startTime) ? "" : (TextUtils.isEmpty(timeText) ? "" : " ") + scheduleInfo.startTime;
            iovBeginDate.setItemSilent(timeText, timeText);
        }

        {
            String timeText = "";
            timeText += TextUtils.isEmpty(scheduleInfo.endDate) ? "" : scheduleInfo.endDate;
            timeText += TextUtils.isEmpty(scheduleInfo.endTime) ? "" : (TextUtils.isEmpty(timeText) ? "" : " ") + scheduleInfo.endTime;
            iovEndDate.setItemSilent(timeText, timeText);
        }

        // A duration of zero or less shows an empty value, so the duration field counts as
        // unfilled.
        int timeMinutes = ScheduleHelper.getTimeMinutes(scheduleInfo.unit, scheduleInfo.duration);
        iovDuration.setItemSilent(timeMinutes > 0 ? String.valueOf(timeMinutes) : "",
                ScheduleHelper.getTimeStr(scheduleInfo.unit, scheduleInfo.duration, ""));

        iovRemindFun.setItemSilent(scheduleInfo.noticeSendType, scheduleInfo.noticeSendTypeName);

        // The reminder and attachment lists replace the adapter contents, including any null rows
        // kept by a local draft save.
        remindTimeBeforeAdapter.setData(bean.noticeBeforeStart);

        remindTimeAfterAdapter.setData(bean.noticeBeforeEnd);

        remindTimeExpireAdapter.setData(bean.noticeAfterEnd);

        attrAdapter.setData(bean.attachList);
    }

    /**
     * A new form skips validation unless committing, so a half-filled draft can still be saved
     * locally.
     */
    @Override
    public boolean verifyForm(boolean isCommit) {
        if (!isCommit && newForm()) {
            return true;
        }
        return super.verifyForm(isCommit);
    }

    private boolean newForm() {
        return TextUtils.isEmpty(getId());
    }

    /**
     * Encodes each reminder with positive minutes as "1,time,unit" and joins them with "_"; e.g.
     * entries (2, "1") and (30, "0") give "1,2,1_1,30,0", and null rows are skipped.
     */
    private String getNoticeStr(List<ScheduleDetailBean.NoticeTime> noticeTimes) {
        List<String> data = new ArrayList<>();

        for (ScheduleDetailBean.NoticeTime bean : noticeTimes) {
            if (getTimeMinutes(bean) > 0) {
                data.add(String.format("%s,%s,%s", "1", bean.noticeSettingTime, bean.noticeSettingUnit));
            }
        }
        return TextUtils.join("_", data);
    }

    /**
     * Submitting goes to the server via doSave in every mode.
     */
    @Override
    public void submit() {
        doSave();
    }

    /**
     * A new form is stored as a local draft through saveToLocal and the screen finishes; an
     * existing schedule is saved to the server through doSave.
     */
    @Override
    public void save() {
        if (newForm()) {
            ScheduleDetailBean bean = new ScheduleDetailBean();
            // Each reminder list is copied before trimNull so the adapter's own list keeps its
            // blank row.
            bean.noticeBeforeStart = trimNull(new ArrayList<>(remindTimeBeforeAdapter.getDatas()));
            bean.noticeBeforeEnd = trimNull(new ArrayList<>(remindTimeAfterAdapter.getDatas()));
            bean.noticeAfterEnd = trimNull(new ArrayList<>(remindTimeExpireAdapter.getDatas()));
            bean.attachList = attrAdapter.getDatas();

            bean.scheduleInfo = new ScheduleDetailBean.ScheduleInfo();
            ScheduleDetailBean.ScheduleInfo scheduleInfo = bean.scheduleInfo;
            scheduleInfo.scheduleContent = iavContent.getItem().value;
            scheduleInfo.scheduleLabel = iovLabel.getItem().value;
            scheduleInfo.scheduleLabelName = iovLabel.getItem().display;

            scheduleInfo.address = iavAddress.getItem().value;
            scheduleInfo.note = iavNote.getItem().value;

            scheduleInfo.importantceType = iovImportant.getItem().value;
            scheduleInfo.importantceTypeName = iovImportant.getItem().display;

            scheduleInfo.repeatType = iovRepeatType.getItem().value;
            scheduleInfo.repeatTypeName = iovRepeatType.getItem().display;

            Item beginDateItem = iovBeginDate.getItem();
            Item endDateItem = iovEndDate.getItem();
            // Dates are split like in loadFromFormView, but empty pickers are skipped so a
            // half-filled draft does not parse an empty value.
            if (TextUtils.equals("0", scheduleInfo.repeatType)) {
                boolean wholeDay = isvWholeDay.isChecked();
                scheduleInfo.isWholeDay = wholeDay ? "1" : "0";//是否全天 1全天 0非全天
                if (wholeDay) {
                    if (!beginDateItem.isEmpty()) {
                        scheduleInfo.startDate = beginDateItem.value;
                    }
                    if (!endDateItem.isEmpty()) {
                        scheduleInfo.endDate = endDateItem.value;
                    }
                } else {
                    if (!beginDateItem.isEmpty()) {
                        long beginTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", beginDateItem.value);
                        scheduleInfo.startDate = FormHelper.format("yyyy-MM-dd", beginTime);//开始日期
                        scheduleInfo.startTime = FormHelper.format("HH:mm:ss", beginTime);//开始时间
                    }
                    if (!endDateItem.isEmpty()) {
                        long endTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", endDateItem.value);
                        scheduleInfo.endDate = FormHelper.format("yyyy-MM-dd", endTime);//结束日期
                        scheduleInfo.endTime = FormHelper.format("HH:mm:ss", endTime);//结束时间
                    }
                }
            } else {
                if (!beginDateItem.isEmpty()) {
                    long beginTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", beginDateItem.value);
                    scheduleInfo.startDate = FormHelper.format("yyyy-MM-dd", beginTime);//开始日期
                    scheduleInfo.startTime = FormHelper.format("HH:mm:ss", beginTime);//开始时间
                }
                if (!endDateItem.isEmpty()) {
                    scheduleInfo.endDate = endDateItem.value;
                }
            }

            scheduleInfo.repeatLab = iovRepeatTag.getItem().value;
            scheduleInfo.repeatLabName = iovRepeatTag.getItem().display;

            // Duration is stored in the same minutes-or-hours form as the request, e.g. "120"
            // gives duration "2" unit "1".
            String duration = iovDuration.getItem().value;
            if (!TextUtils.isEmpty(duration)) {
                int min = Integer.parseInt(duration);
                if (min < 60) {
                    scheduleInfo.duration = String.valueOf(min);
                    scheduleInfo.unit = "0";
                } else {
                    scheduleInfo.duration = String.valueOf(min / 60);
                    scheduleInfo.unit = "1";
                }
            }
            scheduleInfo.noticeSendType = iovRemindFun.getItem().value;
            scheduleInfo.noticeSendTypeName = iovRemindFun.getItem().display;

            // On success the screen returns RESULT_OK with no data, unlike doSave, which includes
            // the id and date.
            getP().saveToLocal(bean, new LoadingStatusCallback<ScheduleBean>(getContext()) {
                @Override
                public void onSuccess(ScheduleBean scheduleBean) {
                    setResult(RESULT_OK);
                    finish();
                }
            });

        } else {
            doSave();
        }
    }

    /**
     * Removes every null from the given list in place and returns that same list.
     */
    private <T> List<T> trimNull(List<T> data) {

        for (Iterator<T> iterator = data.iterator(); iterator.hasNext(); ) {
            T t = iterator.next();
            if (t == null) {
                iterator.remove();
            }
        }
        return data;
    }

    private void doSave() {
        // On success returns the server's id, or the intent id if the response is null, plus the
        // date, then finishes.
        LoadingStatusCallback<ScheduleBean> callback = new LoadingStatusCallback<ScheduleBean>(getContext()) {
            @Override
            public void onSuccess(ScheduleBean scheduleBean) {
                Intent data = new Intent();
                data.putExtra(RESULT_ID, scheduleBean != null ? scheduleBean.id : getId());
                data.putExtra(EXTRA_DATE, getDate());
                setResult(RESULT_OK, data);

                finish();
            }
        };

        // New schedules send attachments along with the fields; edits choose the recurring or
        // normal update from the intent flag.
        if (newForm()) {
            getP().save(loadFromFormView(), attrAdapter.getDatas(), callback);
        } else if (applyLoopSchedule()) {
            getP().updateByApplyLoopSchedule(loadFromFormView(), callback);
        } else {
            getP().update(loadFromFormView(), callback);
        }
    }

    /**
     * Read from the intent each time, so the mode is fixed for the life of the screen.
     */
    private String getId() {
        return getIntent().getStringExtra(EXTRA_ID);
    }

    private String getDate() {
        return getIntent().getStringExtra(EXTRA_DATE);
    }

    private boolean applyLoopSchedule() {
        return getIntent().getBooleanExtra(EXTRA_APPLY_LOOP_SCHEDULE, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save menu item runs the base toSubmit flow, which can validate before submit.
        switch (item.getItemId()) {
            case R.id.action_save:
                toSubmit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results go to the file helper first; only results it does not handle reach the base
        // class, and before the helper exists every result does.
        if (fileChoiceHelper != null && fileChoiceHelper.onActivityResult(requestCode, resultCode, data)) {
            // handled by the file choice helper
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.comom_save;
    }
}
