/*
 * Lists the users handed in as the selectedUserList parcelable extra and lets the user drop any of
 * them with a tap. Tapping the title's right text returns the remaining users under the same key.
 * The adapter reads the users field directly, so removing an entry and calling
 * notifyDataSetChanged is all a removal needs. Leaving any other way sets no result extras.
 */
package com.qd.eldanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.eldanix.base.dao.QDUser;
import com.qd.eldanix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The users picked so far ("selectedUserList"); a tap removes one, and the title button returns
 * the rest as "selectedUserList".
 */
public class QDSelectedMemberListActivity extends QDBaseActivity {

    View viewTitle;
    ListView lvList;

    String strSure;
    String strTitle;

    /**
     * This screen's own list, filled from the extra. Removals change only this list until onClick
     * returns it.
     */
    private final List<QDUser> users = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qd_selected_member_list);
        ButterKnife.bind(this);
        initTitleView(viewTitle);
        if (tvTitleName != null) {
            tvTitleName.setText(strTitle);
        }
        // The right title text acts as the confirm button.
        if (tvTitleRight != null) {
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setText(strSure);
            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QDSelectedMemberListActivity.this.onClick();
                }
            });
        }
        // A missing extra yields null, which leaves the list empty.
        List<QDUser> selected = getIntent().getParcelableArrayListExtra("selectedUserList");
        if (selected != null) {
            users.addAll(selected);
        }
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return users.size();
            }

            @Override
            public QDUser getItem(int position) {
                return users.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            // Builds a new row on each call. The listener captures position, which stays correct
            // because notifyDataSetChanged rebuilds the rows after each removal.
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                TextView textView = new TextView(context);
                // 12dp converted to pixels; for example, 24 at density 2.0.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                textView.setPadding(padding, padding, padding, padding);
                textView.setText(users.get(position).getName() + "    移除");
                textView.setLayoutParams(new ListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing index 1 from [A, B, C] leaves [A, C], and the later rows shift
                        // up by one.
                        users.remove(position);
                        notifyDataSetChanged();
                    }
                });
                return textView;
            }
        };
        lvList.setAdapter(adapter);
    }

    /**
     * putParcelableArrayListExtra needs an ArrayList<Parcelable>, so users is copied into one. The
     * result holds the users handed in, minus those removed.
     */
    public void onClick() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selectedUserList", new ArrayList<Parcelable>(users));
        setResult(RESULT_OK, intent);
        finish();
    }
}
