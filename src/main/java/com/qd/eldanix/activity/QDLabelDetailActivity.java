/*
 * Shows one label's members and lets the user add members, remove members, rename the label or
 * delete it. onCreate parses the label JSON from the "modifyInfo" extra into data. getLabelDetail
 * then fills both the adapter and memberIdList, which later steps read and keep in step. Tapping
 * tv_member or a popup entry starts a picker or the rename screen, and onActivityResult routes
 * each result to addLabelMember, removeLabelMember or modifyLabel. Each of these calls
 * QDFriendManager and changes local state only on success. The caller learns of a rename through
 * onBackPressed and of a delete through RESULT_DEL.
 */
package com.qd.eldanix.activity;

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

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.manager.QDFriendManager;
import com.eldanix.base.util.QDGson;
import com.eldanix.base.util.QDUtil;
import com.qd.eldanix.R;
import cn.sydavo.xmgh.project.view.im.RootContactAdapter;
import com.qd.eldanix.model.QDContact;
import com.qd.eldanix.util.QDContactUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import cn.sydavo.xmgh.project.view.im.ModifyInfoActivity;

public class QDLabelDetailActivity extends QDBaseActivity implements View.OnClickListener {
  /**
   * Result code sent back after a successful delete. It differs from RESULT_OK, so the list screen
   * can tell it apart even though no intent comes with it.
   */
  public static final int RESULT_DEL = 100;
  
  private RootContactAdapter adapter;
  
  /**
   * Label JSON from the caller. "id" keys every server call, and "name" is kept current after a
   * rename.
   */
  private JsonObject data;
  
  /**
   * Ids of the members now shown. They are passed to the picker as exclusions when adding, or as
   * the only choices when removing.
   */
  private List<String> memberIdList;
  
  /**
   * Set after a successful rename so that back returns the new name.
   */
  private boolean isModify;
  
  /**
   * Names of all labels, from the "messageList" extra. A rename to any name in this list is
   * refused.
   */
  private List<String> labelTitleList;
  
  private ListView listView;
  
  /**
   * Sends the current ids followed by the picked ids, each with a trailing comma: current [a] plus
   * picked [b, c] gives "a,b,c,". memberIdList and the adapter grow only after the server accepts.
   */
  private void addLabelMember(final List<QDContact> dataList, final List<String> idList) {
    StringBuilder stringBuilder = new StringBuilder();
    for (String str : this.memberIdList) {
      stringBuilder.append(str);
      stringBuilder.append(",");
    } 
    for (String str : idList) {
      stringBuilder.append(str);
      stringBuilder.append(",");
    } 
    QDFriendManager.getInstance().addLabelMembers(this.data.get("id").getAsString(), stringBuilder.toString(), new QDResultCallBack() {
          public void onError(String message) {
            QDUtil.showToast(QDLabelDetailActivity.this.context, message);
          }
          
          public void onSuccess(Object result) {
            QDLabelDetailActivity.this.memberIdList.addAll(idList);
            QDLabelDetailActivity.this.adapter.addContactList(dataList);
          }
        });
  }
  
  /**
   * Every loaded member id also goes into memberIdList. On error the screen closes, since nothing
   * can be shown.
   */
  private void getLabelDetail() {
    QDFriendManager.getInstance().getLabelDetail(this.data.get("id").getAsString(), new QDResultCallBack<String>() {
          public void onError(String message) {
            QDUtil.showToast(QDLabelDetailActivity.this.context, message);
            QDLabelDetailActivity.this.finish();
          }
          
          public void onSuccess(String json) {
            // Each element must be an object with string id, name and avatar fields; a missing
            // field throws inside this loop.
            JsonArray jsonArray = QDGson.getGson().fromJson(json, JsonArray.class);
            ArrayList<QDContact> arrayList = new ArrayList<>();
            Iterator<JsonElement> iterator = jsonArray.iterator();
            while (iterator.hasNext()) {
              JsonElement jsonElement = iterator.next();
              QDLabelDetailActivity.this.memberIdList.add(jsonElement.getAsJsonObject().get("id").getAsString());
              QDContact contact = new QDContact();
              contact.setId(jsonElement.getAsJsonObject().get("id").getAsString());
              contact.setName(jsonElement.getAsJsonObject().get("name").getAsString());
              contact.setIcon(jsonElement.getAsJsonObject().get("avatar").getAsString());
              contact.setType(QDContactUtil.TYPE_USER);
              arrayList.add(contact);
            } 
            QDLabelDetailActivity.this.adapter.setContactList(arrayList);
          }
        });
  }
  
