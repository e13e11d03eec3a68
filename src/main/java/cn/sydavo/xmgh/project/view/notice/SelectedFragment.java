/*
 * Displays the items currently chosen in the host SelectActivity, grouped by three row layouts for
 * organisations, people and groups, and lets the user drop any of them. The list is owned by the
 * activity: this fragment only keeps a reference from getSelectedList(), and the adapter reads
 * that reference directly for its count and items. initData builds the adapter and its three
 * delegates once. onResumeLazy re-reads the reference afterwards so changes made elsewhere in the
 * activity show up. Every removal edits the shared list, refreshes the affected rows and then asks
 * the activity to re-sort and update its title.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sydavo.xmgh.event.BusProvider;
import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.mvp.XPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.NoticePublicHelper;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;
import cn.sydavo.xmgh.project.model.bean.dto.event.SelectedChangeEvent;
import cn.sydavo.xmgh.project.utils.PictureHelper;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.MultiTypeRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * The host context must be a SelectActivity; every cast below throws ClassCastException otherwise.
 */
@SuppressWarnings({"unchecked"})
public class SelectedFragment extends XLazyFragment<SelectedFragment.SelectedPresenter> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    // Same list object the activity returns, not a copy made here, so removals through either
    // reference affect both.
    private ArrayList<SelectedModel> selectedList;
    private MultiTypeRecyclerAdapter adapter;

    public SelectedFragment() {
        // Required empty public constructor
    }

    public static SelectedFragment newInstance() {
        return new SelectedFragment();
    }

    // Skipped until initData has created the adapter; after that, each resume re-reads the
    // activity's list so that a replaced list object is shown by the full rebind.
    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        if (adapter != null) {
            selectedList = ((SelectActivity) context).getSelectedList();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        selectedList = ((SelectActivity) context).getSelectedList();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Count and items come straight from the selectedList field, so assigning a new list to
        // the field plus a notify is enough to change what is shown.
        adapter = new MultiTypeRecyclerAdapter<SelectedModel>(context) {
            @Override
            public int getItemCount() {
                return selectedList.size();
            }

            @Override
            public SelectedModel getItem(int pos) {
                return selectedList.get(pos);
            }
        };
        recyclerView.setAdapter(adapter);

        // Organisation rows, chosen when SelectedModel.type equals NoticePublicHelper.TYPE_ORG;
        // the checkbox is always shown as checked because every row here is already selected.
        adapter.addItemViewDelegate(new ItemViewDelegate<SelectedModel, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.adapter_org, parent, false);
            }

            @Override
            public boolean isForViewType(SelectedModel item, int position) {
                return item.type == NoticePublicHelper.TYPE_ORG;
            }

            @Override
            public void convert(ViewHolder holder, final SelectedModel selectedModel, final int position) {
                holder.delegate().setText(R.id.tv_name, selectedModel.orgName);
                final ImageView ivCb = (ImageView) holder.getView(R.id.iv_checkbox);
                ivCb.setVisibility(View.VISIBLE);
                ivCb.setImageResource(R.mipmap.ic_cb_checked);
                ivCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the person and group rows, this path also posts a sticky
                        // SelectedChangeEvent marked TYPE_UNSELECTED, so event-bus subscribers
                        // learn that this organisation was deselected.
                        BusProvider.getBus().postSticky(new SelectedChangeEvent(selectedModel, SelectedChangeEvent.TYPE_UNSELECTED));

                        ((SelectActivity) context).getSelectedList().remove(selectedModel);
                        adapter.notifyItemRemoved(position);
                        // Rows after the removed one must rebind, because each click listener
                        // holds the position it was bound with. Example: 5 items, tap at position
                        // 1, list shrinks to 4, so positions 1 to 3 (count 4 minus 1 = 3) are
                        // refreshed.
                        adapter.notifyItemRangeChanged(position, ((SelectActivity) context).getSelectedList().size() - position);

                        ((SelectActivity) context).sortAndUpdateTitle();
                    }
                });
            }
        });

        // Person rows, chosen by TYPE_PERSON; they show name, avatar, top-level department and
        // department name.
        adapter.addItemViewDelegate(new ItemViewDelegate<SelectedModel, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.adapter_notice_range, parent, false);
            }

            @Override
            public boolean isForViewType(SelectedModel item, int position) {
                return item.type == NoticePublicHelper.TYPE_PERSON;
            }

            @Override
            public void convert(ViewHolder holder, final SelectedModel selectedModel, final int position) {
                holder.delegate().setText(R.id.tv_name, selectedModel.personName);
                SimpleDraweeView sdvAvatar = (SimpleDraweeView) holder.getView(R.id.sdv_avatar);
                // The avatar is loaded from the person's name with an empty second argument.
                PictureHelper.loadPortrait(sdvAvatar, selectedModel.personName, "");
                holder.delegate().setText(R.id.tv_unit, selectedModel.bigDepartmentName);
                holder.delegate().setText(R.id.tv_department, selectedModel.deptName);

                final ImageView ivCbList = (ImageView) holder.getView(R.id.iv_cb_list);
                ivCbList.setImageResource(R.mipmap.ic_cb_checked);
                ivCbList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon is switched to unchecked before the row is removed, so the
                        // tapped view shows the change even though it is about to leave the list.
                        ivCbList.setImageResource(R.mipmap.ic_cb_unchecked);

                        // Removes through the fragment's reference; this is the same list the
                        // range count below reads from the activity, as long as the two references
                        // have not diverged.
                        selectedList.remove(selectedModel);
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, ((SelectActivity) context).getSelectedList().size() - position);

                        ((SelectActivity) context).sortAndUpdateTitle();
                    }
                });
            }
        });

        // Group rows, chosen by TYPE_GROUP; removal follows the same steps as for person rows.
        adapter.addItemViewDelegate(new ItemViewDelegate<SelectedModel, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.adapter_add_list, parent, false);
            }

            @Override
            public boolean isForViewType(SelectedModel item, int position) {
                return item.type == NoticePublicHelper.TYPE_GROUP;
            }

            @Override
            public void convert(ViewHolder holder, final SelectedModel selectedModel, final int position) {
                holder.delegate().setText(R.id.tv_name, selectedModel.groupName);
                final ImageView ivCbList = (ImageView) holder.getView(R.id.iv_cb_list);
                ivCbList.setImageResource(R.mipmap.ic_cb_checked);
                ivCbList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ivCbList.setImageResource(R.mipmap.ic_cb_unchecked);

                        selectedList.remove(selectedModel);
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, ((SelectActivity) context).getSelectedList().size() - position);

                        ((SelectActivity) context).sortAndUpdateTitle();
                    }
                });
            }
        });
    }

    // Unregisters this fragment from the event bus before the lazy view is torn down.
    @Override
    public void onDestroyViewLazy() {
        BusProvider.getBus().unregister(this);
        super.onDestroyViewLazy();
    }

    @Override
    public SelectedPresenter createPresenter() {
        return new SelectedPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.recyclerview;
    }

    // Empty presenter; the fragment needs no loading logic, because its data lives in the
    // activity.
    class SelectedPresenter extends XPresent<SelectedFragment> {

    }
}
