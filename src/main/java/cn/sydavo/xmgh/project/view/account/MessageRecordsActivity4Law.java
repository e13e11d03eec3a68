/*
 * Shows a paged, swipeable list of messages for one business type taken from the launching Intent,
 * and lets the user mark messages read or delete them, one at a time or in bulk. createPresenter
 * reads the type and hands it to MsgList4LawPresenter. Loaded pages come back through
 * onNotifyDataChange, which replaces or extends the adapter's list. initData sets the title, wires
 * row taps and starts the first refresh. editFlag and isAllSelected together pick the options
 * menu, show or hide the row checkboxes and the bottom bar llSet, and are reset by back, cancel or
 * a finished bulk action.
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

public class MessageRecordsActivity4Law extends RvToolbarActivity<MsgList4LawPresenter, List<MessageBean>> {

    /**
     * Intent extra key for the business type; start writes the same key as a literal, so the two
     * strings must stay equal.
     */
    public static final String EXTRA_BUSINESS_TYPE = "businessType";

    @BindView(R.id.rtv_set_read) RoundTextView rtvSetRead;
    @BindView(R.id.rtv_delete) RoundTextView rtvDelete;
    @BindView(R.id.ll_set) LinearLayout llSet;

    /**
     * Set in createPresenter from the Intent and reused as the "type" argument when opening
     * search.
     */
    private String businessType ;
    /**
     * True while row checkboxes and the bottom action bar are shown; getOptionsMenuId and every
     * row bind read it.
     */
    private boolean editFlag;
    /**
     * Only matters in edit mode, where it picks the select-all or cancel-select-all menu; the two
     * select-all items flip it rather than set it.
     */
    private boolean isAllSelected=false;

    /**
     * Launch helper; type becomes both the screen title and the presenter's filter.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, MessageRecordsActivity4Law.class);
        intent.putExtra("businessType", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setManualRefreshAble(true)
                .setRetryAble(true)
                .setLoadMoreAble(true).build();
    }

    @Override
    public void onNavigationBack() {
        onBackPressed();
    }


    /**
     * Back first leaves edit mode, unchecking every loaded row and rebuilding the menu, and only
     * finishes the activity when not editing; onNavigationBack routes the toolbar arrow here too.
     */
    @Override
    public void onBackPressed() {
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

    @Override
    public int getOptionsMenuId() {
        // Outside edit mode this gives menu_msg; in edit mode it gives menu_cancel_select_all when
        // isAllSelected is true, else menu_cancel. Each flag change must be followed by a menu
        // invalidation for the new id to take effect.
        return editFlag ? (isAllSelected?R.menu.menu_cancel_select_all: R.menu.menu_cancel): R.menu.menu_msg;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search: {
                // Search opens a proxy activity hosting MessageRecordsFragment, passing the
                // business type under "type".
                Bundle bundle = new Bundle();
                 bundle.putString("type",businessType);
                SearchProxyActivity.start(this, MessageRecordsFragment.class,"",bundle);
                return true;
            }
            case R.id.action_set_read: {
                // Enters edit mode; rebinding all rows makes convert show the checkboxes.
                editFlag = true;
                isAllSelected = false;
                invalidateOptionsMenu();
                llSet.setVisibility(View.VISIBLE);
                getAdapter().notifyDataSetChanged();
                return true;
            }
            case R.id.action_cancel: {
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
            case R.id.action_all: {
                // Flips isAllSelected and checks every row currently loaded; rows added later by
                // paging keep their own flag.
                isAllSelected = !isAllSelected;
                invalidateOptionsMenu();
                SimpleSwipeRecyclerAdapter<MessageBean> adapter = (SimpleSwipeRecyclerAdapter<MessageBean>) getAdapter();
                for (MessageBean bean : adapter.getDatas()) {
                    bean.isCheck = true;
                }
                adapter.notifyDataSetChanged();
                return true;
            }
            case R.id.action_cancel_all: {
                // Mirror of action_all: flips the flag back and unchecks every loaded row.
                isAllSelected = !isAllSelected;
                invalidateOptionsMenu();
                SimpleSwipeRecyclerAdapter<MessageBean> adapter = (SimpleSwipeRecyclerAdapter<MessageBean>) getAdapter();
                for (MessageBean bean : adapter.getDatas()) {
                    bean.isCheck = false;
                }
                getAdapter().notifyDataSetChanged();
                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Rows are swipeable; the 160dp value is converted to pixels for the current screen
        // density before being passed with the two layout ids.
        return new SimpleSwipeRecyclerAdapter<MessageBean>(this, R.layout.adapter_msg_list, Kits.Dimens.dpToPx(getContext(), 160), R.id.ll_msg_list, R.id.ll_content_layout) {
            @Override
            protected void convert(final ViewHolder holder, final MessageBean bean, final int position) {

                final ImageView cb = holder.getView(R.id.iv_checkbox);
                // The checkbox is visible only in edit mode and its image mirrors bean.isCheck; a
                // tap flips the flag and rebinds just this row.
                cb.setVisibility(editFlag ? View.VISIBLE : View.GONE);
                cb.setImageResource(bean.isCheck ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean.isCheck = !bean.isCheck;
                        notifyItemChanged(position);
                    }
                });

                TextView tvTitle = holder.getView(R.id.tv_title);
                tvTitle.setText(bean.content);
                // sendSysStatus "1" marks a read message and greys the title; any other value,
                // including null, shows black, since TextUtils.equals accepts null.
                tvTitle.setTextColor(TextUtils.equals("1", bean.sendSysStatus) ? ContextCompat.getColor(getContext(), R.color.color_tx_gray) : ContextCompat.getColor(getContext(), R.color.color_tx_black));
                holder.delegate().setText(R.id.tv_type, bean.businessType);
                holder.delegate().setText(R.id.tv_time, FormHelper.formatRecordTime(bean.createTime));
                holder.delegate().setText(R.id.tv_name, bean.fullName);

                holder.getView(R.id.tv_set_read).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks one message read from the swipe menu. On success the bean is
                        // updated and its index looked up again, because the bound position may be
                        // stale by the time the server replies; a bean no longer in the list
                        // (index -1) is skipped.
                        getP().setRead(bean.id, new SimpleStatusCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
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

                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getP().delete(String.valueOf(bean.id), new SimpleStatusCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                ToastUtil.showToast("删除成功");
                                // The row is looked up by its bean when the server replies, so the right row
                                // is removed even if rows moved while the request was pending.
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

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra(EXTRA_BUSINESS_TYPE));
        // Taps on a row's ll_msg_list view open the message. It is marked read locally and on the
        // server at once, without waiting for the reply.
        ItemClickSupport.addTo(getRecyclerView(), R.id.ll_msg_list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                MessageBean item = ((SimpleSwipeRecyclerAdapter<MessageBean>) getAdapter()).getItem(position);
                getP().setRead(item.id, new SimpleStatusCallback<>());
                item.sendSysStatus = "1";
                getAdapter().notifyItemChanged(position);
                // One businessType value shows the content in a dialog; every other value
                // navigates to item.url when it is non-empty. businessType must not be null, since
                // switching on a null String throws NullPointerException.
                switch (item.businessType) {
                    case "业务消息":
                        showBusinessDialog(item.content);
                        break;
                    default:
                        if (!TextUtils.isEmpty(item.url)) {
                            //路由地址取 "#_#" 之后的部分
                            if (item.url.indexOf("#_#") >= 0) {
                                // With limit -1, trailing empty pieces are kept:
                                // "abc#_#/page/detail" gives ["abc", "/page/detail"] and routes
                                // "/page/detail", while "abc#_#" routes "". With several
                                // separators, only the piece between the first and second is used.
                                String[] url = item.url.split("#_#", -1);
                                RouterHelper.router(getContext(), url[1]);
                            } else {
                                RouterHelper.router(getContext(), item.url);
                            }
                        }
                        break;
                }
            }
        });
        getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        //默认进直接刷新数据
        doRefresh();
    }

    /**
     * Wraps plain message text in a TextView with pixel padding and 15sp text, shown in a
     * CustomDialog with one positive button and no listener.
     */
    public void showBusinessDialog(String message) {
        TextView textView = new TextView(MessageRecordsActivity4Law.this);
        textView.setPadding(20, 80, 20, 80);
        textView.setText(message);
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.colorTextTitle));
        new CustomDialog.Builder(getContext())
                .setView(textView)
                .setPositiveButton("关闭", null)
                .show();
    }

    /**
     * businessType is assigned here rather than in initData, and the search action reads it from
     * this field.
     */
    @Override
    public MsgList4LawPresenter createPresenter() {
        //业务类型
        businessType = getIntent().getStringExtra(EXTRA_BUSINESS_TYPE);
        return new MsgList4LawPresenter(businessType);
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, List<MessageBean> beans) {
        SimpleSwipeRecyclerAdapter<MessageBean> adapter = (SimpleSwipeRecyclerAdapter<MessageBean>) getAdapter();
        if (isRefresh) {
            adapter.setData(beans);
        } else {
            adapter.append(beans);
        }
    }

    @OnClick({R.id.rtv_set_read, R.id.rtv_delete})
    public void onViewClicked(View view) {
        // Ids are gathered once before the switch; an empty string means nothing is checked, and
        // then neither button sends a request.
        final String content = getSelectIds();
        switch (view.getId()) {
            case R.id.rtv_set_read:
                if (!TextUtils.isEmpty(content)) {
                    getP().setRead(content, new SimpleStatusCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            ToastUtil.showToast("设置已读成功");
                            // After a bulk call succeeds, edit mode is left and the list reloaded
                            // from the server instead of being patched row by row.
                            clearEdit();
                            doRefresh();
                        }
                    });
                }
                break;
            case R.id.rtv_delete:
                if (!TextUtils.isEmpty(content)) {
                    getP().delete(getSelectIds(), new SimpleStatusCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            ToastUtil.showToast("删除成功");
                            clearEdit();
                            doRefresh();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Joins the ids of checked loaded rows with commas in list order, e.g. checked ids 12 and 40
     * give "12,40". Null or empty data, or no checked row, gives "".
     */
    public String getSelectIds() {
        List<MessageBean> datas = ((SimpleSwipeRecyclerAdapter<MessageBean>) getAdapter()).getDatas();
        if (datas == null || datas.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        MessageBean item;
        for (int i = 0; i < datas.size(); i++) {
            item = datas.get(i);
            if (item.isCheck) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(item.id);
            }
        }
        return sb.toString();
    }

    /**
     * Leaves edit mode like action_cancel but does not uncheck beans; both callers follow it with
     * doRefresh, which replaces the list.
     */
    public void clearEdit() {
        editFlag = false;
        isAllSelected = false;
        invalidateOptionsMenu();
        llSet.setVisibility(View.GONE);
        getAdapter().notifyDataSetChanged();
    }
}
