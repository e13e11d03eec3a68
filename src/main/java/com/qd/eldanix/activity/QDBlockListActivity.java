/*
 * Shows a list built from every record QDBlackUserHelper.loadAll returns. It reuses the group
 * member layout, hides that layout's search view and sets its own title text.
 */
package com.qd.eldanix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldanix.base.databases.QDBlackUserHelper;
import com.qd.eldanix.R;
import com.qd.eldanix.adapter.QDBlockListAdapter;

public class QDBlockListActivity extends QDBaseActivity {

    @BindView(R.id.view_gm_title)
    View viewTitle;
    @BindView(R.id.view_gm_search)
    View viewSearch;
    @BindView(R.id.lv_gm_list)
    ListView lvList;

    private QDBlockListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        // Binding must come after setContentView, because the views are looked up in the layout
        // that call inflates; until then the bound fields stay null.
        ButterKnife.bind(this);
        viewSearch.setVisibility(View.GONE);
        initTitleView(viewTitle);
        tvTitleName.setText(R.string.setting_block);
        adapter = new QDBlockListAdapter(context, QDBlackUserHelper.loadAll());
        lvList.setAdapter(adapter);
    }

}
