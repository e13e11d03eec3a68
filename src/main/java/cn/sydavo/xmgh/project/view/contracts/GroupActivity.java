/*
 * Lists the user's contact groups and manages them. Tapping a group opens its members, and each
 * row's rename and delete actions call the presenter. A remove mode lets several groups be ticked
 * and deleted in one request. The removeFlag and isAllSelected fields drive both the row binder,
 * which shows tick boxes only in remove mode, and getOptionsMenuId, which picks the toolbar menu.
 * For that reason each change to them is followed by a menu invalidation and an adapter notify.
 * Selection is stored on the GroupResponse objects in mList, and setDeleteGroup and setGroupName
 * show a toast and reload the list.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.GroupResponse;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.RvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.adapter.SimpleSwipeRecyclerAdapter;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.ClearEditText;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.dialog.CommonEditDialog;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class GroupActivity extends RvToolbarActivity<GroupPresenter, List<GroupResponse>> {

    /**
     * One request code is shared by the create-group and group-members screens; a RESULT_OK from
     * either one reloads the list.
     */
    public static final int REQUEST_NEED_REFRESH = 104;
    @BindView(R.id.rtv_remove) RoundTextView rtvRemove ;
    /**
     * True while in multi-select remove mode. It is set by the delete-group menu item and cleared
     * by back or by setDeleteGroup.
     */
    private boolean removeFlag;
    /**
     * Chooses between the select-all and cancel-all menus; those actions flip it rather than set
     * it.
     */
    private boolean isAllSelected = false;
    private CommonEditDialog editDialog;
    private SimpleSwipeRecyclerAdapter<GroupResponse> adapter;
    /**
     * Backing list shared with the adapter and with the item click handler, which indexes it by
     * adapter position.
     */
    private List<GroupResponse> mList = new ArrayList<>();
    public static void start(Context context) {
        Intent intent = new Intent(context, GroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back to the foreground after being stopped.
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(boolean isRefresh, @Nullable List<GroupResponse> data) {
        // Refills the existing list instead of replacing it, so mList.get(position) in the click
        // handler sees the same rows as the adapter.
        mList.clear();
        mList.addAll(data);
        this.adapter.setData(mList);
    }

    @Override
    protected RecyclerView.Adapter  createAdapter() {
        adapter = new SimpleSwipeRecyclerAdapter<GroupResponse>(
                this, R.layout.delegate_address_group,
                Kits.Dimens.dpToPx(getContext(), 160.0F), R.id.ll_group_delegate,R.id.ll_content_layout) {
            @Override
            protected void convert(final ViewHolder holder, final GroupResponse contactsGroup, int position) {
                // Shows the name followed by the member count; a group "Sales" with 12 people
                // reads "Sales(12)".
                holder.delegate().setText(R.id.tv_name_group, String.format("%s(%d)", contactsGroup.groupName,contactsGroup.peopleNum));
                ImageView imageView = (ImageView) holder.getView(R.id.iv_cb_list);
                // Tick boxes appear only in remove mode, and the notifyDataSetChanged that follows
                // each removeFlag change is what re-binds them.
                imageView.setVisibility(removeFlag ? View.VISIBLE: View.GONE);
                imageView.setImageResource(contactsGroup.isSelected ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_unchecked);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the flag stored on the row object, then re-binds only this row
                        // so the icon swaps.
                        contactsGroup.isSelected = !contactsGroup.isSelected;
                        notifyItemChanged(position);
                    }
                });
                holder.getView(R.id.tv_rename).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClearEditText editText = new ClearEditText(getContext());
                        editText.setPadding(100,0,100,0);
                        editText.setBackground(null);
                        editText.setText(contactsGroup.groupName);
                        editText.setHint("请输入");
                        // Caps the new name at 20 characters.
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                        // Posted so that the cursor moves to the end of the prefilled name once
                        // the view is attached.
                        editText.post(new Runnable() {
                            @Override
                            public void run() {
                                editText.setSelection(contactsGroup.groupName.length());
                            }
                        });
                        new CustomDialog.Builder(getContext())
                                .setTitle("重命名")
                                .setView(editText)
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        String groupName = editText.getText().toString().trim();
                                        // A blank or whitespace-only name sends no request.
                                        if (!TextUtils.isEmpty(groupName)){
                                            getP().rename(contactsGroup.id,groupName);
                                        }
                                    }
                                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                    }
                });
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes this one group by id, through the same presenter call that the
                        // batch remove uses.
                        getP().removeGroups(contactsGroup.id);
                    }
                });
            }
        };
        return adapter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        getRecyclerView().addItemDecoration(decoration);
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // The position indexes mList, which lines up with the adapter because
                // onNotifyDataChange feeds both from the same list.
                GroupResponse contactsGroup = mList.get(position);
                Intent intent = new Intent(GroupActivity.this, GroupUsersActivity.class);
                intent.putExtra("title", contactsGroup.groupName);
                intent.putExtra("id", contactsGroup.id);
                // Started for a result, so a RESULT_OK from the members screen reloads the list.
                startActivityForResult(intent,REQUEST_NEED_REFRESH);
            }
        });
        doRefresh();
    }

    @Override
    public GroupPresenter createPresenter() {
        return new GroupPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_group;
    }

    @Override
    public void onNavigationBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // In remove mode, back only leaves the mode and restores the normal menu; the rows'
        // isSelected flags and isAllSelected stay as they were.
        if (removeFlag){
            removeFlag = false;
            rtvRemove.setVisibility(View.GONE);
            invalidateOptionsMenu();
            adapter.notifyDataSetChanged();
        }else{
            finish();
        }

    }

    @Override
    public int getOptionsMenuId() {
        // Outside remove mode this returns the normal menu. Inside it, it returns cancel-all when
        // isAllSelected is true and select-all otherwise.
        if (!removeFlag){
            return R.menu.menu_group;
        }else if (isAllSelected){
            return R.menu.menu_cancel_select_all;
        }else{
            return R.menu.menu_select_all;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The create and delete entries are shown only when MenuProvider grants the matching
        // protocol. The null checks cover a menu that lacks either item.
        if (!removeFlag) {
            MenuItem itemCreate = menu.findItem(R.id.action_create_group);
            if (itemCreate != null) {
                itemCreate.setVisible(MenuProvider.get().containsButtonByProtocol("mine/contacts/newgroup"));
            }
            MenuItem itemDelete = menu.findItem(R.id.action_delete_group);
            if (itemDelete != null) {
                itemDelete.setVisible(MenuProvider.get().containsButtonByProtocol("mine/contacts/deletegroup"));
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_create_group:
                startActivityForResult(new Intent(this, NewGroupActivity.class), REQUEST_NEED_REFRESH);
                return true;
            case R.id.action_delete_group:
                removeFlag = true;
                adapter.notifyDataSetChanged();
                rtvRemove.setVisibility(View.VISIBLE);
                // Invalidated so that the menu is rebuilt for remove mode.
                supportInvalidateOptionsMenu();
                return true;
            case R.id.action_search:
                Bundle bundle = new Bundle();
                // Opens the shared search fragment in its own-group mode.
                bundle.putInt("searchType",AddressSearchFragment.TYPE_SELF_GROUP);
                SearchProxyActivity.start(getContext(),AddressSearchFragment.class,"请输入关键字",bundle);
                return true;
            case R.id.action_all:
                for (GroupResponse s : mList) {
                    s.isSelected = true;
                }
                // Flips isAllSelected rather than setting it to true; action_cancel_all flips it
                // back, so the two menus alternate.
                isAllSelected = !isAllSelected;
                invalidateOptionsMenu();
                adapter.notifyDataSetChanged();
                return true;
            case R.id.action_cancel_all:
                for (GroupResponse s : mList) {
                    s.isSelected = false;
                }
                isAllSelected = !isAllSelected;
                invalidateOptionsMenu();
                adapter.notifyDataSetChanged();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so a cancelled child screen leaves the
        // list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_NEED_REFRESH){
            doRefresh();
        }
    }

    public void setDeleteGroup(){
        ToastUtil.showToast("删除成功");
        // Leaves remove mode and resets the select-all state before reloading, so the normal menu
        // comes back.
        removeFlag = false;
        isAllSelected = false;
        rtvRemove.setVisibility(View.GONE);
        invalidateOptionsMenu();
        doRefresh();
    }

    @OnClick(R.id.rtv_remove)
    public void onRemove(){
        StringBuilder builder = new StringBuilder();
        // Joins the ids of ticked groups with commas: ticked ids 3 and 7 give "3,7", with no
        // separator before the first id.
        for (GroupResponse group : mList) {
            if (group.isSelected){
                if (builder.length() > 0){
                    builder.append(",");
                }
                builder.append(group.id);
            }
        }
        // Sends nothing when no group is ticked.
        if (!TextUtils.isEmpty(builder.toString())){
            getP().removeGroups(builder.toString());
        }
    }

    public void setGroupName(String groupName) {
        ToastUtil.showToast("重命名成功");
        doRefresh();
    }
}
