/*
 * Lists the entries of a JSON array carried in a message's ext data. onCreate reuses the group
 * member layout with its search bar hidden and takes the title and the QDMessage from the intent.
 * It decodes the ext data with QDUtil.decodeString, parses the result as a JsonArray and hands it
 * to QDMergeMessageAdapter for the ListView.
 */
package com.qd.eldanix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.util.QDGson;
import com.qd.eldanix.R;
import com.qd.eldanix.adapter.QDMergeMessageAdapter;
import com.qd.eldanix.util.QDUtil;

public class QDMergeMessageActivity extends QDBaseActivity {
    @BindView(R.id.view_gm_title)
    View viewTitle;
    @BindView(R.id.lv_gm_list)
    ListView lvList;
    @BindView(R.id.view_gm_search)
    View viewSearch;
    private QDMergeMessageAdapter adapter;
    private QDMessage message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        ButterKnife.bind(this);
        initTitleView(viewTitle);
        viewSearch.setVisibility(View.GONE);
        tvTitleName.setText(getIntent().getStringExtra("titleName"));
        // The caller must supply the message under "message" and the title under "titleName".
        message = getIntent().getParcelableExtra("message");
        String encodedString = message.getExtData();
        String decodeString = QDUtil.decodeString(encodedString);
        JsonArray array = QDGson.getGson().fromJson(decodeString, JsonArray.class);
        adapter = new QDMergeMessageAdapter(context, array);
        lvList.setAdapter(adapter);
    }
}
