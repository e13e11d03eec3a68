/*
 * Loads the complaint categories for the current target and lists them. Tapping a category opens
 * QDComplaintActivity with isGroup, chatId and that category as the message extra. When the form
 * returns RESULT_OK for request 1000, this screen finishes too, so both close after a successful
 * complaint.
 */
package com.qd.eldanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.manager.QDSelfInfoManager;
import com.qd.eldanix.R;
import com.qd.eldanix.adapter.QDComplaintAdapter;

public class QDComplaintTypeListActivity extends QDBaseActivity {
    private ListView listView;
    private QDComplaintAdapter adapter;
    private boolean isGroup;
    private String chatId;
    protected TextView tvTip;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_type_list);
        initTitleView(findViewById(R.id.view_title));
        listView = (ListView) findViewById(R.id.lv_list);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvTitleName.setText("投诉");
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        chatId = getIntent().getStringExtra("chatId");
        if (isGroup) {
            tvTip.setText(R.string.group_complaint_title);
        } else {
            tvTip.setText(R.string.person_complaint_title);
        }
        // The adapter is only created when the list arrives, so no item can be tapped before it
        // exists; on error a toast is shown and the list stays empty.
        getComplaintTypeList();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == -1) {
                    return;
                }
                Intent intent = new Intent(context, QDComplaintActivity.class);
                intent.putExtra("isGroup", isGroup);
                intent.putExtra("chatId", chatId);
                // The category item travels as the message extra, which the complaint form parses
                // as JSON for its id and name.
                intent.putExtra("message", adapter.getItem(position));
                startActivityForResult(intent, 1000);
            }
        });
    }

    private void addHeaderView() {
        TextView tv = new TextView(context);
        tv.setPadding(15, 15, 15, 15);
        tv.setGravity(Gravity.RIGHT);
        if (isGroup)
            tv.setText(R.string.group_complaint_title);
        else
            tv.setText(R.string.person_complaint_title);
        listView.addHeaderView(tv);
    }

    private void getComplaintTypeList() {
        // targetType is 2 for groups and 1 for users, the same codes QDComplaintActivity sends as
        // target_type.
        int targetType = 0;
        if (isGroup)
            targetType = 2;
        else
            targetType = 1;
        QDSelfInfoManager.getInstance().getComplaintTypeList(targetType, new QDResultCallBack<JsonArray>() {
            @Override
            public void onError(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(JsonArray jsonArray) {
                adapter = new QDComplaintAdapter(context, jsonArray);
                listView.setAdapter(adapter);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the form keeps this list open for another choice.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                finish();
            }
        }
    }
}
