/*
 * Collects evidence for a complaint against a group or a one-to-one chat partner and posts it.
 * onCreate reads the target from the Intent. The user then picks chat messages, group members and
 * screenshots through child activities, and onActivityResult turns each result into JSON arrays
 * or, for photos, uploads the image first. Every change to the text, messages, members or
 * screenshots reruns updateSubmitButton. postComplaint merges all of this state with the category
 * JSON passed in as the message extra into one request map, and on success the form returns
 * RESULT_OK and closes.
 */
package com.qd.eldanix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.eldanix.base.callback.QDFileCallBack;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDGroup;
import com.eldanix.base.dao.QDGroupMember;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDGroupHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.eldanix.base.manager.QDFileManager;
import com.eldanix.base.manager.QDSelfInfoManager;
import com.eldanix.base.model.gd.QDFileModel;
import com.eldanix.base.util.QDGson;
import com.qd.eldanix.R;
import com.qd.eldanix.adapter.QDComplaintImgAdapter;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.holder.QDBaseInfoHolder;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDAlertView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.sydavo.xmgh.project.view.im.GroupChatActivity;
import cn.sydavo.xmgh.project.view.im.GroupMemberActivity;
import cn.sydavo.xmgh.project.view.im.PersonChatActivity;

/**
 * Form for filing a complaint against a group or a single chat partner. Submit stays disabled
 * until updateSubmitButton finds enough evidence. Request codes: 1000 chat records,
 * 1001 group members, 1002 album photo, 1003 camera photo.
 */
