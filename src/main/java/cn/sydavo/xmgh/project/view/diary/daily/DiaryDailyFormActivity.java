/*
 * Edits one daily diary report. The form holds item views for the report id, the report date, the
 * content, the remark and the creator fields, plus a swipeable list of attachments. initData wires
 * up the attachment list, date validation and the date-change listener, then calls doRefresh. Its
 * data arrives in fillFormView, which either closes the screen when a new report has no days left
 * to fill, or installs the day picker and fills the form. Picking a date asks the presenter
 * whether that date is valid and caches the answer for the date verifier. Only a valid date loads
 * its existing report. Attachments are added, deleted and re-noted through the presenter using the
 * report id currently in the form. Save and submit both send the map built by loadFromFormView.
 */
package cn.sydavo.xmgh.project.view.diary.daily;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryAttachBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryDailyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryValidBean;
import cn.sydavo.xmgh.project.utils.FileChoiceHelper;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.apply.common.AttrFile;
import cn.sydavo.xmgh.project.view.apply.common.FormActivity;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.OnItemViewClickListener;
import cn.sydavo.xmgh.project.widget.form.VerifyResult;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.SimpleDataObserver;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DiaryDailyFormActivity extends FormActivity<DiaryDailyFormPresenter, DiaryDailyDTO> {

    /**
     * Intent extra for the report id. A non-empty value puts the form in edit mode and locks the
     * date picker.
     */
    public static final String EXTRA_ID = "id";

    @BindView(R.id.iv_createName)
    ItemView ivCreateName;
    @BindView(R.id.iv_createTime)
    ItemView ivCreateTime;
    @BindView(R.id.iv_creater)
    ItemView ivCreater;
    /**
     * Holds the loaded report's server id. loadFromFormView sends it under "id", and uploadAttr
     * will not upload while it is empty.
     */
    @BindView(R.id.iv_report_id)
    ItemView ivReportId;
    @BindView(R.id.iov_diary_time)
    ItemOptionView iovDiaryTime;
    @BindView(R.id.iav_content)
    ItemView ivContent;
    @BindView(R.id.iav_remark)
    ItemView ivRemark;

    @BindView(R.id.recycler_attr)
    RecyclerView attrRecycler;
    @BindView(R.id.tv_attr_title)
    TextView tvAttrTitle;

    /**
     * Date string to the validation answer from validDailyTime. Entries are only added or
     * overwritten, and the date verifier reads them.
     */
    private Map<String, DiaryValidBean> cache = new HashMap<>();

    public DiaryDailyFormActivity() {
    }

    /**
     * A null or empty id opens the form for a new report, with the date picker editable.
     */
    public static void start(Context context, String id) {
        context.startActivity(startIntent(context, id));

    }

    public static Intent startIntent(Context context, String id) {
        Intent intent = new Intent(context, DiaryDailyFormActivity.class);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    /**
     * Keeps the base configuration but enables retry and sets this screen's layout.
     */
    @Override
    @NonNull
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder().setRetryAble(true)
                .setContentView(R.layout.activity_diary_daily_form)
                .build();

    }

    /**
     * initAttrRecycler must run before doRefresh, because fillFormView reaches setFormData, which
     * calls attrAdapter.setData.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initAttrRecycler();
        // An existing report keeps its date. Only a new report may choose one.
        iovDiaryTime.setEditable(!hasId());
        // An empty date passes, and so does a date with no cached answer yet. A cached answer
        // passes only when its code is "1"; for example, code "0" fails and shows that answer's
        // msg.
        iovDiaryTime.addVerifier(new ItemView.Verifier() {
            @NonNull
            @Override
            public VerifyResult verify(ItemView itemView, Item currentItem) {
                if (currentItem.isEmpty()) return VerifyResult.success();
                DiaryValidBean validBean = cache.get(currentItem.value);
                if (validBean == null) return VerifyResult.success();
                if (TextUtils.equals(validBean.code, "1")) {
                    return VerifyResult.success();
                }
                return VerifyResult.failure(validBean.msg);
            }
        });
        iovDiaryTime.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(final ItemView itemView, Item item) {
                if (item.isEmpty()) return;
                final String date = item.value;
                getP().validDailyTime(date, new SimpleStatusCallback<DiaryValidBean>(){
                    @Override
                    public void onSuccess(@Nullable DiaryValidBean validBean) {
                        // The answer is cached even if the user has moved on, so the verifier can
                        // use it when that date is picked again.
                        cache.put(date, validBean);
                        // Drops a late reply. If the user picked a second date before the first
                        // check returned, the first date's report must not overwrite the form.
                        if (!TextUtils.equals(date, iovDiaryTime.getItem().value)) return;
                        // Re-runs the verifiers now that this date's answer is cached. A date
                        // whose code is not "1" stops here, and its report is not loaded.
                        if (!iovDiaryTime.verify(false)) return;
                        getP().getDetailByDate(date, new LoadingStatusCallback<DiaryDailyBean>(getContext()) {
                            @Override
                            public void onSuccess(@Nullable DiaryDailyBean data) {
                                // No report for that date leaves the form as it is.
                                if (data == null) {
                                    return;
                                }
                                setFormData(data);
                            }
                        });

                    }
                });

            }
        });
        doRefresh();
    }

    private boolean hasId() {
        return !TextUtils.isEmpty(getId());
    }

    /**
     * Gathers each field's value under the key the presenter sends for save and submit. Empty
     * fields go in as whatever value their item holds.
     */
    @Override
    public Map<String, String> loadFromFormView() {
        Map<String, String> params = new HashMap<>();
        params.put("id", ivReportId.getItem().value);
        params.put("dateReport", iovDiaryTime.getItem().value);
        params.put("content", ivContent.getItem().value);
        params.put("note", ivRemark.getItem().value);
        params.put("creater", ivCreater.getItem().value);
        params.put("createTime", ivCreateTime.getItem().value);
        params.put("createName", ivCreateName.getItem().value);
        return params;
    }

    @Override
    public void fillFormView(DiaryDailyDTO data) {
        // Days the server offers for reporting. They become the picker's options and, for a new
        // report, its default.
        List<String> days = data.days;
        // A new report with no days left gets a dialog that cannot be cancelled. Confirming closes
        // the screen, and the picker is never installed.
        if (!hasId() && (days == null || days.isEmpty())) {
            new CustomDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage("您已完成近期的日报填写!   ")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
            return;
        }
        // Replaces the date click with a picker listing each offered day. Each pair uses the day
        // as both display text and value, and the current item is passed as the preselection.
        iovDiaryTime.setOnItemViewClickListener(new OnItemViewClickListener() {

            List<Pair<String, String>> pairs = new ArrayList<>();

            {
                if (days != null) {
                    for (String day : days) {
                        pairs.add(Pair.create(day, day));
                    }
                }
            }

            @Override
            public boolean onItemViewClick(ItemView view) {
                Item item = view.getItem();
                // Choosing a day sets it as both display and value, which reaches the change
                // listener registered in initData.
                FormHelper.showOptionPick(getContext(), pairs,
                        Pair.create(item.display, item.value),
                        new FormHelper.OnItemSelectListener<Pair<String, String>>() {
                            @Override
                            public void onOptionSelect(Pair<String, String> result, int position) {
                                String day = result.first;
                                iovDiaryTime.setItem(day, day);
                            }
                        });
                return true;
            }
        });
        DiaryDailyBean diaryDailyBean = data.diaryDailyBean;
        // With no report yet, the first offered day is put into the date picker.
        if (diaryDailyBean == null) {
            String today = days.get(0);
            iovDiaryTime.setItem(today, today);
            return;
        }
        setFormData(diaryDailyBean);
    }

    /**
     * Fills every field from a loaded report through setItemSilent. The date uses dateReport as
     * both display and value, while the other fields get an empty second argument. The attachment
     * list is replaced rather than appended to.
     */
    private void setFormData(DiaryDailyBean diaryDailyBean) {
        ivReportId.setItemSilent(diaryDailyBean.id, "");
        iovDiaryTime.setItemSilent(diaryDailyBean.dateReport, diaryDailyBean.dateReport);
        ivContent.setItemSilent(diaryDailyBean.content, "");
        ivRemark.setItemSilent(diaryDailyBean.note, "");
        ivCreater.setItemSilent(diaryDailyBean.creater, "");
        ivCreateTime.setItemSilent(diaryDailyBean.createTime, "");
        ivCreateName.setItemSilent(diaryDailyBean.createName, "");
        // reset附件
        attrAdapter.setData(diaryDailyBean.attachments);
    }

    /**
     * Created in initAttrRecycler, so it is null until initData has run.
     */
    SimpleSwipeRecyclerAdapter<DiaryAttachBean> attrAdapter;

    private void initAttrRecycler() {
        // Tapping a row opens that attachment by its name and saved path.
        ItemClickSupport.addTo(attrRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                DiaryAttachBean attrBean = attrAdapter.getItem(position);
                FileExtUtl.viewAttr(getContext(), attrBean.name,
                        attrBean.filesavingpath);
            }
        });
        attrRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Vertical scrolling is turned off, so the list does not scroll on its own.
        attrRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The row layout is swipeable. 80 dp, converted to pixels, is passed along with the
        // container and content view ids.
        attrAdapter = new SimpleSwipeRecyclerAdapter<DiaryAttachBean>(getContext(),
                R.layout.layout_diary_attr_edit_item, Kits.Dimens.dpToPx(getContext(), 80),
                R.id.ll_container, R.id.ll_content) {
            @Override
            protected void convert(ViewHolder holder, final DiaryAttachBean attrBean, int position) {
                holder.delegate().setImageResource(R.id.iv_file_conver, FileExtUtl.getFileTypeCover(attrBean.name));
                holder.delegate().setText(R.id.tv_file_name, attrBean.name);
                holder.delegate().setText(R.id.et_remark, attrBean.note);
                // Recycled rows keep the previous attachment's subscription in the EditText tag.
                // Disposing it first stops text typed here from being saved against the old
                // attachment's id.
                final EditText etRemark = holder.getView(R.id.et_remark);
                Disposable disposable = (Disposable) etRemark.getTag();
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                // skipInitialValue stops the text just set from the note from being sent back.
                // debounce sends the latest text once typing has paused for one second.
                etRemark.setTag(RxTextView.afterTextChangeEvents(etRemark).skipInitialValue()
                        .debounce(1, TimeUnit.SECONDS)
                        .compose(RxUtil.<TextViewAfterTextChangeEvent>applyIoAndMain())
                        .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                            @Override
                            public void accept(TextViewAfterTextChangeEvent event) throws Exception {
                                // The server is called only after one second with no typing. For
                                // example, typing "abc" quickly sends a single request containing
                                // "abc".
                                final String content = event.editable().toString();
                                getP().modifyAttrRemark(attrBean.id, content, new SimpleStatusCallback<String>() {
                                    @Override
                                    public void onSuccess(String time) {
                                        // The local note changes only after the server accepts it,
                                        // so rebinding the row shows the saved text.
                                        attrBean.note = content;
                                    }
                                });
                            }
                        }));
                holder.delegate().setVisible(R.id.tv_file_size, !TextUtils.isEmpty(""));
                // Delete removes the row only after the server confirms (see deleteAttr).
                holder.delegate().setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAttr(attrBean);
                    }
                });
            }
        };
        // Keeps the title's count in step with the list and hides the title's parent when the list
        // is empty. For example, three attachments show a count of 3 and stay visible.
        attrAdapter.registerAdapterDataObserver(new SimpleDataObserver() {
            @Override
            public void onDataChanged() {
                tvAttrTitle.setText(String.format("附件:共%d个", attrAdapter.getItemCount()));
                ((ViewGroup) tvAttrTitle.getParent()).setVisibility(attrAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        attrRecycler.setAdapter(attrAdapter);
    }

    /**
     * Created lazily on the first attachment-button click. Until then onActivityResult skips it.
     */
    FileChoiceHelper fileChoiceHelper;

    private void ensureFileChoiceHelper() {
        if (fileChoiceHelper == null) {
            // Every choice result is turned into AttrFile items and uploaded. Camera and album
            // paths carry an empty second argument, while cloud files carry their attrId.
            fileChoiceHelper = new FileChoiceHelper(this, new FileChoiceHelper.SimpleCallback() {
                @Override
                public void onTakePicByCameraResult(String s, String originalPath) {
                    uploadAttr(Arrays.asList(new AttrFile(s, "")));
                }

                @Override
                public void onTakePicByAlbumResult(String s, String originalPath) {
                    uploadAttr(Arrays.asList(new AttrFile(s, "")));
                }

                @Override
                public void onTakePicByAlbumResult(List<String> images, String originalPath) {
                    List<AttrFile> files = new ArrayList<>();
                    for (String s : images) {
                        files.add(new AttrFile(s, ""));
                    }
                    uploadAttr(files);
                }

                @Override
                public void onTakeFileResult(List<CloudAttr> fileList, String originalPath) {
                    List<AttrFile> files = new ArrayList<>();
                    for (CloudAttr s : fileList) {
                        files.add(new AttrFile(s.filePath, s.attrId));
                    }
                    uploadAttr(files);
                }
            });
        }
    }

    /**
     * Results go to the file chooser first. super handles them only when no chooser exists or the
     * chooser reports it did not handle the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (fileChoiceHelper == null
                || !fileChoiceHelper.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The row leaves the adapter only on success, so a failed delete keeps the attachment listed.
     */
    public void deleteAttr(final DiaryAttachBean attrBean) {
        getP().deleteAttr(attrBean, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String bean) {
                ToastUtil.showToast("删除附件成功");
                attrAdapter.removeData(attrBean);
            }
        });
    }

    /**
     * Uploads against the report id currently in the form. While that id is empty, only a toast is
     * shown and nothing is sent. Uploaded attachments returned by the server are appended to the
     * list.
     */
    private void uploadAttr(final List<AttrFile> files) {
        System.out.println("====上传中files===" + new Gson().toJson(files));
        String id = ivReportId.getItem().value;
        System.out.println("====上传中id===" + new Gson().toJson(id));
        if(id==null || id.equals("")){
            ToastUtil.showToast("已超过填写时间");
        }else {
            getP().uploadAttr(id, files, new LoadingStatusCallback<List<DiaryAttachBean>>(getContext()) {

                @Override
                public void onSuccess(List<DiaryAttachBean> beans) {


                    System.out.println("====上传成功===" + new Gson().toJson(beans));
                    attrAdapter.append(beans);

                }

                @Override
                public void onFail(CharSequence message, Throwable e) {
                    System.out.println("====上传失败啦===" + message.toString());
                    super.onFail(message, e);
                }
            });
        }

    }

    /**
     * Routes the three attachment buttons to file, camera or album choosing. The helper is ensured
     * first, because none of these calls can run on a null helper.
     */
    @OnClick({R.id.fl_camera, R.id.fl_image, R.id.fl_attr})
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

    @Override
    public void submit() {
        // Submit and save send the same map and differ only in the presenter call. Both return
        // RESULT_OK and close the screen on success.
        getP().submit(loadFromFormView(), new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String data) {
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    @Override
    public void save() {
        getP().save(loadFromFormView(), new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String data) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Read from the launch intent on each call. It is null when the extra is absent.
     */
    public String getId() {
        return getIntent().getStringExtra(EXTRA_ID);
    }

    @Override
    protected DiaryDailyFormPresenter createPresenter() {
        // The presenter gets the same launch id that decides edit mode here.
        return new DiaryDailyFormPresenter(getId());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The submit menu item goes through toSubmit rather than calling submit directly. Every
        // other item is left to the base class.
        if (item.getItemId() == R.id.action_submit) {
            toSubmit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_submit;
    }

    @Override
    public String getReturnTip() {
        return "您还未提交该日报,确定退出吗?";
    }
}
