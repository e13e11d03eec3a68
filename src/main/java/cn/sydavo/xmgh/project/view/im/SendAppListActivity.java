/*
 * Shows the user's workbench apps, personal services followed by base services, as a checkable
 * list, and sends each checked app as an app message to the recipient in a TimingSendInfo. A
 * search screen, opened with request code 999, can return apps to mark as checked. Submit sends
 * one request per checked app, clears every check, and finishes on the first reply that is not an
 * error. menuBeanList mirrors the adapter's data, and the submit and search-result paths both read
 * it.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.TimingSendInfo;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.im.SenAppResInfo;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.Maybe;

import java.util.List;

public class SendAppListActivity extends RvToolbarActivity<SendAppListPresenter, List<MenuBean>> {
    /**
     * Last list given to onNotifyDataChange; it is null until the first load arrives.
     */
    List<MenuBean> menuBeanList;

    /**
     * Entry point; the info travels under its class's simple name, the same key read in onCreate.
     */
    public static void start(Context context, TimingSendInfo info) {
        Intent intent = new Intent(context, SendAppListActivity.class);
        intent.putExtra(TimingSendInfo.class.getSimpleName(), info);
        context.startActivity(intent);
    }

    /**
     * 发送消息实体
     */
    TimingSendInfo timingSendInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate runs, so it is already available to createPresenter if the
        // base class calls that during creation.
        timingSendInfo = getIntent().getParcelableExtra(TimingSendInfo.class.getSimpleName());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Toolbar createToolBar(ViewGroup parent) {

        // Custom toolbar layout; initData looks up its iv_search view.
        return (Toolbar) LayoutInflater.from(this).inflate(R.layout.send_app_msg_toolbar, parent, false);
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Enables manual refresh, retry and load-more on top of the base configuration.
        return super.getConfig()
                .newBuilder()
                .setManualRefreshAble(true)
                .setRetryAble(true)
                .setLoadMoreAble(true)
                .build();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.item_send_app_layout) {
            @Override
            protected void convert(ViewHolder cbvh, final MenuBean menuBean, int position) {
                cbvh.delegate()
                        .setText(R.id.tv_name, menuBean.getMenuName());
                PictureHelper.loadMenuIcon(cbvh.<SimpleDraweeView>getView(R.id.siv_cover), menuBean);
                // Tapping the row toggles the bean's flag and redraws the whole list, which
                // updates the checkbox through the binding below.
                cbvh.getView(R.id.ll_workbench_app).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuBean.isChecked = !menuBean.isChecked;
                        notifyDataSetChanged();
                    }
                });

                // The checkbox is set on every bind so a recycled row never shows a stale state.
                CheckBox checkBox = cbvh.getView(R.id.cb_app);
                if (menuBean.isChecked) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        };
    }

    @Override
    protected SendAppListPresenter createPresenter() {
        return new SendAppListPresenter(timingSendInfo);
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, @Nullable List<MenuBean> data) {
        menuBeanList = data;
        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) getAdapter();
        // Both branches replace the adapter's whole data set with data.
        if (isRefresh) {
            adapter.setData(data);
        } else {
            adapter.setData(data);
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        getToolbar().getRootView().findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 999 is the request code matched in onActivityResult.
                SearchSendAppActivity.start(SendAppListActivity.this, 999);
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuBeanList != null) {
                    // Each checked app gets its own request, so checking three apps sends three
                    // messages.
                    for (final MenuBean menuBean : menuBeanList) {
                        if (menuBean.isChecked) {
                            Maybe<SenAppResInfo> request = getP().sendAppMsg(menuBean);
                            RxUtil.subscribe(request, new SimpleStatusCallback<SenAppResInfo>() {
                                @Override
                                public void onSuccess(@Nullable SenAppResInfo data) {
                                    super.onSuccess(data);
                                    // A status of "0" with a non-empty msg is shown as that text;
                                    // any other reply counts as success and finishes the screen,
                                    // so the first successful reply ends it even while other
                                    // requests are still pending.
                                    if ("0".equals(data.getStatus()) && !TextUtils.isEmpty(data.getMsg())) {
                                        ToastUtil.showToast(data.getMsg());
                                    } else {

                                        ToastUtil.showToast("发送成功");
                                        finish();
                                    }
                                }

                                @Override
                                public void onFail(CharSequence msg, Throwable throwable) {
                                    super.onFail(msg, throwable);
                                }
                            }, "");
                        }
                        // Runs for every bean, checked or not, so all checks are cleared right
                        // after submit.
                        menuBean.isChecked = false;
                    }
                }
            }
        });
        doRefresh();

    }

    @Override
    public int getLayoutId() {
        return R.layout.send_app_list_easy_recycler_view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 999) {
                // Beans returned by the search screen; matching uses MenuBean.equals, and existing
                // checks are only added, never removed.
                List<MenuBean> list = data.getParcelableArrayListExtra(MenuBean.class.getSimpleName());

                for (MenuBean bean : menuBeanList) {
                    for (MenuBean menuBean : list
                    ) {
                        if (bean.equals(menuBean)) {
                            bean.isChecked = true;
                        }

                    }

                }
                // One full refresh after all matches are applied.
                getAdapter().notifyDataSetChanged();
            }
        }
    }
}