  private void modifyLabel(final String name) {
    QDFriendManager.getInstance().updateLabel(this.data.get("id").getAsString(), name, new QDResultCallBack() {
          public void onError(String message) {
            QDUtil.showToast(QDLabelDetailActivity.this.context, message);
          }
          
          public void onSuccess(Object result) {
            QDLabelDetailActivity.this.isModify = true;
            // The old name is read from data before data is overwritten below, so the label list
            // swaps the old name for the new one instead of only gaining an entry.
            QDLabelDetailActivity.this.labelTitleList.remove(QDLabelDetailActivity.this.data.get("name").getAsString());
            QDLabelDetailActivity.this.tvTitleName.setText(name);
            QDLabelDetailActivity.this.data.remove("name");
            QDLabelDetailActivity.this.data.addProperty("name", name);
            QDLabelDetailActivity.this.labelTitleList.add(name);
          }
        });
  }
  
  /**
   * Sends only the ids to drop, comma-joined with a trailing comma, so [a, b] becomes "a,b,". The
   * local list and the adapter shrink only on success.
   */
  private void removeLabelMember(final List<String> idList) {
    StringBuilder stringBuilder = new StringBuilder();
    for (String str : idList) {
      stringBuilder.append(str);
      stringBuilder.append(",");
    } 
    QDFriendManager.getInstance().removeLabelMember(this.data.get("id").getAsString(), stringBuilder.toString(), new QDResultCallBack() {
          public void onError(String message) {
            QDUtil.showToast(QDLabelDetailActivity.this.context, message);
          }
          
          public void onSuccess(Object result) {
            QDLabelDetailActivity.this.memberIdList.removeAll(idList);
            QDLabelDetailActivity.this.adapter.removeContactByIds(idList);
          }
        });
  }
  
