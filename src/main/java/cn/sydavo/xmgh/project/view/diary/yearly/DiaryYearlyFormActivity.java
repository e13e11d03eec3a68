/*
 * Edits one yearly report: it loads a record through the presenter into bound form fields, lets
 * the user change the year, manages attachments, and then saves or submits. initData sets up the
 * attachment list, locks the year picker when an id was passed, and calls doRefresh. fillFormView
 * writes a DiaryYearlyDTO into the fields, and loadFromFormView reads them back into a key map for
 * save and submit. Picking a year fetches that year's detail and refills the form through
 * fillFormView again. Camera, album and file picks go through a lazily created FileChoiceHelper
 * into uploadAttr, while remark edits and deletes reach the presenter at once instead of waiting
 * for save. Section headers toggle the visibility of their field groups.
 */
package cn.sydavo.xmgh.project.view.diary.yearly;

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
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryYearlyBean;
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

public class DiaryYearlyFormActivity extends FormActivity<DiaryYearlyFormPresenter, DiaryYearlyDTO> {
    /**
     * Intent key for the record id. When it is absent or empty the report is treated as new: the
     * year picker is unlocked, and an empty year list closes the screen.
     */
    public static final String EXTRA_ID = "id";

    /**
     * Holds the record id. fillFormView writes it with an empty display, loadFromFormView sends
     * its value as "id", and uploadAttr uses the same value as the owner of new attachments.
     */
    @BindView(R.id.iv_id)
    ItemView ivId;
    @BindView(R.id.iov_diary_time)
    ItemOptionView iovDiaryTime;//报告年份

    /**
     * Each edit and area field from here down is paired with one server key in both
     * loadFromFormView and fillFormView. A field added here must be wired into both, or it will
     * either never be filled or never be sent.
     */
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
    @BindView(R.id.iev_hyk_cjhyxxdw)
    ItemEditView ievCjhyxxdw;

    @BindView(R.id.iev_hyk_cjhyxxrs)
    ItemEditView ievCjhyxxrs;
    @BindView(R.id.iev_hyk_bks)
    ItemEditView ievBks;

    @BindView(R.id.iev_px_jbghpxqs)
    ItemEditView ievPxjbghpxqs;
    @BindView(R.id.iev_px_cjpxrc)
    ItemEditView ievPxcjpxrc;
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

    @BindView(R.id.iav_jjjsxx)
    ItemAreaView iavJjjsxx;
    @BindView(R.id.iav_knbfxx)
    ItemAreaView iavKnbfxx;
    @BindView(R.id.iav_qtgzxx)
    ItemAreaView iavQtgzxx;//其他工作信息


    /**
     * Attachment header text. The data observer in initAttrRecycler hides its parent while the
     * adapter holds no rows.
     */
    @BindView(R.id.tv_attr_title)
    TextView tvAttrTitle;
    @BindView(R.id.recycler_attr)
    RecyclerView attrRecycler;
    SimpleSwipeRecyclerAdapter<DiaryAttachBean> attrAdapter;//附件

    /**
     * Stays null until an attachment button is first clicked. ensureFileChoiceHelper creates it,
     * and onActivityResult checks for null before handing results to it.
     */
    FileChoiceHelper fileChoiceHelper;


    /**
     * Starts the screen without waiting for a result. Use startIntent with a result-expecting
     * launch when the caller needs the RESULT_OK that save and submit set.
     */
    public static void start(Context context, String id) {
        context.startActivity(startIntent(context, id));
    }

    public static Intent startIntent(Context context, String id) {
        Intent starter = new Intent(context, DiaryYearlyFormActivity.class);
        starter.putExtra(EXTRA_ID, id);
        return starter;
    }

