/*
 * Shows one cloud space's folder tree as a flat, indented list and lets the user pick a single
 * folder. start passes the space type. initData hands that type to the presenter under "type",
 * reads the folder id CloudProvider already holds for it, and triggers a load. onNotifyDataChange
 * titles the screen with the first root, flattens that root's children depth first into
 * catalogList with a level per item, marks the item matching spaceId, and gives the list to the
 * adapter. Tapping an unchecked box moves the selection and saves the new id through
 * CloudProvider.
 */
package cn.sydavo.xmgh.project.view.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.cloud.CloudCatalogResponse;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CloudCatalogActivity extends RvToolbarActivity<CloudCatalogPresenter, List<CloudCatalogResponse>> {

    public static final String EXTRA_TYPE = "type";

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, CloudCatalogActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected CloudCatalogPresenter createPresenter() {
        return new CloudCatalogPresenter();
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private CommonRecyclerAdapter<CloudCatalogResponse> catalogAdapter;
    List<CloudCatalogResponse> catalogList = new ArrayList<>();

    private String spaceType;
    private String spaceId;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The type must be set on the presenter before doRefresh, because the presenter's provider
        // reads it.
        spaceType = getIntent().getStringExtra(EXTRA_TYPE);
        spaceId = CloudProvider.getSpaceIdFromType(spaceType);
        getP().put("type",spaceType);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.divider_line_vertical));
        getRecyclerView().addItemDecoration(decoration);
        doRefresh();

    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        catalogAdapter = new CommonRecyclerAdapter<CloudCatalogResponse>(getContext(),R.layout.adapter_catalog_parent) {
            @Override
            protected void convert(final ViewHolder holder, final CloudCatalogResponse data, final int position) {
                LinearLayout llCatalog_father = (LinearLayout) holder.getView(R.id.ll_catalog_cloud);
                // Left padding starts at 16dp and grows 15dp per level, e.g. level 2 gives 16 + 30
                // = 46dp.
                llCatalog_father.setPadding(Kits.Dimens.dpToPxInt(CloudCatalogActivity.this.getContext(),16 + data.level * 15)
                        ,Kits.Dimens.dpToPxInt(CloudCatalogActivity.this.getContext(),15)
                        ,Kits.Dimens.dpToPxInt(CloudCatalogActivity.this.getContext(),16)
                        ,Kits.Dimens.dpToPxInt(CloudCatalogActivity.this.getContext(),15));
                holder.delegate().setText(R.id.tv_name,data.spaceName);
                final ImageView ivCheckBox = (ImageView) holder.getView(R.id.iv_checkbox);
                ivCheckBox.setImageResource(data.isSelected ? R.mipmap.ic_cb_checked
                        : R.mipmap.ic_cb_unchecked);
                ivCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the box of the selected item does nothing, so the selection can
                        // be moved but not cleared.
                        if (!data.isSelected) {
                            // The new id is saved for this space type before the list flags
                            // change.
                            CloudProvider.setspaceId(CloudCatalogActivity.this.spaceType,data.id);
                            CloudCatalogActivity.this.spaceId = data.id;
                            // Stays -1 if nothing was selected. Only the first selected item found
                            // is cleared.
                            int oldPosition = -1;
                            //将此前选中的项设为未选中
                            for (int i = 0; i < getDatas().size(); i++) {
                               CloudCatalogResponse item = getDatas().get(i);
                                if (item.isSelected) {
                                    item.isSelected = false;
                                    oldPosition = i;
                                    break;
                                }
                            }
                            // notifyItemChanged only schedules a rebind, so the flag set on the
                            // next line is already in place when these rows are redrawn.
                            notifyItemChanged(oldPosition);
                            notifyItemChanged(position);
                            data.isSelected = !data.isSelected;
                        }
                    }
                });
            }
        };
        return catalogAdapter;
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, List<CloudCatalogResponse> data) {
        // A null or empty result leaves the current list and title as they are.
        if(data == null || data.size() == 0){
            return;
        }
        tvTitle.setText(data.get(0).spaceName);
        getCatalogList(data.get(0).children);
        getCheckPosition();
        catalogAdapter.setData(catalogList);
    }

    private void getCatalogList(List<CloudCatalogResponse> data){
        // Cleared first so a refresh replaces the list instead of appending to it. A null child
        // list leaves it empty.
        catalogList.clear();
        if (data == null) return;
        for (CloudCatalogResponse item : data){
            item.level = 0;
            catalogList.add(item);
            setChildList(item);
        }
    }
    /**
     * Walks depth first, pre-order: each child follows its parent directly, one level deeper. For
     * roots A (child B, whose child is C) and D, the list is A0, B1, C2, D0. Levels are written
     * onto the response objects themselves.
     */
    private void setChildList(CloudCatalogResponse data){
        if(data.children != null && data.children.size() > 0){
            for (CloudCatalogResponse child : data.children){
                child.level = data.level + 1;
                catalogList.add(child);
                setChildList(child);
            }
        }
    }

    /**
     * Marks every item whose id equals the saved spaceId, and an empty id marks nothing. Flags
     * already set on items are left as they are.
     */
    private void getCheckPosition(){
        if(TextUtils.isEmpty(spaceId)) return;
        for(CloudCatalogResponse item : catalogList){
            if(TextUtils.equals(item.id,spaceId)){
                item.isSelected = true;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_catalog;
    }
}
