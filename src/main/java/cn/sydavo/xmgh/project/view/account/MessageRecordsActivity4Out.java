/*
 * Shows the paged list of outgoing messages for one business type and lets the user mark messages
 * read or delete them, either one at a time with swipe buttons or in bulk through an edit mode,
 * and open a message by tapping it. The business type comes in the launch Intent; createPresenter
 * reads it and hands it to MsgList4OutPresenter, whose pages arrive in onNotifyDataChange. Edit
 * mode lives in editFlag and isAllSelected, which pick the menu in getOptionsMenuId, show the
 * bottom llSet bar and make convert draw a checkbox backed by each MessageBean's isCheck. Bulk
 * actions send the checked ids joined by getSelectIds and reload the list on success.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MessageBean;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.flyco.roundview.RoundTextView;

import java.util.List;

public class MessageRecordsActivity4Out extends RvToolbarActivity<MsgList4OutPresenter, List<MessageBean>> {

    /**
     * Intent extra key for the business type; start writes it, and both initData (for the title)
     * and createPresenter read it.
     */
    public static final String EXTRA_BUSINESS_TYPE = "businessType";

    @BindView(R.id.rtv_set_read)
    RoundTextView rtvSetRead;
    @BindView(R.id.rtv_delete)
    RoundTextView rtvDelete;
    @BindView(R.id.ll_set)
    LinearLayout llSet;

    /**
     * True after select-all and false after cancel-select-all; in edit mode it decides which of
     * the two menus is shown.
     */
    private boolean isAllSelected = false;
    /**
     * True while in edit mode: checkboxes are drawn, the bottom action bar is visible, and back or
     * cancel leave the mode instead of closing the screen.
     */
    private boolean editFlag;
    /**
     * Set in createPresenter from the Intent and later passed as the "type" argument when the
     * search screen is opened.
     */
    private String businessType;

    public static void start(Context context, String businessType) {
        Intent intent = new Intent(context, MessageRecordsActivity4Out.class);
        intent.putExtra(EXTRA_BUSINESS_TYPE, businessType);
        context.startActivity(intent);
    }

    /**
     * Adds pull to refresh, retry on failure and load more to the base list config.
     */
    @Override
    @NonNull
    public RvContract.V.Config getConfig() {
        RvContract.V.Config config = super.getConfig();
        return config.newBuilder().setManualRefreshAble(true)
                .setRetryAble(true)
                .setLoadMoreAble(true)
                .build();
    }

    @Override
    public void onNavigationBack() {
        onBackPressed();
    }

    /**
     * Back while editing leaves edit mode, unchecks every loaded row and rebuilds the menu;
     * otherwise the activity closes.
     */
    @Override
    public void onBackPressed() {
        //如果处于编辑状态，则点击取消编辑
        if (editFlag) {
            editFlag = false;
            isAllSelected = false;
            llSet.setVisibility(View.GONE);
            SimpleSwipeRecyclerAdapter<MessageBean> adapter = (SimpleSwipeRecyclerAdapter<MessageBean>) getAdapter();
            for (MessageBean bean : adapter.getDatas()) {
                bean.isCheck = false;
            }
            adapter.notifyDataSetChanged();
            supportInvalidateOptionsMenu();
        } else {
            finish();
        }
    }

    /**
     * Read each time the menu is built; every state change calls invalidateOptionsMenu so this
     * runs again. Example: editing with isAllSelected true gives menu_cancel_select_all.
     */
    @Override
    public int getOptionsMenuId() {
        if (editFlag) {
            return isAllSelected ? R.menu.menu_cancel_select_all : R.menu.menu_cancel;
        } else {
            return R.menu.menu_msg;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Enters edit mode; notifyDataSetChanged makes convert redraw every row so the
            // checkbox appears, and any isCheck values already on the rows are kept.
            case R.id.action_set_read: {
                editFlag = true;
                isAllSelected = false;
                invalidateOptionsMenu();
                llSet.setVisibility(View.VISIBLE);
                getAdapter().notifyDataSetChanged();
                return true;
            }
            // Opens the search host with MessageRecordsFragment and passes the business type under
            // the key that the fragment reads as EXTRA_TYPE.
            case R.id.action_search: {
                Bundle bundle = new Bundle();
                bundle.putString("type", businessType);
                SearchProxyActivity.start(this, MessageRecordsFragment.class, "", bundle);
                return true;
            }
            // Marks every row loaded so far as checked and switches to the cancel-select-all menu.
            case R.id.action_all: {
                isAllSelected = !isAllSelected;
                invalidateOptionsMenu();
                SimpleSwipeRecyclerAdapter<MessageBean> adapter = (SimpleSwipeRecyclerAdapter<MessageBean>) getAdapter();
                for (MessageBean bean : adapter.getDatas()) {
                    bean.isCheck = true;
                }
                adapter.notifyDataSetChanged();
                return true;
            }
            // Unchecks every loaded row and switches back to the select-all menu.
            case R.id.action_cancel_all: {
                isAllSelected = !isAllSelected;
                invalidateOptionsMenu();
                SimpleSwipeRecyclerAdapter<MessageBean> adapter = (SimpleSwipeRecyclerAdapter<MessageBean>) getAdapter();
                for (MessageBean bean : adapter.getDatas()) {
                    bean.isCheck = false;
                }
                getAdapter().notifyDataSetChanged();
                return true;
            }
            case R.id.action_cancel: {
                // Like back, this clears each row's isCheck.
                editFlag = false;
                isAllSelected = false;
                invalidateOptionsMenu();
                llSet.setVisibility(View.GONE);
                for (MessageBean bean : ((SimpleSwipeRecyclerAdapter<MessageBean>) getAdapter()).getDatas()) {
                    bean.isCheck = false;
                }
                getAdapter().notifyDataSetChanged();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Rows can be swiped up to 160dp, converted to pixels for the adapter, to reveal the per-row
     * set-read and delete buttons.
     */
    @Override
    protected RecyclerView.Adapter createAdapter() {
        //左右滑动最大距离
        int maxRightSwipeDistance = Kits.Dimens.dpToPxInt(getContext(), 160.0F);
        return new SimpleSwipeRecyclerAdapter<MessageBean>(this,
                R.layout.adapter_msg_list,
                maxRightSwipeDistance,
                R.id.ll_msg_list,
                R.id.ll_content_layout) {

            @Override
            protected void convert(ViewHolder holder, MessageBean bean, int position) {
                // The checkbox is visible only in edit mode; tapping it flips the bean's isCheck
                // and redraws just that row, and getSelectIds reads that flag later.
                ImageView imageView = (ImageView) holder.getView(R.id.iv_checkbox);
                imageView.setVisibility(editFlag ? View.VISIBLE : View.GONE);
                imageView.setImageResource(bean.isCheck ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean.isCheck = !bean.isCheck;
                        notifyItemChanged(position);
                    }
                });
                //设置标题和状态
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                tvTitle.setText(bean.content);
                // Read messages (sendSysStatus "1") get gray titles and all others get black ones.
                tvTitle.setTextColor(TextUtils.equals(bean.sendSysStatus, "1")
                        ? ContextCompat.getColor(MessageRecordsActivity4Out.this.getContext(), R.color.color_tx_gray)
                        : ContextCompat.getColor(MessageRecordsActivity4Out.this.getContext(), R.color.color_tx_black));

                holder.delegate().setText(R.id.tv_type, bean.businessType);
                holder.delegate().setText(R.id.tv_time, FormHelper.formatRecordTime(bean.createTime));
                holder.delegate().setText(R.id.tv_name, bean.fullName);

                //设置已读
                holder.getView(R.id.tv_set_read).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks one message read. On success the bean is updated locally and its
                        // index is looked up again, because the bound position can be stale after
                        // removals; a bean no longer in the list is skipped.
                        getP().setRead(bean.id, new SimpleStatusCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                ToastUtil.showToast("设置成功");
                                bean.sendSysStatus = "1";
                                int index = getDatas().indexOf(bean);
                                if (index >= 0) {
                                    proxyNotifyItemChanged(index);
                                }
                            }
                        });
                    }
                });

                //设置删除
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes one message by id. On success the row is removed at the bean's
                        // current index rather than the bound position, so earlier deletions
                        // cannot shift the wrong row out.
                        getP().delete(String.valueOf(bean.id), new SimpleStatusCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                ToastUtil.showToast("删除成功");
                                //删除条目
                                int index = getDatas().indexOf(bean);
                                if (index >= 0) {
                                    removeAt(index);
                                }
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * Sets the title from the business type, wires row taps, adds dividers and starts the first
     * load with doRefresh.
     */
    @Override
    public void initData(Bundle bundle) {
        String businessType = getIntent().getStringExtra(EXTRA_BUSINESS_TYPE);
        setTitle(businessType);

        // Only taps on the ll_msg_list view inside a row count as item clicks.
        ItemClickSupport.addTo(getRecyclerView(), R.id.ll_msg_list)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                        MessageBean item = ((SimpleSwipeRecyclerAdapter<MessageBean>) getAdapter()).getItem(position);
                        // Sends the read request without waiting for its result and shows the row
                        // as read at once.
                        getP().setRead(item.id, new SimpleStatusCallback<String>());
                        item.sendSysStatus = "1";
                        //消息设置为已读
                        getAdapter().notifyItemChanged(position);
                        String businessType = item.businessType;
                        // A switch on a String needs a non-null businessType. Business messages
                        // show their content in a dialog; every other type routes to item.url when
                        // that url is not empty.
                        switch (businessType) {
                            case "业务消息": {
                                //如果是业务消息，则不需要跳转页面，只需要将新闻内容显示在对话框即可
                                showBusinessDialog(item.content);
                                break;
                            }
                            default: {
                                String url = item.url;
                                if (!TextUtils.isEmpty(url)) {
                                    // When the url contains "#_#", only the piece after the first
                                    // marker is routed. Example: "a#_#b" splits into ["a", "b"]
                                    // and "b" is routed.
                                    if (url.indexOf("#_#") >= 0) {
                                        url = url.split("#_#", -1)[1];
                                        RouterHelper.router(getContext(), url);
                                    } else {
                                        RouterHelper.router(getContext(), url);
                                    }
                                }
                            }
                        }
                    }
                });

        getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        doRefresh();
    }


    /**
     * Shows the content in a dialog built around a padded 15sp TextView, with a single close
     * button.
     */
    public void showBusinessDialog(String content) {
        TextView textView = new TextView(this);
        textView.setPadding(20, 80, 20, 80);
        textView.setText(content);
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.colorTextTitle));
        new CustomDialog.Builder(getContext())
                .setView(textView)
                .setPositiveButton("关闭", null)
                .show();
    }


    /**
     * Runs when the Intent is already available; stores businessType for the search action before
     * building the presenter.
     */
    @Override
    public MsgList4OutPresenter createPresenter() {
        businessType = getIntent().getStringExtra(EXTRA_BUSINESS_TYPE);
        return new MsgList4OutPresenter(businessType);
    }

    /**
     * A refresh replaces the rows and a load-more page is appended.
     */
    @Override
    public void onNotifyDataChange(boolean refresh, List<MessageBean> beans) {
        SimpleSwipeRecyclerAdapter adapter = (SimpleSwipeRecyclerAdapter) getAdapter();
        if (refresh) {
            adapter.setData(beans);
        } else {
            adapter.append(beans);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    /**
     * Acts on the checked rows, and sends nothing when no row is checked. On success it leaves
     * edit mode and reloads from the first page, so deleted or updated rows reflect the server.
     */
    @OnClick({R.id.rtv_set_read, R.id.rtv_delete})
    public void onViewClicked(View view) {
        String selectIds = getSelectIds();
        switch (view.getId()) {
            //设置为已读
            case R.id.rtv_set_read: {
                if (!TextUtils.isEmpty(selectIds)) {
                    getP().setRead(selectIds, new SimpleStatusCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            ToastUtil.showToast("设置已读成功");
                            clearEdit();
                            doRefresh();
                        }
                    });
                }
                break;
            }
            case R.id.rtv_delete: {
                if (!TextUtils.isEmpty(selectIds)) {
                    getP().delete(getSelectIds(), new SimpleStatusCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            ToastUtil.showToast("删除成功");
                            clearEdit();
                            doRefresh();
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * Joins the ids of checked rows with commas in list order. Example: rows with ids 5, 7 and 9,
     * where 5 and 9 are checked, give "5,9". Returns "" for a null or empty list or when no row is
     * checked.
     */
    public String getSelectIds() {

        List<MessageBean> beans = ((SimpleSwipeRecyclerAdapter<MessageBean>) getAdapter()).getDatas();
        if (beans == null || beans.size() == 0) {
            return "";
        }

        StringBuilder idBuilder = new StringBuilder();
        for (int i = 0; i < beans.size(); i++) {
            MessageBean bean = beans.get(i);
            if (bean.isCheck) {
                if (idBuilder.length() > 0) {
                    idBuilder.append(",");
                }
                idBuilder.append(bean.id);
            }
        }
        return idBuilder.toString();
    }

    /**
     * Leaves edit mode without resetting isCheck; both callers follow it with doRefresh, which
     * replaces the rows.
     */
    public void clearEdit() {
        //退出编辑状态
        editFlag = false;
        isAllSelected = false;
        invalidateOptionsMenu();
        llSet.setVisibility(View.GONE);
        getAdapter().notifyDataSetChanged();
    }
}
