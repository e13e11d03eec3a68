/*
 * Shows the members of one label and lets the user rename it, add or remove members, or delete it.
 * The label JSON and the names of all labels arrive in the start intent, and getLabelDetail fills
 * the list and hideIdList with the current members. The member button and the popup menu start a
 * picker or an edit screen with request code 1000 (add), 1001 (remove) or 1002 (rename).
 * onActivityResult passes each result to a server call through QDFriendManager, and local state
 * changes only in that call's success callback. A rename goes back to the list screen from
 * onBackPressed, and a deletion goes back as the RESULT_DEL result code.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.manager.QDFriendManager;
import com.eldanix.base.util.QDGson;
import com.eldanix.base.util.QDUtil;
import com.qd.eldanix.activity.QDBaseActivity;
import com.qd.eldanix.model.QDContact;
import com.qd.eldanix.util.QDContactUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签详情
 */
public class LabelDetailActivity extends QDBaseActivity implements View.OnClickListener {

    /**
     * Result code the list screen checks outside its RESULT_OK branch to drop the label at the row
     * it opened; 100 differs from RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_DEL = 100;

    private ListView listView;

    /**
     * The label as JSON with at least "id" and "name"; every server call uses its id, and its name
     * is rewritten in place after a rename.
     */
    private JsonObject data;

    private RootContactAdapter adapter;

    /**
     * Ids of the label's current members: filled from the server, grown after adds and shrunk
     * after removals. It goes to the picker as the ids to exclude when adding and as
     * selectedIdList when removing.
     */
    private List<String> hideIdList;

    /**
     * Names of all labels, given by the list screen; a new name already in it is refused, and it
     * is updated after a successful rename so later checks see current names.
     */
    private List<String> labelTitleList;

