/*
 * Lists a group's notices in swipeable rows, deletes a notice from its row, and, when opened with
 * isEdit, offers publishing a new one. Publishing opens GroupNoticeActivity in edit mode, reads
 * the returned text in onActivityResult, and sends it through the presenter; on success the
 * created notice is appended to the list. Both deleting and publishing change the adapter's data
 * in place rather than reloading. The presenter is built from the groupId extra and supplies the
 * list on doRefresh.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.eldanix.base.model.gd.QDGroupNoticeModel;
import com.qd.eldanix.util.QDDateUtil;

import java.util.List;

public class GroupNoticeListActivity extends RvToolbarActivity<GroupNoticeListPresenter, List<QDGroupNoticeModel>> {
    private String groupId;

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Keeps the base configuration but adds an empty-list layout.
        return super.getConfig().newBuilder().setEmptyView(R.layout.view_list_empty).build();
    }

    @Override
    protected GroupNoticeListPresenter createPresenter() {
        groupId = getIntent().getStringExtra("groupId");
        return new GroupNoticeListPresenter(groupId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
            }
        });

        doRefresh();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Passes SimpleSwipeRecyclerAdapter a width of 60dp converted to pixels, plus the
        // ll_container and ll_content ids.
        return new SimpleSwipeRecyclerAdapter<QDGroupNoticeModel>(this, R.layout.layout_im_group_notice_list_item, Kits.Dimens.dpToPxInt(getContext(), 60), R.id.ll_container, R.id.ll_content) {
            @Override
            protected void convert(final ViewHolder holder, final QDGroupNoticeModel model, int position) {
                holder.delegate().setText(R.id.tv_item_desc, model.getNotice());
                // createTime is multiplied by 1000L, so it is treated as seconds and formatted as
                // milliseconds. The long operand keeps the product from overflowing int; for
                // example, 2000000000 × 1000 is far beyond the int range.
                holder.delegate().setText(R.id.tv_item_sender, model.getCreateUname() + "  " + QDDateUtil.longToString(model.getCreateTime() * 1000L, "yy/MM/dd HH:mm"));
                holder.delegate().setOnClickListener(R.id.tv_item_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by the notice's id. The row leaves the list only after the
                        // presenter reports success.
                        GroupNoticeListActivity.this.getP().deleteGroupNotice(model.getId(), new LoadingStatusCallback(GroupNoticeListActivity.this.getContext()) {
                            @Override
                            public void onSuccess(Object o) {
                                // The row is looked up by its notice when the delete succeeds, not
                                // by its bound position. Earlier removals therefore cannot make it
                                // remove the wrong row.
                                int index = getDatas().indexOf(model);
                                // A negative index means the notice is already gone, for example
                                // after a refresh replaced the data, so nothing is removed.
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
     * Replaces the adapter data wholesale; isRefresh is not used.
     */
    @Override
    public void onNotifyDataChange(boolean isRefresh, List<QDGroupNoticeModel> data) {
        ((SimpleSwipeRecyclerAdapter) getAdapter()).setData(data);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The publish item shows only when the launching intent carries isEdit true.
        return getIntent().getBooleanExtra("isEdit", false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_publish:
                Intent intent = new Intent(getContext(), GroupNoticeActivity.class);
                // No groupNotice extra is sent, so GroupNoticeActivity opens straight into its
                // editor.
                intent.putExtra("isEdit", true);
                startActivityForResult(intent, 1000);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK result triggers a publish. data is the intent GroupNoticeActivity set,
        // holding the text under groupNotice.
        if (resultCode == RESULT_OK) {
            publishNotice(data.getStringExtra("groupNotice"));
        }
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.im_group_notice;
    }

    public void publishNotice(final String notice) {
        getP().publishNotice(notice, new LoadingStatusCallback<QDGroupNoticeModel>(getContext()) {
            @Override
            public void onSuccess(QDGroupNoticeModel model) {
                SimpleSwipeRecyclerAdapter adapter = (SimpleSwipeRecyclerAdapter) getAdapter();
                // The created notice is appended at the end of the current list, and the whole
                // list is rebound.
                adapter.getDatas().add(model);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
