/*
 * Shows a paged list of messages for one business type, passed in as an Intent extra, and lets the
 * user mark messages read or delete them. Each row can be handled alone through its swipe actions,
 * or many rows can be handled at once in an edit mode that shows checkboxes and a bottom bar. The
 * fields editFlag and isAllSelected drive three things together: which options menu is inflated,
 * whether the bar is visible, and whether each row shows its checkbox. Server results come back
 * through onNotifyDataChange, and every bulk action ends by leaving edit mode and reloading the
 * list.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import cn.sydavo.xmgh.project.model.bean.dto.respone.notice.CheckNoticeResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.notice.NoticeDetailActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.flyco.roundview.RoundTextView;

import java.util.List;

public class MessageRecordsActivity extends RvToolbarActivity<MsgListPresenter, List<MessageBean>> {
    /**
     * Extra key for the business type; the same value becomes the screen title in initData and is
     * handed to the presenter in createPresenter.
     */
    public static final String EXTRA_BUSINESS_TYPE = "businessType";
    /**
     * Set in createPresenter and later passed to the search screen under the key "type".
     */
    private String businessType;
    /**
     * True while multi-select edit mode is on; convert reads it to show or hide each row's
     * checkbox.
     */
    private boolean editFlag;
    /**
     * Only matters in edit mode, where it picks between the select-all menu and the
     * cancel-select-all menu.
     */
    private boolean isAllSelected = false;
    @BindView(R.id.rtv_delete)
    RoundTextView rtvDelete;
    @BindView(R.id.rtv_set_read)
    RoundTextView rtvSetRead;
    @BindView(R.id.ll_set)
    LinearLayout llSet;

    public static void start(Context context, String businessType) {
        Intent intent = new Intent(context, MessageRecordsActivity.class);
        intent.putExtra(EXTRA_BUSINESS_TYPE, businessType);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        return super.getConfig()
                .newBuilder()
                .setManualRefreshAble(true)
                .setRetryAble(true)
                .setLoadMoreAble(true)
                .build();
    }


    @Override
    public void onNavigationBack() {
        onBackPressed();
    }

    /**
     * In edit mode, Back leaves edit mode instead of closing the screen. It unchecks every loaded
     * row so no selection carries into the next edit session, then rebuilds the menu.
     */
    @Override
    public void onBackPressed() {
        if (editFlag) {
            editFlag = false;
            isAllSelected = false;
            llSet.setVisibility(View.GONE);
            SimpleSwipeRecyclerAdapter<MessageBean> recyclerAdapter = (SimpleSwipeRecyclerAdapter<MessageBean>) getAdapter();
            for (MessageBean messageBean : recyclerAdapter.getDatas()) {
                messageBean.isCheck = false;
            }
            recyclerAdapter.notifyDataSetChanged();
            supportInvalidateOptionsMenu();
        } else {
            finish();
        }

    }

    /**
     * Called when the menu is rebuilt, so every change to editFlag or isAllSelected is followed by
     * an invalidate call. For example, editFlag true and isAllSelected false gives menu_cancel.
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
            case R.id.action_search:
                Bundle bundle = new Bundle();
                bundle.putString("type", businessType);
                SearchProxyActivity.start(this, MessageRecordsFragment.class, "", bundle);
                return true;
            // Enters edit mode. notifyDataSetChanged is needed because checkbox visibility is only
            // applied when convert runs again for each row.
            case R.id.action_set_read:
                editFlag = true;
                isAllSelected = false;
                invalidateOptionsMenu();
                llSet.setVisibility(View.VISIBLE);
                getAdapter().notifyDataSetChanged();
                return true;
            case R.id.action_cancel:
                editFlag = false;
                isAllSelected = false;
                invalidateOptionsMenu();
                llSet.setVisibility(View.GONE);
                for (MessageBean messageBean : ((SimpleSwipeRecyclerAdapter<MessageBean>) getAdapter()).getDatas()) {
                    messageBean.isCheck = false;
                }
                getAdapter().notifyDataSetChanged();
                return true;
            // Checks every loaded row. Flipping isAllSelected from false to true makes
            // getOptionsMenuId swap in the cancel-select-all menu. Rows loaded later by paging
            // arrive unchecked.
            case R.id.action_all:
                isAllSelected = !isAllSelected;
                invalidateOptionsMenu();
                SimpleSwipeRecyclerAdapter<MessageBean> adapter1 = (SimpleSwipeRecyclerAdapter<MessageBean>) getAdapter();
                for (MessageBean messageBean : adapter1.getDatas()) {
                    messageBean.isCheck = true;
                }
                adapter1.notifyDataSetChanged();
                return true;
            // Flips isAllSelected back and unchecks every loaded row, so the menu returns to the
            // plain select-all form.
            case R.id.action_cancel_all:
                isAllSelected = !isAllSelected;
                invalidateOptionsMenu();
                SimpleSwipeRecyclerAdapter<MessageBean> adapter2 = (SimpleSwipeRecyclerAdapter<MessageBean>) getAdapter();
                for (MessageBean messageBean : adapter2.getDatas()) {
                    messageBean.isCheck = false;
                }
                getAdapter().notifyDataSetChanged();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new SimpleSwipeRecyclerAdapter<MessageBean>(this, R.layout.adapter_msg_list,
                Kits.Dimens.dpToPx(this.getContext(), 160), R.id.ll_msg_list, R.id.ll_content_layout) {
            // Runs for each bound row, so every listener set here must be replaced on each bind to
            // point at the current bean.
            @Override
            protected void convert(ViewHolder holder, MessageBean bean, int position) {
                ImageView checkBox = (ImageView) holder.getView(R.id.iv_checkbox);
                checkBox.setVisibility(editFlag ? View.VISIBLE : View.GONE);
                checkBox.setImageResource(bean.isCheck ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);
                // Toggles only this row's flag; getSelectIds later reads these flags to build the
                // id list.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bean.isCheck = !bean.isCheck;
                        notifyItemChanged(position);
                    }
                });

                TextView textView = (TextView) holder.getView(R.id.tv_title);
                textView.setText(bean.content);
                // A sendSysStatus of "1" is what the set-read paths write, so read messages show
                // in gray and unread ones in black.
                textView.setTextColor(TextUtils.equals(bean.sendSysStatus, "1") ? ContextCompat.getColor(MessageRecordsActivity.this.getContext(), R.color.color_tx_gray)
                        : ContextCompat.getColor(MessageRecordsActivity.this.getContext(), R.color.color_tx_black));

                holder.delegate().setText(R.id.tv_type, bean.businessType);
                holder.delegate().setText(R.id.tv_time, FormHelper.formatRecordTime(bean.createTime));
                holder.delegate().setText(R.id.tv_name, bean.fullName);
                holder.getView(R.id.tv_set_read).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single-row mark-read from the swipe action. On success the bean is
                        // updated locally rather than reloading the whole list.
                        // holder.getAdapterPosition() is read when the reply arrives, so the
                        // redraw uses the row's current position.
                        getP().setRead(bean.id, new SimpleStatusCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                ToastUtil.showToast("设置成功");
                                bean.sendSysStatus = "1";
                                proxyNotifyItemChanged(holder.getAdapterPosition());
                            }
                        });
                    }
                });
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getP().delete(String.valueOf(bean.id), new SimpleStatusCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                ToastUtil.showToast("删除成功");
                                // The row is looked up by its bean when the delete succeeds, so the
                                // right row is removed even if rows moved while the request ran.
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
        // Clicks are taken only on the ll_msg_list view of each row.
        ItemClickSupport.addTo(getRecyclerView(), R.id.ll_msg_list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                SimpleSwipeRecyclerAdapter adapter = (SimpleSwipeRecyclerAdapter) getAdapter();
                MessageBean item = (MessageBean) adapter.getItem(position);
                // The read request is sent without waiting for a result, and the row turns gray at
                // once even if the server call later fails.
                getP().setRead(item.id, new SimpleStatusCallback<>());
                item.sendSysStatus = "1";
                getAdapter().notifyItemChanged(position);
                // Messages of the business-message type open a plain text dialog. Every other type
                // opens a notice, but only when the message carries a url.
                switch (item.businessType) {
                    case "业务消息":
                        showBusinessDialog(item.content);
                        break;
                    default:
                        String url = item.url;
                        if (!TextUtils.isEmpty(url)) {
                            Uri uri = Uri.parse(url);
                            // The notice id is taken from the url's noticeId query parameter. For
                            // a url like …?noticeId=42 this gives "42"; if the parameter is absent
                            // it gives null, which is passed on unchanged.
                            final String noticeId = uri.getQueryParameter("noticeId");
                            checkNotice(noticeId, new SimpleStatusCallback<CheckNoticeResponse>() {
                                @Override
                                public void onSuccess(@Nullable CheckNoticeResponse response) {
                                    super.onSuccess(response);
                                    // The notice detail opens only when the server answers with
                                    // result "1". A null or any other result shows the
                                    // out-of-range toast instead.
                                    if (response != null && "1".equals(response.result)) {
                                        NoticeDetailActivity.start(MessageRecordsActivity.this, noticeId);
                                    } else {
                                        ToastUtil.showToast("该用户已不在发布范围内！");
                                    }
                                }

                                @Override
                                public void onFail(CharSequence code, Throwable throwable) {
                                    super.onFail(code, throwable);
                                    ToastUtil.showToast(code);
                                }
                            });
                        }
                        break;
                }
            }
        });
        getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Starts the first load once the click handler and divider are in place.
        doRefresh();
    }

    /**
     * Requests the server to check access to the notice. The call runs on the IO thread, delivers
     * its result on the main thread, and is bound to the activity lifecycle so callbacks stop once
     * the activity is torn down.
     */
    public void checkNotice(String noticeId, SimpleStatusCallback<CheckNoticeResponse> callback) {
        RxUtil.subscribe(Api.getNoticeService().checkNotice(noticeId)
                        .compose(RxUtil.filterService())
                        .compose(RxUtil.applyIoAndMain())
                        .compose(bindToLifecycle())
                , callback, "");
    }

    /**
     * Shows the full message text in a dialog. The padding values are raw pixels, since setPadding
     * takes pixels.
     */
    public void showBusinessDialog(String content) {
        TextView textView = new TextView(this);
        textView.setPadding(20, 80, 20, 80);
        textView.setText(content);
        textView.setTextSize(15.0f);
        textView.setTextColor(getResources().getColor(R.color.colorTextTitle));
        (new CustomDialog.Builder(getContext()))
                .setView(textView)
                .setPositiveButton("关闭", null)
                .show();
    }

    /**
     * businessType is read here as well as in initData, so it is set before the presenter that
     * receives it is built.
     */
    @Override
    public MsgListPresenter createPresenter() {
        businessType = getIntent().getStringExtra(EXTRA_BUSINESS_TYPE);
        return new MsgListPresenter(businessType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    /**
     * A refresh replaces the loaded rows, while a load-more appends them. This is why the
     * select-all and cancel loops only reach rows loaded so far.
     */
    @Override
    public void onNotifyDataChange(boolean isRefresh, List<MessageBean> beanList) {
        SimpleSwipeRecyclerAdapter adapter = (SimpleSwipeRecyclerAdapter) getAdapter();
        if (isRefresh) {
            adapter.setData(beanList);
        } else {
            adapter.append(beanList);
        }
    }

    /**
     * Handles the bottom-bar buttons. An empty selection does nothing and gives no message.
     */
    @OnClick({R.id.rtv_delete, R.id.rtv_set_read})
    public void onViewClicked(View view) {
        String selectIds = getSelectIds();
        switch (view.getId()) {
            case R.id.rtv_delete:
                if (!TextUtils.isEmpty(selectIds)) {
                    // On success, clearEdit exits edit mode and doRefresh reloads from the server,
                    // which drops the deleted rows and replaces the beans with their stale isCheck
                    // flags.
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
            case R.id.rtv_set_read:
                if (!TextUtils.isEmpty(selectIds)) {
                    // Same flow as delete: the checked ids are sent as one comma-joined string,
                    // then the list is reloaded so read states come from the server.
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
    }

    /**
     * Builds a comma-separated list of the ids of the checked rows, in list order. For example,
     * rows with ids 3, 5 and 7 where only 3 and 7 are checked give "3,7". A null or empty list, or
     * no checked rows, gives "".
     */
    public String getSelectIds() {
        SimpleSwipeRecyclerAdapter adapter = (SimpleSwipeRecyclerAdapter) getAdapter();

        List<MessageBean> data = adapter.getDatas();
        if (data != null && data.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < data.size(); i++) {
                MessageBean messageBean = data.get(i);
                if (messageBean.isCheck) {
                    // A comma goes before every id except the first, so the result has no leading
                    // or trailing comma.
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(messageBean.id);
                }
            }
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * Leaves edit mode without resetting each row's isCheck flag. Both callers run doRefresh right
     * after, and the reload replaces those beans.
     */
    public void clearEdit() {
        editFlag = false;
        isAllSelected = false;
        invalidateOptionsMenu();
        llSet.setVisibility(View.GONE);
        getAdapter().notifyDataSetChanged();
    }
}