  /**
   * Drops a menu below the title-bar button with rename, remove-member and delete-label entries.
   * The window is dimmed to 0.8 while the menu is open, and the dismiss listener restores 1.0.
   */
  private void showLabelPopupWindow() {
    View view = LayoutInflater.from(this.context).inflate(R.layout.im_popup_menu_label, null);
    // Focusable, together with the background set below, lets an outside touch or back dismiss
    // the popup.
    final PopupWindow recentPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    TextView modifyNameView = (TextView)view.findViewById(R.id.tv_modify_name);
    TextView delMemberView = (TextView)view.findViewById(R.id.tv_del_member);
    TextView delLabelView = (TextView)view.findViewById(R.id.tv_del_label);
    modifyNameView.setOnClickListener(new View.OnClickListener() {
          public void onClick(View clicked) {
            Intent intent = new Intent(QDLabelDetailActivity.this.context, ModifyInfoActivity.class);
            intent.putExtra("titleName", "修改");
            intent.putExtra("modifyInfo", QDLabelDetailActivity.this.data.get("name").getAsString());
            // Request 1002 comes back to onActivityResult with the edited name under "modifyInfo".
            QDLabelDetailActivity.this.startActivityForResult(intent, 1002);
            recentPopup.dismiss();
          }
        });
    delMemberView.setOnClickListener(new View.OnClickListener() {
          public void onClick(View clicked) {
            recentPopup.dismiss();
            // With no members there is nothing to remove, so a toast is shown and the picker is
            // not opened.
            if (QDLabelDetailActivity.this.memberIdList.size() == 0) {
              QDUtil.showToast(QDLabelDetailActivity.this.context, R.string.friend_selected_empty);
              return;
            } 
            Intent intent = new Intent(QDLabelDetailActivity.this.context, QDSelectFriendActivity.class);
            intent.putExtra("contactMode", 1);
            // The picker is limited to current members. The cast holds because onCreate creates
            // memberIdList as an ArrayList.
            intent.putStringArrayListExtra("showIdList", (ArrayList<String>)QDLabelDetailActivity.this.memberIdList);
            QDLabelDetailActivity.this.startActivityForResult(intent, 1001);
          }
        });
    delLabelView.setOnClickListener(new View.OnClickListener() {
          public void onClick(View clicked) {
            // The popup closes at once. The screen finishes with RESULT_DEL only if the server
            // delete succeeds; an error shows a toast.
            QDFriendManager.getInstance().delLabel(QDLabelDetailActivity.this.data.get("id").getAsString(), new QDResultCallBack() {
                  public void onError(String message) {
                    QDUtil.showToast(QDLabelDetailActivity.this.context, message);
                  }
                  
                  public void onSuccess(Object result) {
                    QDLabelDetailActivity.this.setResult(RESULT_DEL);
                    QDLabelDetailActivity.this.finish();
                  }
                });
            recentPopup.dismiss();
          }
        });
    recentPopup.setTouchable(true);
    // Returning false leaves touches to the popup's own handling, so its entries stay clickable.
    recentPopup.setTouchInterceptor(new View.OnTouchListener() {
          public boolean onTouch(View touched, MotionEvent event) {
            return false;
          }
        });
    recentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
          public void onDismiss() {
            QDLabelDetailActivity.this.backgroundAlpha(1.0F);
          }
        });
    recentPopup.setBackgroundDrawable(new BitmapDrawable());
    recentPopup.showAsDropDown(this.tvTitleRight);
    backgroundAlpha(0.8F);
  }
  
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Request 1000 adds members, 1001 removes them, and 1002 renames the label.
    if (resultCode == RESULT_OK && intent != null)
      if (requestCode == 1000) {
        ArrayList<String> selectedIds = intent.getStringArrayListExtra("selectedIdList");
        // The id list and the user list both come from the picker. The ids feed memberIdList and
        // the server call, while the users become the contacts added to the adapter.
        List<QDUser> list = intent.getParcelableArrayListExtra("selectedUserList");
        ArrayList<QDContact> contacts = new ArrayList<>();
        for (QDUser user : list)
          contacts.add(QDContactUtil.createUserContact(user)); 
        addLabelMember(contacts, selectedIds);
      } else if (requestCode == 1001) {
        removeLabelMember(intent.getStringArrayListExtra("selectedIdList"));
      } else if (requestCode == 1002) {
        String name = intent.getStringExtra("modifyInfo");
        // The current name is also in labelTitleList, so an unchanged name is refused along with a
        // name another label already uses, before any server call.
        if (this.labelTitleList.contains(name)) {
          QDUtil.showToast(this.context, R.string.label_name_exist);
        } else {
          modifyLabel(name);
        } 
      }  
  }
  
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_label_detail);
    initTitleView(findViewById(R.id.view_title));
    // Both "id" and "name" must be present in this JSON, since the title and every server call
    // read them.
    this.data = QDGson.getGson().fromJson(getIntent().getStringExtra("modifyInfo"), JsonObject.class);
    this.labelTitleList = getIntent().getStringArrayListExtra("messageList");
    this.tvTitleName.setText(this.data.get("name").getAsString());
    this.tvTitleRight.setVisibility(View.VISIBLE);
    this.tvTitleRight.setText(R.string.login_more);
    this.listView = (ListView)findViewById(R.id.lv_list);
    this.adapter = new RootContactAdapter(this.context);
    this.listView.setAdapter(this.adapter);
    // memberIdList must exist before getLabelDetail runs, because its callback appends to it.
    this.memberIdList = new ArrayList<>();
    getLabelDetail();
    findViewById(R.id.tv_member).setOnClickListener(this);
    this.tvTitleRight.setOnClickListener(this);
  }
  
  /**
   * After a rename, the new name goes back with RESULT_OK so the list can update its row.
   * Otherwise back finishes with the default result.
   */
  public void onBackPressed() {
    if (this.isModify) {
      Intent intent = new Intent();
      intent.putExtra("modifyInfo", this.data.get("name").getAsString());
      setResult(RESULT_OK, intent);
      finish();
      return;
    } 
    super.onBackPressed();
  }
  
  public void onClick(View view) {
    int id = view.getId();
    // tv_member opens the picker to add members, excluding those already in the label. The title
    // button opens the menu.
    if (id != R.id.tv_member) {
      if (id == R.id.tv_title_right)
        showLabelPopupWindow(); 
    } else {
      Intent intent = new Intent(this.context, QDSelectFriendActivity.class);
      intent.putExtra("contactMode", 1);
      intent.putStringArrayListExtra("excludedIdList", (ArrayList<String>)this.memberIdList);
      startActivityForResult(intent, 1000);
    } 
  }
  
  public void backgroundAlpha(float alpha) {
    // The alpha applies to the whole window: 0.8 while the popup is open, 1.0 after.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.alpha = alpha;
    getWindow().setAttributes(layoutParams);
  }
}
