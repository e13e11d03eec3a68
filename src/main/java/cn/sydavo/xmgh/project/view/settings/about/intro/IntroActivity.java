/*
 * Lists published app versions and opens IntroDetailActivity with the tapped version's id.
 * initData attaches the click handler and starts the first load with doRefresh. The IntroPresent
 * results arrive in onNotifyDataChange.
 */
package cn.sydavo.xmgh.project.view.settings.about.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.VersionBean;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.List;

public class IntroActivity extends RvToolbarActivity<IntroPresent, List<VersionBean>> {
    public static void start(Context context) {
        Intent intent = new Intent(context, IntroActivity.class);
        context.startActivity(intent);
    }

    /**
     * Load-more is on here, but IntroPresent fetches the same full list whatever isRefresh is.
     */
    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setLoadMoreAble(true)
                .setRetryAble(true)
                .setManualRefreshAble(true)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                VersionBean bean = ((CommonRecyclerAdapter<VersionBean>)getAdapter()).getItem(position);
                // The id is converted with String.valueOf because IntroDetailActivity carries it
                // as a String extra.
                IntroDetailActivity.start(getContext(),String.valueOf(bean.id));
            }
        });
        doRefresh();
    }

    @Override
    public IntroPresent createPresenter() {
        return new IntroPresent();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<VersionBean>(this,R.layout.item_intro) {
            @Override
            protected void convert(ViewHolder holder, VersionBean applicationBean, int position) {
                // The title is the version number followed by a fixed suffix, so versionNo "2.1"
                // gives "2.1更新內容".
                holder.delegate().setText(R.id.tv_title,applicationBean.versionNo + "更新內容");
                holder.delegate().setText(R.id.tv_time,applicationBean.publishTime);
            }
        };
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, List<VersionBean> data) {
        CommonRecyclerAdapter<VersionBean> adapter = (CommonRecyclerAdapter<VersionBean>)getAdapter();
        // A refresh replaces the rows and a load-more appends the list it receives.
        if (isRefresh) {
            adapter.setData(data);
        } else {
            adapter.appendData(data);
        }
    }

}