public class QDComplaintActivity extends QDBaseActivity implements View.OnClickListener {
    private View viewGroupMembers, viewChatRecord, viewScreenshot, viewContent;
    private TextView tvGroupMembers, tvChatRecord, tvScreenshot;
    private EditText editText;
    private Button btnSubmit;
    private GridView gridView;
    private QDAlertView alertView;
    /**
     * Local paths of uploaded screenshots, kept index-aligned with fileUrlList so deletePosition
     * can remove the same index from both.
     */
    private List<String> filePathList;
    private QDComplaintImgAdapter adapter;
    /**
     * Output file for the camera; it must outlive the camera launch because onActivityResult reads
     * the photo back from this path.
     */
    private File cameraFile;
    /**
     * Server URLs returned by each upload, in the same order as filePathList; its size drives the
     * screenshot counter, and it is sent as attachs.
     */
    private List<String> fileUrlList;
    private boolean isGroup;
    private String chatId;
    private QDGroup group;
    private QDUser user;
    /**
     * Both stay null until the user picks messages or members; updateSubmitButton treats null like
     * an empty selection, and postComplaint fills in defaults.
     */
    private JsonArray msgArray, userArray;
    /**
     * JSON text of the chosen complaint category; postComplaint reads its id and name fields.
     */
    private String info;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        initTitleView(findViewById(R.id.view_title));
        tvTitleName.setText(R.string.submit_complaint);
        // isGroup decides whether chatId is looked up as a group or as a user; when the record is
        // not found, postComplaint leaves target_name empty.
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        chatId = getIntent().getStringExtra("chatId");
        info = getIntent().getStringExtra("message");
        if (isGroup){
            group = QDGroupHelper.getGroupById(chatId);
        }else {
            user = QDUserHelper.getUserById(chatId);
        }
        initUi();
        initAlert();
        filePathList =new ArrayList<>();
        fileUrlList=new ArrayList<>();
        adapter = new QDComplaintImgAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell opens the camera/album chooser only while 8 or fewer photos are
                // listed; with 9 photos the same cell opens the preview like any other, so no
                // further photo can be added from the grid.
                if (position == adapter.getCount() - 1 && filePathList.size()<=8) {
                    //add图片按钮
                    alertView.show();
                } else {
                    //查看大图
                    Intent intent = new Intent(context, QDPicActivity.class);
                    // The viewer takes a list, so the single tapped image is wrapped in a
                    // one-element list.
                    List<String> pathList=new ArrayList<>(1);
                    pathList.add(adapter.getItem(position));
                    intent.putStringArrayListExtra("selectedPhotos", (ArrayList<String>) pathList);
                    context.startActivity(intent);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every keystroke, so clearing the description disables submit at
                // once.
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initUi() {
        viewGroupMembers=findViewById(R.id.view_group_member);
        viewChatRecord=findViewById(R.id.view_chat_record);
        viewScreenshot=findViewById(R.id.view_screen_shot);
        viewContent=findViewById(R.id.view_content);
        gridView= (GridView) findViewById(R.id.grid_view);
        editText= (EditText) findViewById(R.id.et_content);
        btnSubmit= (Button) findViewById(R.id.btn_submit);
        // Starts disabled until updateSubmitButton sees the required content.
        btnSubmit.setEnabled(false);
        initGroupMembers();
        initChatRecord();
        initScreenshot();
        initContent();
        // The member picker only applies to groups; hiding it also means its click handler, which
        // reads group, is reached only in group mode.
        if (!isGroup)
        viewGroupMembers.setVisibility(View.GONE);
        btnSubmit.setOnClickListener(this);
        viewGroupMembers.setOnClickListener(this);
        viewChatRecord.setOnClickListener(this);
    }

    private QDAlertView.OnStringItemClickListener listener=new QDAlertView.OnStringItemClickListener() {
        @Override
        public void onItemClick(String string, int position) {
            // Positions follow the setSelectList order, 0 camera and 1 album, so every position
            // other than 1 takes the camera path.
            if (position==1){
                Intent intent = new Intent(context, QDSelectPhotoActivity.class);
                intent.putExtra("isSingle",true);
                startActivityForResult(intent, 1002);
            } else {
                // Without camera permission the permission is requested and nothing else happens;
                // the user must choose the camera again after granting it.
                if (AndPermission.hasPermissions(context, Permission.Group.CAMERA)) {
                    // A timestamped name gives each shot its own file; any existing file with that
                    // name is deleted first so the camera writes a fresh one.
                    String filePath=QDStorePath.IMG_PATH+ System.currentTimeMillis()+".png";
                    cameraFile=new File(filePath);
                    if (cameraFile.exists()){
                        cameraFile.delete();
                    }
                    QDUtil.startTakePhoto(QDComplaintActivity.this,1003,cameraFile);
                } else {
                    QDUtil.getPermission(context, Permission.Group.CAMERA);
                }
            }
        }
    };

    private void initAlert() {
        alertView = new QDAlertView.Builder().setContext(context)
                .setStyle(QDAlertView.Style.Bottom)
                .setSelectList(getResources().getString(R.string.text_camera),getResources().getString(R.string.text_album))
                .setOnStringItemClickListener(listener)
                .setDismissOutside(true)
                .build();
    }

    private void initGroupMembers() {
        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewGroupMembers);
        holder.tvItemName.setText(R.string.complaint_group_members);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        holder.ivItemLine.setVisibility(View.VISIBLE);
        tvGroupMembers=holder.tvItemInfo;
    }

