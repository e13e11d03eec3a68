/*
 * Lists blocked users and searches them by name. onResume reloads blocked entries from
 * QDBlackUserHelper and turns each into a QDUser through QDUserHelper, refilling qdUsers. When the
 * keyboard search action fires, the search panel filters qdUsers into searchResultUsers, and
 * tapping a result opens UserDetailActivity for that user. Both lists are cleared and refilled in
 * place, never reassigned, because they are the objects handed to the two adapters in onCreate.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.adapter.BlockListAdapter;
import cn.sydavo.xmgh.project.view.im.UserDetailActivity;

import com.eldanix.base.dao.QDBlackUser;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDBlackUserHelper;
import com.eldanix.base.databases.QDUserHelper;
import com.qd.eldanix.activity.QDBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BlockListActivity extends QDBaseActivity {
    @BindView(R.id.view_gm_title)
    View viewTitle;
    @BindView(R.id.view_gm_search)
    View viewSearch;
    @BindView(R.id.lv_gm_list)
    ListView lvList;
    @BindView(R.id.lv_search_list)
    ListView lvSearchList;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_search_content)
    RelativeLayout rlSearchContent;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * adapter is built on qdUsers and searAdapter on searchResultUsers.
     */
    private BlockListAdapter adapter;
    private BlockListAdapter searAdapter;

    List<QDBlackUser> blackUsers;
    List<QDUser> qdUsers = new ArrayList<QDUser>();
    List<QDUser> searchResultUsers = new ArrayList<QDUser>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        ButterKnife.bind(this);

        // This layout's own search view stays hidden; searching happens in rlSearchContent, opened
        // from ivSearch.
        viewSearch.setVisibility(View.GONE);
        initTitleView(viewTitle);
        tvTitleName.setText(R.string.setting_block);
        ivSearch.setVisibility(View.VISIBLE);

        adapter = new BlockListAdapter(context, qdUsers);
        searAdapter = new BlockListAdapter(context, searchResultUsers);

        lvList.setAdapter(adapter);
        lvSearchList.setAdapter(searAdapter);

        lvSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                // Position i indexes searchResultUsers, the list behind lvSearchList. Only search
                // results react to taps here.
                intent.putExtra("userId", searchResultUsers.get(i).getId());
                context.startActivity(intent);
            }
        });

        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action filters, and an empty query leaves the earlier results in
                // place.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String searContent = etSearch.getText().toString();
                    if (!TextUtils.isEmpty(searContent)) {
                        // drop the results of the previous search
                        searchResultUsers.clear();
                        searAdapter.notifyDataSetChanged();
                        for (QDUser user : qdUsers) {
                            String userName = user.getName();
                            // This is a case-sensitive substring match: the query "na" finds
                            // "Diana" but not "Li Na".
                            if (userName.contains(searContent)) {
                                searchResultUsers.add(user);
                                searAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so blocks added or removed on other screens show up on return.
        blackUsers = QDBlackUserHelper.loadAll();
        qdUsers.clear();

        for (QDBlackUser user : blackUsers) {
            QDUser u = QDUserHelper.getUserById(user.getUserId());
            // Blocked ids with no local user record are skipped, so qdUsers can be shorter than
            // blackUsers.
            if (u != null) {
                qdUsers.add(u);
            }
        }

        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_search, R.id.tv_search_cancel})
    public void onSearch(View view){
        if (view.getId() == R.id.iv_search) {
            rlSearchContent.setVisibility(View.VISIBLE);
            // Each opening of the panel starts with an empty result list. Cancel only hides the
            // panel.
            searchResultUsers.clear();
            searAdapter.notifyDataSetChanged();
        }else if(view.getId() == R.id.tv_search_cancel){
            rlSearchContent.setVisibility(View.GONE);
        }

    }
}
