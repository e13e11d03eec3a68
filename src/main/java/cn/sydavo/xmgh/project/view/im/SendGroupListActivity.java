/*
 * Shows the current user's scheduled messages in a paged, pull-to-refresh swipe list, with a
 * delete action on each row and a clear-all action in the toolbar. SendGroupListPresenter supplies
 * each page through the RvToolbarActivity refresh and load-more flow, and onNotifyDataChange
 * either replaces or appends the adapter rows. Both delete paths call the presenter's deleteMsg,
 * and each success removes the matching row by looking it up in the adapter's current data, not by
 * its bound position. A TimingMsgSuccessEvent on the bus triggers a full refresh; the bus
 * registration made in initData is undone in onDestroy.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.event.BusProvider;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.TimingSendInfo;
import cn.sydavo.xmgh.project.model.bean.dto.event.TimingMsgSuccessEvent;
import cn.sydavo.xmgh.project.model.bean.dto.respone.im.DeleteTimingResInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.im.MyTimingListResInfo;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.blankj.rxbus.RxBus;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.RecyclerViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SendGroupListActivity extends RvToolbarActivity<SendGroupListPresenter, MyTimingListResInfo> {

    /**
     * Read in initData from the launch intent, using the extra key that start writes; handed
     * unchanged to the time chooser when the add icon is tapped.
     */
    TimingSendInfo timingSendInfo;

    @Override
    protected Toolbar createToolBar(ViewGroup root) {
        // Inflated with attachToRoot false so the base class decides where the toolbar goes;
        // initData later finds tv_clear and iv_add through this toolbar's root view.
        Toolbar toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.send_group_msg_list_layout_toolbar, root, false);
        return toolbar;
    }

    /**
     * The extra key is TimingSendInfo's simple class name, which must match the key initData uses
     * with getParcelableExtra.
     */
    public static void start(Context context, TimingSendInfo timingSendInfo) {
        Intent intent = new Intent(context, SendGroupListActivity.class);
        intent.putExtra(TimingSendInfo.class.getSimpleName(), timingSendInfo);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Starts from the base configuration and switches on manual refresh, retry and load-more,
        // so the presenter's provider runs for both refresh and load-more.
        return super.getConfig().newBuilder().setManualRefreshAble(true).setRetryAble(true).setLoadMoreAble(true).build();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Each row inflates layout_group_msg_item; the 90 dp value is converted to pixels for the
        // current screen density and passed with the ll_container and rl_content ids to the swipe
        // adapter.
        return new SimpleSwipeRecyclerAdapter<MyTimingListResInfo.DataBean.ListBean>(getContext(), R.layout.layout_group_msg_item, Kits.Dimens.dpToPxInt(getContext(), 90), R.id.ll_container, R.id.rl_content) {
            @Override
            protected void convert(ViewHolder holder, MyTimingListResInfo.DataBean.ListBean resultBean, int position) {
                // Send times arrive in seconds and are multiplied by 1000L, which forces long
                // arithmetic, to get the milliseconds SimpleDateFormat expects. The day-only
                // string doubles as the grouping key for the date header.
                SimpleDateFormat formatData = new SimpleDateFormat("yyyy/M/dd");

                SimpleDateFormat formatSendTime = new SimpleDateFormat("yyyy/M/dd HH:mm");
                String time = formatData.format(resultBean.getSend_time() * 1000L);

                ((TextView) holder.getView(R.id.tv_time)).setText(time);

                TextView tvNames = (TextView) holder.getView(R.id.tv_names);
                TextView tvTime = (TextView) holder.getView(R.id.tv_item_time);
                TextView tvContet = (TextView) holder.getView(R.id.tv_msg_content);
                tvNames.setText(resultBean.getRecver_name());
                tvTime.setText(formatSendTime.format(resultBean.getSend_time() * 1000L));
                // The subject is rendered as HTML, so markup in it is interpreted rather than
                // shown as text.
                tvContet.setText(Html.fromHtml(resultBean.getSubject()));

                // The date header is shown only when the day differs from the previous item
                if (position == 0) {
                    holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                } else {
                    // Only the directly preceding row is compared, so one header per day appears
                    // only while rows of the same day sit next to each other. Both VISIBLE and
                    // GONE are set explicitly because recycled holders keep the visibility of
                    // their previous row.
                    String lastTime = formatData.format(getDatas().get(position - 1).getSend_time() * 1000L);
                    if (!lastTime.equals(time)) {
                        holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tv_time).setVisibility(View.GONE);
                    }
                }

                holder.getView(R.id.tv_send_again).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast("再次发送");
                    }
                });

                holder.delegate().setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The delete request goes through the presenter; the result callback
                            // runs on the main thread because deleteMsg composes applyIoAndMain.
                            RxUtil.subscribe(getP().deleteMsg(resultBean.getId()), new SimpleStatusCallback<DeleteTimingResInfo>() {
                                @Override
                                public void onSuccess(@Nullable DeleteTimingResInfo deleteTimingResInfo) {
                                    super.onSuccess(deleteTimingResInfo);
                                    ToastUtil.showToast("删除成功");
                                    SimpleSwipeRecyclerAdapter adapter = (SimpleSwipeRecyclerAdapter) getAdapter();
                                    // The row is found again in the current data because earlier
                                    // removals shift positions; -1 means the row is already gone,
                                    // for example removed by clear-all, and nothing is removed.
                                    int index = getDatas().indexOf(resultBean);
                                    if (index >= 0) {
                                        adapter.removeAt(index);
                                    }
                                    // A full rebind, not a single-item notification, makes the row
                                    // that followed the removed one recompute whether it needs a
                                    // date header.
                                    adapter.notifyDataSetChanged();
                                }


                                @Override
                                public void onFail(CharSequence errMsg, Throwable error) {
                                    super.onFail(errMsg, error);
                                    ToastUtil.showToast(errMsg);
                                }
                            }, "删除失败");

                        } catch (Exception e) {
                            // An exception while building or subscribing the request is only
                            // printed; the row stays in the list.
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
    }

    @Override
    protected SendGroupListPresenter createPresenter() {
        return new SendGroupListPresenter();
    }

    /**
     * Null until the first list response arrives, which is what the clear-all handler checks
     * before sending anything.
     */
    MyTimingListResInfo myTimingListResInfo;

    @Override
    public void onNotifyDataChange(boolean refresh, @Nullable MyTimingListResInfo o) {
        // Holds only the latest response. After a load-more it covers just the last page; the
        // clear-all dialog iterates over the adapter's rows instead.
        myTimingListResInfo = o;
        SimpleSwipeRecyclerAdapter adapter = (SimpleSwipeRecyclerAdapter) getAdapter();
        if (refresh) {
            // A refresh replaces all rows; a load-more appends the new page after the existing
            // rows.
            adapter.setData(o.getData().getList());
        } else {
            adapter.append(o.getData().getList());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The bus subscription is set up before the first load so a success event arriving during
        // that load still triggers a refresh.
        doBus();
        timingSendInfo = getIntent().getParcelableExtra(TimingSendInfo.class.getSimpleName());
        TextView textView = (TextView) getToolbar().getRootView().findViewById(R.id.tv_clear);
        ImageView imageView = (ImageView) getToolbar().getRootView().findViewById(R.id.iv_add);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted until the positive button is pressed.
                new CustomDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage("确定删除所有定时消息吗?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Before any response arrives there is nothing to delete; after an
                                // empty response the field is set and the loop below simply runs
                                // zero times.
                                if (myTimingListResInfo == null) {
                                    ToastUtil.showToast("暂无定时消息");
                                    return;
                                }

                                try {
                                    // Sends one delete request per listed id; there is no bulk
                                    // call. Each successful request removes its own row.
                                    final SimpleSwipeRecyclerAdapter<MyTimingListResInfo.DataBean.ListBean> adapter = (SimpleSwipeRecyclerAdapter<MyTimingListResInfo.DataBean.ListBean>) getAdapter();
                                    // Iterates a snapshot so that removals made by success
                                    // callbacks never change the list being walked.
                                    for (MyTimingListResInfo.DataBean.ListBean bean : new ArrayList<>(adapter.getDatas())) {
                                        RxUtil.subscribe(getP().deleteMsg(bean.getId()), new SimpleStatusCallback<DeleteTimingResInfo>() {
                                            @Override
                                            public void onSuccess(@Nullable DeleteTimingResInfo deleteTimingResInfo) {
                                                super.onSuccess(deleteTimingResInfo);
                                                // Same lookup as the single-row delete: requests can
                                                // finish in any order, so each one finds its own row
                                                // again instead of trusting an index.
                                                int index = adapter.getDatas().indexOf(bean);
                                                if (index >= 0) {
                                                    adapter.removeAt(index);
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }

                                            @Override
                                            public void onFail(CharSequence errMsg, Throwable error) {
                                                super.onFail(errMsg, error);
                                                ToastUtil.showToast("删除失败");
                                            }
                                        }, "");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }).show();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The TimingSendInfo received at launch is forwarded unchanged to the next step.
                TimingSendMsgChooseTimeActivity.start(getContext(), timingSendInfo);
            }
        });

        // Starts the first load; results come back through onNotifyDataChange.
        doRefresh();
    }

    private void doBus() {
        BusProvider.getBus().register(this);
        // Any TimingMsgSuccessEvent reloads the list from the first page.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<TimingMsgSuccessEvent>() {
            @Override
            public void onEvent(TimingMsgSuccessEvent event) {
                doRefresh();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down so the bus callback stops calling doRefresh
        // on a destroyed screen.
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }
}
