/*
 * Lists the user's labels in one of two modes chosen by the start intent. When
 * "selectedLabelIdList" is present, tapping a row toggles its id in that list and the title action
 * returns the chosen ids and names. Otherwise the title action creates a label and tapping a row
 * opens its detail screen. The list comes from QDFriendManager, and an empty result swaps it for
 * an add button. Results from the add (1000) and detail (1001) screens update the adapter in
 * place, at the row index saved when the detail screen opened.
 */
package cn.sydavo.xmgh.project.view.im;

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

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.adapter.LabelListAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.manager.QDFriendManager;
import com.eldanix.base.util.QDGson;
import com.qd.eldanix.activity.QDBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 标签列表
 */
public class LabelListActivity extends QDBaseActivity {

    @BindView(R.id.lv_list)
    ListView listView;

    @BindView(R.id.btn_add_label)
    Button btnAddLabel;

    private LabelListAdapter adapter;

    /**
     * Ids of the selected labels in selection mode; null means management mode, and each click
     * handler branches on that.
     */
    private List<String> idList;

    /**
     * Row whose detail screen was opened last; a 1001 result or RESULT_DEL applies to this
     * position.
     */
    private int index;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_label_list);
        ButterKnife.bind(this);

        initTitleView(findViewById(R.id.view_title));
        tvTitleName.setText("标签");

        idList = getIntent().getStringArrayListExtra("selectedLabelIdList");
        adapter = new LabelListAdapter(context);
        // Selection mode shows the list and a save action at once and marks the given ids in the
        // adapter.
        if (idList != null) {
            tvTitleRight.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            btnAddLabel.setVisibility(View.GONE);
            adapter.setIdList(idList);
            adapter.setSelect(true);
            tvTitleRight.setText("保存");
        } else {
            tvTitleRight.setText("新建");
        }
        getLabelList();
        listView.setAdapter(adapter);
    }

    private void getLabelList() {
        QDFriendManager.getInstance().getLabelList(new QDResultCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                JsonArray array = QDGson.getGson().fromJson(response, JsonArray.class);
                // An empty list hides the list and title action and shows only the add button,
                // overriding what onCreate set in selection mode.
                if (array.size() == 0) {
                    listView.setVisibility(View.GONE);
                    btnAddLabel.setVisibility(View.VISIBLE);
                    tvTitleRight.setVisibility(View.GONE);
                } else {
                    tvTitleRight.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    btnAddLabel.setVisibility(View.GONE);
                    adapter.setLabelList(array);
                }
            }

            // On error the views keep the state set in onCreate.
            @Override
            public void onError(String error) {
            }
        });
    }

    @OnClick({R.id.btn_add_label, R.id.tv_title_right})
    public void onClick() {
        // The add button is shown only while the title action is hidden, so it opens the add screen.
        if (idList != null && btnAddLabel.getVisibility() != View.VISIBLE) {
            // Names are looked up by id and kept in idList's order; an id with no entry in the map
            // adds null.
            Map<String, String> labelMap = adapter.getNameMap();
            List<String> nameList = new ArrayList<>();
            for (String id : idList) {
                nameList.add(labelMap.get(id));
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("selectedLabelIdList", (ArrayList<String>) idList);
            intent.putStringArrayListExtra("selectedLabelNameList", (ArrayList<String>) nameList);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent addFriendIntent = new Intent(context, LabelAddActivity.class);
            addFriendIntent.putStringArrayListExtra("messageList", (ArrayList<String>) adapter.getNameList());
            startActivityForResult(addFriendIntent, 1000);
        }
    }

    @OnItemClick(R.id.lv_list)
    public void onItemClick(int position) {
        if (idList != null) {
            // A tap toggles the row's id in idList, then the adapter gets the list again and
            // redraws its marks.
            JsonObject data = QDGson.getGson().fromJson(adapter.getItem(position), JsonObject.class);
            if (idList.contains(data.get("id").getAsString())) {
                idList.remove(data.get("id").getAsString());
            } else {
                idList.add(data.get("id").getAsString());
            }
            adapter.setIdList(idList);
            adapter.notifyDataSetChanged();
        } else {
            index = position;
            String data = adapter.getItem(position);
            // The row JSON is passed whole, with all label names, so the detail screen can refuse
            // a duplicate name on rename.
            Intent addFriendIntent = new Intent(context, LabelDetailActivity.class);
            addFriendIntent.putExtra("modifyInfo", data);
            addFriendIntent.putStringArrayListExtra("messageList", (ArrayList<String>) adapter.getNameList());
            startActivityForResult(addFriendIntent, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1000) {
                tvTitleRight.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                btnAddLabel.setVisibility(View.GONE);
                String name = data.getStringExtra("modifyInfo");
                adapter.addLabel(name);
            } else if (requestCode == 1001) {
                String name = data.getStringExtra("modifyInfo");
                adapter.replaceLabel(index, name);
            }
        }
        // Checked outside the RESULT_OK branch because a deletion comes back as RESULT_DEL with no
        // data; if that empties the list, the add button takes its place as after an empty load.
        if (resultCode == LabelDetailActivity.RESULT_DEL) {
            adapter.delLabel(index);
            if (adapter.getCount() == 0) {
                listView.setVisibility(View.GONE);
                btnAddLabel.setVisibility(View.VISIBLE);
                tvTitleRight.setVisibility(View.GONE);
            }
        }
    }
}
