/*
 * Shows the child menus of one menu as a four-column grid of icons and names, and titles the
 * screen with that menu's name. The menu id comes from the launch intent and is handed to
 * MenuGroupPresenter. The presenter loads a MenuGroupDTO, which onNotifyDataChange turns into the
 * title and the adapter data. Tapping a cell hands the tapped MenuBean to RouterHelper.
 */
package cn.sydavo.xmgh.project.view.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;

public class MenuGroupActivity extends RvToolbarActivity<MenuGroupPresenter, MenuGroupDTO> {

    public static final String EXTRA_MENU_ID = "menu_id";

    public static void start(Context context, String menuId) {
        Intent intent = new Intent(context, MenuGroupActivity.class);
        intent.putExtra(EXTRA_MENU_ID, menuId);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Takes the parent screen's list settings and only turns on retry, so a failed load can be
        // tried again.
        return super.getConfig().newBuilder()
                .setRetryAble(true)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Four items per row.
        getRecyclerView().setLayoutManager(new GridLayoutManager(getContext(), 4));

        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {

                // The cast holds because createAdapter builds a CommonRecyclerAdapter of MenuBean.
                CommonRecyclerAdapter<MenuBean> adapter = (CommonRecyclerAdapter<MenuBean>) getAdapter();

                // The tapped position indexes the adapter's current list, which is the menuBeans
                // set in onNotifyDataChange.
                RouterHelper.router(getContext(), adapter.getItem(position));
            }
        });

        // Starts the first load once the layout manager and click handling are in place.
        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<MenuBean>(this, R.layout.layout_apply_manager_item) {
            @Override
            protected void convert(ViewHolder holder, MenuBean item, int position) {
                holder.delegate()
                        .setText(R.id.tv_name, item.menuName);
                PictureHelper.loadMenuIcon((SimpleDraweeView) holder.getView(R.id.siv_cover), item);
            }
        };
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, MenuGroupDTO menuGroupDTO) {
        // If the id matched no menu, the title is left as it was. The presenter then supplies an
        // empty child list, so the grid shows nothing.
        if (menuGroupDTO.menuBean != null) {
            setTitle(menuGroupDTO.menuBean.menuName);
        }
        ((CommonRecyclerAdapter) getAdapter()).setData(menuGroupDTO.menuBeans);
    }

    @Override
    public MenuGroupPresenter createPresenter() {
        // A missing extra passes null as the id into the presenter.
        return new MenuGroupPresenter(getIntent().getStringExtra(EXTRA_MENU_ID));
    }
}
