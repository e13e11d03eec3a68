/*
 * Shows and edits one monthly report: a form of numeric and free-text items, a year-month picker
 * and a list of attachments. A presenter created with the intent's id loads a DiaryMonthlyDTO,
 * which fillFormView writes into the items. Picking another month asks the presenter for that
 * month's bean and refills the form the same way. loadFromFormView reads the items back into a
 * flat string map under server field names, and save and submit hand that map to the presenter,
 * then finish with RESULT_OK. Attachments are chosen through a FileChoiceHelper built on first use
 * and uploaded against the id held by ivId; each row saves remark edits after a pause and can be
 * deleted.
 */
package cn.sydavo.xmgh.project.view.diary.monthly;

import android.app.Activity;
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
import android.widget.Checkable;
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
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryMonthlyBean;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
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
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.OnItemViewClickListener;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.SimpleDataObserver;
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

/**
 * The second type argument is the type that fillFormView receives.
 */
public class DiaryMonthlyFormActivity extends FormActivity<DiaryMonthlyFormPresenter, DiaryMonthlyDTO> {

    /**
     * Intent extra key for the report id. A missing or empty id means a new report: initData then
     * unlocks the month picker, and fillFormView checks for an empty month list.
     */
    public static final String EXTRA_ID = "id";

    /**
     * Built in initAttrRecycler, which initData runs before doRefresh, so the adapter exists
     * before any upload or delete result arrives.
     */
    SimpleSwipeRecyclerAdapter<DiaryAttachBean> attrAdapter;
    /**
     * Stays null until the first attachment button click calls ensureFileChoiceHelper;
     * onActivityResult allows for that null.
     */
    FileChoiceHelper fileChoiceHelper;
    /**
     * Holds the report id as its item value. fillFormView writes it, and loadFromFormView and
     * uploadAttr read it.
     */
    @BindView(R.id.iv_id)
    ItemView ivId;
    /**
     * Display and value are both the year-month text, and it is editable only for a new report.
     */
    @BindView(R.id.iov_diary_time)
    ItemOptionView iovDiaryTime;
    @BindView(R.id.iev_zzjs_zdjh)
    ItemEditView ievZdjh;
    @BindView(R.id.iev_zzjs_hj)
    ItemEditView ievHj;
    @BindView(R.id.iev_zzjs_sbzgzj)
    ItemEditView ievSbzgzj;
    @BindView(R.id.iev_zzjs_zdjljqhydbdh)
    ItemEditView ievZdjljqhydbdh;
    @BindView(R.id.iev_zzjs_zkhy)
    ItemEditView ievZkhy;
    @BindView(R.id.iev_mzgl_zdjljqzdhzd)
    ItemEditView ievZdjljqzdhzd;
    @BindView(R.id.iev_mzgl_zkzdh)
    ItemEditView ievZkzdh;
    @BindView(R.id.iev_mzgl_zdjljqjtxszd)
    ItemEditView ievZdjljqjtxszd;
    @BindView(R.id.iev_mzgl_qdjtht)
    ItemEditView ievQdjtht;
    @BindView(R.id.iev_ylhz_tdblbzdw)
    ItemEditView ievTdblbzdw;
    @BindView(R.id.iev_ylhz_tdblbzrs)
    ItemEditView ievTdblbzrs;
    @BindView(R.id.iev_ylhz_sqbzjrs)
    ItemEditView ievSqbzjrs;
    @BindView(R.id.iev_px_jbghpxqs)
    ItemEditView ievPxjbghpxqs;
    @BindView(R.id.iev_px_cjpxrc)
    ItemEditView ievPxcjpxrc;
    @BindView(R.id.iev_hyk_cjhyxxdw)
    ItemEditView ievCjhyxxdw;
    @BindView(R.id.iev_hyk_cjhyxxrs)
    ItemEditView ievCjhyxxrs;
    @BindView(R.id.iev_hyk_bks)
    ItemEditView ievBks;
    @BindView(R.id.iev_ldgx_cysjtccs)
    ItemEditView ievCysjtccs;
    @BindView(R.id.iev_xfjd_jdzgrc)
    ItemEditView ievJdzgrc;
    @BindView(R.id.iev_wthd_jbwthdqs)
    ItemEditView ievJbwthdqs;
    @BindView(R.id.iev_wthd_cjzgrc)
    ItemEditView ievCjzgrc;
    @BindView(R.id.iev_zfjc_zfcs)
    ItemEditView ievZfcs;
    @BindView(R.id.iev_zfjc_zfjccs)
    ItemEditView ievZfjccs;
    /**
     * The free-text areas are sent as econTech, diffAss and otherWork.
     */
    @BindView(R.id.iav_jjjsxx)
    ItemAreaView iavJjjsxx;
    @BindView(R.id.iav_knbfxx)
    ItemAreaView iavKnbfxx;
    @BindView(R.id.iav_qtgzxx)
    ItemAreaView iavQtgzxx;
    /**
     * Shows the attachment count, and its parent is hidden while the list is empty.
     */
    @BindView(R.id.tv_attr_title)
    TextView tvAttrTitle;
    @BindView(R.id.recycler_attr)
    RecyclerView attrRecycler;

