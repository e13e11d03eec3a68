/*
 * Runs a one-to-one or group chat screen: it shows the message list, edits outgoing text with
 * inline mention spans and smileys, records voice clips, and opens pickers whose results come back
 * through onActivityResult and are handed to the doSend hooks or to QDClient. A single bottom
 * panel holds either the smiley grid or the function grid, with isSmileOpen and isFucOpen tracking
 * which one is showing. Text changes drive mention handling and draft saving in that order:
 * before-change, on-change, then after-change. Sensitive-word checks share a timed send ban stored
 * in QDSDKConfig, which the voice, add and smiley buttons test before they act. EventBus events
 * switch delete mode, add or drop messages, and send finished recordings.
 */
package cn.sydavo.xmgh.project.view.im;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.SpConstant;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.TimingSendInfo;
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
import cn.sydavo.xmgh.project.utils.VpnManager;
import cn.sydavo.xmgh.project.utils.router.EnvChecker;
import cn.sydavo.xmgh.project.view.cloud.CloudSpaceActivity;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.PhotoDialogFragment;
import cn.sydavo.xmgh.project.view.settings.vpn.VpnLoginActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.google.gson.JsonObject;
import com.eldanix.base.QDClient;
import com.eldanix.base.btf.IMBTFAT;
import com.eldanix.base.btf.IMBTFFile;
import com.eldanix.base.btf.IMBTFItem;
import com.eldanix.base.btf.IMBTFLoc;
import com.eldanix.base.btf.IMBTFManager;
import com.eldanix.base.btf.IMBTFText;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.config.QDSDKConfig;
import com.eldanix.base.dao.QDConversation;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDSourceMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDConversationHelper;
import com.eldanix.base.databases.QDGroupMemberHelper;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.databases.QDSourceMessageHelper;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.util.QDBadWordUtil;
import com.eldanix.base.util.QDLog;
import com.eldanix.base.util.QDStringUtil;
import com.qd.eldanix.activity.QDAVActivity;
import com.qd.eldanix.activity.QDRealTimeLocationActivity;
import com.qd.eldanix.activity.QDSelectFriendActivity;
import com.qd.eldanix.activity.QDSelectPhotoActivity;
import com.qd.eldanix.activity.QDShootActivity;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.model.QDChatModel;
import com.qd.eldanix.model.QDLocationBean;
import com.qd.eldanix.util.QDBitmapUtil;
import com.qd.eldanix.util.QDRecorderUtil;
import com.qd.eldanix.util.QDSortUtil;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.util.SpUtil;
import com.qd.eldanix.view.QDAlertView;
import com.qd.eldanix.view.QDGridLayout;
import com.qd.eldanix.view.QDWaitingDialog;
import com.qd.eldanix.widget.QDChatFunc;
import com.qd.eldanix.widget.QDChatSmiley;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@ContentLayout(R.layout.activity_chat)
public class ChatActivity extends StyleToolbarActivity<ChatPresenter> implements QDGridLayout.GridItemClickListener {

    /**
     * Request codes that pass through startActivityForResult; onActivityResult tells pickers apart
     * only by these values, so each must stay distinct.
     */
    private static final int REQUEST_SELECT_PIC = 100;
    private static final int REQUEST_SELECT_FILE = 101;
    private static final int REQUEST_SHOOT = 102;
    private static final int REQUEST_CAMERA = 103;
    private static final int REQUEST_LOCATION = 104;
    protected static final int REQUEST_CLEAR_HISTORY = 105;
    private static final int REQUEST_FOR_AT = 106;
    private static final int REQUEST_VIDEO = 107;
    private static final int REQUEST_AUDIO = 108;
    public static final int REQUEST_FORWARD = 109;
    //名片
    public static final int REQUEST_CARD = 110;

    //收藏
    public static final int REQUEST_COLLECT = 111;
    //实时定位
    public static final int REQUEST_REAL_TIME_LOCATION = 113;


    /**
     * Length of the short send ban: 1000 * 60 * 5 = 300000 ms, or five minutes counted from the
     * last bad-word time. Forbidden type 0 and processType 1 use it.
     */
    protected static final long BAD_TIME_INTERVAL = 1000 * 60 * 5;

    /**
     * Length of the long send ban: 1000 * 60 * 60 = 3600000 ms. showBadTimeDialog reports it as
     * 3600000 / 1000 / 60 = 60 minutes.
     */
    protected static final long BAD_TIME_INTERVAL_1 = 1000 * 60 * 60;

    /**
     * One minute in milliseconds (60000).
     */
    protected static final long SECRET_TIME_INTERVAL = 1000 * 60;

    /**
     * Bottom-panel grids. The smiley grid is built with type 0 and the function grid with type 2,
     * and onGridItemClickListener routes clicks by that type.
     */
    protected QDGridLayout smileyGrid;
    protected QDGridLayout funcGrid;
    protected ChatAdapter adapter;

    /**
     * Id of the peer user or group, read from the "chatId" extra; it keys drafts, cited messages,
     * conversations and message queries.
     */
    protected String chatId;

    /**
     * Parsed from the login config keys "seword_alarm_type" and "seword_process_type"; processType
     * chooses the branch in showBadTimeDialog.
     */
    protected int alarmType;
    protected long mMsgTime;
    protected boolean isBanned;
    protected int processType;
    protected int msgAce;

    /**
     * The message being quoted in the reply bar; it is stored per chat through
     * QDSourceMessageHelper so it survives leaving the screen.
     */
    protected QDSourceMessage sourceMessage;
    protected boolean isGroup;
    protected QDUser user;
    protected QDGroup group;
    protected QDChatSmiley chatSmiley;
    /**
     * Event and adapter mode for multi-select deletion; the mode field holds it or 0.
     */
    public static final int MODE_DEL = 1001;
    protected QDChatFunc chatFunc;

    protected int mode;

    /**
     * 0 adds the sign item to the function grid; 1 makes a forwarded collected message carry an
     * extra message flag.
     */
    protected int secretStatus;

    protected List<QDMessage> msgList;

    /**
     * Drafts for every chat keyed by chatId; setDraft writes the whole map back to the draft file
     * each time.
     */
    protected HashMap<String, String> draftMap;

    /**
     * Set by readDraft just before it restores text, so the change that setText causes is not
     * treated as a typed "@".
     */
    protected boolean isHaveDraft;

    protected boolean isSignOpen;

    /**
     * Target file for the system camera; it is filled in before the camera starts and read back
     * under REQUEST_CAMERA.
     */
    private String cameraPath;
    private boolean isFucOpen;//功能界面是否展开
    private boolean isSmileOpen;//表情界面是否展开

    @BindView(R.id.lv_chat_list)
    ListView lvMsgList;

    @BindView(R.id.rl_chat_layout)
    protected SmartRefreshLayout refreshLayout;

    /**
     * Toggles between the text input and the hold-to-record button.
     */
    @BindView(R.id.btn_chat_voice)
    Button btnVoice;//语音消息切换按钮
    @BindView(R.id.iv_chat_add)
    ImageView ivAdd;//更多功能
    @BindView(R.id.iv_chat_smile)
    ImageView ivSmile;//表情
    @BindView(R.id.et_chat_input)
    EditText etInput;//输入框
    @BindView(R.id.btn_chat_record)
    TextView btnRecord;//语音消息按钮
    @BindView(R.id.btn_chat_send)
    Button btnSend;//发送按钮

    /**
     * Holds both grids: the smiley grid is added at index 0 and the function grid after it, and
     * only one of them is visible at a time.
     */
    @BindView(R.id.ll_chat_face_and_func)
    LinearLayout llFuncLayout;//表情界面或更多功能界面
    @BindView(R.id.rl_chat_bottom)
    LinearLayout rlBottomLayout;//底部布局
    @BindView(R.id.ll_func_bottom_layout)
    LinearLayout llFuncBottomLayout;//删除模式下的操作菜单

    @BindView(R.id.rl_chat_parent_layout)
    RelativeLayout rlParentLayout;//父局

    @BindView(R.id.rl_cite_layout)
    RelativeLayout rlCiteLayout;//引用布局
    @BindView(R.id.tv_cite_sender_name)
    TextView tvCiteSenderName;
    @BindView(R.id.tv_cite_content)
    TextView tvCiteContent;

    @BindView(R.id.tv_chat_del)
    TextView tvDel;

    @BindView(R.id.tv_sharing_location)
    TextView tvSharingLocation;//正在共享位置信息

    @BindView(R.id.tv_at_self)
    TextView tvAtSelf;

    /**
     * Recorder state for one press: it is created lazily on the first touch, and start/end
     * positions and times decide between cancelling and sending.
     */
    private QDRecorderUtil recorderUtil;
    private float startY;
    private float endY;
    private long startTime;
    private long endTime;

    protected QDAlertView warnDialog;


    /**
     * While true, onBackPressed ignores the back key. showBadTimeDialog sets it and the warning
     * dialog's button clears it.
     */
    private boolean isShowDialog; //是否显示弹框