    private void initChatRecord() {
        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewChatRecord);
        if (isGroup)
            holder.tvItemName.setText(R.string.select_chat_record);
        else
            holder.tvItemName.setText(R.string.select_chat_record_required);
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        holder.ivItemLine.setVisibility(View.VISIBLE);
        tvChatRecord=holder.tvItemInfo;
    }

    private void initScreenshot() {
        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewScreenshot);
        holder.tvItemName.setText(R.string.complaint_screenshot);
        holder.ivItemArrow.setVisibility(View.GONE);
        holder.ivItemLine.setVisibility(View.GONE);
        tvScreenshot=holder.tvItemInfo;
        tvScreenshot.setText(getResources().getString(R.string.count_of_complaint_screenshot,"0"));
    }

    private void initContent() {
        QDBaseInfoHolder holder = new QDBaseInfoHolder(viewContent);
        holder.tvItemName.setText(R.string.describe_your_complaint_in_detail);
        holder.ivItemArrow.setVisibility(View.GONE);
        holder.ivItemLine.setVisibility(View.GONE);
    }

    /**
     * Rules: a group complaint needs text, at least one member, and either a screenshot or more
     * than two messages; a one-to-one complaint needs text and either one message or one
     * screenshot. Example: a group complaint with text, 2 members, 2 messages and no screenshot
     * stays disabled, while a third message or one uploaded screenshot enables it.
     */
    private void updateSubmitButton() {
        boolean isEnable = true;
        String text = editText.getText().toString();
        if (isGroup) {
            if (TextUtils.isEmpty(text)) {
                isEnable = false;
            } else if (userArray == null || userArray.size() <= 0) {
                isEnable = false;
            } else if (fileUrlList.isEmpty()) {
                if (msgArray == null || msgArray.size() <= 2) {
                    isEnable = false;
                }
            }
        } else {
            if (TextUtils.isEmpty(text)) {
                isEnable = false;
            } else if ((msgArray == null || msgArray.size() <= 0) && fileUrlList.isEmpty()) {
                isEnable = false;
            }
        }
        // Background and text color change along with the enabled state, so the button also looks
        // inactive.
        btnSubmit.setEnabled(isEnable);
        if (isEnable) {
            btnSubmit.setBackgroundResource(R.drawable.ic_rounded_rectangle_btn);
            btnSubmit.setTextColor(Color.WHITE);
        } else {
            btnSubmit.setBackgroundResource(R.drawable.ic_rounded_rectangle_gray_btn);
            btnSubmit.setTextColor(getResources().getColor(R.color.colorTextUnFocused));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_chat_record) {
            //聊天记录
            Intent intent=null;
            // Both chat screens open in selection mode via contactMode 1002 and return the chosen
            // messages under request 1000.
            if (isGroup)
                intent= new Intent(context, GroupChatActivity.class);
            else
                intent= new Intent(context,PersonChatActivity.class);
            intent.putExtra("contactMode", 1002);
            intent.putExtra("chatId", chatId);
            startActivityForResult(intent, 1000);
        } else if (id == R.id.view_group_member) {
            //群成员
            Intent intent = new Intent(context, GroupMemberActivity.class);
            intent.putExtra("groupId", group.getId());
            // The member list opens in its delete mode, used here to pick members and return them
            // as groupMember.
            intent.putExtra("groupMemberMode", GroupMemberActivity.MODE_DEL_MEMBER);
            startActivityForResult(intent, 1001);
        } else if (id == R.id.btn_submit) {
            //提交投诉
            postComplaint();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data is handled here; cancelling any picker keeps the previous
        // selection.
        if (resultCode==RESULT_OK && data != null){
            switch (requestCode){
                case 1000:
                    List<QDMessage> messageList = data.getParcelableArrayListExtra("messageList");
                    // Each pick replaces the previous message selection rather than adding to it;
                    // these fields are what gets sent as msgs.
                    msgArray = new JsonArray();
                    for (QDMessage message : messageList) {
                        JsonObject obj = new JsonObject();
                        obj.addProperty("msgid", message.getMsgId());
                        obj.addProperty("senddate", message.getCreateDate());
                        obj.addProperty("content", message.getContent());
                        obj.addProperty("senderid", message.getSenderId());
                        obj.addProperty("sendername", message.getSenderName());
                        msgArray.add(obj);
                    }
                    tvChatRecord.setText(getResources().getString(R.string.count_chat_record,String.valueOf(msgArray.size())));
                    updateSubmitButton();
                    break;
                case 1001:
                    List<QDGroupMember> groupMemberList = data.getParcelableArrayListExtra("groupMember");
                    // A null member list leaves userArray empty and skips the label and button
                    // update.
                    userArray = new JsonArray();
                    if (groupMemberList != null) {
                        for (QDGroupMember member : groupMemberList) {
                            JsonObject object = new JsonObject();
                            object.addProperty("id", member.getUid());
                            object.addProperty("name", member.getName());
                            object.addProperty("avatar", member.getIcon());
                            userArray.add(object);
                        }
                        tvGroupMembers.setText(getResources().getString(R.string.count_of_people,String.valueOf(userArray.size())));
                        updateSubmitButton();
                    }
                    break;
                case 1002:
                    String filePath=data.getStringExtra("filePath");
                    doUploadPhoto(filePath);
                    break;
                case 1003:
                    doUploadPhoto(cameraFile.getPath());
                    break;
            }
        }else if (resultCode==RESULT_OK && requestCode== 1003){
            doUploadPhoto(cameraFile.getPath());
        }
    }

    /**
     * The photo appears in the grid only after the upload succeeds; a failure leaves all lists
     * unchanged and shows the error in a toast.
     */
    private void doUploadPhoto(String filePath) {
        getWarningDailog().show();
        final String path = filePath;
        File file = new File(filePath);
        QDFileManager.getInstance().uploadFile(file, "addons", new QDFileCallBack<QDFileModel>() {
            @Override
            public void onUploadFailed(String error) {
                getWarningDailog().dismiss();
                QDUtil.showToast(context,"上传图片失败："+error);
            }

            @Override
            public void onUploadSuccess(QDFileModel fileModel) {
                getWarningDailog().dismiss();
                // The path and the URL are appended together, so both lists keep the same index
                // for deletePosition.
                filePathList.add(path);
                fileUrlList.add(fileModel.getOriginal());
                adapter.addFilePath(path);
                tvScreenshot.setText(getResources().getString(R.string.count_of_complaint_screenshot,String.valueOf(fileUrlList.size())));
                updateSubmitButton();
            }

            @Override
            public void onUploading(String fileId, int progress) {

            }
        });

    }

    private void postComplaint() {
        // info must be a JSON object with id and name fields; these become type_id and name.
        JsonObject object= QDGson.getGson().fromJson(info,JsonObject.class);
        Map<String,Object> map=new HashMap<>();
        map.put("type_id", object.get("id").getAsString());
        map.put("name", object.get("name").getAsString());
        // Default empty target_name, overwritten when the group or user record was found.
        map.put("target_name","");
        map.put("target_id", chatId);
        if (isGroup){
            map.put("target_type", 2);
            if (group != null)
                map.put("target_name", group.getName());
        } else{
            map.put("target_type", 1);
            // For a one-to-one complaint the users array is rebuilt here with only the chat
            // partner, replacing any earlier value.
            userArray = new JsonArray();
            JsonObject obj = new JsonObject();
            obj.addProperty("id",chatId);
            if (user != null) {
                map.put("target_name", user.getName());
                obj.addProperty("name",user.getName());
                obj.addProperty("avatar",user.getPic());
            }else {
                obj.addProperty("name","");
                obj.addProperty("avatar","");
            }
            userArray.add(obj);
        }
        map.put("users", QDGson.getGson().toJson(userArray));
        map.put("content",editText.getText().toString());
        // An empty array is sent when no messages were picked, so msgs serializes as [] instead of
        // null.
        if (msgArray == null) {
            msgArray = new JsonArray();
        }
        map.put("msgs",QDGson.getGson().toJson(msgArray));
        // attachs carries the uploaded URLs, not local paths.
        map.put("attachs", QDGson.getGson().toJson(fileUrlList));
        map.put("post_uid", QDLanderInfo.getInstance().getId());
        map.put("post_uname",QDLanderInfo.getInstance().getName());
        map.put("post_umobile","");
        QDSelfInfoManager.getInstance().postComplaint(map, new QDResultCallBack() {
            @Override
            public void onError(String error) {
                QDUtil.showToast(context,getResources().getString(R.string.complaint_failed));
            }

            @Override
            public void onSuccess(Object object) {
                QDUtil.showToast(context,getResources().getString(R.string.complaint_success));
                // RESULT_OK lets QDComplaintTypeListActivity close as well.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Removes the screenshot at position from both parallel lists and from the adapter, then
     * refreshes the counter and the submit state; position must be valid in both lists.
     */
    public void deletePosition(int position) {
        fileUrlList.remove(position);
        filePathList.remove(position);
        adapter.removePosition(position);
        tvScreenshot.setText(getResources().getString(R.string.count_of_complaint_screenshot,String.valueOf(fileUrlList.size())));
        updateSubmitButton();
    }
}
