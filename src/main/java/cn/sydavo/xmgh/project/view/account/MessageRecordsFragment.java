/*
 * Lists messages of one business type that match a search keyword, and is meant to be hosted by
 * the search screen. The type comes from the fragment arguments into MsgSearchPresenter. search
 * stores the query as the presenter's keyword and reloads, and convert highlights that keyword in
 * each title. Tapping a row marks it read and then either shows its content in a dialog or routes
 * to its url. When a SearchView is bound through onBind before initData, nothing loads until the
 * first search.
 */
package cn.sydavo.xmgh.project.view.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.mine.MessageBean;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.List;

public class MessageRecordsFragment extends RvLazyFragment<MsgSearchPresenter, List<MessageBean>> implements Searchable {

    /**
     * Set by onBind; initData checks it to decide whether to load at once or wait for a query.
     */
    private SearchView searchView;
    /**
     * Argument key for the business type; the activity's search action builds its bundle with the
     * same "type" key.
     */
    public static final String EXTRA_TYPE = "type";

    public static MessageRecordsFragment newInstance(String type) {
        MessageRecordsFragment fragment = new MessageRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Enables load more and retry; manual refresh is not turned on here.
     */
    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        RvContract.V.Config config = super.getConfig();
        return config.newBuilder()
                .setLoadMoreAble(true)
                .setRetryAble(true)
                .build();
    }

    @Override
    public void initData(Bundle bundle) {
        // Without a view id, a tap anywhere on the row counts as an item click.
        ItemClickSupport.addTo(getRecyclerView())
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) getAdapter();
                        MessageBean item = (MessageBean) adapter.getItem(position);
                        // Marks the message read without waiting for the reply and redraws the row
                        // right away.
                        getP().setRead(item.id, new SimpleStatusCallback<String>());
                        item.sendSysStatus = "1";
                        //消息设置为已读
                        adapter.notifyItemChanged(position);
                        String businessType = item.businessType;
                        // The switch needs a non-null businessType. Business messages show their
                        // content in a dialog, and other types route to a non-empty url.
                        switch (businessType) {
                            case "业务消息": {
                                //如果是业务消息，则不需要跳转页面，只需要将新闻内容显示在对话框即可
                                showBusinessDialog(item.content);
                                break;
                            }
                            default: {
                                String url = item.url;
                                if (!TextUtils.isEmpty(url)) {
                                    // Only the piece after the first "#_#" marker is routed.
                                    // Example: "a#_#b" gives "b".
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

        // Used on its own, the fragment loads immediately; under a search view the empty hint is
        // hidden so the blank list does not show it before a query.
        if (searchView == null) {
            doRefresh();
        } else {
            getEasyRecyclerView().getEmptyView().hide();
        }
    }


    public void showBusinessDialog(String content) {
        new CustomDialog.Builder(getContext())
                .setMessage(content)
                .setPositiveButton("关闭", null)
                .show();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<MessageBean>(context, R.layout.adapter_notice_list) {
            @Override
            protected void convert(ViewHolder holder, MessageBean bean, int position) {
                // Highlights the presenter's current keyword inside the message text.
                holder.delegate().setText(R.id.tv_title, SpannableUtil.highLightContent(bean.content, getP().getKeyword()));
                holder.delegate().setText(R.id.tv_type, bean.businessType);
                holder.delegate().setText(R.id.tv_time, FormHelper.formatRecordTime(bean.createTime));
                holder.delegate().setText(R.id.tv_name, bean.fullName);
            }
        };
    }

    /**
     * A refresh replaces the data; a further page is appended and announced as an insertion.
     */
    @Override
    public void onNotifyDataChange(boolean refresh, List<MessageBean> messages) {
        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) getAdapter();
        if (refresh) {
            adapter.setData(messages);
        } else {
            adapter.appendDataNotifyInsert(messages);
        }
    }

    @Override
    protected MsgSearchPresenter createPresenter() {
        Bundle arguments = getArguments();
        // Missing arguments give an empty type.
        String businessType = arguments != null ? arguments.getString(EXTRA_TYPE) : "";
        return new MsgSearchPresenter(businessType);
    }

    @Override
    public void onBind(SearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * Each query replaces the keyword and reloads from the first page; query must be non-null
     * because toString is called on it.
     */
    @Override
    public void search(CharSequence query) {
        getP().setKeyword(query.toString());
        doRefresh();
    }
}