    /**
     * Starts the form for the given id; a null id opens a new report.
     */
    public static void start(Context context, String id) {
        context.startActivity(startIntent(context, id));
    }

    /**
     * Returns the intent without starting it, which suits startActivityForResult, since save and
     * submit set RESULT_OK before finishing.
     */
    public static Intent startIntent(Context context, String id) {
        Intent intent = new Intent(context, DiaryMonthlyFormActivity.class);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }


    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Adds retry and this screen's layout to the base config.
        return super.getConfig().newBuilder().setRetryAble(true).setContentView(R.layout.activity_diary_monthly_form).build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter must exist before loading starts. The month picker is editable only when no
        // id was passed, because an existing report keeps its month.
        initAttrRecycler();
        iovDiaryTime.setEditable(TextUtils.isEmpty(getId()));
        doRefresh();
    }

    @Override
    public Map<String, String> loadFromFormView() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", ivId.getItem().value);
        // Expects a value with at least one hyphen, as fillFormView builds with "%s-%s". A value
        // "A-B" gives reportYear A and reportMonth B.
        String[] value = iovDiaryTime.getItem().value.split("-");
        params.put("reportYear", value[0]);
        params.put("reportMonth", value[1]);
        params.put("orgConsInstructNum", ievZdjh.getItem().value);
        params.put("orgConsSwitchNum", ievHj.getItem().value);
        params.put("orgConsStarNum", ievSbzgzj.getItem().value);
        params.put("orgConsConferenceNum", ievZdjljqhydbdh.getItem().value);
        params.put("orgConsMeetingNum", ievZkhy.getItem().value);
        params.put("democMngSoundStaffConfNum", ievZdjljqzdhzd.getItem().value);
        params.put("democMngStaffConfNum", ievZkzdh.getItem().value);
        params.put("democMngBarginSysNum", ievZdjljqjtxszd.getItem().value);
        params.put("democMngContractNum", ievQdjtht.getItem().value);
        params.put("medOrgNum", ievTdblbzdw.getItem().value);
        params.put("medPeopleNum", ievTdblbzrs.getItem().value);
        params.put("medCompensateNum", ievSqbzjrs.getItem().value);
        params.put("trainingTermNum", ievPxjbghpxqs.getItem().value);
        params.put("trainingPeopleNum", ievPxcjpxrc.getItem().value);
        params.put("memcardOrgNum", ievCjhyxxdw.getItem().value);
        params.put("memcardPeopleNum", ievCjhyxxrs.getItem().value);
        params.put("memcardNum", ievBks.getItem().value);
        params.put("laberNum", ievCysjtccs.getItem().value);
        params.put("letterPeopleNum", ievJdzgrc.getItem().value);
        params.put("activityTermNum", ievJbwthdqs.getItem().value);
        params.put("activityPeopleNum", ievCjzgrc.getItem().value);
        params.put("grassrootsTimeNum", ievZfcs.getItem().value);
        params.put("grassrootsNum", ievZfjccs.getItem().value);

        params.put("econTech", iavJjjsxx.getItem().value);
        params.put("diffAss", iavKnbfxx.getItem().value);
        params.put("otherWork", iavQtgzxx.getItem().value);

        return params;
    }

    @Override
    public void fillFormView(DiaryMonthlyDTO dto) {
        // Final so that the picker listener below, and the refill after a month is picked, can
        // reuse this same list.
        final List<String> months = dto.months;

        // Only a new report with no selectable months stops here: the dialog cannot be cancelled
        // and closes the screen when confirmed.
        if (TextUtils.isEmpty(getId())) {
            if (months == null || months.isEmpty()) {
                String ret_tip = "您当前无可填报的月报";
                new CustomDialog.Builder(getContext()).setTitle("提示").setMessage(ret_tip).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
                return;
            }
        }

        DiaryMonthlyBean bean = dto.bean;
        // A missing bean leaves the items untouched and also skips installing the month picker
        // listener.
        if (bean == null) {
            return;
        }
        // Each item gets the bean's value with an empty display. The same calls run on the refill
        // after a month is picked, so every field, including the id, is replaced.
        ivId.setItemSilent(bean.id, "");
        // Year and month are joined with a hyphen, the form that loadFromFormView splits. If
        // either part is empty, the picker keeps its current value.
        if (!TextUtils.isEmpty(bean.reportYear) && !TextUtils.isEmpty(bean.reportMonth)) {
            String timeValue = String.format("%s-%s", bean.reportYear, bean.reportMonth);
            iovDiaryTime.setItemSilent(timeValue, timeValue);
        }
        ievZdjh.setItemSilent(bean.orgConsInstructNum, "");
        ievHj.setItemSilent(bean.orgConsSwitchNum, "");
        ievSbzgzj.setItemSilent(bean.orgConsStarNum, "");
        ievZdjljqhydbdh.setItemSilent(bean.orgConsConferenceNum, "");
        ievZkhy.setItemSilent(bean.orgConsMeetingNum, "");
        ievZdjljqzdhzd.setItemSilent(bean.democMngSoundStaffConfNum, "");
        ievZkzdh.setItemSilent(bean.democMngStaffConfNum, "");
        ievZdjljqjtxszd.setItemSilent(bean.democMngBarginSysNum, "");
        ievQdjtht.setItemSilent(bean.democMngContractNum, "");
        ievTdblbzdw.setItemSilent(bean.medOrgNum, "");
        ievTdblbzrs.setItemSilent(bean.medPeopleNum, "");
        ievSqbzjrs.setItemSilent(bean.medCompensateNum, "");
        ievCjhyxxdw.setItemSilent(bean.memcardOrgNum, "");
        ievCjhyxxrs.setItemSilent(bean.memcardPeopleNum, "");
        ievBks.setItemSilent(bean.memcardNum, "");
        ievCysjtccs.setItemSilent(bean.laberNum, "");
        ievJdzgrc.setItemSilent(bean.letterPeopleNum, "");
        ievPxjbghpxqs.setItemSilent(bean.trainingTermNum, "");
        ievPxcjpxrc.setItemSilent(bean.trainingPeopleNum, "");
        ievJbwthdqs.setItemSilent(bean.activityTermNum, "");
        ievCjzgrc.setItemSilent(bean.activityPeopleNum, "");
        ievZfcs.setItemSilent(bean.grassrootsTimeNum, "");
        ievZfjccs.setItemSilent(bean.grassrootsNum, "");
        iavJjjsxx.setItemSilent(bean.econTech, "");
        iavKnbfxx.setItemSilent(bean.diffAss, "");
        iavQtgzxx.setItemSilent(bean.otherWork, "");

        // A new listener is installed on every fill with its own pairs list. The refill after a
        // pick passes the same months on, so the choices stay the same.
        iovDiaryTime.setOnItemViewClickListener(new OnItemViewClickListener() {

            // Each month becomes a pair whose display and value are the same string. A null months
            // list gives an empty choice list.
            List<Pair<String, String>> pairs = new ArrayList<>();

            {
                if (months != null) {
                    for (String month : months) {
                        pairs.add(Pair.create(month, month));
                    }
                }
            }

            @Override
            public boolean onItemViewClick(ItemView itemView) {
                Item item = itemView.getItem();
                // The current item's display and value are passed as the initial selection.
                FormHelper.showOptionPick(getContext(), pairs, Pair.create(item.display, item.value), new FormHelper.OnItemSelectListener<Pair<String, String>>() {
                    @Override
                    public void onOptionSelect(Pair<String, String> selected, int position) {
                        // Only the pair's first element is used, which equals its second.
                        final String date = selected.first;

                        // Loads the report for the picked month. On success, a new DTO carrying
                        // the same months list goes back through fillFormView.
                        getP().getDetailByDate(date, new LoadingStatusCallback<DiaryMonthlyBean>(getContext()) {
                            @Override
                            public void onSuccess(@Nullable DiaryMonthlyBean data) {
                                DiaryMonthlyDTO lastDto = new DiaryMonthlyDTO();
                                lastDto.bean = data;
                                lastDto.months = months;
                                fillFormView(lastDto);
                            }
                        });
                    }
                });
                return true;
            }
        });
    }


    private void initAttrRecycler() {
        // Tapping a row opens the attachment through FileExtUtl, using its name and saved path.
        ItemClickSupport.addTo(attrRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View v, int position) {
                DiaryAttachBean item = attrAdapter.getItem(position);
                FileExtUtl.viewAttr(getContext(), item.name, item.filesavingpath);
            }
        });
        attrRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The layout manager refuses vertical scrolling, so the list never scrolls by itself.
        attrRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Passes 80dp converted to pixels, along with the container and content view ids, from the
        // row layout.
        attrAdapter = new SimpleSwipeRecyclerAdapter<DiaryAttachBean>(getContext(), R.layout.layout_diary_attr_edit_item, Kits.Dimens.dpToPx(getContext(), 80), R.id.ll_container, R.id.ll_content) {

            @Override
            protected void convert(ViewHolder holder, final DiaryAttachBean attrBean, int position) {
                holder.delegate().setImageResource(R.id.iv_file_conver, FileExtUtl.getFileTypeCover(attrBean.name));
                holder.delegate().setText(R.id.tv_file_name, attrBean.name);
                holder.delegate().setText(R.id.et_remark, attrBean.note);
                // The remark field keeps its live subscription as its view tag, which is set after
                // the subscription is built below.
                EditText etRemark = holder.getView(R.id.et_remark);
                // A recycled view still holds the subscription of its previous item
                Disposable tag = (Disposable) etRemark.getTag();
                if (tag != null && !tag.isDisposed()) {
                    tag.dispose();
                }
                // skipInitialValue keeps the text set during binding from being sent back as an
                // edit. debounce sends the latest text once typing has paused for one second.
                Disposable d = RxTextView.afterTextChangeEvents(etRemark)
                        .skipInitialValue()
                        .debounce(1, TimeUnit.SECONDS)
                        .compose(RxUtil.applyIoAndMain())
                        .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                            @Override
                            public void accept(TextViewAfterTextChangeEvent event) throws Exception {
                                // Each debounced event sends the whole current text, tied to this
                                // row's attachment id.
                                final String note = event.editable().toString();
                                getP().modifyAttrRemark(attrBean.id, note, new SimpleStatusCallback<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        // The bean's note changes only after the server accepts
                                        // the edit, so a later bind shows the last saved remark.
                                        attrBean.note = note;
                                    }
                                });
                            }
                        });
                // Stored so that the next bind of this view can dispose it before subscribing
                // again.
                etRemark.setTag(d);

                holder.delegate().setVisible(R.id.tv_file_size, !TextUtils.isEmpty(""));
                // Delete goes through deleteAttr, which removes the row only after the server
                // confirms.
                holder.delegate().setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAttr(attrBean);
                    }
                });
            }
        };
        // After any data change, sets the header text to the item count and hides the section when
        // the count is zero.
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
     * Builds the helper once. Every callback turns its result into AttrFile entries and uploads
     * them: camera and album images carry an empty second argument, and cloud files carry their
     * attrId.
     */
    private void ensureFileChoiceHelper() {
        if (fileChoiceHelper == null) {
            fileChoiceHelper = new FileChoiceHelper(this, new FileChoiceHelper.SimpleCallback() {
                @Override
                public void onTakePicByCameraResult(String image, String reqId) {
                    uploadAttr(Arrays.asList(new AttrFile(image, "")));
                }

                @Override
                public void onTakePicByAlbumResult(String image, String reqId) {
                    uploadAttr(Arrays.asList(new AttrFile(image, "")));
                }

                @Override
                public void onTakePicByAlbumResult(List<String> images, String reqId) {
                    List<AttrFile> attrFiles = new ArrayList<>();
                    for (String image : images) {
                        attrFiles.add(new AttrFile(image, ""));
                    }
                    uploadAttr(attrFiles);
                }

                @Override
                public void onTakeFileResult(List<CloudAttr> attrs, String reqId) {
                    List<AttrFile> attrFiles = new ArrayList<>();
                    for (CloudAttr attr : attrs) {
                        attrFiles.add(new AttrFile(attr.filePath, attr.attrId));
                    }
                    uploadAttr(attrFiles);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The helper gets the first chance at each result. Results it does not claim, and any
        // result before the helper exists, go to the superclass.
        if (fileChoiceHelper == null || !fileChoiceHelper.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void deleteAttr(final DiaryAttachBean bean) {
        // The row is removed from the adapter only in onSuccess, after a toast, so a failed delete
        // leaves the list unchanged.
        getP().deleteAttr(bean, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast("删除附件成功");
                attrAdapter.removeData(bean);
            }
        });
    }

    private void uploadAttr(List<AttrFile> attrFiles) {
        // Uses the id item's current value, so uploads follow whichever report the form holds,
        // including one loaded by picking a month. The returned beans are appended to the list.
        String id = ivId.getItem().value;
        getP().uploadAttr(id, attrFiles, new LoadingStatusCallback<List<DiaryAttachBean>>(getContext()) {
            @Override
            public void onSuccess(List<DiaryAttachBean> data) {
                attrAdapter.append(data);
            }
        });
    }

    @Override
    public void submit() {
        // Submit and save send the same map from loadFromFormView and differ only in the presenter
        // call.
        getP().submit(loadFromFormView(), new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String data) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }


    @Override
    public void save() {
        getP().save(loadFromFormView(), new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String data) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected DiaryMonthlyFormPresenter createPresenter() {
        // The presenter gets the intent id once, at creation. Later month picks load through
        // getDetailByDate instead.
        return new DiaryMonthlyFormPresenter(getId());
    }

    /**
     * Read from the intent on each call; it returns null when the extra is missing.
     */
    public String getId() {
        return getIntent().getStringExtra(EXTRA_ID);
    }

    /**
     * All three attachment buttons share one handler, which builds the helper before the view id
     * picks file, camera or album.
     */
    @OnClick({R.id.fl_camera, R.id.fl_attr, R.id.fl_image})
    public void onAttrChoice(View v) {
        ensureFileChoiceHelper();
        int id = v.getId();
        if (id == R.id.fl_attr) {
            fileChoiceHelper.choiceFile();
        } else if (id == R.id.fl_camera) {
            fileChoiceHelper.captureCamera();
        } else if (id == R.id.fl_image) {
            fileChoiceHelper.choiceAlbum();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.action_submit);
        // The submit action is shown only when the menu provider lists the monthly submit protocol
        // for this user's buttons.
        searchItem.setVisible(MenuProvider.get().containsButtonByProtocol("workbench/workDiary/monthly/new/submit"));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit:
                toSubmit();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Only the submit item is handled here and returns true; every other item goes to the
        // superclass.
        return true;
    }

    // Collapses or expands the section belonging to the toggled header
    @OnClick({R.id.ctv_zzjs, R.id.ctv_hyk, R.id.ctv_zfjc, R.id.ctv_ylhz, R.id.ctv_wthd, R.id.ctv_ldgx, R.id.ctv_xfjd, R.id.ctv_px, R.id.ctv_mzgl})
    public void toggleView(View view) {
        // Views that cannot be checked are ignored.
        if (!(view instanceof Checkable)) {
            return;
        }
        Checkable checkable = (Checkable) view;
        // The state is toggled before it is read, so a header that becomes checked hides its
        // section and one that becomes unchecked shows it.
        checkable.toggle();
        switch (view.getId()) {
            case R.id.ctv_zzjs:
                findViewById(R.id.ll_zzjs_container).setVisibility(checkable.isChecked() ? View.GONE : View.VISIBLE);
                break;
            case R.id.ctv_hyk:
                findViewById(R.id.ll_hyk_container).setVisibility(checkable.isChecked() ? View.GONE : View.VISIBLE);
                break;
            case R.id.ctv_zfjc:
                findViewById(R.id.ll_zfjc_container).setVisibility(checkable.isChecked() ? View.GONE : View.VISIBLE);
                break;
            case R.id.ctv_ylhz:
                findViewById(R.id.ll_ylhz_container).setVisibility(checkable.isChecked() ? View.GONE : View.VISIBLE);
                break;
            case R.id.ctv_wthd:
                findViewById(R.id.ll_wthd_container).setVisibility(checkable.isChecked() ? View.GONE : View.VISIBLE);
                break;
            case R.id.ctv_ldgx:
                findViewById(R.id.ll_ldgx_container).setVisibility(checkable.isChecked() ? View.GONE : View.VISIBLE);
                break;
            case R.id.ctv_xfjd:
                findViewById(R.id.ll_xfjd_container).setVisibility(checkable.isChecked() ? View.GONE : View.VISIBLE);
                break;
            case R.id.ctv_px:
                findViewById(R.id.ll_px_container).setVisibility(checkable.isChecked() ? View.GONE : View.VISIBLE);
                break;
            case R.id.ctv_mzgl:
                findViewById(R.id.ll_mzgl_container).setVisibility(checkable.isChecked() ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public int getOptionsMenuId() {
        // Supplies the menu holding action_submit, which onPrepareOptionsMenu looks up.
        return R.menu.menu_submit;
    }

    @Override
    public String getReturnTip() {
        // Supplies the prompt text for leaving an unsubmitted report.
        return "您还未提交该月报,确定退出吗?";
    }
}
