/*
 * Screen for composing one text message that goes to many recipients at once. onCreate reads the
 * selected departments, users and labels from the intent. It builds both the recipient JSON list
 * recver and the summary text in tvMember, then creates the smiley grid and the function grid.
 * OnClick toggles the two panels through isSmileOpen and isFucOpen, which showSmileLayout,
 * showFucLayout and hideSmileAndFucLayout keep in step with the icons. The send button hands the
 * input text to sendMessage, which posts sender, recver and content through QDSelfInfoManager, and
 * grid taps come back through onGridItemClickListener.
 */
package com.qd.eldanix.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonObject;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDDept;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.manager.QDSelfInfoManager;
import com.eldanix.base.util.QDGson;
import com.qd.eldanix.R;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDGridLayout;
import com.qd.eldanix.widget.QDChatFunc;
import com.qd.eldanix.widget.QDChatSmiley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QDMassSendChatActivity extends QDBaseActivity implements QDGridLayout.GridItemClickListener {
    @BindView(R.id.et_chat_input)
    EditText etInput;//输入对话的edittext;
    @BindView(R.id.iv_chat_smile)
    ImageView ivSmile;//表情按键；
    @BindView(R.id.iv_chat_add)
    ImageView ivAdd;//添加按键
    @BindView(R.id.btn_chat_send)
    Button btnSend;//发送按键
    @BindView(R.id.ll_chat_face_and_func)
    LinearLayout llFuncLayout;//表情和功能布局
    @BindView(R.id.tv_member)
    TextView tvMember;
    /**
     * At most one of isSmileOpen and isFucOpen is true: each show method clears the other flag, a
     * second tap clears its own flag, and hideSmileAndFucLayout clears both.
     */
    private boolean isSmileOpen;//表情面板是否开启；
    private boolean isFucOpen;//功能面板是否开启；

    private QDChatSmiley chatSmiley;//群聊天表情包类。
    private QDGridLayout smileyGrid;//群聊天表情Grid类。
    private QDChatFunc chatFunc;//群聊天加号按键功能类。
    private QDGridLayout funcGrid;//群聊天加号按键点击Grid类

    /**
     * Recipient entries serialized in sendMessage; each has id, name and a type of "o" for a
     * department, "u" for a user or "t" for a label.
     */
    private List<JsonObject> recver;
    private List<QDDept> deptList;
    private List<QDUser> userList;
    private List<String> labelIdList;
    private List<String> labelNameList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mass_send_chat);
        ButterKnife.bind(this);
        initTitleView(findViewById(R.id.view_chat_title));
        tvTitleName.setText("群发");
        // Any list missing from the intent is replaced by an empty one below, so the loops that
        // follow never see null.
        deptList = getIntent().getParcelableArrayListExtra("selectedDeptList");
        userList = getIntent().getParcelableArrayListExtra("selectedUserList");
        labelIdList = getIntent().getStringArrayListExtra("selectedLabelIdList");
        labelNameList = getIntent().getStringArrayListExtra("selectedLabelNameList");

        if (deptList == null) {
            deptList = new ArrayList<>();
        }
        if (userList == null) {
            userList = new ArrayList<>();
        }
        if (labelIdList == null) {
            labelIdList = new ArrayList<>();
        }
        if (labelNameList == null) {
            labelNameList = new ArrayList<>();
        }

        // Adds one labelled section per non-empty category. For example, department A, users B and
        // C and no labels give "部门:A \n人员:B C "; a section after an empty first one still starts
        // with a newline.
        StringBuilder member = new StringBuilder();
        recver = new ArrayList<>();
        if (deptList.size() != 0) {
            member.append("部门:");
        }
        for (QDDept dept : deptList) {
            JsonObject object = new JsonObject();
            object.addProperty("id", dept.getId());
            object.addProperty("name", dept.getName());
            object.addProperty("type", "o");
            recver.add(object);
            member.append(dept.getName());
            member.append(" ");
        }
        if (userList.size() != 0) {
            member.append("\n");
            member.append("人员:");
        }
        for (QDUser user : userList) {
            JsonObject object = new JsonObject();
            object.addProperty("id", user.getId());
            object.addProperty("name", user.getName());
            object.addProperty("type", "u");
            recver.add(object);
            member.append(user.getName());
            member.append(" ");
        }
        if (labelNameList.size() != 0) {
            member.append("\n");
            member.append("标签:");
        }
        // Label names feed only the summary text; the label entries added to recver below come
        // from labelIdList and carry an empty name.
        for (String name : labelNameList) {
            member.append(name);
            member.append(" ");
        }
        for (String id : labelIdList) {
            JsonObject object = new JsonObject();
            object.addProperty("id", id);
            object.addProperty("name", "");
            object.addProperty("type", "t");
            recver.add(object);
        }
        tvMember.setText(member.toString());

        // Grid type 0 is what onGridItemClickListener checks to route taps to the smiley handling.
        chatSmiley = new QDChatSmiley(this);
        smileyGrid = new QDGridLayout(this,
                0,
                chatSmiley.getSmileyList(), null);
        smileyGrid.setOnGridItemClickListener(this);
        initFunc(initFunIds());
    }

    /**
     * 初始化功能按钮点击事件。
     *
     * @param funIDs：功能按钮Id数组。
     */
    private void initFunc(ArrayList<Integer> funIDs) {
        // Removing the old grid view first keeps repeated calls from stacking several function
        // grids in llFuncLayout.
        if (funcGrid != null) {
            llFuncLayout.removeView(funcGrid.getGridView());
        }
        chatFunc = new QDChatFunc(this, funIDs);
        // Type 2 routes taps from this grid to onFuncItemClick through onGridItemClickListener.
        funcGrid = new QDGridLayout(this,
                2,
                chatFunc.getFuncList(),
                chatFunc.getFuncInfoList());
        funcGrid.setOnGridItemClickListener(this);
        llFuncLayout.addView(funcGrid.getGridView());
    }

    /**
     * 初始化功能按钮Id数组。
     *
     * @return 功能按钮Id数组。
     */
    private ArrayList<Integer> initFunIds() {
        // The mipmap ids double as function ids: onFuncItemClick compares
        // chatFunc.getFuncID(position) against these same ids.
        ArrayList<Integer> funLists = new ArrayList<>();
        // 这里的加载顺序决定着qdGridLayout里的显示。
        funLists.add(R.mipmap.im_chat_func_photo);
        funLists.add(R.mipmap.im_chat_func_image);
        funLists.add(R.mipmap.im_chat_func_file);

        return funLists;
    }

    @OnTextChanged(value = R.id.et_chat_input, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void OnTextChange(CharSequence s, int start, int before, int count) {
        // The send and add buttons swap in place. Non-empty text shows send, and empty text,
        // including the clear after a send, shows add again.
        if (s.length() > 0) {
            ivAdd.setVisibility(View.GONE);
            btnSend.setVisibility(View.VISIBLE);
        } else {
            ivAdd.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_chat_add, R.id.iv_chat_smile, R.id.et_chat_input, R.id.btn_chat_send})
    public void OnClick(View view) {
        int id = view.getId();
        // Tapping the input closes any open panel and resets both icons and flags.
        if (id == R.id.et_chat_input) {
            hideSmileAndFucLayout();
        } else if (id == R.id.iv_chat_add) {
            QDUtil.closeKeybord(etInput, context);//关闭软件盘
            // A second tap on the same icon hides the shared panel, resetting only this icon and
            // flag.
            if (!isFucOpen) {
                isFucOpen = true;
                showFucLayout();
            } else {
                isFucOpen = false;
                llFuncLayout.setVisibility(View.GONE);
                ivAdd.setImageResource(R.mipmap.im_chat_bottom_fun_closed);
            }
        } else if (id == R.id.iv_chat_smile) {
            QDUtil.closeKeybord(etInput, context);//关闭软件盘
            if (!isSmileOpen) {
                isSmileOpen = true;
                showSmileLayout();
            } else {
                isSmileOpen = false;
                llFuncLayout.setVisibility(View.GONE);
                ivSmile.setImageResource(R.mipmap.im_chat_bottom_smiley_closed);
            }
        } else if (id == R.id.btn_chat_send) {
            // The text is read before the input is cleared; if the send fails, the error callback
            // in sendMessage puts the same text back.
            hideSmileAndFucLayout();
            QDUtil.closeKeybord(etInput, context);//关闭软件盘
            String originalStr = etInput.getText().toString();
            sendMessage(originalStr);
            etInput.setText("");
        }
    }

    /**
     * The dialog stays up until the callback. Success returns RESULT_OK and closes the screen.
     * Error dismisses the dialog, puts the text back into the input and shows the error, leaving
     * the screen open.
     */
    private void sendMessage(String content) {
        // The dialog from getWarningDailog is shown before the request and dismissed in both
        // callbacks.
        getWarningDailog().show();
        Map<String, String> map = new HashMap<>();
        map.put("sender", QDLanderInfo.getInstance().getId());
        // recver travels as one JSON array string, e.g. [{"id":…,"name":…,"type":"u"}], alongside
        // the plain sender and content values.
        map.put("recver", QDGson.getGson().toJson(recver));
        map.put("content", content);
        QDSelfInfoManager.getInstance().sendMessage(map, new QDResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                getWarningDailog().dismiss();
                // RESULT_OK tells the calling screen the mass send went through before this one
                // closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String error) {
                getWarningDailog().dismiss();
                // Restoring the text and moving the cursor to its end allows a retry without
                // retyping; setText also reruns OnTextChange, which shows the send button again.
                etInput.setText(content);
                etInput.setSelection(content.length());
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 隐藏表情和功能面板
     */
    protected void hideSmileAndFucLayout() {
        // Does nothing when the panel is already gone, leaving the flags and icons as they are.
        if (llFuncLayout.getVisibility() == View.VISIBLE) {
            llFuncLayout.setVisibility(View.GONE);
            isSmileOpen = false;
            isFucOpen = false;
            ivSmile.setImageResource(R.mipmap.im_chat_bottom_smiley_closed);
            ivAdd.setImageResource(R.mipmap.im_chat_bottom_fun_closed);
        }
    }

    /**
     * 显示表情面板。
     */
    private void showSmileLayout() {
        // Both grids share llFuncLayout, so switching panels hides the other grid rather than
        // closing the panel.
        if (llFuncLayout.getVisibility() == View.GONE) {
            llFuncLayout.setVisibility(View.VISIBLE);
        }
        if (funcGrid.getGridView().getVisibility() == View.VISIBLE) {
            funcGrid.getGridView().setVisibility(View.GONE);
        }
        smileyGrid.getGridView().setVisibility(View.VISIBLE);
        ivSmile.setImageResource(R.mipmap.im_chat_bottom_smiley_opened);
        ivAdd.setImageResource(R.mipmap.im_chat_bottom_fun_closed);
        // isSmileOpen itself is set by OnClick before this call; only the other flag is cleared
        // here.
        isFucOpen = false;
    }

    /**
     * 显示功能按钮面板。
     */
    private void showFucLayout() {
        if (llFuncLayout.getVisibility() == View.GONE) {
            llFuncLayout.setVisibility(View.VISIBLE);
        }
        if (smileyGrid.getGridView().getVisibility() == View.VISIBLE) {
            smileyGrid.getGridView().setVisibility(View.GONE);
        }
        funcGrid.getGridView().setVisibility(View.VISIBLE);
        ivAdd.setImageResource(R.mipmap.im_chat_bottom_fun_opened);
        ivSmile.setImageResource(R.mipmap.im_chat_bottom_smiley_closed);
        isSmileOpen = false;
    }


    /**
     * gridType is the type given to each QDGridLayout: 0 for smileys and 2 for functions. Any
     * other value is ignored.
     */
    @Override
    public void onGridItemClickListener(int gridType, int position, boolean isDelete) {
        // From the smiley grid, isDelete=true means the delete cell was tapped rather than a
        // smiley.
        if (gridType == 0) {
            // Smiley
            if (isDelete) {
                deleteAChar();
            } else {
                // position indexes the list from chatSmiley, and the chosen smiley text goes in at
                // the cursor.
                insertCharsToEditText(chatSmiley.getSmileyByIndex(position));
            }
        } else if (gridType == 2) {
            //FUNC
            onFuncItemClick(chatFunc.getFuncID(position));
        }
    }

    private void deleteAChar() {
        // Deletes through the view's own key handling, as a backspace press would, rather than by
        // editing the text directly.
        etInput.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }


    /**
     * 将字符串插入到EditText。
     *
     * @param content：需要插入的字符串。
     */
    private void insertCharsToEditText(CharSequence content) {
        // With a selection, e.g. start 2 and end 5, the three selected chars are removed, the
        // smiley goes in at 2, and the cursor lands at 2 plus the smiley length. A start of -1, as
        // when the view has no selection, is clamped to 0.
        int start = etInput.getSelectionStart();
        int end = etInput.getSelectionEnd();
        if (start != end) {
            etInput.getText().delete(start, end);
        }
        if (start < 0) {
            start = 0;
        }
        etInput.getText().insert(start, content);
        etInput.setSelection(start + content.length());
    }


    /**
     * 处理功能按钮
     *
     * @param imageRsId 功能按钮图片资源Id
     */
    private void onFuncItemClick(int imageRsId) {
        // imageRsId is one of the ids listed in initFunIds.
        if (imageRsId == R.mipmap.im_chat_func_photo) {
            //拍照
        } else if (imageRsId == R.mipmap.im_chat_func_image) {
            //图片
        } else if (imageRsId == R.mipmap.im_chat_func_file) {
            //文件
        }
    }
}