    /**
     * Set once a rename succeeds, so onBackPressed returns the new name instead of a plain back.
     */
    private boolean isModify;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_label_detail);
        initTitleView(findViewById(R.id.view_title));

        // The label arrives as a JSON string under "modifyInfo" and must hold "name" and "id",
        // which are read without checks here and in every server call.
        data = QDGson.getGson().fromJson(getIntent().getStringExtra("modifyInfo"), JsonObject.class);
        labelTitleList = getIntent().getStringArrayListExtra("messageList");

        tvTitleName.setText(data.get("name").getAsString());
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(R.string.login_more);

        listView = findViewById(R.id.lv_list);
        adapter = new RootContactAdapter(context);
        listView.setAdapter(adapter);
        // Created before getLabelDetail so the success callback has a list to fill.
        hideIdList = new ArrayList<>();
        getLabelDetail();

        findViewById(R.id.tv_member).setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
    }

    /**
     * Fetches the members as a JSON array of objects with id, name and avatar; each becomes a user
     * contact for the adapter and its id goes into hideIdList. On error the message is shown and
     * the screen closes.
     */
    private void getLabelDetail() {
        QDFriendManager.getInstance().getLabelDetail(data.get("id").getAsString(), new QDResultCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                JsonArray array = QDGson.getGson().fromJson(response, JsonArray.class);
                List<QDContact> list = new ArrayList<>();
                for (JsonElement e : array) {
                    hideIdList.add(e.getAsJsonObject().get("id").getAsString());
                    QDContact c = new QDContact();
                    c.setId(e.getAsJsonObject().get("id").getAsString());
                    c.setName(e.getAsJsonObject().get("name").getAsString());
                    c.setIcon(e.getAsJsonObject().get("avatar").getAsString());
                    c.setType(QDContactUtil.TYPE_USER);
                    list.add(c);
                }
                adapter.setContactList(list);
            }

            @Override
            public void onError(String error) {
                QDUtil.showToast(context, error);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_member:
                Intent selectIntent = new Intent(context, SelectFriendActivity.class);
                selectIntent.putExtra("contactMode", 1);
                // The cast holds because hideIdList is created as an ArrayList in onCreate;
                // members already in the label are left out of the picker.
                selectIntent.putStringArrayListExtra("excludedIdList", (ArrayList<String>) hideIdList);
                startActivityForResult(selectIntent, 1000);
                break;
            case R.id.tv_title_right:
                showLabelPopupWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a drop-down menu under the title's right action with rename, remove-members and
     * delete-label entries; the window dims to 0.8 while it shows and returns to 1 on any dismiss.
     */
    private void showLabelPopupWindow() {
        //初始化recentPopup并设置Touchable为true
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.im_popup_menu_label, null);

        // The last argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        final PopupWindow recentPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView tvModifyName, tvDelMember, tvDelLabel;
        tvModifyName = contentView.findViewById(R.id.tv_modify_name);
        tvDelMember = contentView.findViewById(R.id.tv_del_member);
        tvDelLabel = contentView.findViewById(R.id.tv_del_label);

        tvModifyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addFriendIntent = new Intent(context, ModifyInfoActivity.class);
                addFriendIntent.putExtra("titleName", "修改");
                // The current name goes out under "modifyInfo", and onActivityResult reads the new
                // name back from the same key under request code 1002.
                addFriendIntent.putExtra("modifyInfo", data.get("name").getAsString());
                startActivityForResult(addFriendIntent, 1002);
                recentPopup.dismiss();
            }
        });
        tvDelMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recentPopup.dismiss();
                // With no members there is nothing to remove, so a toast is shown and the picker
                // does not open.
                if (hideIdList.size() == 0) {
                    QDUtil.showToast(context, R.string.friend_selected_empty);
                    return;
                }
                Intent intent = new Intent(context, SelectFriendActivity.class);
                intent.putStringArrayListExtra("selectedIdList", (ArrayList<String>) hideIdList);
                intent.putExtra("KEY_TYPE", "KEY_4_GROUP_ADD_USER");
                startActivityForResult(intent, 1001);
            }
        });
        tvDelLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the delete for this label's id, with no confirmation step before it.
                QDFriendManager.getInstance().
                        delLabel(data.get("id").getAsString(), new QDResultCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        // The list screen removes the label at its saved index on this code. A
                        // failed delete shows the error and the popup still closes.
                        setResult(RESULT_DEL);
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        QDUtil.showToast(context, error);
                    }
                });
                recentPopup.dismiss();
            }
        });
        recentPopup.setTouchable(true);
        recentPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        recentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        recentPopup.setBackgroundDrawable(new BitmapDrawable());
        recentPopup.showAsDropDown(tvTitleRight);
        // The dismiss listener set above brings the opacity back to 1.
        backgroundAlpha(0.8f);//0.0-1.0
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // The visible change comes from lp.alpha, the window's own opacity: 0.8 shows the screen
        // at 80% while the menu is open, and 1 restores it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled; a cancelled picker or editor leaves
        // everything unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1000) {
                List<String> idList = data.getStringArrayListExtra("selectedIdList");
                List<QDUser> selectedUserList = data.getParcelableArrayListExtra("selectedUserList");
                List<QDContact> contactList = new ArrayList<>();
                // The picked users become contacts shown in the list, while idList holds the ids
                // sent to the server.
                for (QDUser u : selectedUserList) {
                    contactList.add(QDContactUtil.createUserContact(u));
                }
                addLabelMember(contactList, idList);
            } else if (requestCode == 1001) {
                List<String> selectedIdList = data.getStringArrayListExtra("selectedIdList");
                removeLabelMember(selectedIdList);
            } else if (requestCode == 1002) {
                String name = data.getStringExtra("modifyInfo");
                // The name is checked as returned, so one equal to any label's name, this label's
                // current name included, is refused before any server call.
                if (labelTitleList.contains(name)) {
                    QDUtil.showToast(context, R.string.label_name_exist);
                } else {
                    modifyLabel(name);
                }
            }
        }
    }

    private void modifyLabel(final String title) {
        QDFriendManager.getInstance().updateLabel(
                data.get("id").getAsString(), title, new QDResultCallBack() {
            @Override
            public void onSuccess(Object response) {
                isModify = true;
                // The old name is read from data before data is overwritten, so labelTitleList
                // swaps old for new and data then takes the new name.
                labelTitleList.remove(data.get("name").getAsString());
                tvTitleName.setText(title);
                data.remove("name");
                data.addProperty("name", title);
                labelTitleList.add(title);
            }

            @Override
            public void onError(String error) {
                QDUtil.showToast(context, error);
            }
        });
    }

    /**
     * The full member list is sent: the ids string holds the existing members, then the new ones,
     * each followed by a comma, e.g. members [a, b] plus picked [c] gives "a,b,c,". Local state
     * grows only on success.
     */
    private void addLabelMember(final List<QDContact> contactList, final List<String> idList) {
        StringBuilder ids = new StringBuilder();
        for (String id : hideIdList) {
            ids.append(id);
            ids.append(",");
        }
        for (String id : idList) {
            ids.append(id);
            ids.append(",");
        }
        QDFriendManager.getInstance().addLabelMembers(data.get("id").getAsString(),
                ids.toString(), new QDResultCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        hideIdList.addAll(idList);
                        adapter.addContactList(contactList);
                    }

                    @Override
                    public void onError(String error) {
                        QDUtil.showToast(context, error);
                    }
                });
    }

    /**
     * Only the picked ids are sent, each followed by a comma as in addLabelMember, e.g. [b] gives
     * "b,"; on success they leave both hideIdList and the adapter.
     */
    private void removeLabelMember(final List<String> idList) {
        StringBuilder ids = new StringBuilder();
        for (String id : idList) {
            ids.append(id);
            ids.append(",");
        }
        QDFriendManager.getInstance().removeLabelMember(data.get("id").getAsString(),
                ids.toString(), new QDResultCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        hideIdList.removeAll(idList);
                        adapter.removeContactByIds(idList);
                    }

                    @Override
                    public void onError(String error) {
                        QDUtil.showToast(context, error);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Without a rename, the default back returns RESULT_CANCELED and the list screen changes
        // nothing; after one, the new name goes back under "modifyInfo" so the list replaces the
        // row it opened.
        if (isModify) {
            Intent i = new Intent();
            i.putExtra("modifyInfo", data.get("name").getAsString());
            setResult(RESULT_OK, i);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
