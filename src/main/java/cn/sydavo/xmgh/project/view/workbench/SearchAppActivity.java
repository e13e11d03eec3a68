/*
 * Lists menus whose names match a keyword, shown as a four-column grid with the keyword
 * highlighted. The keyword travels as an Intent extra and is read both when creating the presenter
 * and on every item bind. initData sets up the grid and the item clicks, then refreshes. Results
 * reach onNotifyDataChange, which replaces the adapter's data. Tapping an item routes to that menu
 * through RouterHelper.
 */
package cn.sydavo.xmgh.project.view.workbench;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SearchAppActivity extends RvToolbarActivity<SearchAppPresenter, List<MenuBean>> {

    public static final String EXTRA_KEYWORD = "keyword";

    /**
     * A null or empty keyword is allowed; the presenter then shows an empty list.
     */
    public static void start(Context context, String keyword) {
        final Intent intent = new Intent(context, SearchAppActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        context.startActivity(intent);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_workbench_application_item) {
            @Override
            protected void convert(ViewHolder viewHolder, MenuBean menuBean, int position) {
                viewHolder.delegate().setVisibility(R.id.ll_workbench_app, View.VISIBLE);
                // Highlighting uses the keyword from the Intent on every bind, so it always
                // matches the query the presenter ran.
                viewHolder.delegate().setText(R.id.tv_name,
                        SpannableUtil.highLightContent(menuBean.menuName, getIntent().getStringExtra(EXTRA_KEYWORD)));
                PictureHelper.loadMenuIcon((SimpleDraweeView) viewHolder.getView(R.id.siv_cover), menuBean);
            }
        };
    }

    @Override
    protected SearchAppPresenter createPresenter() {
        return new SearchAppPresenter(getIntent().getStringExtra(EXTRA_KEYWORD));
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, List<MenuBean> data) {
        ((CommonRecyclerAdapter) getAdapter()).setData(data);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both scroll directions report false, so the RecyclerView does not scroll its own
        // content.
        getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 4) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        ItemClickSupport.addTo(getRecyclerView())
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // The position maps directly to the adapter's current data, which
                // onNotifyDataChange last replaced.
                MenuBean menuBean = (MenuBean) ((CommonRecyclerAdapter) getAdapter()).getItem(position);
                RouterHelper.router(getContext(), menuBean);
            }
        });
        // Runs after the layout manager and click handler are attached, so the first results land
        // in a ready grid.
        doRefresh();
    }
}