    //关于@
    protected List<AtClickSpan> spanList;
    /**
     * Cursor position just after the "@" that opened the member picker; REQUEST_FOR_AT uses it to
     * remove that "@" and insert the mention in its place.
     */
    private int atIndex;

    /**
     * Mention spans whose end lies inside the range about to be deleted.
     */
    private List<AtClickSpan> touchedSpans = new ArrayList<>();

    private QDAlertView bottomDialog;


    protected ChatAdapter.OnEditListener listener = new ChatAdapter.OnEditListener() {
        @Override
        public void onEdit(String edit) {
            List<IMBTFItem> imbtfItemList = new IMBTFManager(edit).getItemList();
            for (IMBTFItem imbtfItem : imbtfItemList) {
                if (imbtfItem instanceof IMBTFText) {
                    etInput.append(QDChatSmiley.getInstance(context).strToSmiley(((IMBTFText) imbtfItem).getContent()));
                } else if (imbtfItem instanceof IMBTFAT) {
                    // The mention content must hold at least one ';', or str[1] does not exist.
                    String[] str = ((IMBTFAT) imbtfItem).getContent().split(";");
                    String id = str[0];
                    String name = str[1];
                    SpannableString ss = new SpannableString("@" + name + " ");
                    AtClickSpan atClickSpan = new AtClickSpan(context, context.getResources().getColor(R.color.colorBtnBlue), id, name);
                    ss.setSpan(atClickSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    etInput.append(ss);
                }

            }
            etInput.setSelection(etInput.length());
            etInput.requestFocus();
            QDUtil.openKeybord(etInput, context);
        }
    };


    private QDAlertView alertView;

    /**
     * On confirm, deletes the selected messages, reloads the whole list for this chat from the
     * database, drops the conversation when nothing is left, and then leaves delete mode.
     */
    private QDAlertView.OnButtonClickListener alertListener = new QDAlertView.OnButtonClickListener() {
        @Override
        public void onClick(boolean isOk) {
            if (isOk) {
                QDMessageHelper.deleteMessageByIdList(adapter.getSelectedMsgId());
                if (isGroup) {
                    msgList = QDMessageHelper.getMessageWithGroupId(chatId);
                } else {
                    msgList = QDMessageHelper.getMessageWithUserId(chatId);
                }

                adapter.setMsgList(msgList);

                if (msgList == null || msgList.size() == 0) {
                    QDConversationHelper.deleteConversationById(chatId);
                }
                cancelDelUI();
            }
        }
    };

    /**
     * Either button clears the input holding the flagged text and lets back work again.
     */
    private QDAlertView.OnButtonClickListener warnListener = new QDAlertView.OnButtonClickListener() {
        @Override
        public void onClick(boolean isOk) {
            etInput.setText("");
            setShowDialog(false);
        }
    };


    private List<QDMessage> messageList;
    private QDWaitingDialog waitingDialog;

    /**
     * Id of the last collected message forwarded; the send callbacks read this field when they
     * fire, not when they were created.
     */
    private String sendMsgId;

    private QDAlertView locationDialog;

    Context context;

    @BindColor(R.color.colorActivityBackground)
    int colorActivityBackground;

    @BindColor(R.color.colorBtnBlue)
    int colorBlue;

    @BindString(R.string.ace_client_bad_word)
    protected String strBadWord;

    @BindString(R.string.ace_client_forbidden)
    protected String strAceForbidden;

    @BindString(R.string.ace_self_ban_send_file)
    String strAceSendFile;

    @BindString(R.string.ace_self_ban_video)
    String strAceVideo;

    @BindString(R.string.chat_file_size_beyond)
    protected String strFileSizeBeyond;

    @BindString(R.string.forward_merge)
    String strForwardMerge;

    @BindString(R.string.forward_item_by_item)
    String strForwardItem;
    protected boolean isOpenBadWord;

    /**
     * Shown by AndPermission before it asks again; it has one OK button, which resumes the pending
     * request.
     */
    private Rationale rationale = new Rationale() {
        @Override
        public void showRationale(Context context, Object data, final RequestExecutor executor) {
            new QDAlertView.Builder()
                    .setContext(context)
                    .setStyle(QDAlertView.Style.Alert)
                    .setContent(getString(R.string.permission_hint))
                    .isHaveCancelBtn(false)
                    .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
                        @Override
                        public void onClick(boolean isOk) {
                            executor.execute();
                        }
                    })
                    .build()
                    .show();
        }
    };

    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        context = this;
        chatId = getIntent().getStringExtra("chatId");
        mMsgTime = getIntent().getLongExtra("messageTime", 0);
        // Bad-word checking is on only when client permission bit 32768 is present.
        isOpenBadWord = QDUtil.isHaveClientAce(32768);
        processType = QDStringUtil.strToInt(QDClient.getInstance().getLoginInfo().getConfig("seword_process_type"));
        alarmType = QDStringUtil.strToInt(QDClient.getInstance().getLoginInfo().getConfig("seword_alarm_type"));
        adapter = new ChatAdapter(context, chatId);
        // The message list starts empty here; messages reach the adapter through addMsg or
        // setMsgList.
        lvMsgList.setAdapter(adapter);
        chatSmiley = new QDChatSmiley(this);
        smileyGrid = new QDGridLayout(this, 0, chatSmiley.getSmileyList(), null);
        smileyGrid.setOnGridItemClickListener(this);
        llFuncLayout.addView(smileyGrid.getGridView(), 0);
        msgAce = QDLanderInfo.getInstance().getMsgAce();
        draftMap = new HashMap<>();
        //聊天底部功能菜单
        initFunc(initFunIds());
        initAlertView();
        initWarnDialog();
        initLocationDialog();
        tvSharingLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRealTimeLocationActivity(false);
            }
        });
        //消息列表滚动监听
        lvMsgList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Any scroll state change closes both bottom panels and the keyboard so they do not
            // cover the list.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //隐藏底部布局
                hideSmileAndFucLayout();
                QDUtil.closeKeybord(etInput, context);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // With client permission bit 128 the chat background gets a watermark drawn over the
        // activity background colour.
        if (QDUtil.isHaveClientAce(128)) {
            rlParentLayout.setBackground(QDBitmapUtil.addWaterMark(context, colorActivityBackground));
        } else {
            rlParentLayout.setBackground(null);
        }

        // Restores a quote left over from an earlier visit to this chat.
        sourceMessage = QDSourceMessageHelper.getSourceMessageById(chatId);

        if (sourceMessage != null) {
            setCiteLayout();
        }

        // Paired with the unregister in onDestroy; the @Subscribe methods receive events only
        // between the two.
        EventBus.getDefault().register(this);

        // When the enter-to-send setting is on, the input is single-line and the IME send action
        // clicks the send button; otherwise it is multi-line, up to five lines tall.
        if (SpUtil.getBoolean(this, SpConstant.IM_ENTER_KEY_SENDER, false)) {
            //回车发送
            etInput.setInputType(InputType.TYPE_CLASS_TEXT);
            etInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
            etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        btnSend.performClick();
                    }
                    // Returning false lets the IME go on with its own handling of the action as
                    // well.
                    return false;
                }
            });
        } else {
            etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            etInput.setMaxLines(5);
        }
    }

    @Override
    public void onNavigationBack() {
        if (mode == MODE_DEL) {
            cancelDelUI();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored while the bad-word warning is marked as showing.
        if (!isShowDialog) {
            super.onBackPressed();
        }
    }

    /**
     * Builds the function items in display order. Example: a one-to-one chat with someone else,
     * secretStatus 0 and neither client bit 16 nor 32 gives 12 items (sign, photo, image, file,
     * shoot, location, voice, video, card, collect, app, scheduled send); a chat with oneself
     * gives 6 (photo, image, file, collect, app, scheduled send); a group gives 9.
     */
    protected ArrayList<Integer> initFunIds() {
        ArrayList<Integer> funsIds = new ArrayList<>();
        if (!isGroup && !chatId.equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {
            if (secretStatus == 0) {
                funsIds.add(R.mipmap.im_chat_func_sgin);
            }
        }
        funsIds.add(R.mipmap.im_chat_func_photo);
        funsIds.add(R.mipmap.im_chat_func_image);
        funsIds.add(R.mipmap.im_chat_func_file);
        if (!chatId.equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {
            funsIds.add(R.mipmap.im_chat_func_shoot);
            funsIds.add(R.mipmap.im_chat_func_location);
            if (!isGroup) {
                if (!QDUtil.isHaveClientAce(16)) {
                    funsIds.add(R.mipmap.im_chat_func_voice);
                }
                if (!QDUtil.isHaveClientAce(32)) {
                    funsIds.add(R.mipmap.im_chat_func_video);
                }
            }
            funsIds.add(R.mipmap.im_chat_func_card);
        }
        funsIds.add(R.mipmap.im_chat_func_collect);
        //应用
        funsIds.add(R.mipmap.ic_send_app_msg);
        //发至群发助手
        funsIds.add(R.mipmap.ic_regularly_send);
        return funsIds;
    }

    /**
     * Removes any earlier function grid first so that exactly one remains in llFuncLayout; the
     * sign toggle calls this again with a different item list.
     */
    protected void initFunc(ArrayList<Integer> funsIds) {
        if (funcGrid != null) {
            llFuncLayout.removeView(funcGrid.getGridView());
        }

        chatFunc = new QDChatFunc(this, funsIds);

        funcGrid = new QDGridLayout(this, 2, chatFunc.getFuncList(), chatFunc.getFuncInfoList());
        funcGrid.setOnGridItemClickListener(this);
        llFuncLayout.addView(funcGrid.getGridView());
    }

    /**
     * Deferred by 100 ms so the list has laid out newly added rows before it selects the last one.
     */
    public void scrollListViewToBottom() {
        lvMsgList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                lvMsgList.setSelection(adapter.getCount() - 1);
            }
        }, 100);
    }

    /**
     * Selects the row before lastMsgIndex, again after 100 ms.
     */
    public void scrollListViewToSelection(final int lastMsgIndex) {
        lvMsgList.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvMsgList.setSelection(lastMsgIndex - 1);
            }
        }, 100);
    }


    @OnTextChanged(value = R.id.et_chat_input, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    public void beforeTextChange(CharSequence s, int start, int count, int after) {
        touchedSpans.clear();
        if (count != 0) {
            AtClickSpan[] spans = etInput.getText().getSpans(start, start + count, AtClickSpan.class);
            for (AtClickSpan span : spans) {
                int end = etInput.getText().getSpanEnd(span);
                if (end > start && end <= start + count) {
                    touchedSpans.add(span);
                }
            }
        }
    }

    @OnTextChanged(value = R.id.et_chat_input, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void OnTextChange(CharSequence s, int start, int before, final int count) {
        // An empty input shows the add button; any text shows the send button instead.
        int length = s.length();
        if (length > 0) {
            ivAdd.setVisibility(View.GONE);
            btnSend.setVisibility(View.VISIBLE);
        } else {
            ivAdd.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
        }
        // Mentions exist only in groups, so single chats skip the "@" detection and span removal
        // below.
        if (isGroup) {
            if (s.length() > 0) {
                // The change caused by restoring a draft is skipped once, so a restored "@" does
                // not open the member picker; the flag is cleared here.
                if (isHaveDraft) {
                    isHaveDraft = false;
                    return;
                }
                // Only an inserted text of exactly "@" opens the picker; pasting text that
                // contains "@" does not.
                String subString = s.subSequence(start, start + count).toString();
                if (subString.equalsIgnoreCase("@")) {
                    // The cursor here sits just after the new "@"; REQUEST_FOR_AT deletes from
                    // atIndex - 1 to atIndex.
                    atIndex = etInput.getSelectionStart();
                    Intent intent = new Intent(context, GroupMemberActivity.class);
                    intent.putExtra("groupId", chatId);
                    intent.putExtra("groupMemberMode", GroupMemberActivity.MODE_FOR_AT);
                    startActivityForResult(intent, REQUEST_FOR_AT);
                }
            }
            // On any deletion, a mention span that lost its last character in this change (its end
            // now equals the edit position) has the rest of "@name " removed as a unit.
            if (before != 0) {
                List<AtClickSpan> touched = new ArrayList<>(touchedSpans);
                AtClickSpan[] spans = etInput.getText().getSpans(0, etInput.length(), AtClickSpan.class);
                for (final AtClickSpan span : spans) {
                    int end = etInput.getText().getSpanEnd(span);
                    // Continuing the "@Tom " example: after the space is deleted the span is 0..4
                    // and its end equals start 4, so 0..4 ("@Tom") is deleted too and the span is
                    // dropped from spanList. The delete fires these callbacks again, with
                    // touchedSpans cleared first.
                    if (end == start && touched.contains(span)) {
                        int spanStart = etInput.getText().getSpanStart(span);
                        etInput.getText().delete(spanStart, end);
                        spanList.remove(span);
                    }
                }
            }
        }

    }

    @OnTextChanged(value = R.id.et_chat_input, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        setDraft();
    }

    @OnFocusChange({R.id.et_chat_input})
    public void onFocusChange(boolean hasFocus) {
        if (hasFocus) {
            hideSmileAndFucLayout();
        }
    }

    @OnClick({R.id.iv_chat_add, R.id.btn_chat_voice, R.id.iv_chat_smile, R.id.et_chat_input, R.id.tv_chat_del, R.id.tv_chat_forward, R.id.iv_cite_close})
    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_chat_voice) {
            if (isBanned) {
                return;
            }
            // A ban of type 0 lasts 5 minutes from the last bad-word time and any other type lasts
            // 60. Once the time has passed, the ban is lifted and the click goes on. Example: a
            // type 0 ban with 130000 ms elapsed leaves 170 s, which is 2 whole minutes plus 50 s,
            // so the dialog shows 3.
            if (QDSDKConfig.getInstance().getIsForbidden()) {
                int type = QDSDKConfig.getInstance().getForbiddenType();
                long interval = System.currentTimeMillis() - QDSDKConfig.getInstance().getLastBadTime();
                if (type == 0) {
                    if (interval > BAD_TIME_INTERVAL) {
                        //直接放行
                        QDSDKConfig.getInstance().setIsForbidden(false);
                    } else {
                        long seconds = (ChatActivity.BAD_TIME_INTERVAL - interval) / 1000;
                        long min = seconds / 60;
                        if (seconds % 60 != 0) {
                            min++;
                        }
                        warnDialog.setContent(String.format(strAceForbidden, min));
                        warnDialog.show();
                        return;
                    }
                } else {
                    if (interval > BAD_TIME_INTERVAL_1) {
                        //直接放行
                        QDSDKConfig.getInstance().setIsForbidden(false);
                    } else {
                        long seconds = (ChatActivity.BAD_TIME_INTERVAL_1 - interval) / 1000;
                        long min = seconds / 60;
                        if (seconds % 60 != 0) {
                            min++;
                        }
                        warnDialog.setContent(String.format(strAceForbidden, min));
                        warnDialog.show();
                        return;
                    }
                }
            }

            // Only reached when no ban applies or the ban has just expired.
            changeBottomLayout();
        }

        if (id == R.id.et_chat_input) {
            hideSmileAndFucLayout();
        }

        if (id == R.id.iv_chat_add) {
            if (isBanned) {
                return;
            }
            // Same ban check as the voice button.
            if (QDSDKConfig.getInstance().getIsForbidden()) {
                int type = QDSDKConfig.getInstance().getForbiddenType();
                long interval = System.currentTimeMillis() - QDSDKConfig.getInstance().getLastBadTime();
                if (type == 0) {
                    if (interval > BAD_TIME_INTERVAL) {
                        //直接放行
                        QDSDKConfig.getInstance().setIsForbidden(false);
                    } else {
                        long seconds = (ChatActivity.BAD_TIME_INTERVAL - interval) / 1000;
                        long min = seconds / 60;
                        if (seconds % 60 != 0) {
                            min++;
                        }
                        warnDialog.setContent(String.format(strAceForbidden, min));
                        warnDialog.show();
                        return;
                    }
                } else {
                    if (interval > BAD_TIME_INTERVAL_1) {
                        //直接放行
                        QDSDKConfig.getInstance().setIsForbidden(false);
                    } else {
                        long seconds = (ChatActivity.BAD_TIME_INTERVAL_1 - interval) / 1000;
                        long min = seconds / 60;
                        if (seconds % 60 != 0) {
                            min++;
                        }
                        warnDialog.setContent(String.format(strAceForbidden, min));
                        warnDialog.show();
                        return;
                    }
                }
            }
            QDUtil.closeKeybord(etInput, this.context);
            // A second tap on the add button closes the panel; showFucLayout also marks the smiley
            // panel closed, so only one flag is ever true.
            if (!isFucOpen) {
                isFucOpen = true;
                showFucLayout();
            } else {
                isFucOpen = false;
                llFuncLayout.setVisibility(View.GONE);
                ivAdd.setImageResource(R.mipmap.im_chat_bottom_fun_closed);
            }
        }

        if (id == R.id.iv_chat_smile) {
            if (isBanned) {
                return;
            }
            // Same ban check as the voice button.
            if (QDSDKConfig.getInstance().getIsForbidden()) {
                int type = QDSDKConfig.getInstance().getForbiddenType();
                long interval = System.currentTimeMillis() - QDSDKConfig.getInstance().getLastBadTime();
                if (type == 0) {
                    if (interval > BAD_TIME_INTERVAL) {
                        //直接放行
                        QDSDKConfig.getInstance().setIsForbidden(false);
                    } else {
                        long seconds = (ChatActivity.BAD_TIME_INTERVAL - interval) / 1000;
                        long min = seconds / 60;
                        if (seconds % 60 != 0) {
                            min++;
                        }
                        warnDialog.setContent(String.format(strAceForbidden, min));
                        warnDialog.show();
                        return;
                    }
                } else {
                    if (interval > BAD_TIME_INTERVAL_1) {
                        //直接放行
                        QDSDKConfig.getInstance().setIsForbidden(false);
                    } else {
                        long seconds = (ChatActivity.BAD_TIME_INTERVAL_1 - interval) / 1000;
                        long min = seconds / 60;
                        if (seconds % 60 != 0) {
                            min++;
                        }
                        warnDialog.setContent(String.format(strAceForbidden, min));
                        warnDialog.show();
                        return;
                    }
                }
            }
            QDUtil.closeKeybord(etInput, this.context);
            if (!isSmileOpen) {
                isSmileOpen = true;
                showSmileLayout();
            } else {
                isSmileOpen = false;
                llFuncLayout.setVisibility(View.GONE);
                ivSmile.setImageResource(R.mipmap.im_chat_bottom_smiley_closed);
            }
        }

        if (id == R.id.tv_chat_del) {
            // Confirmation is shown only when at least one message is selected.
            if (adapter.getSelectedMsgId().size() == 0) {
                QDUtil.showToast(this.context, context.getResources().getString(R.string.chat_had_not_selected_delete_item));
                return;
            }
            alertView.show();
        }

        if (id == R.id.tv_chat_forward) {
            showForwardDialog();
        }

        // Closing the quote bar also deletes the stored quote, so it does not come back on the
        // next visit.
        if (id == R.id.iv_cite_close) {
            rlCiteLayout.setVisibility(View.GONE);
            sourceMessage = null;
            QDSourceMessageHelper.deleteSourceMessageById(chatId);
        }
    }

    @OnItemClick({R.id.lv_chat_list})
    public void onItemClick() {
        hideSmileAndFucLayout();
        QDUtil.closeKeybord(etInput, context);
    }


    @OnTouch({R.id.rl_chat_layout, R.id.btn_chat_record})
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.rl_chat_layout) {
            hideSmileAndFucLayout();
            QDUtil.closeKeybord(etInput, this.context);
        } else {
            if (isBanned) {
                return true;
            }
            // Recording is refused under the same own permission bit 1 that blocks file sending.
            if (QDUtil.isHaveSelfAce(msgAce, 1)) {
                //本人被组织禁止发文件
                QDUtil.showToast(this.context, strAceSendFile);
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getRawY();
                    startTime = System.currentTimeMillis();
                    if (recorderUtil == null) {
                        recorderUtil = new QDRecorderUtil(this.context);
                    }
                    // Without the microphone permission this press only asks for it; recording
                    // waits for a later press.
                    if (!AndPermission.hasPermissions(this.context, "android.permission.RECORD_AUDIO")) {
                        QDUtil.getPermission(this.context, "android.permission.RECORD_AUDIO");
                    } else {
                        //开始录音
                        recorderUtil.start();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    endY = event.getRawY();
                    if (Math.abs(endY - startY) > 50) {
                        //取消发送
                        recorderUtil.updateImage(true);
                    } else {
                        recorderUtil.updateImage(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Without the permission nothing was recorded, so release does nothing.
                    if (AndPermission.hasPermissions(this.context, "android.permission.RECORD_AUDIO")) {
                        // A recorder that has already stopped has nothing to finish.
                        if (recorderUtil.isStop()) {
                            return true;
                        }
                        endY = event.getRawY();
                        recorderUtil.stopRecord();
                        endTime = System.currentTimeMillis();
                        // Recordings shorter than one second are deleted before the movement
                        // check.
                        if (endTime - startTime < 1000) {
                            QDUtil.showToast(this.context, context.getResources().getString(R.string.time_less_than_1s));
                            recorderUtil.deleteRecordFile();
                            return true;
                        }
                        if (Math.abs(endY - startY) > 50) {
                            recorderUtil.deleteRecordFile();
                        } else {
                            String filePath = recorderUtil.getFilePath();
                            File file = new File(filePath);
                            if (file.exists()) {
                                doSendFile(file, this.context.getResources().getString(R.string.voice), "voice");
                            }
                        }
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * 表情布局展示
     */
    private void showSmileLayout() {
        if (llFuncLayout.getVisibility() == View.GONE) {
            llFuncLayout.setVisibility(View.VISIBLE);
        }
        if (funcGrid.getGridView().getVisibility() == View.VISIBLE) {
            funcGrid.getGridView().setVisibility(View.GONE);
        }
        if (btnRecord.getVisibility() == View.VISIBLE) {
            btnRecord.setVisibility(View.GONE);
            etInput.setVisibility(View.VISIBLE);
            btnVoice.setBackgroundResource(R.drawable.btn_voice);
        }
        smileyGrid.getGridView().setVisibility(View.VISIBLE);
        ivSmile.setImageResource(R.mipmap.im_chat_bottom_smiley_opened);
        ivAdd.setImageResource(R.mipmap.im_chat_bottom_fun_closed);
        isFucOpen = false;
    }

    /**
     * 更多功能界面
     */
    private void showFucLayout() {
        if (llFuncLayout.getVisibility() == View.GONE) {
            llFuncLayout.setVisibility(View.VISIBLE);
        }

        if (smileyGrid.getGridView().getVisibility() == View.VISIBLE) {
            smileyGrid.getGridView().setVisibility(View.GONE);
        }

        if (btnRecord.getVisibility() == View.VISIBLE) {
            btnRecord.setVisibility(View.GONE);
            etInput.setVisibility(View.VISIBLE);
            btnVoice.setBackgroundResource(R.drawable.btn_voice);
        }

        funcGrid.getGridView().setVisibility(View.VISIBLE);
        ivAdd.setImageResource(R.mipmap.im_chat_bottom_fun_opened);
        ivSmile.setImageResource(R.mipmap.im_chat_bottom_smiley_closed);
        isSmileOpen = false;
    }

    /**
     * 隐藏表情和功能界面
     */
    protected void hideSmileAndFucLayout() {
        if (llFuncLayout.getVisibility() == View.VISIBLE) {
            llFuncLayout.setVisibility(View.GONE);
            isSmileOpen = false;
            isFucOpen = false;
            ivSmile.setImageResource(R.mipmap.im_chat_bottom_smiley_closed);
            ivAdd.setImageResource(R.mipmap.im_chat_bottom_fun_closed);
        }
    }

    /**
     * Switches between text input and the hold-to-record button, closing the panels when entering
     * voice mode; the keyboard is closed in both directions.
     */
    private void changeBottomLayout() {
        if (btnRecord.getVisibility() == View.GONE) {
            hideSmileAndFucLayout();
            btnVoice.setBackgroundResource(R.drawable.btn_text);
            btnRecord.setVisibility(View.VISIBLE);
            etInput.setVisibility(View.GONE);
        } else {
            btnVoice.setBackgroundResource(R.drawable.btn_voice);
            btnRecord.setVisibility(View.GONE);
            etInput.setVisibility(View.VISIBLE);
        }
        QDUtil.closeKeybord(etInput, context);
    }

    /**
     * 更新发送消息状态
     *
     * @param msgList
     * @param msgId
     * @param sendStatus
     */
    protected void updateMessageStatus(List<QDMessage> msgList, String msgId, final int sendStatus) {
        messageList = new ArrayList<>();
        messageList.addAll(msgList);
        int size = msgList.size();
        for (int i = 0; i < size; i++) {
            if (messageList.get(i).getMsgId().equalsIgnoreCase(msgId)) {
                messageList.remove(i);
                QDMessage message = QDMessageHelper.getMessageById(msgId);
                messageList.add(i, message);
                break;
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setMsgList(messageList);
            }
        });
    }

    /**
     * 更新文件消息状态
     *
     * @param msgList
     * @param msgId
     * @param fileStatus
     */
    protected void updateMessageFileStatus(List<QDMessage> msgList, String msgId, final int fileStatus) {
        // The copy holds the same message objects, so setting the file status also changes the
        // message inside the caller's list; the change is saved to the database too.
        messageList = new ArrayList<>();
        messageList.addAll(msgList);
        for (QDMessage message : messageList) {
            if (message.getMsgId().equalsIgnoreCase(msgId)) {
                message.setFileStatus(fileStatus);
                QDMessageHelper.updateMessage(message);
                break;
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setMsgList(messageList);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Results other than RESULT_OK are passed straight to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            hideSmileAndFucLayout();
            QDUtil.closeKeybord(etInput, this.context);
            switch (requestCode) {
                case REQUEST_SELECT_PIC:
                    List<String> photoList = data.getStringArrayListExtra("selectedPhotos");//拿到选择的图片
                    // Unless the original image was chosen, each photo is compressed at quality 75
                    // and copied into the image store. The file name keeps its leading '/', so
                    // "/sdcard/DCIM/a.jpg" becomes IMG_PATH + "/a.jpg_tmp". If compression throws,
                    // the original file is sent.
                    boolean isArtwork = data.getBooleanExtra("isArtwork", false);
                    File photoFile;
                    for (String path : photoList) {
                        if (isArtwork) {
                            photoFile = new File(path);
                        } else {
                            photoFile = new File(path);
                            try {
                                //压缩
                                File compressed = new Compressor(this).setQuality(75).compressToFile(photoFile);
                                String fileName = path.substring(path.lastIndexOf("/"));
                                String srcPath = QDStorePath.IMG_PATH + fileName + "_tmp";
                                QDUtil.copyFile(compressed.getPath(), srcPath);
                                compressed.delete();
                                photoFile = new File(srcPath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        doSendFile(photoFile, this.context.getResources().getString(R.string.image), "image");
                    }
                    break;
                case REQUEST_SELECT_FILE:
                    // Both early returns below also skip the superclass call at the end of this
                    // method.
                    File file = (File) data.getSerializableExtra("selectedFile");
                    // A selected file is refused when its name has no '.' anywhere, or when the
                    // file is empty.
                    if (!file.getName().contains(".")) {
                        QDUtil.showToast(this.context, context.getResources().getString(R.string.file_must_contain_suffixes));
                        return;
                    }
                    if (file.length() == 0) {
                        QDUtil.showToast(this.context, context.getResources().getString(R.string.file_length_is_zero));
                        return;
                    }
                    doSendFile(file, "[文件]", "file");
                    break;
                case REQUEST_SHOOT:
                    String shootPath = data.getStringExtra("SHOOT_PATH");
                    doSendFile(new File(shootPath), this.context.getResources().getString(R.string.shoot), "shoot");
                    break;
                case REQUEST_CAMERA:
                    // The camera wrote to cameraPath, chosen when the photo item was tapped.
                    QDUtil.createBitmapFromCamera(cameraPath);
                    doSendFile(new File(cameraPath), this.context.getResources().getString(R.string.image), "image");
                    break;
                case REQUEST_LOCATION:
                    QDLocationBean infoBean = data.getParcelableExtra("locationInfo");
                    // Location content is "latitude;longitude;detail;simple", and citeMessage
                    // later reads field 2 (the detail) back out.
                    doSendLocationMessage(infoBean.getLatitude() + ";" + infoBean.getLongitude() + ";" + infoBean.getDetailLocationInfo() + ";" + infoBean.getSampleLocationInfo());
                    break;
                case REQUEST_CLEAR_HISTORY:
                    // Once history is cleared the list is emptied and the screen closes.
                    msgList.clear();
                    adapter.setMsgList(msgList);
                    finish();
                    break;
                case REQUEST_FOR_AT:
                    // Replaces the typed "@" with a span over "@nickname ". Example: text "hi @"
                    // gives atIndex 4; 3..4 is deleted and the span is inserted at 3.
                    // LinkMovementMethod is set so the span reacts to clicks.
                    Editable et = etInput.getText();
                    int start = atIndex;
                    et.delete(start - 1, atIndex);
                    etInput.setMovementMethod(LinkMovementMethod.getInstance());
                    QDGroupMember member = data.getParcelableExtra("groupMember");
                    //构造一个对象
                    SpannableString ss = new SpannableString("@" + member.getNickName() + " ");
                    AtClickSpan span = new AtClickSpan(this.context, colorBlue, member.getUid(), member.getNickName());
                    spanList.add(span);
                    ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    etInput.getText().insert(start - 1, ss);
                    break;
                case REQUEST_CARD:
                    QDUser userModel = data.getParcelableExtra("user");
                    doSendCard(userModel);
                    break;
                case REQUEST_COLLECT:
                    final QDMessage message = data.getParcelableExtra("message");
                    //发送
                    QDResultCallBack callBack = new QDResultCallBack() {
                        @Override
                        public void onError(String msg) {
                            updateMessageStatus(adapter.getMsgList(), sendMsgId, 2);
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            updateMessageStatus(adapter.getMsgList(), sendMsgId, 1);
                        }
                    };
                    QDMessage msg;
                    if (isGroup) {
                        msg = QDClient.getInstance().forwardGMessage(group, message, callBack);
                    } else {
                        // Secret chats mark the forwarded message with flag 8388608 before it is
                        // sent.
                        if (secretStatus == 1) {
                            message.setMsgFlag(8388608);
                        }
                        msg = QDClient.getInstance().forwardMessage(user, message, callBack);
                    }
                    // The returned message is shown right away; its status changes later through
                    // the callback.
                    sendMsgId = msg.getMsgId();
                    adapter.addMsg(msg);
                    break;
                case REQUEST_REAL_TIME_LOCATION:
                    //结束共享位置
                    boolean isFinish = data.getBooleanExtra("isFinish", false);
                    // When sharing ends, the banner is hidden and an end message is added; the
                    // location messages are re-flagged only if the adapter reports that something
                    // changed.
                    if (isFinish) {
                        tvSharingLocation.setVisibility(View.GONE);
                        QDMessage endMessage;
                        if (isGroup) {
                            endMessage = QDClient.getInstance().createGroupRealTimeLocationEndMessage(chatId);
                        } else {
                            endMessage = QDClient.getInstance().createRealTimeLocationEndMessage(chatId, user == null ? "" : user.getName());
                        }
                        adapter.addMsg(endMessage);
                        if (adapter.updateLocation()) {
                            if (!isGroup) {
                                QDMessageHelper.updateMessageFlag(chatId);
                            } else {
                                QDMessageHelper.updateGroupMessageFlag(chatId);
                            }
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Subscribe
    public void onModeChange(QDChatModel model) {
        if (model.getMode() == MODE_DEL) {
            QDUtil.closeKeybord(etInput, context);
            mode = model.getMode();
            adapter.setMode(model.getMode());
            adapter.addDelMessage(model.getMessage());
            llFuncBottomLayout.setVisibility(View.VISIBLE);
            hideSmileAndFucLayout();
            rlBottomLayout.setVisibility(View.GONE);
        } else if (model.getMode() == 10002) {
            if (model.getChatId().equalsIgnoreCase(chatId)) {
                adapter.addMsg(model.getMessage());
            }
        } else {
            QDClient.getInstance().dropGroupMessage(model.getMessage(), new QDResultCallBack() {
                @Override
                public void onError(String msg) {
                    QDUtil.showToast(context, context.getResources().getString(R.string.drop_message_error));
                }

                @Override
                public void onSuccess(Object obj) {
                    // The list is changed on the UI thread because the result arrives through a
                    // callback.
                    ChatActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.removeMsg(model.getMessage().getMsgId());
                        }
                    });
                }
            });
        }
    }

    @Subscribe
    public void onRecordFinished(File file) {
        doSendFile(file, context.getResources().getString(R.string.voice), "voice");
    }

    @Subscribe
    public void onDeleteMessage(QDMessage message) {
        adapter.removeMsg(message.getMsgId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDUtil.closeKeybord(etInput, context);
    }

    /**
     * Creates the waiting dialog once and reuses it afterwards.
     */
    protected QDWaitingDialog getWarningDailog() {
        if (waitingDialog == null) {
            waitingDialog = new QDWaitingDialog(this);
        }
        return waitingDialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any voice clip still playing so it does not outlive the screen.
        QDRecorderUtil.stopPlay();
        if (waitingDialog != null) {
            getWarningDailog().dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGridItemClickListener(int type, int position, boolean isDelete) {
        if (type == 0) {
            if (isDelete) {
                deleteAChar();
            } else {
                insertCharsToEditText(chatSmiley.getSmileyByIndex(position));
            }
        } else if (type == 2) {
            onFuncItemClick(chatFunc.getFuncID(position));
        }
    }

    protected void deleteAChar() {
        // Sends a synthetic delete key so the removal goes through the normal text-change
        // callbacks, including mention removal.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        etInput.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    protected void insertCharsToEditText(CharSequence chars) {
        // Replaces any selection with the inserted text. With no cursor the start is -1, so it is
        // clamped to 0 and the text goes at the beginning.
        int start = etInput.getSelectionStart();
        int end = etInput.getSelectionEnd();
        if (start != end) {
            etInput.getText().delete(start, end);
        }
        if (start < 0) {
            start = 0;
        }
        etInput.getText().insert(start, chars);
        etInput.setSelection(start + chars.length());
    }

    protected void onFuncItemClick(int drawableId) {
        // Each function item is chosen by its drawable id, so these ids must match those from
        // initFunIds. Photo, image, file and shoot are refused under own permission bit 1.
        if (drawableId == R.mipmap.im_chat_func_photo) {
            if (QDUtil.isHaveSelfAce(msgAce, 1)) {
                QDUtil.showToast(this.context, strAceSendFile);
                return;
            }
            if (AndPermission.hasPermissions(this.context, Permission.Group.CAMERA)) {
                // The file name uses the current time in ms; a leftover file at that path is
                // deleted before the camera writes to it.
                cameraPath = QDStorePath.IMG_PATH + System.currentTimeMillis() + ".png";
                File file = new File(cameraPath);
                if (file.exists()) {
                    file.delete();
                }
                QDUtil.startTakePhoto((Activity) this.context, REQUEST_CAMERA, file);
            } else {
                getPermission(Permission.Group.CAMERA, drawableId);
            }

        }

        if (drawableId == R.mipmap.im_chat_func_image) {
            if (QDUtil.isHaveSelfAce(msgAce, 1)) {
                QDUtil.showToast(this.context, strAceSendFile);
                return;
            }
            startActivityForResult(new Intent(this.context, QDSelectPhotoActivity.class), REQUEST_SELECT_PIC);
        }
        if (drawableId == R.mipmap.im_chat_func_file) {
            if (QDUtil.isHaveSelfAce(msgAce, 1)) {
                QDUtil.showToast(this.context, strAceSendFile);
                return;
            }
            // On the outside network the file item first offers to switch to the inside network
            // instead of opening the chooser. If the VPN is online the switch is made directly;
            // otherwise an environment check decides between switching and opening the VPN login.
            if (EnvProvider.get().isOutside()) {
                new CustomDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage("是否切换至内网环境?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!VpnManager.get().isVpnOnline()) {
                                    EnvChecker.get().checkEnv(new SimpleStatusCallback<EnvChecker.EnvCheckResult>() {
                                        @Override
                                        public void onSuccess(@Nullable EnvChecker.EnvCheckResult result) {
                                            if (result == null) {
                                                return;
                                            }
                                            if (result.insideServiceConnected) {
                                                EnvProvider.get().setInsideEnv();
                                            } else {
                                                VpnLoginActivity.start(ChatActivity.this.context);
                                            }
                                        }

                                        @Override
                                        public void onFail(CharSequence msg, Throwable error) {
                                            VpnLoginActivity.start(ChatActivity.this.context);
                                        }
                                    });
                                } else {
                                    EnvProvider.get().setInsideEnv();
                                }
                            }
                        })
                        .show();
            } else {
                ChoiceDialogFragment choiceDialogFragment = new ChoiceDialogFragment();
                choiceDialogFragment.setChatId(chatId);
                choiceDialogFragment.setCanceledOnTouchOutside(false);
                choiceDialogFragment.show(getSupportFragmentManager(), "PhotoDialogFragment");
            }
        }
        if (drawableId == R.mipmap.im_chat_func_voice) {
            // Voice calls are blocked by own permission bit 4, by the peer's status not being 1,
            // by no network, or by an empty media server, checked in that order before camera and
            // microphone permissions.
            if (QDUtil.isHaveSelfAce(msgAce, 4)) {
                QDUtil.showToast(this.context, strAceVideo);
                return;
            }
            if (QDClient.getInstance().getUserStatus(chatId) != 1) {
                QDUtil.showToast(this.context, context.getResources().getString(R.string.cannot_request_call_chat_offline));
                return;
            }
            if (!com.eldanix.base.util.QDUtil.isNetworkAvailable(this.context)) {
                QDUtil.showToast(this.context, context.getResources().getString(R.string.cannot_request_call_network_bad));
                return;
            }
            if (TextUtils.isEmpty(QDLanderInfo.getInstance().getMediaServer())) {
                QDUtil.showToast(this.context, context.getResources().getString(R.string.cannot_request_call_service_empty));
                return;
            }
            if (AndPermission.hasPermissions(this.context, "android.permission.CAMERA", "android.permission.RECORD_AUDIO")) {
                toVideoActivity(true);
            } else {
                getPermission(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, drawableId);
            }


        }
        if (drawableId == R.mipmap.im_chat_func_video) {
            if (QDUtil.isHaveSelfAce(msgAce, 4)) {
                QDUtil.showToast(this.context, strAceVideo);
                return;
            }
            if (QDClient.getInstance().getUserStatus(chatId) != 1) {
                QDUtil.showToast(this.context, context.getResources().getString(R.string.cannot_request_call_chat_offline));
                return;
            }
            if (!com.eldanix.base.util.QDUtil.isNetworkAvailable(this.context)) {
                QDUtil.showToast(this.context, context.getResources().getString(R.string.cannot_request_call_network_bad));
                return;
            }
            if (TextUtils.isEmpty(QDLanderInfo.getInstance().getMediaServer())) {
                QDUtil.showToast(this.context, context.getResources().getString(R.string.cannot_request_call_service_empty));
                return;
            }
            if (AndPermission.hasPermissions(this.context, "android.permission.CAMERA", "android.permission.RECORD_AUDIO")) {
                toVideoActivity(false);
            } else {
                getPermission(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, drawableId);
            }
        }
        // The sign item replaces the whole function grid with a single sign-off item and sets a
        // hint; sign-off rebuilds the usual list and clears the hint.
        if (drawableId == R.mipmap.im_chat_func_sgin) {
            ArrayList<Integer> signList = new ArrayList(1);
            signList.add(R.mipmap.im_chat_func_sign_off);
            aboutSign(signList);
            etInput.setHint(R.string.im_text_sign_enter);
            isSignOpen = true;
        }
        if (drawableId == R.mipmap.im_chat_func_sign_off) {
            aboutSign(initFunIds());
            etInput.setHint("");
            isSignOpen = false;
        }
        if (drawableId == R.mipmap.im_chat_func_shoot) {
            if (QDUtil.isHaveSelfAce(msgAce, 1)) {
                QDUtil.showToast(this.context, strAceSendFile);
                return;
            }

            if (AndPermission.hasPermissions(this.context, "android.permission.CAMERA", "android.permission.RECORD_AUDIO")) {
                toShootActivity();
            } else {
                getPermission(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, drawableId);
            }
        }
        if (drawableId == R.mipmap.im_chat_func_location) {
            if (AndPermission.hasPermissions(this.context, Permission.Group.LOCATION)) {
                locationDialog.show();
            } else {
                getPermission(Permission.Group.LOCATION, drawableId);
            }
        }
        if (drawableId == R.mipmap.im_chat_func_card) {
            //名片功能
            Intent card;
            // With client permission bit 1024 the card picker is the friend selector; otherwise it
            // is the contact list.
            if (QDUtil.isHaveClientAce(1024)) {
                card = new Intent(this.context, QDSelectFriendActivity.class);
            } else {
                card = new Intent(this.context, ContactActivity.class);
            }
            card.putExtra("contactMode", 2);
            startActivityForResult(card, REQUEST_CARD);
        }

        if (drawableId == R.mipmap.im_chat_func_collect) {
            Intent collect = new Intent(this.context, CollectActivity.class);
            collect.putExtra("forward", true);
            collect.putExtra("chatId", chatId);
            collect.putExtra("titleName", getTitle());
            collect.putExtra("isGroup", isGroup);
            startActivityForResult(collect, REQUEST_COLLECT);
        }
        if (drawableId == R.mipmap.ic_regularly_send) {
            // Fills the receiver from the user or, failing that, the group; with neither set, the
            // info keeps its defaults.
            TimingSendInfo info = new TimingSendInfo();
            if (user != null) {
                info.receiverUserId = user.getId();
                info.receiveType = 0;
                info.receiverUserName = user.getName();
            } else if (group != null) {
                info.receiverUserId = group.getId();
                info.receiveType = 1;
                info.receiverUserName = group.getName();
            }
            SendGroupListActivity.start(this, info);
        }
        if (drawableId == R.mipmap.ic_send_app_msg) {
            TimingSendInfo info = new TimingSendInfo();
            if (user != null) {
                info.receiverUserId = user.getId();
                info.receiveType = 0;
                info.receiverUserName = user.getName();
            } else if (group != null) {
                info.receiverUserId = group.getId();
                info.receiveType = 1;
                info.receiverUserName = group.getName();
            }
            SendAppListActivity.start(this, info);
        }
    }


    /**
     * Closes an open function panel first, then rebuilds the grid and opens it again.
     */
    private void aboutSign(ArrayList<Integer> onSign) {
        if (isFucOpen) {
            hideSmileAndFucLayout();
        }
        initFunc(onSign);
        showFucLayout();
    }

    /**
     * A denial starts the same request again, with the same rationale dialog, unless a permission
     * was denied permanently.
     */
    private void getPermission(final String[] permission, final int drawableId) {
        // onGranted does nothing, so after permission is granted the user taps the item again to
        // go on.
        AndPermission.with(context)
                .runtime()
                .permission(permission)
                .rationale(rationale)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {

                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (!AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            getPermission(permission, drawableId);
                        }
                    }
                })
                .start();
    }

    private void toShootActivity() {
        startActivityForResult(new Intent(this.context, QDShootActivity.class), REQUEST_SHOOT);
    }

    /**
     * Starts a call with this chat's peer as the callee; isAudio picks audio or video.
     */
    private void toVideoActivity(boolean isAudio) {
        //发起人
        Intent intent = new Intent(context, QDAVActivity.class);
        intent.putExtra("avIsOut", true);
        intent.putExtra("userId", chatId);
        intent.putExtra("isAudio", isAudio);
        startActivity(intent);
    }


    /**
     * Leaves multi-select: clears the mode and selection, redraws the list, and brings back the
     * input bar.
     */
    private void cancelDelUI() {
        mode = 0;
        adapter.setMode(mode);
        adapter.clearSelectMessage();
        adapter.notifyDataSetChanged();
        rlBottomLayout.setVisibility(View.VISIBLE);
        llFuncBottomLayout.setVisibility(View.GONE);
    }

    private void initLocationDialog() {
        locationDialog = new QDAlertView.Builder()
                .setContext(context)
                .setStyle(QDAlertView.Style.Bottom)
                .setSelectList(getResources().getStringArray(R.array.send_location))
                .setOnStringItemClickListener(onStringItemClickListener)
                .build();
    }

    private QDAlertView.OnStringItemClickListener onStringItemClickListener = new QDAlertView.OnStringItemClickListener() {
        // Position 0 sends a single location. Any other position opens real-time sharing, starting
        // a new share only when no share banner is already showing.
        @Override
        public void onItemClick(String cancel, int position) {
            if (position == 0) {
                Intent intent = new Intent(context, LocationActivity.class);
                startActivityForResult(intent, REQUEST_LOCATION);
            } else {
                if (tvSharingLocation.getVisibility() == View.VISIBLE) {
                    toRealTimeLocationActivity(false);
                } else {
                    toRealTimeLocationActivity(true);
                }
            }
        }
    };

    /**
     * When isOut is true this starts sharing: it shows the banner with the user's name and adds a
     * start message. For a one-to-one chat user must be set, because its name is passed on.
     */
    public void toRealTimeLocationActivity(boolean isOut) {
        //跳转实时位置页面
        Intent intent = new Intent(context, QDRealTimeLocationActivity.class);
        intent.putExtra("chatId", chatId);
        if (isOut) {
            //出现提示
            tvSharingLocation.setVisibility(View.VISIBLE);
            tvSharingLocation.setText(getResources().getString(R.string.someone_sharing_location, QDLanderInfo.getInstance().getName()));
            QDMessage message;
            if (isGroup) {
                message = QDClient.getInstance().createGroupRealTimeLocationMessage(chatId);
            } else {
                message = QDClient.getInstance().createRealTimeLocationMessage(user);
            }
            adapter.addMsg(message);
        }
        if (!isGroup) {
            intent.putExtra("chatName", user.getName());
        }
        intent.putExtra("isGroup", isGroup);
        intent.putExtra("isOut", isOut);
        startActivityForResult(intent, REQUEST_REAL_TIME_LOCATION);
    }


    private void initAlertView() {
        alertView = new QDAlertView.Builder()
                .setContext(context)
                .setStyle(QDAlertView.Style.Alert)
                .setContent(context.getResources().getString(R.string.delete_selected_messages))
                .isHaveCancelBtn(true)
                .setOnButtonClickListener(alertListener)
                .setSureText(context.getResources().getString(R.string.conversation_del))
                .build();
    }

    private void initWarnDialog() {
        warnDialog = new QDAlertView.Builder()
                .setContext(context)
                .setStyle(QDAlertView.Style.Alert)
                .setTitle(context.getResources().getString(R.string.im_text_reminder))
                .setContent(strBadWord)
                .setOnButtonClickListener(warnListener)
                .build();
    }

    /**
     * 读取本地草稿
     */
    protected void readDraft() {
        // Reads the whole draft map from the file and restores this chat's entry, setting
        // isHaveDraft first so the restore is not taken for a typed "@".
        String draftString = QDUtil.readDraftFile();
        if (!TextUtils.isEmpty(draftString)) {
            draftMap = QDUtil.stringToMap(draftString);
            String drafts = draftMap.get(chatId);
            if (!TextUtils.isEmpty(drafts)) {
                isHaveDraft = true;
                etInput.setText(drafts);
                etInput.setSelection(etInput.length());
            }
        }
    }

    /**
     * 设置草稿
     */
    private void setDraft() {
        // Saves or removes this chat's draft and rewrites the whole map, then makes sure a
        // conversation exists. A new one takes its name and icon from group or user, so the
        // matching field must already be set.
        String str = etInput.getText().toString();
        String drafts;
        QDConversation con = QDConversationHelper.getConversationById(chatId);
        if (!TextUtils.isEmpty(str)) {
            draftMap.put(chatId, str);
            drafts = QDUtil.mapToString(draftMap);
            QDUtil.writeDraftFile(drafts);
        } else {
            draftMap.remove(chatId);
            drafts = QDUtil.mapToString(draftMap);
            QDUtil.writeDraftFile(drafts);
        }
        if (con == null) {
            QDConversation conversation = new QDConversation();
            conversation.setId(chatId);
            if (isGroup) {
                conversation.setName(group.getName());
                conversation.setIcon(group.getIcon());
                conversation.setType(QDConversation.TYPE_GROUP);
            } else {
                conversation.setName(user.getName());
                conversation.setIcon(user.getPic());
                if (chatId.equalsIgnoreCase(QDLanderInfo.getInstance().getId())) {
                    conversation.setType(QDConversation.TYPE_SELF);
                } else {
                    conversation.setType(QDConversation.TYPE_PERSONAL);
                }
            }
            conversation.setTime(System.currentTimeMillis());
            QDConversationHelper.insertConversation(conversation);
        } else {
            QDConversationHelper.updateConversationTime(chatId, System.currentTimeMillis());
        }
    }

    protected void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    protected void showBadTimeDialog() {
        // Marks the warning as showing so back is blocked until the dialog button is pressed.
        setShowDialog(true);
        //隐藏键盘
        QDUtil.closeKeybord(etInput, context);
        // processType 0 only warns and records the time. Otherwise, a first offence or one more
        // than five minutes after the last also only warns. A repeat inside five minutes bans for
        // the rest of that window under processType 1, or for a fresh 60 minutes under processType
        // 2.
        if (processType == 0) {
            //直接返回
            warnDialog.setContent(strBadWord);
            QDSDKConfig.getInstance().setLastBadTime(System.currentTimeMillis());
        } else {
            long time = QDSDKConfig.getInstance().getLastBadTime();
            long interval = System.currentTimeMillis() - time;
            if (interval > ChatActivity.BAD_TIME_INTERVAL) {
                //直接返回
                warnDialog.setContent(strBadWord);
                QDSDKConfig.getInstance().setLastBadTime(System.currentTimeMillis());
            } else {
                // The last bad time is kept here, so the window still counts from the earlier
                // offence; for example, a repeat after 240000 ms shows 60 s, which is 1 minute.
                if (processType == 1) {
                    //禁止发送
                    long seconds = (ChatActivity.BAD_TIME_INTERVAL - interval) / 1000;
                    long min = seconds / 60;
                    if (seconds % 60 != 0) {
                        min++;
                    }
                    warnDialog.setContent(String.format(strAceForbidden, min));
                    QDSDKConfig.getInstance().setIsForbidden(true);
                    QDSDKConfig.getInstance().setForbiddenType(0);
                } else if (processType == 2) {
                    //禁止发送60分钟
                    QDSDKConfig.getInstance().setLastBadTime(System.currentTimeMillis());
                    QDSDKConfig.getInstance().setIsForbidden(true);
                    QDSDKConfig.getInstance().setForbiddenType(1);
                    long min = (ChatActivity.BAD_TIME_INTERVAL_1) / 1000 / 60;
                    warnDialog.setContent(String.format(strAceForbidden, min));
                }
            }
        }
        warnDialog.show();
    }

    /**
     * 有敏感关键词的信息
     *
     * @param badMsg
     * @return
     */
    protected String getBadData(String badMsg) {
        // Builds a JSON report of the message. The department is the text after the last ',' in
        // the sender's department info, for example "a,b,c" gives "c", and a string with no comma
        // is kept whole.
        Set<String> badSet = QDBadWordUtil.getBadWord(badMsg);
        JsonObject object = new JsonObject();
        object.addProperty("send_id", QDLanderInfo.getInstance().getId());
        object.addProperty("send_name", QDLanderInfo.getInstance().getName());
        String dept = QDLanderInfo.getInstance().getSelfDeptInfo();
        dept = dept.substring(dept.lastIndexOf(",") + 1);
        object.addProperty("send_dept", dept);
        StringBuilder badString = new StringBuilder();
        for (String badWord : badSet) {
            badString.append(badWord);
            badString.append("、");
        }

        String str = badString.toString();
        // Drops the trailing "、", so {"x","y"} gives "x、y"; the set needs at least one word.
        str = str.substring(0, str.length() - 1);
        object.addProperty("send_subject", str);
        object.addProperty("send_content", badMsg);
        object.addProperty("recv_id", chatId);
        object.addProperty("recv_name", getTitle().toString());
        if (isGroup) {
            object.addProperty("service_type", 1);
        } else {
            object.addProperty("service_type", 0);
        }
        return object.toString();
    }


    /**
     * 在输入框中@某人
     *
     * @param id
     * @param name
     */
    public void atMember(String id, String name) {
        // Unlike the picker path, the span covers only "@name" and the trailing space is added
        // outside it.
        SpannableString ss = new SpannableString("@" + name);
        AtClickSpan span = new AtClickSpan(context, colorBlue, id, name);
        spanList.add(span);
        ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        etInput.append(ss);
        etInput.append(" ");
    }


    /**
     * 发送消息的子View引用
     *
     * @param message
     */
    public void citeMessage(QDMessage message) {
        // Copies the fields needed to quote the message. In a group the sender's group nickname
        // replaces the sender name when one is found. The subject gets the location detail or the
        // file name appended, and the quote is saved for this chat and shown in the quote bar.
        sourceMessage = new QDSourceMessage();
        sourceMessage.setChatId(chatId);
        sourceMessage.setContent(message.getContent());
        sourceMessage.setMsgId(message.getMsgId());
        sourceMessage.setContentType(message.getContentType());
        sourceMessage.setExtData(message.getExtData());
        sourceMessage.setMsgType(message.getMsgType());
        sourceMessage.setSenderName(message.getSenderName());
        if (isGroup) {
            QDGroupMember groupMember = QDGroupMemberHelper.getMemberInfoByGroupIdAndUserId(chatId, message.getSenderId());
            if (groupMember != null) {
                sourceMessage.setSenderName(groupMember.getNickName());
            }
        }
        String subject = message.getSubject();
        String content = message.getContent();
        switch (message.getMsgType()) {
            case "location":
                IMBTFLoc loc = IMBTFLoc.fromBTFXml(content);
                if (loc != null) {
                    // Field 2 of "latitude;longitude;detail;simple" is the detail text.
                    subject += loc.getContent().split(";")[2];
                }
                break;
            case "file":
                IMBTFFile imbtfFile = IMBTFFile.fromBTFXml(content);
                if (imbtfFile != null) {
                    subject += imbtfFile.getName();
                }
                break;
        }
        sourceMessage.setSubject(subject);
        setCiteLayout();
        QDSourceMessageHelper.insertSourceMessage(sourceMessage);
    }

    private void setCiteLayout() {
        rlCiteLayout.setVisibility(View.VISIBLE);
        tvCiteSenderName.setText(sourceMessage.getSenderName() + ":");
        tvCiteContent.setText(QDChatSmiley.getInstance(context).strToSmiley(sourceMessage.getSubject()));
    }

    /**
     * 转发
     */
    private void showForwardDialog() {
        // The dialog is built once; each pick sorts the selected messages, forwards them one by
        // one (position 0) or merged (otherwise), and leaves delete mode.
        if (bottomDialog == null) {
            bottomDialog = new QDAlertView.Builder()
                    .setContext(context)
                    .setStyle(QDAlertView.Style.Bottom)
                    .setSelectList(strForwardItem, strForwardMerge)
                    .setDismissOutside(true)
                    .setOnStringItemClickListener(new QDAlertView.OnStringItemClickListener() {
                        @Override
                        public void onItemClick(String cancel, int position) {
                            List<QDMessage> messages = new ArrayList<>();
                            messages.addAll(QDSortUtil.sortMessage(adapter.getSelectedMessageList()));
                            if (position == 0) {
                                forwardItem(messages);
                            } else {
                                forwardMerge(messages);
                            }
                            cancelDelUI();
                        }
                    })
                    .build();
        }
        bottomDialog.show();
    }

    private void forwardItem(List<QDMessage> messages) {
        Intent card = new Intent(context, SelectContactActivity.class);
        card.putExtra("contactMode", 2);
        card.putExtra("forward", true);
        // The cast needs the list to be an ArrayList, which the forward dialog always supplies.
        card.putParcelableArrayListExtra("messageList", (ArrayList<? extends Parcelable>) messages);
        startActivity(card);
    }

    /**
     * 转发消息合并
     *
     * @param messages
     */
    private void forwardMerge(List<QDMessage> messages) {
        // Only text, image, file, shoot and location messages are merged, and at most 20 of them:
        // the loop stops as soon as the list reaches 20.
        List<QDMessage> list = new ArrayList<>();
        for (QDMessage message : messages) {
            String type = message.getMsgType();
            if (type.equalsIgnoreCase("text")
                    || type.equalsIgnoreCase("image")
                    || type.equalsIgnoreCase("file")
                    || type.equalsIgnoreCase("shoot")
                    || type.equalsIgnoreCase("location")) {
                list.add(message);
            }
            if (list.size() >= 20) {
                break;
            }
        }
        QDMessage message = QDClient.getInstance().createMergeMessage(list, isGroup);
        Intent merge = new Intent(context, SelectContactActivity.class);
        merge.putExtra("contactMode", 2);
        merge.putExtra("forward", true);
        merge.putExtra("message", message);
        startActivity(merge);
    }

    @Override
    protected boolean enableAutoCloseKeyboard() {
        // Returns false so the base activity leaves the keyboard to this screen's own handlers.
        return false;
    }

    /**
     * 判断是否含有敏感词
     *
     * @param src
     * @return
     */
    protected String checkBadWord(String src) {
        // Detection runs on the smiley-info form of the text, while the words found are taken from
        // the raw text. With bad-word checking off, or no match, the text comes back unchanged.
        String value = QDChatSmiley.getInstance().strToSmileyInfo(src);
        if (isOpenBadWord && QDBadWordUtil.isContainBadWord(value)) {
            Set<String> badSet = QDBadWordUtil.getBadWord(src);
            StringBuilder badString = new StringBuilder();
            //包含敏感词
            int level = 0;
            String msg = src;
            for (String badWord : badSet) {
                QDLog.e("111", "the bad word is: " + badWord);
                //替换去除空格
                String realBadWord = badWord.replaceAll(" ", "");
                badString.append(realBadWord);
                badString.append("、");

                // Only level-1 words are masked in the sent text, and any of them raises the
                // reported level to 1.
                if (QDBadWordUtil.getLevel(realBadWord) == 1) {
                    //库中需要屏蔽敏感词，在本地需要替换
                    level = 1;
                    //替换
                    msg = replaceWord(msg, badWord);
                }
            }
            String badWrodString = badString.toString();
            badWrodString = badWrodString.substring(0, badWrodString.length() - 1);
            Map<String, Object> map = new HashMap<>();
            map.put("send_id", QDLanderInfo.getInstance().getId());
            map.put("send_name", QDLanderInfo.getInstance().getName());
            map.put("send_dept", QDLoginInfo.getInstance().getDomain());
            map.put("send_subject", badWrodString);
            map.put("send_content", src);
            map.put("recv_id", chatId);
            if (isGroup) {
                map.put("service_type", 1);
                map.put("recv_name", group.getName());
            } else {
                map.put("service_type", 0);
                map.put("recv_name", user.getName());
            }
            map.put("level", level);
            QDClient.getInstance().sendBadWordAlarm(map);
            return msg;
        }
        return src;
    }


    /**
     * 替换单个敏感词或敏感词前存在*
     *
     * @param src
     * @param badWord
     */
    private String replaceWord(String src, String badWord) {
        List<Integer> list = new ArrayList<>();
        while (src.contains(badWord)) {
            int index = src.indexOf(badWord);
            // Indexes 0 and 1 are handled on their own because they have no two characters before
            // them to check.
            if (index == 0 || index == 1) {
                src = src.replaceFirst(Pattern.quote(badWord), Matcher.quoteReplacement(QDBadWordUtil.getReplaceChars("*", badWord.length())));
            } else if (src.substring(index - 2, index).equalsIgnoreCase("/:")) {
                list.add(index);
                src = src.replaceFirst(Pattern.quote(badWord), Matcher.quoteReplacement(QDBadWordUtil.getReplaceChars("*", badWord.length())));
            } else {
                src = src.replaceFirst(Pattern.quote(badWord), Matcher.quoteReplacement(QDBadWordUtil.getReplaceChars("*", badWord.length())));
            }
        }

        // Put back at the recorded indexes; the masks have the same length as the word, so the
        // indexes still line up.
        if (list.size() != 0) {
            StringBuilder builder = new StringBuilder(src);
            for (int index : list) {
                builder.replace(index, index + badWord.length(), badWord);
            }
            src = builder.toString();
        }
        return src;
    }

    /**
     * Has no body in this class; file, image, shoot and voice sends made here all go through it.
     */
    protected void doSendFile(File file, String content, String replaceString) {

    }

    protected void doSendLocationMessage(String locationMsg) {

    }

    protected void doSendCard(QDUser user) {

    }

    /**
     * File source chooser reusing the photo dialog layout. The "album" entry opens the local file
     * browser with the host activity as result target, so the file arrives in onActivityResult as
     * REQUEST_SELECT_FILE. The "camera" entry opens cloud space for this chat.
     */
    public static class ChoiceDialogFragment extends PhotoDialogFragment {
        public String chatId = "";

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.layout_photo_choice, container, false);
            TextView tvAlbum = view.findViewById(R.id.tv_album);
            TextView tvCamera = view.findViewById(R.id.tv_camera);
            // Tapping the dim root area or pressing back cancels the dialog.
            view.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            tvAlbum.setText("本地文件");
            tvCamera.setText("个人云空间");
            ButterKnife.bind(this, view);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        cancel();
                        return true;
                    }
                    return false;
                }
            });
            return view;
        }

        @Override
        public void album() {
            Intent intent = new Intent(getActivity(), FileActivity.class);
            getActivity().startActivityForResult(intent, REQUEST_SELECT_FILE);
            dismiss();
        }

        @Override
        public void camera() {
            // Opens cloud space with "0" and this chat's id.
            CloudSpaceActivity.start(getActivity(), "0", chatId);
            dismiss();
        }

        @Override
        public void onTakePicByCameraResult(String sourcePath, String desPath) {
            setPicture(sourcePath, desPath);
        }

        @Override
        public void cancel() {
            super.cancel();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onTakePicByAlbumResult(String sourcePath, String desPath) {
            setPicture(sourcePath, desPath);
        }

        public void setPicture(String sourcePath, String desPath) {
        }
    }


}
