/*
 * Shows a contact-style list of member records with a letter side bar, and can reopen itself as a
 * search-only screen. The normal mode loads at once and offers a search menu item that starts a
 * second instance in search mode, which hides the toolbar, shows the search box and loads only
 * after a keyword is submitted. Each data batch goes through onNotifyDataChange, which fills the
 * adapter, gives each member a pinyin, sorts by it and rebuilds the side bar letters. Touching a
 * letter shows a centred letter popup and scrolls to the first member with that initial.
 */
package cn.sydavo.xmgh.project.view.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MemberRecordInfo;
import cn.sydavo.xmgh.project.utils.KeyboardUtil;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.promeg.pinyinhelper.Pinyin;
import com.qd.eldanix.util.QDSortUtil;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MemberRecordInfoActivity extends RvToolbarActivity<MemberRecordInfoPresenter, MemberRecordInfo> {
    @BindView(R.id.et_condition)
    EditText etCondition;
    @BindView(R.id.fl_contact_parent_layout)
    FrameLayout flParentLayout;
    @BindView(R.id.ll_search)
    View llSearch;
    private boolean isSearch;

    //拼音首字母提示框
    private Dialog dialog;
    /**
     * The one TextView reused as the letter popup's content, built once in initDialog.
     */
    private TextView textView;
    /**
     * Letter the popup is showing; reset to null when the popup closes, so the next touch shows it
     * again even for the same letter.
     */
    private String currentContent;
    @BindView(R.id.side_bar)
    QDSideBar sideBar;
    /**
     * Refreshed from the adapter on every data change; letter scrolling and item clicks index into
     * it.
     */
    List<MemberRecordInfo.ResponseResultBean> users = new ArrayList<>();

    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean isSearch) {
        Intent intent = new Intent(context, MemberRecordInfoActivity.class);
        intent.putExtra("isSearch", isSearch);
        context.startActivity(intent);
    }

    @Override
    public void setContentView(View view) {
        // Read before super.setContentView, so anything the base class calls while building the
        // layout already sees the right mode.
        isSearch = getIntent().getBooleanExtra("isSearch", false);
        super.setContentView(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_labour_member_user_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initDialog();
        // Search mode waits for a submitted keyword; the normal mode loads straight away.
        if (!isSearch) {
            doRefresh();
        }

        llSearch.setVisibility(isSearch ? View.VISIBLE : View.GONE);
        sideBar.setOnSelectIndexItemListener(new QDSideBar.OnSelectIndexItemListener() {

            @Override
            public void onSelectIndexItem(int index, String letter, int action) {

                // Action 1 closes the popup; any other action reshows it only when the letter
                // differs from the one already shown, so moving within one letter does not redo
                // the popup.
                if (action == 1) {
                    dialog.dismiss();//收起弹出框
                    currentContent = null;
                } else {
                    if (!letter.equals(currentContent)) {
                        currentContent = letter;
                        textView.setText(currentContent.toUpperCase());
                        dialog.show();//显示弹出框
                        // Content, centring and the 200 by 200 size are reapplied every time the
                        // popup is shown.
                        dialog.getWindow().setContentView(textView);
                        dialog.getWindow().setGravity(Gravity.CENTER);
                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        params.width = 200;
                        params.height = 200;
                        dialog.getWindow().setAttributes(params);
                    }
                }
                //滚动到对应ITEM项
                /**遍历集合判断联系人名称属于哪个首字母，
                 * 匹配成功滚动到对应的Item
                 */
                if (index == 0) {
                    // Index 0 goes to the top of the list without looking for a matching letter.
                    getRecyclerView().smoothScrollToPosition(0);
                } else {
                    // Scans in order for the first member whose pinyin starts with the letter,
                    // ignoring case, e.g. letter "z" matches pinyin "ZHANG"; if none matches the
                    // list stays put. A member with empty or null pinyin throws in substring and
                    // is skipped by the catch.
                    for (int i = 0; i < users.size(); i++) {
                        try {
                            String firstLetter = users.get(i).getPinyin().substring(0, 1);
                            if (!TextUtils.isEmpty(firstLetter) && firstLetter.equalsIgnoreCase(letter)) {
                                getRecyclerView().smoothScrollToPosition(i);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });

        // item点击响应结果
        ItemClickSupport.addTo(getRecyclerView())
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                        // The clicked position indexes users, the list kept from the last data
                        // change.
                        LabourUnionMemberDetailActivity.start(getContext(), users.get(position));
                    }
                });

        etCondition.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs the search and hides the keyboard;
                // returning false leaves other actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch(etCondition.getText());
                    KeyboardUtil.hideInputMethod(etCondition);
                    return true;
                }
                return false;
            }
        });
    }

    private void doSearch(Editable editable) {
        final String keywords = editable.toString();
        // An empty keyword clears the list by passing an empty result through the refresh path,
        // which also hides the side bar because no initials are collected.
        if (TextUtils.isEmpty(keywords)) {
            // 不进行搜索清空数据
            MemberRecordInfo info = new MemberRecordInfo();
            info.setResponseResult(new ArrayList<MemberRecordInfo.ResponseResultBean>());
            onNotifyDataChange(true, info);
        } else {
            // 搜索
            getP().search(keywords);
            // search is called before doRefresh so the presenter already holds the keyword when
            // the refresh begins.
            doRefresh();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    public List<MemberRecordInfo.ResponseResultBean> sortMemberUser(List<MemberRecordInfo.ResponseResultBean> filterDateList) {
        Collections.sort(filterDateList, new Comparator<MemberRecordInfo.ResponseResultBean>() {
            @Override
            public int compare(MemberRecordInfo.ResponseResultBean o1, MemberRecordInfo.ResponseResultBean o2) {
                // Orders by pinyin alone; members with equal pinyin compare as equal and, since
                // Collections.sort is stable, keep their earlier order.
                int i = QDSortUtil.compareString(o1.getPinyin(), o2.getPinyin());
                if (i != 0) {
                    return i;
                }
                return 0;
            }
        });
        return filterDateList;
    }

    private void initDialog() {
        dialog = new Dialog(getContext(), R.style.DialogStyle);
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        // The size is read from a dimension resource in pixels, so no further density scaling is
        // applied.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_view_size_focused));
        textView.setBackground(getContext().getResources().getDrawable(R.drawable.im_text_dialog));
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<MemberRecordInfo.ResponseResultBean>(getContext(), R.layout.item_im_contact_friend) {

            @Override
            protected void convert(ViewHolder holder, MemberRecordInfo.ResponseResultBean item, int position) {
                holder.delegate().setText(R.id.tv_item_name, item.getFullName());
                PictureHelper.loadImPortrait((SimpleDraweeView) holder.getView(R.id.iv_item_icon), item.getFullName(), "");
            }
        };
    }

    @Override
    @NonNull
    public RvContract.V.Config getConfig() {
        // Pull-to-refresh is off in search mode, where loads start from a submitted keyword; retry
        // and load-more stay on in both modes.
        return super.getConfig().newBuilder()
                .setManualRefreshAble(!isSearch)
                .setRetryAble(true)
                .setLoadMoreAble(true)
                .build();
    }

    @Override
    public MemberRecordInfoPresenter createPresenter() {
        return new MemberRecordInfoPresenter();
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, @Nullable MemberRecordInfo data) {
        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) getAdapter();
        final List<MemberRecordInfo.ResponseResultBean> result = data.getResponseResult();
        // A refresh empties the adapter first; a load-more appends the new page after what is
        // already there.
        if (isRefresh) {
            adapter.clear();
        }
        adapter.appendData(result);
        users = adapter.getDatas();
        List<String> sortIndex = new ArrayList<>();//首字母列表
        for (MemberRecordInfo.ResponseResultBean user : users) {
            // Only the first character of the full name is converted, so the sort and the side bar
            // both look at that one character; every full name must be non-empty for charAt(0) to
            // succeed.
            String pinyin = Pinyin.toPinyin(user.getFullName().charAt(0));//获取汉语拼音
            user.setPinyin(pinyin);
            sortIndex.add(QDUtil.getInitial(pinyin));
            if (!TextUtils.isEmpty(pinyin)) {
                sortIndex.add(QDUtil.getInitial(user.getPinyin().toUpperCase()));
            }
        }
        // users is sorted and then the adapter is told to redraw all rows.
        users = sortMemberUser(users);
        adapter.notifyDataSetChanged();
        if (sortIndex.size() > 0) {
            // Duplicate initials collapse to one side bar entry each; with no members the bar is
            // hidden instead.
            List<String> list = QDUtil.removeDuplicate(sortIndex);//去重
            sideBar.setIndexItems(list);//设置列表,更新首字母列表
            sideBar.setVisibility(View.VISIBLE);
        } else {
            sideBar.setVisibility(View.GONE);
        }

    }

    // menu 显示逻辑
    @Override
    protected Toolbar createToolBar(ViewGroup parentView) {

        // The search screen gets no toolbar, and getOptionsMenuId returns 0 for it instead of the
        // search menu.
        return isSearch ? null : super.createToolBar(parentView);
    }

    @Override
    public int getOptionsMenuId() {
        return isSearch ? 0 : R.menu.comom_search_only;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_search) {
            // 搜索
            start(this, true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes the activity when the view with this resource id is clicked.
     */
    @OnClick(2131298407)
    public void close() {
        finish();
    }
}