    @Override
    @NonNull
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setRetryAble(true)
                .setContentView(R.layout.activity_diary_yearly_form)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The attachment list is wired before the refresh, so the adapter and its observer exist
        // before any data arrives. The year can only be changed when no id was passed, that is,
        // for a new report.
        initAttrRecycler();
        iovDiaryTime.setEditable(TextUtils.isEmpty(getId()));
        doRefresh();
    }

    /**
     * Read from the intent on each call. It returns null when the extra was never set, which
     * TextUtils.isEmpty treats the same as an empty id.
     */
    public String getId() {
        return getIntent().getStringExtra(EXTRA_ID);
    }

    @Override
    public Map<String, String> loadFromFormView() {
        // Collects each field's raw value under the key the server expects. Nothing is validated
        // or trimmed here, so the map takes whatever value each Item currently holds.
        Map<String, String> pms = new HashMap<>();
        pms.put("id", ivId.getItem().value);
        pms.put("reportYear", iovDiaryTime.getItem().value); //报告年份
        //组织建设
        pms.put("orgConsInstructNum", ievZdjh.getItem().value);
        pms.put("orgConsSwitchNum", ievHj.getItem().value);
        pms.put("orgConsStarNum", ievSbzgzj.getItem().value);
        pms.put("orgConsConferenceNum", ievZdjljqhydbdh.getItem().value);

        pms.put("orgConsMeetingNum", ievZkhy.getItem().value);
        //民主管理
        pms.put("democMngSoundStaffConfNum", ievZdjljqzdhzd.getItem().value);
        pms.put("democMngStaffConfNum", ievZkzdh.getItem().value);
        pms.put("democMngBarginSysNum", ievZdjljqjtxszd.getItem().value);
        pms.put("democMngContractNum", ievQdjtht.getItem().value);
        pms.put("medOrgNum", ievTdblbzdw.getItem().value);
        pms.put("medPeopleNum", ievTdblbzrs.getItem().value);
        pms.put("medCompensateNum", ievSqbzjrs.getItem().value);
        pms.put("memcardOrgNum", ievCjhyxxdw.getItem().value);
        pms.put("memcardPeopleNum", ievCjhyxxrs.getItem().value);

        pms.put("memcardNum", ievBks.getItem().value);
        pms.put("trainingTermNum", ievPxjbghpxqs.getItem().value);
        pms.put("trainingPeopleNum", ievPxcjpxrc.getItem().value);
        pms.put("laberNum", ievCysjtccs.getItem().value);



        pms.put("letterPeopleNum", ievJdzgrc.getItem().value);

        pms.put("activityTermNum", ievJbwthdqs.getItem().value);
        pms.put("activityPeopleNum", ievCjzgrc.getItem().value);
        pms.put("grassrootsTimeNum", ievZfcs.getItem().value);
        pms.put("grassrootsNum", ievZfjccs.getItem().value);
        //其他
        pms.put("econTech", iavJjjsxx.getItem().value);
        pms.put("diffAss", iavKnbfxx.getItem().value);
        pms.put("otherWork", iavQtgzxx.getItem().value);
        return pms;
    }

    @Override
    public void fillFormView(final DiaryYearlyDTO data) {
        final List<String> years = data.years;
        // A new report with no year left to fill cannot go on. The dialog can only be closed by
        // its button, which finishes the screen, and the early return leaves every field
        // untouched.
        boolean emptyPermission = TextUtils.isEmpty(getId()) && (years == null || years.isEmpty());
        if (emptyPermission) {
            new CustomDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage("您当前无可填报的年报")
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

        final DiaryYearlyBean diaryYearlyBean = data.bean;

        // Every field except the year is written with setItemSilent, passing the bean value and an
        // empty display string.
        ivId.setItemSilent(diaryYearlyBean.id, "");


        // The year is overwritten only when the bean carries one. So if a detail comes back
        // without reportYear, the previously shown or picked year stays in the picker.
        if (!TextUtils.isEmpty(diaryYearlyBean.reportYear)) {
            iovDiaryTime.setItemSilent(diaryYearlyBean.reportYear,diaryYearlyBean.reportYear);
        }

        //组织建设
        ievZdjh.setItemSilent(diaryYearlyBean.orgConsInstructNum, "");
        ievHj.setItemSilent(diaryYearlyBean.orgConsSwitchNum, "");
        ievSbzgzj.setItemSilent(diaryYearlyBean.orgConsStarNum, "");
        ievZdjljqhydbdh.setItemSilent(diaryYearlyBean.orgConsConferenceNum, "");
        ievZkhy.setItemSilent(diaryYearlyBean.orgConsMeetingNum, "");

        //民主管理
        ievZdjljqzdhzd.setItemSilent(diaryYearlyBean.democMngSoundStaffConfNum, "");

        ievZkzdh.setItemSilent(diaryYearlyBean.democMngStaffConfNum, "");
        ievZdjljqjtxszd.setItemSilent(diaryYearlyBean.democMngBarginSysNum, "");
        ievQdjtht.setItemSilent(diaryYearlyBean.democMngContractNum, "");


        ievTdblbzdw.setItemSilent(diaryYearlyBean.medOrgNum, "");

        ievTdblbzrs.setItemSilent(diaryYearlyBean.medPeopleNum, "");
        ievSqbzjrs.setItemSilent(diaryYearlyBean.medCompensateNum, "");
        ievCjhyxxdw.setItemSilent(diaryYearlyBean.memcardOrgNum, "");

        ievCjhyxxrs.setItemSilent(diaryYearlyBean.memcardPeopleNum, "");
        ievBks.setItemSilent(diaryYearlyBean.memcardNum, "");



        ievCysjtccs.setItemSilent(diaryYearlyBean.laberNum, "");
        ievJdzgrc.setItemSilent(diaryYearlyBean.letterPeopleNum, "");
        ievPxjbghpxqs.setItemSilent(diaryYearlyBean.trainingTermNum, "");
        ievPxcjpxrc.setItemSilent(diaryYearlyBean.trainingPeopleNum, "");
        ievJbwthdqs.setItemSilent(diaryYearlyBean.activityTermNum, "");
        ievCjzgrc.setItemSilent(diaryYearlyBean.activityPeopleNum, "");
        ievZfcs.setItemSilent(diaryYearlyBean.grassrootsTimeNum, "");
        ievZfjccs.setItemSilent(diaryYearlyBean.grassrootsNum, "");
        iavJjjsxx.setItemSilent(diaryYearlyBean.econTech, "");
        iavKnbfxx.setItemSilent(diaryYearlyBean.diffAss, "");
        iavQtgzxx.setItemSilent(diaryYearlyBean.otherWork, "");

        // A new listener is installed on every fill, and its pair list is built from years. Each
        // year serves as both display and value, so years "2022" and "2023" become the pairs
        // ("2022","2022") and ("2023","2023"); a null list gives an empty picker.
        iovDiaryTime.setOnItemViewClickListener(new OnItemViewClickListener() {
            List<Pair<String, String>> pairs = new ArrayList<>();

            {
                //可选的年份
                if (years != null) {
                    for (String s : years) {
                        pairs.add(Pair.create(s, s));
                    }
                }
            }

            @Override
            public boolean onItemViewClick(ItemView itemView) {
                Item item = itemView.getItem();
                // The picker receives the item's current display and value as the current
                // selection, together with the year pairs.
                FormHelper.showOptionPick(getContext(), pairs, Pair.create(item.display, item.value),
                        new FormHelper.OnItemSelectListener<Pair<String, String>>() {
                            @Override
                            public void onOptionSelect(final Pair<String, String> selectPairs, int index) {
                                String date = selectPairs.first;
                                // Choosing a year fetches that year's detail and refills the whole
                                // form by calling fillFormView again with the same years, so the
                                // picker keeps its choices. A null result leaves the form as it
                                // was.
                                getP().getDetailByDate(date, new LoadingStatusCallback<DiaryYearlyBean>(getContext()) {
                                    @Override
                                    public void onSuccess(@Nullable DiaryYearlyBean diaryYearlyBean) {
                                        if (diaryYearlyBean == null) {
                                            return;
                                        }
                                        DiaryYearlyDTO diaryDTO = new DiaryYearlyDTO();
                                        diaryDTO.bean = diaryYearlyBean;
                                        diaryDTO.years = years;
                                        fillFormView(diaryDTO);
                                    }
                                });
                            }
                        });
                return true;
            }
        });
    }

    private void initAttrRecycler() {
        // Tapping a row opens the attachment using its name and saved path.
        ItemClickSupport.addTo(attrRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                DiaryAttachBean attr = attrAdapter.getItem(position);
                FileExtUtl.viewAttr(getContext(), attr.name, attr.filesavingpath);
            }
        });
        attrRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The layout manager refuses vertical scrolling, so this list never scrolls on its own.
        attrRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        attrAdapter =
                new SimpleSwipeRecyclerAdapter<DiaryAttachBean>(getContext(),
                        R.layout.layout_diary_attr_edit_item,
                        Kits.Dimens.dpToPx(getContext(), 80.0F),
                        R.id.ll_container,
                        R.id.ll_content) {
                    @Override
                    protected void convert(ViewHolder helper, final DiaryAttachBean item, int position) {
                        // Rows are recycled, so every bind sets the icon, name and remark from the
                        // current item.
                        helper.delegate().setImageResource(R.id.iv_file_conver, FileExtUtl.getFileTypeCover(item.name));
                        helper.delegate().setText(R.id.tv_file_name, item.name);
                        helper.delegate().setText(R.id.et_remark, item.note);

                        // The remark field keeps its live subscription in its tag. The setText
                        // above has already raised a change for the new item's text. The previous
                        // subscription is disposed here, before its one-second debounce ends, so
                        // that text is never sent under the previous item's id.
                        final EditText editText = helper.getView(R.id.et_remark);
                        Disposable old = (Disposable) editText.getTag();
                        if (old != null && !old.isDisposed()) {
                            old.dispose();
                        }
                        // skipInitialValue drops the value present at subscription. debounce
                        // sends a change only after one second without further changes, so the
                        // last text of a burst is the one sent.
                        old = RxTextView.afterTextChangeEvents(editText)
                                .skipInitialValue()
                                .debounce(1, TimeUnit.SECONDS)
                                .compose(RxUtil.<TextViewAfterTextChangeEvent>applyIoAndMain())
                                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                                    @Override
                                    public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                                        // Each settled edit is sent right away with the attachment
                                        // id, apart from save or submit. item.note changes only
                                        // after the server accepts the edit, so a failed call
                                        // leaves the old note, which comes back on the next bind.
                                        final String remark = textViewAfterTextChangeEvent.editable().toString();
                                        getP().modifyAttrRemark(item.id, remark,
                                                new SimpleStatusCallback<String>() {
                                                    @Override
                                                    public void onSuccess(String s) {
                                                        item.note = remark;
                                                    }
                                                });
                                    }
                                });
                        // Stored so the next bind of this recycled view can dispose it.
                        editText.setTag(old);
                        // The condition tests an empty literal and is therefore false, so the size
                        // label stays hidden on every row.
                        helper.delegate().setVisible(R.id.tv_file_size, !TextUtils.isEmpty(""));
                        helper.delegate().setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteAttr(item);
                            }
                        });
                    }
                };
        // Keeps the header in step with the adapter. With 3 rows the title reads 附件:共3个, and at 0
        // the whole header group is hidden.
        attrAdapter.registerAdapterDataObserver(new SimpleDataObserver() {
            @Override
            public void onDataChanged() {
                int count = attrAdapter.getItemCount();
                tvAttrTitle.setText(String.format("附件:共%d个", count));
                ((ViewGroup) tvAttrTitle.getParent()).setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
            }
        });
        attrRecycler.setAdapter(attrAdapter);
    }

    private void ensureFileChoiceHelper() {
        // Created once and reused. Every result path wraps its files as AttrFile and sends them to
        // uploadAttr. Local paths get an empty second argument, while files from onTakeFileResult
        // carry their attrId.
        if (this.fileChoiceHelper == null) {
            FileChoiceHelper fileChoiceHelper = new FileChoiceHelper(this, new FileChoiceHelper.SimpleCallback() {
                @Override
                public void onTakePicByCameraResult(String path, String thumbPath) {
                    uploadAttr(Arrays.asList(new AttrFile(path, "")));
                }

                @Override
                public void onTakePicByAlbumResult(String path, String thumbPath) {
                    uploadAttr(Arrays.asList(new AttrFile(path, "")));
                }

                @Override
                public void onTakePicByAlbumResult(List<String> paths, String thumbPath) {
                    List<AttrFile> files = new ArrayList<>();
                    for (String p : paths) {
                        files.add(new AttrFile(p, ""));
                    }
                    uploadAttr(files);
                }

                @Override
                public void onTakeFileResult(List<CloudAttr> attrs, String type) {
                    List<AttrFile> attrFiles = new ArrayList<>();
                    for (CloudAttr a : attrs) {
                        attrFiles.add(new AttrFile(a.filePath, a.attrId));
                    }
                    uploadAttr(attrFiles);
                }
            });
            this.fileChoiceHelper = fileChoiceHelper;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The helper gets the first chance at each result, and a true return means it has used the
        // result. Otherwise, or when no helper exists yet, the base class handles it.
        if (fileChoiceHelper != null && fileChoiceHelper.onActivityResult(requestCode, resultCode, data)) {
            // NOTE fileChoiceHelper 将 onActivityResult 消费了.
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void deleteAttr(final DiaryAttachBean item) {
        // The row is removed only after the server confirms, so the list matches what the server
        // holds. On failure the row stays.
        getP().deleteAttr(item, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String diaryAttachBeans) {
                ToastUtil.showToast("删除附件成功");
                attrAdapter.removeData(item);
            }
        });
    }

    private void uploadAttr(List<AttrFile> files) {
        // Uploads under the id currently held by the id field. The returned rows are appended in
        // one step, which the data observer turns into an updated count.
        String id = ivId.getItem().value;
        getP().uploadAttr(id, files, new LoadingStatusCallback<List<DiaryAttachBean>>(getContext()) {
            @Override
            public void onSuccess(List<DiaryAttachBean> diaryAttachBeans) {
                attrAdapter.append(diaryAttachBeans);
            }
        });
    }

    @Override
    public void submit() {
        // Submit and save send the same map and differ only in the presenter call. Both set
        // RESULT_OK and close only on success, so a failed request leaves the entered data on
        // screen.
        getP().submit(loadFromFormView(), new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String str) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void save() {
        getP().save(loadFromFormView(), new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String str) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected DiaryYearlyFormPresenter createPresenter() {
        // The presenter receives the intent id, which is null for a new report.
        return new DiaryYearlyFormPresenter(getId());
    }

    @OnClick({R.id.fl_attr, R.id.fl_camera, R.id.fl_image})
    public void onAttrChoice(View view) {
        // The helper must exist before the switch below uses it.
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
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The submit action is shown only when the menu provider lists the button for this
        // protocol path. The item must exist in the menu from getOptionsMenuId, or findItem
        // returns null.
        menu.findItem(R.id.action_submit).setVisible(
                MenuProvider.get().containsButtonByProtocol("workbench/workDiary/annual/new/submit"));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Submit goes through toSubmit rather than calling submit directly, and any other item
        // falls back to the base class.
        if (item.getItemId() == R.id.action_submit) {
            toSubmit();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @OnClick({R.id.ctv_hyk,
            R.id.ctv_ldgx,
            R.id.ctv_zzjs,
            R.id.ctv_ylhz,
            R.id.ctv_mzgl,
            R.id.ctv_xfjd,
            R.id.ctv_wthd,
            R.id.ctv_zfjc})
    public void toggleView(View view) {
        // Views that are not checkable are ignored.
        if (!(view instanceof Checkable)) {
            return;
        }
        Checkable checkable = (Checkable) view;
        // The state is toggled before the switch, so each case reads the new state. A header that
        // becomes checked hides its container, and tapping it again shows the container.
        checkable.toggle();
        // 选中时收起对应分组
        switch (view.getId()) {

            //组织建设 选项
            case R.id.ctv_zzjs:
                this.findViewById(R.id.ll_zzjs_container).setVisibility(checkable.isChecked() ? View.GONE : View.VISIBLE);
                break;

            //民主管理 选项
            case R.id.ctv_mzgl:
                this.findViewById(R.id.ll_mzgl_container).setVisibility(checkable.isChecked() ? View.GONE : View.VISIBLE);
                break;

            case R.id.ctv_ylhz:
                this.findViewById(R.id.ll_ylhz_container).setVisibility(checkable.isChecked() ? View.GONE : View.VISIBLE);
                break;

            case R.id.ctv_wthd:
                this.findViewById(R.id.ll_wthd_container).setVisibility(checkable.isChecked() ? View.GONE : View.VISIBLE);
                break;

            case R.id.ctv_xfjd:
                this.findViewById(R.id.ll_xfjd_container).setVisibility(checkable.isChecked() ? View.GONE : View.VISIBLE);
                break;

            case R.id.ctv_zfjc:
                this.findViewById(R.id.ll_zfjc_container).setVisibility(checkable.isChecked() ? View.GONE : View.VISIBLE);
                break;

            case R.id.ctv_hyk:
                this.findViewById(R.id.ll_hyk_container).setVisibility(checkable.isChecked() ? View.GONE : View.VISIBLE);
                break;

            case R.id.ctv_ldgx:
                this.findViewById(R.id.ll_ldgx_container).setVisibility(checkable.isChecked() ? View.GONE : View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public int getOptionsMenuId() {
        // Supplies the menu that holds the action_submit item used in onPrepareOptionsMenu and
        // onOptionsItemSelected.
        return R.menu.menu_submit;
    }

    @Override
    public String getReturnTip() {
        // Text returned to the base class as the prompt for leaving a yearly report that has not
        // been submitted.
        return "您还未提交该年报,确定退出吗?";
    }
}
