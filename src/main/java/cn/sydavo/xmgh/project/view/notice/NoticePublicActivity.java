/*
 * Runs the screen for writing a new notice or editing a saved one. The form covers title,
 * rich-text body, link, category, recipient range, covers, attachments, reminder channels, report
 * (receipt) settings and publish/expiry times. The body is held by an editor page inside a WebView
 * and is read and written only through evaluateJavascript calls. Setup loads categories and then
 * either a fresh notice id with server defaults or an existing notice's data through the
 * presenter; a draft flag on the id response can offer to resume an earlier unfinished draft.
 * Covers and attachments are uploaded and deleted on the server as soon as the user acts, keyed by
 * noticeId. Publishing checks the form in order, reads the editor HTML, fills the shared paramsMap
 * and sends it; every edit sets formChangeFlag, which makes leaving the screen ask whether to
 * save.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.CloudAttr;
import cn.sydavo.xmgh.project.model.bean.NoticePublicHelper;
import cn.sydavo.xmgh.project.model.bean.ScheduleTimeBean;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;
import cn.sydavo.xmgh.project.model.bean.dto.MultipleChoiceModel;
import cn.sydavo.xmgh.project.model.bean.dto.NoticeSysParam;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeClassifyBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeIdResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.NoticeModifyInfoResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.SearchNameResponse;
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.UploadPicResponse;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.utils.FileChoiceHelper;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.HttpHelper;
import cn.sydavo.xmgh.project.utils.KeyboardUtil;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.RegexUtil;
import cn.sydavo.xmgh.project.utils.StringEscapeUtils;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.view.common.tools.PictureBrowserActivity;
import cn.sydavo.xmgh.project.widget.NoScrollWebView;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.edittag.EditTag;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.pictrueseletor.FullyGridLayoutManager;
import cn.sydavo.xmgh.project.widget.pop.MultipleChoicePop;
import cn.sydavo.xmgh.project.widget.pop.SearchPersonPop;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.SimpleDataObserver;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 通知公告发布页面
 */
