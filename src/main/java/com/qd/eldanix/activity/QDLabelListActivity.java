/*
 * Lists the user's labels in one of two modes, chosen by the "selectedLabelIdList" extra. Without
 * the extra, tapping a row opens the detail screen, and the title or add button opens the add
 * screen; results from both screens update the adapter in place. With the extra, tapping a row
 * toggles it in idList, and the title button returns the chosen ids and names to the caller.
 * onCreate loads the rows once through getLabelList, which switches between the list and an empty
 * state that shows only the add button.
 */
package com.qd.eldanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.manager.QDFriendManager;
import com.eldanix.base.util.QDGson;
import com.qd.eldanix.R;
import com.qd.eldanix.adapter.QDLabelListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QDLabelListActivity extends QDBaseActivity {
  private QDLabelListAdapter adapter;
  
  @BindView(2131427427)
  Button btnAddLabel;
  
  /**
   * Non-null only in selection mode. It holds the chosen label ids and is changed in place by row
   * taps.
   */
  private List<String> idList;
  
  /**
   * Row opened in the detail screen, so that its result can replace or delete that same row.
   */
  private int index;
  
  @BindView(2131427782)
  ListView listView;
  
  private void getLabelList() {
    QDFriendManager.getInstance().getLabelList(new QDResultCallBack<String>() {
          // A load failure leaves the views as onCreate set them.
          public void onError(String message) {}
          
          public void onSuccess(String json) {
            JsonArray array = QDGson.getGson().fromJson(json, JsonArray.class);
            // An empty result shows only the add button.
            if (array.size() == 0) {
              QDLabelListActivity.this.listView.setVisibility(View.GONE);
              QDLabelListActivity.this.btnAddLabel.setVisibility(View.VISIBLE);
              QDLabelListActivity.this.tvTitleRight.setVisibility(View.GONE);
            } else {
              QDLabelListActivity.this.tvTitleRight.setVisibility(View.VISIBLE);
              QDLabelListActivity.this.listView.setVisibility(View.VISIBLE);
              QDLabelListActivity.this.btnAddLabel.setVisibility(View.GONE);
              QDLabelListActivity.this.adapter.setLabelList(array);
            } 
          }
        });
  }
  
  @OnClick({2131427427, 2131428249})
  public void onClick() {
    // Returns the selection only in selection mode while the list is shown; otherwise both buttons
    // open the add screen. Names are looked up by id in the adapter's name map, so an id with no
    // loaded row yields a null name.
    if (this.idList != null && this.btnAddLabel.getVisibility() != View.VISIBLE) {
      Map<String, String> map = this.adapter.getNameMap();
      ArrayList<String> arrayList = new ArrayList<>();
      Iterator<String> iterator = this.idList.iterator();
      while (iterator.hasNext())
        arrayList.add(map.get(iterator.next())); 
      Intent intent = new Intent();
      intent.putStringArrayListExtra("selectedLabelIdList", (ArrayList)this.idList);
      intent.putStringArrayListExtra("selectedLabelNameList", arrayList);
      setResult(RESULT_OK, intent);
      finish();
    } else {
      Intent intent = new Intent(this.context, QDLabelAddActivity.class);
      // The existing names are passed as "messageList", the same extra the detail screen checks
      // renames against.
      intent.putStringArrayListExtra("messageList", (ArrayList)this.adapter.getNameList());
      startActivityForResult(intent, 1000);
    } 
  }
  
  @OnItemClick({2131427782})
  public void onItemClick(int position) {
    if (this.idList != null) {
      JsonObject jsonObject = QDGson.getGson().fromJson(this.adapter.getItem(position), JsonObject.class);
      // Tapping a chosen row deselects it, and tapping any other row selects it; the adapter then
      // redraws with the new set.
      if (this.idList.contains(jsonObject.get("id").getAsString())) {
        this.idList.remove(jsonObject.get("id").getAsString());
      } else {
        this.idList.add(jsonObject.get("id").getAsString());
      } 
      this.adapter.setIdList(this.idList);
      this.adapter.notifyDataSetChanged();
    } else {
      this.index = position;
      String str = this.adapter.getItem(position);
      Intent intent = new Intent(this.context, QDLabelDetailActivity.class);
      intent.putExtra("modifyInfo", str);
      intent.putStringArrayListExtra("messageList", (ArrayList)this.adapter.getNameList());
      startActivityForResult(intent, 1001);
    } 
  }
  
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Request 1000 brings back a new label string to append. Request 1001 brings back the renamed
    // label's name for the stored row.
    if (resultCode == RESULT_OK && intent != null) {
      if (requestCode == 1000) {
        this.tvTitleRight.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.VISIBLE);
        this.btnAddLabel.setVisibility(View.GONE);
        String str = intent.getStringExtra("modifyInfo");
        this.adapter.addLabel(str);
      } else if (requestCode == 1001) {
        String str = intent.getStringExtra("modifyInfo");
        this.adapter.replaceLabel(this.index, str);
      } 
    } else if (resultCode == QDLabelDetailActivity.RESULT_DEL) {
      this.adapter.delLabel(this.index);
      if (this.adapter.getCount() == 0) {
        this.listView.setVisibility(View.GONE);
        this.btnAddLabel.setVisibility(View.VISIBLE);
        this.tvTitleRight.setVisibility(View.GONE);
      } 
    } 
  }
  
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_label_list);
    ButterKnife.bind(this);
    initTitleView(findViewById(R.id.view_title));
    this.tvTitleName.setText("标签");
    this.idList = getIntent().getStringArrayListExtra("selectedLabelIdList");
    this.adapter = new QDLabelListAdapter(this.context);
    // In selection mode the list shows from the start, the given ids are pre-checked, and the
    // title button gets a save caption. Otherwise the title button shows an add icon.
    if (this.idList != null) {
      this.tvTitleRight.setVisibility(View.VISIBLE);
      this.listView.setVisibility(View.VISIBLE);
      this.btnAddLabel.setVisibility(View.GONE);
      this.adapter.setIdList(this.idList);
      this.adapter.setSelect(true);
      this.tvTitleRight.setText("保存");
    } else {
      this.tvTitleRight.setBackgroundResource(R.drawable.ic_add);
    } 
    getLabelList();
    this.listView.setAdapter(this.adapter);
  }
}