public class NoticePublicActivity extends EvToolbarActivity<NoticePublicPresenter, NoticeIdResponse> {
    /**
     * Holds the rich-text editor page loaded in initWebView; its content is never read from the
     * view directly, only through the editor's JavaScript API.
     */
    @BindView(R.id.edit_webview)
    NoScrollWebView editWebView;
    /**
     * Link row, shown by setType for the default and link types and hidden for the attachment
     * type.
     */
    @BindView(R.id.ll_link)
    LinearLayout llLink;
    /**
     * URL input. It is required and pattern-checked only when the type is link, and publishNotice
     * sends it as "url" only for that type.
     */
    @BindView(R.id.et_link)
    EditText etLink;
    /**
     * Recipient tag input. Typing in it starts a remote person search, and deleting a tag also
     * removes that model from selectedModels.
     */
    @BindView(R.id.edittag)
    EditTag editTag;
    /**
     * Error hint shown when publish finds no recipient tags; hidden again once the range picker
     * returns a non-empty selection.
     */
    @BindView(R.id.tv_range_tip)
    TextView tvRangeTip;
    /**
     * "More" toggle, visible when editTag.setTagList reports true; tapping it makes the tag view
     * show every selected model.
     */
    @BindView(R.id.tv_range_more)
    TextView tvRangeMore;
    /**
     * Category name; publish validation checks this text rather than classifyId.
     */
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_category_tip)
    TextView tvCategoryTip;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_content_tip)
    TextView tvContentTip;
    /**
     * Popup toggle. Its checked state becomes "popupOriginal" on publish and decides whether
     * layoutWindow is visible.
     */
    @BindView(R.id.ctv_window)
    CheckedTextView ctvWindow;
    @BindView(R.id.layout_window)
    LinearLayout layoutWindow;
    /**
     * Sticky-on-top toggle. Its checked state becomes "stickyOriginal" on publish and decides
     * whether layoutTop is visible.
     */
    @BindView(R.id.ctv_top)
    CheckedTextView ctvTop;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    /**
     * Shows the selected reminder channel titles, or the "please select" placeholder set by
     * initReminder.
     */
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    /**
     * Shows the text label of reportMethod, chosen through onReportWay.
     */
    @BindView(R.id.tv_report_way)
    TextView tvReportWay;
    /**
     * Report begin time in yyyy-MM-dd HH:mm:ss. It is required when receipt is checked and is sent
     * as reportBeginTime.
     */
    @BindView(R.id.tv_report_submit)
    TextView tvReportSubmit;
    @BindView(R.id.tv_report_submit_tip)
    TextView tvReportSubmitTip;
    /**
     * Report end time in the same format as tvReportSubmit; onReportSubmit and onReportEnd check
     * the two against each other.
     */
    @BindView(R.id.tv_report_end)
    TextView tvReportEnd;
    @BindView(R.id.tv_report_end_tip)
    TextView tvReportEndTip;
    /**
     * Receipt toggle. When checked, publish requires both report times and sends reportMethod and
     * the times; when unchecked they are sent as empty strings.
     */
    @BindView(R.id.ctv_receipt)
    CheckedTextView ctvReceipt;
    @BindView(R.id.layout_report_public)
    LinearLayout layoutReport;
    @BindView(R.id.ll_receipt)
    LinearLayout llReceipt;
    @BindView(R.id.ll_range)
    LinearLayout llRange;
    /**
     * Display-only expiry text in yyyy/MM/dd HH:mm; the value actually sent and compared is
     * paramsMap "dueTime" in yyyy-MM-dd HH:mm:ss.
     */
    @BindView(R.id.tv_expire_time)
    TextView tvExpireTime;
    /**
     * Display-only publish time. Publish checks it for emptiness, while the sent value lives in
     * paramsMap "publishTime".
     */
    @BindView(R.id.tv_public_time)
    TextView tvPublicTime;
    /**
     * Popup day count, sent as "popupDay"; filled with the server default by loadSysPara for new
     * notices.
     */
    @BindView(R.id.iev_window)
    ItemEditView ievWindow;
    /**
     * Sticky day count, sent as "stickyDay"; filled with the server default by loadSysPara for new
     * notices.
     */
    @BindView(R.id.iev_top)
    ItemEditView ievTop;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.layout_more_public)
    LinearLayout llMorePublic;
    @BindView(R.id.tv_show_more)
    TextView tvShowMore;
    /**
     * Cover grid. Its adapter order is the cover order sent to the server after each drag, and it
     * is hidden while there are no covers.
     */
    @BindView(R.id.rv_cover)
    RecyclerView rvCover;
    /**
     * Attachment list; an adapter observer keeps the count title and its parent row in step with
     * the item count.
     */
    @BindView(R.id.rv_attr)
    RecyclerView rvAttr;
    @BindView(R.id.tv_attr_title)
    TextView tvAttrTitle;
    @BindView(R.id.ll_bot_attr)
    LinearLayout llBotAttr;

    /**
     * Anchor view that searchPersonPop is shown against.
     */
    @BindView(R.id.view_show)
    View viewShow;
    @BindView(R.id.scroll)
    ScrollView scroll;
    /**
     * Title input, sent as "title"; loaded titles are written with setItemSilent.
     */
    @BindView(R.id.iav_title)
    ItemAreaView iavTitle;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    /**
     * Text sent as "dueMessage", trimmed.
     */
    @BindView(R.id.et_duemessage)
    EditText etDueMessage;

    /**
     * Requested together before the camera, album and cover pickers; each subscriber gets one
     * Boolean that decides whether the picker opens.
     */
    private final static String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Category options for the picker, filled by setClassify. It stays empty until getClassify
     * succeeds, so the picker has nothing to offer before that.
     */
    List<NoticeClassifyBean> classifyList = new ArrayList<>();

    /**
     * Fixed-size list of the four reminder channels with their codes, initial selection taken from
     * NoticeProvider settings. It is passed to reminderPop and read by initReminder, getRemindType
     * and getRemindStrByType, so all of them see the same model objects.
     */
    List<MultipleChoiceModel> reminderList = Arrays.asList(
            new MultipleChoiceModel("系统消息", "0", NoticeProvider.getNoticeSetSysMsg()),
            new MultipleChoiceModel("即时通讯", "3", NoticeProvider.getNoticeSetIm()),
            new MultipleChoiceModel("电子邮件", "2", NoticeProvider.getNoticeSetEmail()),
            new MultipleChoiceModel("手机短信", "1", NoticeProvider.getNoticeSetMobileMsg()));

    /**
     * Current recipients (org, person and group models). Tag deletion, search selection, the range
     * picker result and setRangeModify all change it; it is passed to SelectActivity and turned
     * into the selected* request fields by NoticePublicHelper when publishing.
     */
    private ArrayList<SelectedModel> selectedModels = new ArrayList<>();


    /**
     * One of TYPE_DEFAULT, TYPE_ATTR or TYPE_LINK. It drives setType's visibility rules, the
     * publish-time checks and which body fields publishNotice sends.
     */
    private String typeStr = TYPE_DEFAULT;
    /**
     * Editor HTML after unescaping and quote stripping; saveNotice sets it just before
     * publishNotice reads it.
     */
    private String contentStr;
    /**
     * Empty until a category is picked or a notice is loaded; onCategory uses it to preselect the
     * matching picker row.
     */
    private String classifyId = "";
    private String classifyName = "";
    /**
     * Request map shared by the whole form. The publish and due time pickers, and setModifyData,
     * store their times here early so each picker can check the other's value; publishNotice adds
     * every other field just before sending.
     */
    private Map<String, String> paramsMap;
    private SearchPersonPop searchPersonPop;
    private MultipleChoicePop reminderPop;
    /**
     * One-second poll started after publishing fails on empty content. The null check in
     * listenWebViewChange keeps it to one subscription, and onDestroy disposes it.
     */
    Disposable webViewDisposable;
    /**
     * Server id of the notice being edited, set by initNewFormData or loadFormData. Uploads, cover
     * and attachment calls and the "id" request field all use it.
     */
    private String noticeId;

    /**
     * Report method code: "2" for content (the default) or "1" for attachment, as listed in
     * onReportWay.
     */
    private String reportMethod = "2";
    /**
     * Reminder channel code string sent as "remind". It is set from the defaults in initData, from
     * reminderPop completion, or from loaded data in setRemind.
     */
    private String remindStr;
    private String versionNumber;//版本号,表单提交时回传
    /**
     * Reminder schedules of a loaded notice. When it is empty or null, publishNotice builds the
     * schedule from NoticeProvider defaults instead.
     */
    private List<NoticeModifyInfoResponse.RemindSet> remindSets;
    private SimpleSwipeRecyclerAdapter<NoticeModifyInfoResponse.AttachBean> attrAdapter;
    /**
     * Set to true by edits throughout the form; onBackPressed reads it to decide whether to ask
     * about saving.
     */
    private boolean formChangeFlag = false;

    /**
     * Edit entry point. With isModify true, initData also loads the notice's saved data.
     */
    public static void start(Context context, boolean isModify, String noticeId) {
        Intent intent = new Intent(context, NoticePublicActivity.class);
        intent.putExtra(INTENT_IS_MODIFY, isModify);
        intent.putExtra(INTENT_NOTICE_ID, noticeId);
        context.startActivity(intent);
    }

    /**
     * New-notice entry point; without the extras, the modify flag reads false.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NoticePublicActivity.class));
    }

    @Override
    public NoticePublicPresenter createPresenter() {
        // Reads the same modify extra that initData checks, so the presenter and the activity
        // agree on the mode.
        return new NoticePublicPresenter(getIntent().getBooleanExtra(INTENT_IS_MODIFY, false));
    }

    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_public_notice)
                .build();
    }

    /**
     * Order matters here: paramsMap must exist before any callback writes times into it, the
     * editor page starts loading before data arrives, and both adapters must be built before
     * setModifyData appends covers or attachments.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        paramsMap = new HashMap<>();
        initWebView();
        // On completion the popup returns display titles and the matching code string, and both
        // replace what the form showed and will send.
        reminderPop = new MultipleChoicePop(this, reminderList) {
            @Override
            protected void onComplete(String title, String remindValue) {
                formChangeFlag = true;
                tvRemind.setText(title);
                remindStr = remindValue;
            }
        };
        // The title and the two day-count fields only mark the form changed; their values are read
        // when publishing.
        iavTitle.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item item) {
                formChangeFlag = true;
            }
        });
        ievWindow.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item item) {
                formChangeFlag = true;
            }
        });
        ievTop.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item item) {
                formChangeFlag = true;
            }
        });
        // Seeds the reminder codes from the channels preselected by NoticeProvider, so a notice
        // published without opening the popup still carries them.
        remindStr = NoticePublicHelper.getRemindType(reminderList);
        initCoverList();
        initRvAttr();

        // Touching the tag input reveals the collapsed options section and scrolls so the range
        // row is at the top.
        editTag.setEditTouchCallback(new EditTag.EditTouchCallback() {
            @Override
            public void onEditTouch() {
                tvShowMore.setVisibility(View.GONE);
                llMorePublic.setVisibility(View.VISIBLE);
                scroll.smoothScrollTo(0, llRange.getTop());
            }
        });
        // Keeps selectedModels in step with the tag view when the user removes a tag.
        editTag.setTagDeletedCallback(new EditTag.TagDeletedCallback() {
            @Override
            public void onTagDelete(SelectedModel model) {
                if (selectedModels.contains(model)) {
                    selectedModels.remove(model);
                }
            }
        });
        // Each text change sends a remote search; setSearch opens the popup only when results come
        // back.
        editTag.setTextChangedCallback(new EditTag.TextChangedCallBack() {
            @Override
            public void onEditTextChanged(String searchName) {
                formChangeFlag = true;
                getP().searchPerson(searchName, new SimpleStatusCallback<List<SearchNameResponse>>() {
                    @Override
                    public void onSuccess(List<SearchNameResponse> searchNameResponses) {
                        setSearch(searchNameResponses);
                    }
                });
            }
        });
        // selectedModels mirrors the tag view: a picked person is added to it only when
        // editTag.addTag reports true.
        searchPersonPop = new SearchPersonPop(this) {
            @Override
            public void selectedItem(SelectedModel selected) {
                formChangeFlag = true;
                boolean add = editTag.addTag(selected);
                if (add) {
                    selectedModels.add(selected);
                }
            }
        };
        // Categories load independently of the notice data; onCategory only works once they have
        // arrived.
        loadClassify();
        doRefresh();
        // In modify mode the saved notice is loaded directly by the id from the intent.
        if (getIntent().getBooleanExtra(INTENT_IS_MODIFY, false)) {
            loadFormData(getIntent().getStringExtra(INTENT_NOTICE_ID));
        }
    }

    @Override
    public void onNavigationBack() {
        onBackPressed();
    }

    /**
     * An untouched form goes back normally; a changed one shows the save-or-exit dialog instead.
     */
    @Override
    public void onBackPressed() {
        if (!formChangeFlag) {
            super.onBackPressed();
            return;
        }
        tempSave();
    }

    /**
     * Exit finishes without saving. Save calls saveNotice("0"), which skips the empty-content
     * check that status "1" enforces and finishes the screen once the presenter's publish call
     * succeeds.
     */
    public void tempSave() {
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("返回后, 您编辑的内容将不再保存, 是否保存?")
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveNotice("0");
                    }
                }).show();
    }

    /**
     * Created lazily by ensureFileChoiceHelper; onActivityResult offers every result to it first.
     */
    private FileChoiceHelper fileChoiceHelper;

    /**
     * Must run before any picker is launched, because the helper handles the picker results and
     * the callbacks here route them to cover or attachment uploads.
     */
    private void ensureFileChoiceHelper() {
        if (fileChoiceHelper == null) {
            fileChoiceHelper = new FileChoiceHelper(this, new FileChoiceHelper.Callback() {
                // Camera shots are uploaded as attachments, not covers.
                @Override
                public void onTakePicByCameraResult(String path, String filePathFile) {
                    formChangeFlag = true;
                    getP().uploadAttr(noticeId, path, new LoadingStatusCallback<UploadPicResponse>(NoticePublicActivity.this.getContext(),
                            "正在上传") {
                        @Override
                        public void onSuccess(UploadPicResponse result) {
                            uploadAttrSuccess(result);
                        }
                    });
                }


                // A single album pick goes to cover upload, and the response's id and URL are
                // wrapped into a CoverBean for the grid.
                @Override
                public void onTakePicByAlbumResult(String pic, String filePath) {
                    formChangeFlag = true;
                    getP().uploadCover(noticeId, pic, new LoadingStatusCallback<UploadPicResponse>(NoticePublicActivity.this.getContext(), "正在上传...") {
                        @Override
                        public void onSuccess(UploadPicResponse result) {
                            CoverBean coverBean = new CoverBean();
                            coverBean.id = result.uploadInfo.id;
                            coverBean.httpPath = result.uploadInfo.httpPath;
                            uploadCoverSuccess(coverBean);
                        }
                    });
                }

                // Each photo is uploaded in its own request with its own loading callback, and
                // every success appends one attachment row on its own.
                @Override
                public void onTakePicByAlbumResult(List<String> photos, String filePath) {
                    formChangeFlag = true;
                    for (String photo : photos) {
                        getP().uploadAttr(noticeId, photo, new LoadingStatusCallback<UploadPicResponse>(NoticePublicActivity.this.getContext(),
                                "正在上传") {
                            @Override
                            public void onSuccess(UploadPicResponse result) {
                                uploadAttrSuccess(result);
                            }
                        });
                    }
                }

                @Override
                public void onTakeFileResult(List<CloudAttr> singleChoiceCloudAttr, String filePathFile) {
                    formChangeFlag = true;
                }
            });
        }
    }

    /**
     * A draft flag of "1" shows a dialog that cannot be dismissed, forcing a choice. "No" starts
     * fresh with newNoticeId; "yes" loads the earlier draft by noticeId. Without the flag,
     * noticeId itself is used as the fresh id.
     */
    @Override
    public void onNotifyDataChange(final NoticeIdResponse result) {
        if (TextUtils.equals(result.isDraft, "1")) {
            //显示一个dialog
            new CustomDialog.Builder(getContext())
                    .setTitle("温馨提示")
                    .setMessage("您上回有未填写完成内容,是否继续填写?")
                    .setCancelable(false)
                    .setNegativeButton("否,重新填写", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            initNewFormData(result.newNoticeId);
                        }
                    })
                    .setPositiveButton("是,继续填写", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadFormData(result.noticeId);
                        }
                    }).show();
            return;
        }

        initNewFormData(result.noticeId);

    }

    /**
     * Fresh form: records the id, shows the preselected reminder titles and fills the day-count
     * defaults from the server.
     */
    private void initNewFormData(String noticeId) {
        this.noticeId = noticeId;
        initReminder();
        loadSysPara();
    }

    /**
     * Loads a saved notice. versionNumber is kept so it can be sent back on publish, and noticeId
     * is replaced by the numeric id from the response, turned into text.
     */
    private void loadFormData(final String noticeId) {
        getP().getModifyData(noticeId, new SimpleStatusCallback<NoticeModifyInfoResponse>() {
            @Override
            public void onSuccess(NoticeModifyInfoResponse res) {
                versionNumber = res.versionNumber;
                setModifyData(res);
                NoticePublicActivity.this.noticeId = String.valueOf(res.id);
            }

            @Override
            public void onFail(CharSequence msg, Throwable e) {
                super.onFail(msg, e);
            }
        });
    }

    /**
     * Fills the sticky and popup day counts with the server defaults, passing the same value for
     * both setItemSilent arguments.
     */
    private void loadSysPara() {
        getP().loadDefaultSettings(new SimpleStatusCallback<NoticeSysParam>() {
            @Override
            public void onSuccess(@Nullable NoticeSysParam result) {
                ievTop.setItemSilent( result.stick, result.stick);
                ievWindow.setItemSilent( result.popup, result.popup);
            }
        });
    }

    private void loadClassify() {
        getP().getClassify(new SimpleStatusCallback<List<NoticeClassifyBean>>() {
            @Override
            public void onSuccess(List<NoticeClassifyBean> noticeClassifyBeans) {
                setClassify(noticeClassifyBeans);
            }
        });
    }

    /**
     * Cover list whose order is sent to the server through getCoverIds after each drag.
     */
    public CommonRecyclerAdapter<CoverBean> coverAdapter;

    private void initCoverList() {
        // Deleting a cover first removes it on the server and only then from the list; the grid is
        // hidden once the last cover is gone.
        coverAdapter = new CommonRecyclerAdapter<CoverBean>(getContext(), R.layout.adapter_notice_cover) {
            @Override
            protected void convert(ViewHolder holder, final CoverBean bean, final int position) {
                SimpleDraweeView view = (SimpleDraweeView) holder.getView(R.id.fiv);
                PictureHelper.loadPic(view, bean.httpPath);
                holder.delegate().setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getP().deleteCover(bean.id, new SimpleStatusCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                removeData(bean);
                                formChangeFlag = true;
                                if (coverAdapter.getDatas().isEmpty()) {
                                    rvCover.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
            }
        };
        // Tapping a cover opens its full image by URL.
        ItemClickSupport.addTo(rvCover).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                CoverBean coverBean = coverAdapter.getItem(position);
                PictureBrowserActivity.start(getContext(), coverBean.httpPath);
            }
        });
        // Four covers per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        rvCover.setLayoutManager(manager);
        rvCover.setAdapter(coverAdapter);
        setRvCoverDrag();
    }

    /**
     * Covers can be reordered by long-press drag along the row; swiping is disabled, so onSwiped
     * never runs.
     */
    private void setRvCoverDrag() {
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only left and right are allowed as drag directions.
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            // Runs for every step of a drag. A copy of the order is taken first so a failed sort
            // request can restore it. Example: [a, b, c] with a dragged onto b becomes [b, a, c],
            // and the server receives b's, a's and c's ids in that order.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder
                    , RecyclerView.ViewHolder target) {
                final List<CoverBean> oldCoverList = new ArrayList<>(coverAdapter.getDatas());
                int from = srcHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                Collections.swap(coverAdapter.getDatas(), from, to);
                coverAdapter.notifyItemMoved(from, to);
                formChangeFlag = true;
                getP().setCoverSort(getCoverIds(), new SimpleStatusCallback<String>() {
                    @Override
                    public void onFail(CharSequence msg, Throwable e) {
                        coverAdapter.setData(oldCoverList);
                    }

                    @Override
                    public void onSuccess(String s) {
                        //success nothing to do
                    }
                });
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    if (viewHolder instanceof ViewHolder) {
                        ViewHolder customViewHolder = (ViewHolder) viewHolder;
                    }
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            // After a drop, every item is rebound so each row shows its data at the final
            // position.
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof ViewHolder) {
                    ViewHolder customViewHolder = (ViewHolder) viewHolder;
                    coverAdapter.notifyDataSetChanged();
                }
                super.clearView(recyclerView, viewHolder);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }
        }).attachToRecyclerView(rvCover);
    }

    /**
     * Joins cover ids in list order with commas and no trailing comma, e.g. ids 12, 7, 30 give
     * "12,7,30"; an empty list gives "".
     */
    public String getCoverIds() {
        List<CoverBean> coverBeans = coverAdapter.getDatas();
        StringBuilder builder = new StringBuilder();
        for (CoverBean coverBean : coverBeans) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(coverBean.id);
        }
        return builder.toString();
    }

    /**
     * JavaScript is required because the body is set and read only through the editor's JavaScript
     * API. A file input in the page stores its callback and opens the image chooser; returning
     * true means the app will answer through that callback.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        editWebView.getSettings().setJavaScriptEnabled(true);
        editWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessage = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });
        editWebView.loadUrl(Constants.Url.getBaseOaUrl() + "tinymce/tinymce.html");
    }

    /**
     * Pending file callback from the editor page. onActivityResult answers it once, with the
     * picked URIs or null, and then clears it.
     */
    ValueCallback<Uri[]> uploadMessage;

    /**
     * Request code for the page's image chooser, checked in onActivityResult next to
     * REQUEST_RANGE_ORG and REQUEST_ATTR.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * Asks the system for one openable image through a chooser, which returns under
     * FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Joins the titles of the selected channels with commas in list order. For example, system
     * message and e-mail selected give "系统消息,电子邮件"; with nothing selected the "please select"
     * placeholder is shown.
     */
    private void initReminder() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < reminderList.size(); i++) {
            MultipleChoiceModel model = reminderList.get(i);
            if (model.isSelected) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(model.title);
            }
        }
        tvRemind.setText(TextUtils.isEmpty(builder.toString()) ? "请选择" : builder.toString());
    }

    /**
     * An empty result list leaves the popup closed; otherwise the popup is refreshed and anchored
     * under viewShow.
     */
    public void setSearch(List<SearchNameResponse> searchNameResBeans) {
        if (searchNameResBeans.size() > 0) {
            searchPersonPop.refreshData(searchNameResBeans);
            searchPersonPop.showPopupWindow(viewShow);
        }
    }

    /**
     * Posted to the view's queue so it runs on the UI thread after pending work. JSONObject.quote
     * turns the HTML into a JavaScript string literal with quotes, backslashes and line breaks
     * escaped; for example a"b becomes "a\"b". The return value is ignored.
     */
    private void setWebContent(final String content) {
        editWebView.post(new Runnable() {
            @Override
            public void run() {
                editWebView.evaluateJavascript("javascript:tinyMCE.activeEditor.setContent(" + JSONObject.quote(content) + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
    }

    /**
     * Fills every field from a loaded notice. The body is set twice: once at once, in case the
     * editor page has already loaded, and again from onPageFinished, in case it has not.
     */
    public void setModifyData(final NoticeModifyInfoResponse result) {
        remindSets = result.remindSetList;
        iavTitle.setItemSilent( result.title, result.title);
        typeStr = result.type;
        // setType runs before the receipt check below, because that check depends on whether the
        // receipt row is visible.
        setType(typeStr);
        editWebView.setWebViewClient(new WebViewClient() {  //页面加载完成后再填充正文
            @Override
            public void onPageFinished(WebView view, String url) {
                setWebContent(result.content);
            }
        });
        setWebContent(result.content);
        etLink.setText(result.url);
        tvCategory.setText(result.classifyName);
        classifyName = String.valueOf(result.classifyName);
        classifyId = String.valueOf(result.classify);
        // Recipients, covers and attachments are added to the lists already present rather than
        // replacing them.
        setRangeModify(result);
        setCoverModify(result);
        setAttrModify(result.attachList);
        // isShown is true only when the toggle and all its ancestors are visible, so for
        // attachment and link types, where setType hid the receipt row, the report layout is left
        // as setType set it.
        ctvReceipt.setChecked((TextUtils.equals(result.report, "1")));
        if (ctvReceipt.isShown()) {
            layoutReport.setVisibility(ctvReceipt.isChecked() ? View.VISIBLE : View.GONE);
        }
        setReportModify(result);
        ctvTop.setChecked(TextUtils.equals(result.stickyOriginal, "1"));
        layoutTop.setVisibility(ctvTop.isChecked() ? View.VISIBLE : View.GONE);
        ctvWindow.setChecked(TextUtils.equals(result.popupOriginal, "1"));
        layoutWindow.setVisibility(ctvWindow.isChecked() ? View.VISIBLE : View.GONE);
        // setRemind must follow the creation of reminderPop in initData, since it updates the
        // popup's selection.
        setRemind(result);
        tvPublicTime.setText(result.publishTime);
        tvExpireTime.setText(result.dueTime);
        //已设置的时间同新建时一样放入参数, 供保存和时间校验使用
        if (!TextUtils.isEmpty(result.publishTime)) {
            paramsMap.put("publishTime", result.publishTime);
        }
        if (!TextUtils.isEmpty(result.dueTime)) {
            paramsMap.put("dueTime", result.dueTime);
        }
        etDueMessage.setText(result.dueMessage);
        etRemarks.setText(result.summary);
    }

    /**
     * Report method and times are copied only when receipt is on; otherwise reportMethod keeps its
     * "2" default.
     */
    private void setReportModify(NoticeModifyInfoResponse result) {
        if (ctvReceipt.isChecked()) {
            tvReportWay.setText(NoticePublicHelper.getNoticeMethod(result.reportMethod));
            reportMethod = result.reportMethod;
            tvReportSubmit.setText(result.reportBeginTime);
            tvReportEnd.setText(result.reportEndTime);
        }
    }

    /**
     * Visibility table: default shows editor, link, receipt, report and attachments; attachment
     * shows only attachments; link shows only the link row. An unknown code changes nothing.
     */
    private void setType(String type) {
        switch (type) {
            case TYPE_DEFAULT:
                tvType.setText("默认");
                llEdit.setVisibility(View.VISIBLE);
                llLink.setVisibility(View.VISIBLE);
                llReceipt.setVisibility(View.VISIBLE);
                layoutReport.setVisibility(View.VISIBLE);
                llBotAttr.setVisibility(View.VISIBLE);
                break;
            case TYPE_ATTR:
                tvType.setText("附件");
                llEdit.setVisibility(View.GONE);
                llLink.setVisibility(View.GONE);
                llReceipt.setVisibility(View.GONE);
                layoutReport.setVisibility(View.GONE);
                llBotAttr.setVisibility(View.VISIBLE);
                break;
            case TYPE_LINK:
                tvType.setText("链接");
                llEdit.setVisibility(View.GONE);
                llLink.setVisibility(View.VISIBLE);
                llReceipt.setVisibility(View.GONE);
                layoutReport.setVisibility(View.GONE);
                llBotAttr.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * With reminder codes present, the popup selection, label and remindStr all follow them.
     * Without them, the popup is reset and an empty code string is sent, while the label is left
     * as it was.
     */
    private void setRemind(NoticeModifyInfoResponse result) {
        if (!TextUtils.isEmpty(result.remind)) {
            reminderPop.setSelected(result.remind);
            String remindStr = NoticePublicHelper.getRemindStrByType(reminderList, result.remind);
            tvRemind.setText(remindStr);
            this.remindStr = result.remind;
        } else {
            reminderPop.resetSelected();
            this.remindStr = "";
        }
    }

    /**
     * Adds loaded attachments to the list; the adapter observer then updates the count title.
     */
    private void setAttrModify(List<NoticeModifyInfoResponse.AttachBean> attachList) {
        attrAdapter.append(attachList);
    }


    /**
     * Server covers carry their URL in filesavingpath, which is copied into httpPath so they
     * display like freshly uploaded ones. With no covers, the grid's visibility is left unchanged.
     */
    private void setCoverModify(NoticeModifyInfoResponse result) {
        List<NoticeModifyInfoResponse.CoverBean> coverList = result.coverList;
        if (coverList != null && coverList.size() > 0) {
            rvCover.setVisibility(View.VISIBLE);
            List<CoverBean> coverBeans = new ArrayList<>();
            for (NoticeModifyInfoResponse.CoverBean coverBean : coverList) {
                CoverBean bean = new CoverBean();
                bean.id = coverBean.id;
                bean.httpPath = coverBean.filesavingpath;
                coverBeans.add(bean);
            }
            coverAdapter.appendDataNotifyInsert(coverBeans);
        }
    }

    /**
     * Rebuilds recipient models from parallel comma lists where ids[i] pairs with names[i]. For
     * example, dept "d1,d2" with names "A,B" gives d1/A and d2/B. Each person entry holds
     * "personId;orgId", so "u1;o9" gives personId u1 and orgID o9. Models are added as
     * departments, then persons, then groups.
     */
    private void setRangeModify(NoticeModifyInfoResponse result) {
        String selectedPerson = result.selectedPerson;
        String selectedPersonName = result.selectedPersonName;
        String selectedDept = result.selectedDept;
        String selectedDeptName = result.selectedDeptName;
        String selectedGroup = result.selectedGroup;
        String selectedGroupName = result.selectedGroupName;
        if (!TextUtils.isEmpty(selectedDept)) {
            String[] deptIds = selectedDept.split(",");
            String[] deptNames = selectedDeptName.split(",");
            for (int i = 0; i < deptIds.length; i++) {
                SelectedModel model1 = new SelectedModel();
                model1.type = NoticePublicHelper.TYPE_ORG;
                model1.orgName = deptNames[i];
                model1.orgID = deptIds[i];
                selectedModels.add(model1);
            }
        }
        if (!TextUtils.isEmpty(selectedPerson)) {
            String[] personIds = selectedPerson.split(",");
            String[] personNames = selectedPersonName.split(",");
            for (int i = 0; i < personIds.length; i++) {
                String[] orgIds = personIds[i].split(";");
                SelectedModel model2 = new SelectedModel();
                model2.type = NoticePublicHelper.TYPE_PERSON;
                model2.personName = personNames[i];
                model2.personId = orgIds[0];
                model2.orgID = orgIds[1]; //所属机构ID
                selectedModels.add(model2);
            }
        }
        if (!TextUtils.isEmpty(selectedGroup)) {
            String[] groupIds = selectedGroup.split(",");
            String[] groupNames = selectedGroupName.split(",");
            for (int i = 0; i < groupIds.length; i++) {
                SelectedModel model3 = new SelectedModel();
                model3.type = NoticePublicHelper.TYPE_GROUP;
                model3.groupName = groupNames[i];
                model3.groupId = groupIds[i];
                selectedModels.add(model3);
            }
        }
        // The tag view reports whether the "more" toggle is needed, and that decides its
        // visibility.
        boolean setTagList = editTag.setTagList(selectedModels);
        tvRangeMore.setVisibility(setTagList ? View.VISIBLE : View.GONE);
    }

    /**
     * Vertical attachment list with a divider. A tap on a row's content opens the attachment only
     * when it has a URL. The swipe adapter gets 80dp converted to pixels along with the container
     * and content view ids.
     */
    private void initRvAttr() {
        rvAttr.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration =
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        rvAttr.addItemDecoration(decoration);
        ItemClickSupport.addTo(rvAttr, R.id.ll_content).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View itemView, int position) {
                NoticeModifyInfoResponse.AttachBean item = attrAdapter.getItem(position);
                if (!TextUtils.isEmpty(item.httpPath)) {
                    FileExtUtl.viewAttr(getContext(), item.name, item.httpPath);
                }
            }
        });
        attrAdapter = new SimpleSwipeRecyclerAdapter<NoticeModifyInfoResponse.AttachBean>(
                this, R.layout.delegate_attr, Kits.Dimens.dpToPx(getContext(), 80), R.id.ll_container, R.id.ll_content) {
            @Override
            protected void convert(ViewHolder holder, final NoticeModifyInfoResponse.AttachBean bean, int position) {
                holder.delegate().setText(R.id.tv_name, bean.name);
                holder.delegate().setImageResource(R.id.iv_type, FileExtUtl.getFileTypeCover(bean.filesavingpath));
                holder.delegate().setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        formChangeFlag = true;
                        // The form is marked changed before the server delete; the row is removed
                        // only when the delete succeeds.
                        getP().deleteAttch(bean.id, bean, new LoadingStatusCallback(getContext()) {
                            @Override
                            public void onSuccess(Object o) {
                                deleteAttchSuccess(bean);
                            }
                        });
                    }
                });
            }
        };
        // Any data change refreshes the title, e.g. 3 items give "附件:共3个", and hides the title's
        // parent row at zero items.
        attrAdapter.registerAdapterDataObserver(new SimpleDataObserver() {
            @Override
            public void onDataChanged() {
                tvAttrTitle.setText(String.format("附件:共%d个", attrAdapter.getItemCount()));
                ((ViewGroup) tvAttrTitle.getParent()).setVisibility(attrAdapter.getItemCount() > 0
                        ? View.VISIBLE : View.GONE);
            }
        });
        rvAttr.setAdapter(attrAdapter);
    }

    /**
     * Expands the optional settings section and hides the button that revealed it.
     */
    @OnClick(R.id.tv_show_more)
    public void onShowMore() {
        tvShowMore.setVisibility(View.GONE);
        llMorePublic.setVisibility(View.VISIBLE);
    }

    /**
     * Checks run in order and the first failure shows its tip and stops; returning true consumes
     * the menu tap in every case. The editor content is checked later, inside saveNotice, because
     * it can only be read asynchronously.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != R.id.action_public) {
            return super.onOptionsItemSelected(item);
        }
        // FormHelper checks the generic form items in the view container first.
        if (!FormHelper.verifyForm(getViewContainer(), false)) {
            return true;
        }
        final String linkStr = etLink.getText().toString().trim();
        if (typeStr.equals(TYPE_LINK) && TextUtils.isEmpty(linkStr)) {
            tvContentTip.setText("链接不能为空");
            tvContentTip.setVisibility(View.VISIBLE);
            return true;
        }
        if (typeStr.equals(TYPE_LINK) && !RegexUtil.isMatch("[a-zA-z]+://[^\\s]*", linkStr)) {
            tvContentTip.setText("链接格式不正确! 如:http://www.baidu.com");
            tvContentTip.setVisibility(View.VISIBLE);
            return true;
        }
        // An attachment-type notice needs at least one attachment in the list.
        if (typeStr.equals(TYPE_ATTR) && attrAdapter.getDatas().size() == 0) {
            ToastUtil.showToast("附件不能为空");
            return true;
        }
        if (TextUtils.isEmpty(tvCategory.getText().toString())) {
            tvCategoryTip.setVisibility(View.VISIBLE);
            return true;
        }
        if (editTag.getTagList() == null || editTag.getTagList().size() == 0) {
            tvRangeTip.setVisibility(View.VISIBLE);
            return true;
        }
        // Both report times are required only while receipt is checked.
        if (ctvReceipt.isChecked() && TextUtils.isEmpty(tvReportSubmit.getText().toString())) {
            tvReportSubmitTip.setVisibility(View.VISIBLE);
            return true;
        }
        if (ctvReceipt.isChecked() && TextUtils.isEmpty(tvReportEnd.getText().toString())) {
            tvReportEndTip.setVisibility(View.VISIBLE);
            return true;
        }
        if (TextUtils.isEmpty(tvRemind.getText().toString())) {
            ToastUtil.showToast("提醒方式不能为空");
            return true;
        }
        // Zero covers is allowed; otherwise exactly 1 or 3. For example, 2 covers stop publishing
        // with a toast.
        if (!coverAdapter.isEmpty()) {
            int itemCount = coverAdapter.getItemCount();
            if (!(itemCount == 1 || itemCount == 3)) {
                ToastUtil.showToast("封面只能选择1张或3张~");
                return true;
            }
        }
        // With no publish time, the user either publishes now or opens the time picker; choosing a
        // time there does not publish, so publish has to be tapped again.
        if (TextUtils.isEmpty(tvPublicTime.getText().toString())) {
            new CustomDialog.Builder(getContext()).setTitle("提示").setMessage("如需定时发布,请输入定时发布时间~").setPositiveButton("立即发布",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            saveNotice("1");
                        }
                    }).setNegativeButton("定时发布", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            onPublicTime();
                        }
                    }).show();
            return true;
        } else {
            // With a publish time set, "publish now" clears both the label and the stored
            // publishTime so no schedule is sent, while the other button keeps the schedule and
            // publishes.
            new CustomDialog.Builder(getContext()).setTitle("提示").setMessage("您已设置发布时间,是否立即发布?").setNegativeButton("立即发布",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            tvPublicTime.setText("");
                            paramsMap.remove("publishTime");
                            saveNotice("1");
                        }
                    }).setPositiveButton("定时发布", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            saveNotice("1");
                        }
                    }).show();
            return true;
        }
    }

    /**
     * The editor returns its HTML as a JSON-encoded JavaScript string, so it is unescaped and one
     * leading and one trailing quote are removed. For example, "<p>x</p>" with its quotes becomes
     * <p>x</p>, and an empty editor ("") becomes empty. Only status "1" with the default type is
     * stopped by empty content.
     */
    public void saveNotice(final String status) {
        editWebView.evaluateJavascript("javascript:tinyMCE.activeEditor.getContent()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                contentStr = StringEscapeUtils.unescapeJava(value);
                contentStr = contentStr.replaceAll("^\"|\"$", "");
                if (TextUtils.equals(typeStr, TYPE_DEFAULT) && TextUtils.isEmpty(contentStr)) {
                    if (TextUtils.equals(status, "1")) {
                        tvContentTip.setText("内容不能为空");
                        tvContentTip.setVisibility(View.VISIBLE);
                        // Starts polling so the content tip disappears once the user types
                        // something.
                        listenWebViewChange();
                        return;
                    }
                }
                publishNotice(status);
            }
        });
    }

    /**
     * Polls the editor every second on the main thread and hides the content tip as soon as the
     * quote-stripped value is non-empty. The poll keeps running until onDestroy disposes it.
     */
    private void listenWebViewChange() {
        if (webViewDisposable != null) {
            return;
        }
        webViewDisposable = Flowable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        editWebView.evaluateJavascript("javascript:tinyMCE.activeEditor.getContent()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                String content = value;
                                content = content.replaceAll("^\"|\"$", "");
                                if (!TextUtils.isEmpty(content)) {
                                    tvContentTip.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the content poll so it no longer calls into the WebView after the screen is gone.
        super.onDestroy();
        if (webViewDisposable != null && !webViewDisposable.isDisposed()) {
            webViewDisposable.dispose();
            webViewDisposable = null;
        }
    }

    /**
     * Loads the current user first, because the publisher id, name, unit and department come from
     * it; every field is then written into paramsMap inside that callback. Success with status "1"
     * toasts and returns RESULT_OK; any success finishes the screen, while a failure only shows
     * the message and keeps the form.
     */
    public void publishNotice(final String status) {
        getP().addDisposable(AccountProvider.get()
                .loadUserByLazy(new SimpleStatusCallback<UserBean>() {
                    @Override
                    public void onSuccess(final UserBean user) {
                        paramsMap.put("title", iavTitle.getItem().value);
                        switch (typeStr) {
                            case TYPE_DEFAULT:
                                paramsMap.put("content", contentStr);
                                paramsMap.put("report", ctvReceipt.isChecked() ? "1" : "0");
                                break;
                            case TYPE_ATTR: //链接和附件不允许回执
                                paramsMap.put("report", "0");
                                break;
                            case TYPE_LINK:
                                paramsMap.put("url", etLink.getText().toString());
                                paramsMap.put("report", "0");
                                break;
                            default:
                                break;
                        }
                        // With receipt unchecked, the report method and times are sent as empty
                        // strings.
                        paramsMap.put("reportMethod", ctvReceipt.isChecked() ? reportMethod : "");
                        paramsMap.put("reportBeginTime", ctvReceipt.isChecked() ? tvReportSubmit.getText().toString() : "");
                        paramsMap.put("reportEndTime", ctvReceipt.isChecked() ? tvReportEnd.getText().toString() : "");
                        paramsMap.put("dueMessage", etDueMessage.getText().toString().trim());
                        paramsMap.put("summary", etRemarks.getText().toString().trim());
                        paramsMap.put("popupOriginal", ctvWindow.isChecked() ? "1" : "0");
                        paramsMap.put("popupDay", ievWindow.getItem().value);
                        paramsMap.put("stickyOriginal", ctvTop.isChecked() ? "1" : "0");
                        paramsMap.put("stickyDay", ievTop.getItem().value);
                        paramsMap.put("publishId", user.userId);
                        paramsMap.put("publishName", user.fullName);
                        paramsMap.put("publishUnit", user.currentBigOrgName);
                        paramsMap.put("publishDept", user.currentOrgName);
                        // Recipient names and ids are sent as separate fields for persons,
                        // departments and groups, built from the same selectedModels list.
                        paramsMap.put("selectedPersonName", NoticePublicHelper.getSelectedPerson(selectedModels));
                        paramsMap.put("selectedPerson", NoticePublicHelper.getSelectedPersonId(selectedModels));
                        paramsMap.put("selectedDeptName", NoticePublicHelper.getSelectedDept(selectedModels));
                        paramsMap.put("selectedDept", NoticePublicHelper.getSelectedDeptId(selectedModels));
                        paramsMap.put("selectedGroup", NoticePublicHelper.getSelectedGroupIds(selectedModels));
                        paramsMap.put("selectedGroupName", NoticePublicHelper.getSelectedGroupNames(selectedModels));
                        paramsMap.put("status", status);
                        paramsMap.put("type", typeStr);
                        paramsMap.put("classify", classifyId);
                        paramsMap.put("classifyName", classifyName);
                        paramsMap.put("id", noticeId);
                        paramsMap.put("versionNumber", versionNumber);
                        paramsMap.put("remind", remindStr);
                        // Reminder schedules use indexed form keys such as "remindSetList[0].num".
                        // Loaded schedules keep their own ids. Default ones get the notice id,
                        // enable "1", timeType "1" and num from timeMinute, so a default of 30
                        // minutes gives remindSetList[0].num = "30".
                        if (!Kits.Empty.check(remindSets)) {
                            for (int i = 0; i < remindSets.size(); i++) {
                                NoticeModifyInfoResponse.RemindSet remindSet = remindSets.get(i);
                                paramsMap.put("remindSetList[" + i + "].id", remindSet.id);
                                paramsMap.put("remindSetList[" + i + "].noticeId", remindSet.noticeId);
                                paramsMap.put("remindSetList[" + i + "].enable", remindSet.enable);
                                paramsMap.put("remindSetList[" + i + "].num", remindSet.num);
                                paramsMap.put("remindSetList[" + i + "].timeType", remindSet.timeType);
                            }
                        } else {
                            List<ScheduleTimeBean> remindTimesForBefore = NoticeProvider.getRemindTimesForBefore();
                            for (int i = 0; i < remindTimesForBefore.size(); i++) {
                                ScheduleTimeBean bean = remindTimesForBefore.get(i);
                                paramsMap.put("remindSetList[" + i + "].noticeId", noticeId);
                                paramsMap.put("remindSetList[" + i + "].enable", "1");
                                paramsMap.put("remindSetList[" + i + "].num", String.valueOf(bean.timeMinute));
                                paramsMap.put("remindSetList[" + i + "].timeType", "1");
                            }
                        }
                        // HttpHelper.trimNulls runs on the whole map right before it is sent.
                        HttpHelper.trimNulls(paramsMap);
                        getP().publish(paramsMap, new LoadingStatusCallback<String>(getContext()) {
                            @Override
                            public void onSuccess(String s) {
                                if (TextUtils.equals(status, "1")) {
                                    ToastUtil.showToast("发布成功");
                                    setResult(RESULT_OK);
                                }
                                finish();
                            }

                            @Override
                            public void onFail(CharSequence msg, Throwable e) {
                                ToastUtil.showToast(msg);
                            }
                        });
                    }
                }));
    }

    /**
     * Passes the current recipients to the picker; its REQUEST_RANGE_ORG result replaces them
     * wholesale in onActivityResult.
     */
    @OnClick(R.id.tv_range_add)
    public void onRangeAddClick() {
        formChangeFlag = true;
        Intent intent = new Intent(NoticePublicActivity.this, SelectActivity.class);
        intent.putParcelableArrayListExtra("selectedTag", selectedModels);
        intent.putExtra("fromType", SelectActivity.TYPE_PERSON_MORE);
        startActivityForResult(intent, REQUEST_RANGE_ORG);
    }

    /**
     * The picked files come back as a "cloudAttr" list under REQUEST_ATTR and are uploaded there.
     */
    @OnClick(R.id.id_tv_attr)
    public void onAttr() {
        formChangeFlag = true;
        Intent intent = new Intent(NoticePublicActivity.this, NoticeAttrActivity.class);
        startActivityForResult(intent, REQUEST_ATTR);
    }

    /**
     * The form is marked changed whether or not permission is granted; on grant the camera opens
     * and the shot becomes an attachment.
     */
    @OnClick(R.id.id_tv_camera)
    public void onCamera() {
        ensureFileChoiceHelper();
        getRxPermissions().request(NoticePublicActivity.permissions).subscribe(new Consumer<Boolean>() {
            public void accept(Boolean granted) throws Exception {
                formChangeFlag = true;
                if (granted) {
                    fileChoiceHelper.captureCamera();
                } else {
                    ToastUtil.showToast(getContext(), "缺少必要权限,无法使用相机功能.");
                }
            }
        });
    }

    /**
     * Multi-image album pick, whose photos each become an attachment.
     */
    @OnClick(R.id.id_tv_image)
    public void onImage() {
        ensureFileChoiceHelper();
        getRxPermissions().request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    fileChoiceHelper.choiceMultiAlbum();
                } else {
                    ToastUtil.showToast(getContext(), "缺少必要权限,无法使用相机功能.");
                }
            }
        });
    }

    /**
     * values and texts are parallel, so the picked index maps a label to its code. The current
     * code is preselected, e.g. "2" gives index 0, "内容".
     */
    @OnClick(R.id.tv_report_way)
    public void onReportWay() {
        final List<String> values = Arrays.asList("2", "1");
        final List<String> texts = Arrays.asList("内容", "附件");
        OptionsPickerView build = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                formChangeFlag = true;
                tvReportWay.setText(texts.get(options1));
                reportMethod = values.get(options1);
            }
        }).build();
        build.setPicker(texts);
        int selectedIndex = values.indexOf(reportMethod);
        build.setSelectOptions(selectedIndex);
        build.show();
    }

    /**
     * Rejects a begin time later than the end time already set; equal times pass. Either time may
     * be picked first.
     */
    @OnClick(R.id.tv_report_submit)
    public void onReportSubmit() {
        FormHelper.showMinutePick(this, TimeSyncUtil.getCalendar(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                formChangeFlag = true;
                String endTimeStr = tvReportEnd.getText().toString();
                if (!TextUtils.isEmpty(endTimeStr)) {
                    long endTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", endTimeStr);
                    if (date.getTime() > endTime) {
                        ToastUtil.showToast("回执提交时间不能晚于结束时间!");
                        return;
                    }
                }
                tvReportSubmit.setText(FormHelper.format("yyyy-MM-dd HH:mm:ss", date.getTime()));
                tvReportSubmitTip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rejects an end time earlier than the begin time already set; equal times pass.
     */
    @OnClick(R.id.tv_report_end)
    public void onReportEnd() {
        FormHelper.showMinutePick(this, TimeSyncUtil.getCalendar(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                formChangeFlag = true;
                String submitTime = tvReportSubmit.getText().toString();
                if (!TextUtils.isEmpty(submitTime)) {
                    long startTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", submitTime);
                    if (date.getTime() < startTime) {
                        ToastUtil.showToast("回执截止时间不能早于提交时间!");
                        return;
                    }
                }
                tvReportEnd.setText(FormHelper.format("yyyy-MM-dd HH:mm:ss", date.getTime()));
                tvReportEndTip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Codes "1", "2", "3" line up with the labels by index and match the TYPE_ constants. Picking
     * one applies setType at once, so hidden sections disappear immediately.
     */
    @OnClick(R.id.tv_type)
    public void onType() {
        final List<String> values = Arrays.asList("1", "2", "3");
        final List<String> texts = Arrays.asList("默认", "附件", "链接");
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                formChangeFlag = true;
                tvType.setText(texts.get(options1));
                typeStr = values.get(options1);
                setType(values.get(options1));
            }
        });
        OptionsPickerView build = builder.build();
        build.setPicker(texts);
        int selectedIndex = values.indexOf(typeStr); //避免修改数据的时候获取之前保存的值
        build.setSelectOptions(selectedIndex);
        build.show();
    }

    /**
     * Adds categories to the picker list, leaving out the one named "全部" (all).
     */
    public void setClassify(List<NoticeClassifyBean> noticeClassifyBeans) {
        for (NoticeClassifyBean bean : noticeClassifyBeans) {
            if (!TextUtils.equals(bean.NAME, "全部")) {
                classifyList.add(bean);
            }
        }
    }

    /**
     * Hides the keyboard so the picker is not covered. Choosing a category also sets the receipt
     * toggle from the category's REPORT flag. The picker opens on the current category when
     * classifyId matches an entry, otherwise on the first row.
     */
    @OnClick(R.id.tv_category)
    public void onCategory() {
        KeyboardUtil.hideInputMethod(this);
        OptionsPickerBuilder builder = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                formChangeFlag = true;
                NoticeClassifyBean model = classifyList.get(options1);
                tvCategoryTip.setVisibility(View.GONE);
                tvCategory.setText(model.NAME);
                classifyName = model.NAME;
                classifyId = model.ID;
                // The report layout follows the new receipt state only when the receipt row is on
                // screen, i.e. for the default type.
                ctvReceipt.setChecked(TextUtils.equals(model.REPORT, "1"));
                if (ctvReceipt.isShown()) {
                    layoutReport.setVisibility(ctvReceipt.isChecked() ? View.VISIBLE : View.GONE);
                }
            }
        });
        OptionsPickerView build = builder.build();
        build.setPicker(classifyList);
        //避免修改数据的时候获取之前保存的值是加载默认值
        if (!TextUtils.isEmpty(classifyId)) {
            for (int i = 0; i < classifyList.size(); i++) {
                if (TextUtils.equals(classifyList.get(i).ID, classifyId)) {
                    build.setSelectOptions(i);
                    build.show();
                    return;
                }
            }
        }
        build.setSelectOptions(0);
        build.show();
    }

    @OnClick(R.id.tv_remind)
    public void onReminder() {
        reminderPop.showPopupWindow();
    }

    /**
     * Rejects a publish time after the stored due time. The label uses yyyy/MM/dd HH:mm, while
     * paramsMap keeps yyyy-MM-dd HH:mm:ss for sending and for the check in onEndTime.
     */
    @OnClick(R.id.tv_public_time)
    public void onPublicTime() {
        FormHelper.showMinutePick(this, TimeSyncUtil.getCalendar(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                formChangeFlag = true;
                String endTimeStr = paramsMap.get("dueTime");
                if (!TextUtils.isEmpty(endTimeStr)) {
                    long dueTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", endTimeStr);
                    if (dueTime < date.getTime()) {
                        ToastUtil.showToast("发布时间不能晚于到期时间~");
                        return;
                    }
                }
                tvPublicTime.setText(FormHelper.format("yyyy/MM/dd HH:mm", date.getTime()));
                paramsMap.put("publishTime", FormHelper.format("yyyy-MM-dd HH:mm:ss", date.getTime()));
            }
        });
    }

    /**
     * Mirror of onPublicTime: rejects a due time before the stored publish time, and keeps the
     * display and sent formats separate in the same way.
     */
    @OnClick(R.id.tv_expire_time)
    public void onEndTime() {
        FormHelper.showMinutePick(this, TimeSyncUtil.getCalendar(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                formChangeFlag = true;
                String startTimeStr = paramsMap.get("publishTime");
                if (!TextUtils.isEmpty(startTimeStr)) {
                    long startTime = FormHelper.parse("yyyy-MM-dd HH:mm:ss", startTimeStr);
                    if (startTime > date.getTime()) {
                        ToastUtil.showToast("到期时间不能早于发布时间~");
                        return;
                    }
                }
                tvExpireTime.setText(FormHelper.format("yyyy/MM/dd HH:mm", date.getTime()));
                paramsMap.put("dueTime", FormHelper.format("yyyy-MM-dd HH:mm:ss", date.getTime()));
            }
        });
    }

    /**
     * Hides the toggle and tells the tag view to show every selected model.
     */
    @OnClick(R.id.tv_range_more)
    public void onTvRangeMore() {
        tvRangeMore.setVisibility(View.GONE);
        editTag.setFullTagList(selectedModels);
    }

    /**
     * At three covers the pick is refused before the form is marked changed; otherwise a single
     * album image is picked and uploaded as a cover.
     */
    @OnClick(R.id.tv_cover)
    public void cover() {
        if (coverAdapter.getDatas().size() == 3) {
            ToastUtil.showToast("最多只能上传3张封面");
            return;
        }
        formChangeFlag = true;
        ensureFileChoiceHelper();
        getRxPermissions().request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    fileChoiceHelper.choiceAlbum();
                } else {
                    ToastUtil.showToast(getContext(), "缺少必要权限,无法使用相机功能.");
                }
            }
        });
    }

    /**
     * Reads ctvWindow's checked state as it stands when this handler runs: unchecked shows the
     * popup-day row, checked hides it.
     */
    @OnClick(R.id.ctv_window)
    public void onCtvWindow() {
        formChangeFlag = true;
        layoutWindow.setVisibility(ctvWindow.isChecked() ? View.GONE : View.VISIBLE);
    }

    /**
     * Same rule as onCtvWindow, applied to the sticky toggle and its day-count row.
     */
    @OnClick(R.id.ctv_top)
    public void onCtvTop() {
        formChangeFlag = true;
        layoutTop.setVisibility(ctvTop.isChecked() ? View.GONE : View.VISIBLE);
    }

    /**
     * CheckedTextView does not toggle itself, so this handler flips the state. Only the receipt
     * toggle updates a layout here, showing the report section when it becomes checked.
     */
    @OnClick({R.id.ctv_window, R.id.ctv_top, R.id.ctv_receipt})
    public void onCtvClicked(View v) {
        formChangeFlag = true;
        ((CheckedTextView) v).toggle();
        int id = v.getId();
        if (id == R.id.ctv_receipt) {
            layoutReport.setVisibility(ctvReceipt.isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The file helper gets first claim on every result; a result it handles goes no further. Other
     * results are handled only with RESULT_OK, except a cancelled image chooser, which must still
     * be answered.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fileChoiceHelper != null && fileChoiceHelper.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            formChangeFlag = true;
            if (requestCode == REQUEST_RANGE_ORG) {
                // The picker's list replaces the selection and the tags, and hides the range tip
                // when the list is non-empty.
                ArrayList<SelectedModel> extra = data.getParcelableArrayListExtra("selectedList");
                if (extra != null && extra.size() > 0) {
                    tvRangeTip.setVisibility(View.GONE);
                }
                selectedModels.clear();
                selectedModels.addAll(extra);
                boolean setTagList = editTag.setTagList(extra);
                tvRangeMore.setVisibility(setTagList ? View.VISIBLE : View.GONE);
            } else if (requestCode == REQUEST_ATTR) { //选择附件
                // Picked files are uploaded under the current notice id. The scroll is delayed 200
                // ms so the new rows are laid out before the view scrolls to the bottom.
                final ArrayList<CloudAttr> extra = data.getParcelableArrayListExtra("cloudAttr");
                getP().uploadAttrFiles(noticeId, extra, new LoadingStatusCallback<List<NoticeModifyInfoResponse.AttachBean>>(getContext()) {
                    @Override
                    public void onSuccess(List<NoticeModifyInfoResponse.AttachBean> attchList) {
                        attrAdapter.append(attchList);
                        ToastUtil.showToast("上传附件成功");
                        scroll.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scroll.fullScroll(View.FOCUS_DOWN);
                            }
                        }, 200);
                    }
                });
            } else if (requestCode == FILE_CHOOSER_RESULT_CODE) { //选取图片
                // With several picks, ClipData supplies every URI; a non-null data string then
                // replaces them with a single URI.
                if (null == uploadMessage) return;
                Uri[] results = null;
                // Check that the response is a good one
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                        if (dataString != null)
                            results = new Uri[]{Uri.parse(dataString)};
                    }
                }
                // The editor page gets the URIs, or null when nothing usable came back, and the
                // callback is cleared so it is answered only once.
                uploadMessage.onReceiveValue(results);
                uploadMessage = null;
            }
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE && uploadMessage != null) { //取消选取图片
            // Answering a cancelled pick with null clears the pending request on the page side.
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    /**
     * 按类型从大到小排序
     */
    public void sortSelectedList() {
        // With types 1, 3, 2 the list becomes 3, 2, 1; the difference of the two types is used as
        // the comparison result.
        Collections.sort(selectedModels, new Comparator<SelectedModel>() {
            @Override
            public int compare(SelectedModel source, SelectedModel target) {
                return target.type - source.type;
            }
        });
    }

    /**
     * Shows the grid, which may be hidden while it has no covers, before appending the new cover.
     */
    public void uploadCoverSuccess(CoverBean result) {
        rvCover.setVisibility(View.VISIBLE);
        coverAdapter.appendDataNotifyInsert(result);
    }

    /**
     * Wraps one upload response in a list so single and batch uploads share addToAttrList.
     */
    public void uploadAttrSuccess(UploadPicResponse result) {
        addToAttrList(Arrays.asList(result.uploadInfo));
    }

    /**
     * Turns upload responses into the same AttachBean shape that loaded notices use, so one
     * adapter shows both, then scrolls to the bottom at once.
     */
    private void addToAttrList(List<UploadPicResponse.UploadInfoBean> uploadInfos) {
        ArrayList<NoticeModifyInfoResponse.AttachBean> attachBeans = new ArrayList<NoticeModifyInfoResponse.AttachBean>();
        for (UploadPicResponse.UploadInfoBean infoBean : uploadInfos) {
            NoticeModifyInfoResponse.AttachBean attachBean = new NoticeModifyInfoResponse.AttachBean();
            attachBean.id = infoBean.id;
            attachBean.name = infoBean.name;
            attachBean.filesavingpath = infoBean.filesavingpath;
            attachBean.httpPath = infoBean.httpPath;
            attachBeans.add(attachBean);
        }
        attrAdapter.append(attachBeans);
        scroll.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Called only after the server confirms the delete; the adapter observer then updates the
     * count title.
     */
    public void deleteAttchSuccess(NoticeModifyInfoResponse.AttachBean attachBean) {
        attrAdapter.removeData(attachBean);
        ToastUtil.showToast("删除附件成功");
    }

    /**
     * Type codes, shared with the values in onType and with the "type" request field.
     */
    public static final String TYPE_DEFAULT = "1";
    public static final String TYPE_ATTR = "2";
    public static final String TYPE_LINK = "3";
    /**
     * Request codes for the range picker and the attachment picker, handled in onActivityResult.
     */
    public static final int REQUEST_RANGE_ORG = 888;
    public static final int REQUEST_ATTR = 999;
    /**
     * Extra keys read by createPresenter and initData to choose between new and edit mode.
     */
    public static final String INTENT_IS_MODIFY = "isModify";
    public static final String INTENT_NOTICE_ID = "noticeID";

    /**
     * Menu containing action_public, handled in onOptionsItemSelected.
     */
    @Override public int getOptionsMenuId() {return R.menu.comom_public;}
}
