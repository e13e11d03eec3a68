/*
 * Shows the members of one group with an alphabetical index bar and sticky section headers, and
 * lets the user add, remove, rename or delete the group. The group id and title arrive as intent
 * extras. The id goes to the presenter, which loads the members and calls back into
 * onNotifyDataChange or the set* methods. mList is shared by the adapter, the decoration and the
 * index bar, so it is refilled in place. Remove mode shows checkboxes and the remove button and
 * swaps the options menu; back leaves that mode before leaving the screen. Each successful change
 * sets RESULT_OK for the opener.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;
import cn.sydavo.xmgh.project.model.bean.dto.respone.contracts.GroupUsersResponse;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.widget.ClearEditText;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;
import cn.sydavo.xmgh.project.widget.indexbar.IndexBar;
import cn.sydavo.xmgh.project.widget.indexbar.suspension.SuspensionDecoration;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class GroupUsersActivity
    extends EvToolbarActivity<GroupUsersPresenter, List<GroupUsersResponse.RowsBean>> {
  @BindView(R.id.indexBar)
  IndexBar indexBar;
  @BindView(R.id.tvSideBarHint)
  TextView tvSideBarHint;
  @BindView(R.id.rv_group_users)
  RecyclerView rvGroupUsers;
  @BindView(R.id.rtv_remove)
  RoundTextView rtvRemove;

  public static final String EXTRA_TITLE="title";
  public static final String EXTRA_ID="id";

  private CommonRecyclerAdapter adapter;

  /**
   * The decoration receives this list object at creation, and the index bar and adapter receive it
   * on each load, so onNotifyDataChange clears and refills it rather than replacing it.
   */
  private List<GroupUsersResponse.RowsBean> mList = new ArrayList<>();
  private LinearLayoutManager mManager;
  private SuspensionDecoration mDecoration;
  /**
   * Request code for the add-members screen; onActivityResult acts only on results carrying it.
   */
  private static final int REQUEST_ADD=8;
  /**
   * True while in remove mode. Rows show checkboxes and getOptionsMenuId picks one of the
   * select-all menus.
   */
  private boolean removeFlag;
  private String groupName;
  /**
   * In remove mode, chooses between the select-all and cancel-select-all menus; each of those two
   * actions flips it.
   */
  private boolean isAllSelected=false;

  public static void start(Context context, String groupName,String groupId) {
    Intent intent=new Intent(context,GroupUsersActivity.class);
    intent.putExtra(EXTRA_TITLE,groupName);
    intent.putExtra(EXTRA_ID,groupId);
    context.startActivity(intent);
  }

  @NonNull @Override public EvContract.V.Config getConfig() {
    return super.getConfig().newBuilder()
        .setContentView(R.layout.activity_group_list)
        .build();
  }

  @Override protected GroupUsersPresenter createPresenter() {
    // The presenter keeps this group id for every request it sends.
    return new GroupUsersPresenter(getIntent().getStringExtra(EXTRA_ID));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the add screen that carries data is handled; backing out of
    // that screen does nothing here.
    if(requestCode==REQUEST_ADD&&resultCode==RESULT_OK&&data!=null){
      List<SelectedModel> modelList = data.getParcelableArrayListExtra("users");
      StringBuilder stringBuilder=new StringBuilder();
      // Joins the chosen person ids with commas. For ids 3, 7 and 9 this gives "3,7,9": the first
      // id gets no comma because the builder is still empty.
      for (SelectedModel model : modelList) {
        if(stringBuilder.length()>0){
          stringBuilder.append(",");
        }
        stringBuilder.append(model.personId);
      }
      getP().addGroupUsers(stringBuilder.toString());
    }
  }

  @Override public void onNotifyDataChange(List<GroupUsersResponse.RowsBean> data) {
    mList.clear();
    mList.addAll(data);

    // The index bar rebuilds its letters from the new list, then redraws.
    indexBar.setmSourceDatas(mList)
        .invalidate();

    // The decoration reads the same list to draw the section headers.
    mDecoration.setmDatas(mList);
    adapter.setData(mList);
  }

  @Override public void initData(Bundle savedInstanceState) {
    groupName = getIntent().getStringExtra(EXTRA_TITLE);
    setTitle(groupName);

    // The layout manager is kept so the index bar can scroll the list to a pressed letter.
    rvGroupUsers.setLayoutManager(mManager = new LinearLayoutManager(this));
    rvGroupUsers.addItemDecoration(mDecoration = new SuspensionDecoration(this, mList));
    rvGroupUsers.setAdapter(adapter =new CommonRecyclerAdapter<GroupUsersResponse.RowsBean>(this,R.layout.delegate_address_list) {
      @Override protected void convert(ViewHolder holder, final GroupUsersResponse.RowsBean bean, final int position) {
        holder.delegate().setText(R.id.tv_list_adapter, bean.fullName);
        PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.sdv_avatar),bean.fullName,"");

        ImageView imageView = (ImageView) holder.getView(R.id.iv_cb_list);
        // Visibility follows removeFlag at bind time, which is why entering or leaving remove mode
        // calls notifyDataSetChanged.
        imageView.setVisibility(removeFlag?View.VISIBLE:View.GONE);
        // The checked state lives in the bean, so it survives scrolling and view recycling.
        imageView.setImageResource(bean.isSelected?R.mipmap.ic_cb_checked:R.mipmap.ic_cb_unchecked);
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            bean.isSelected = !bean.isSelected;
            // position is the one at bind time. Only this row is redrawn.
            notifyItemChanged(position);
          }
        });
      }
    });


    // Pressing a letter shows it in tvSideBarHint and scrolls the list through mManager.
    indexBar.setmPressedShowTextView(tvSideBarHint)
        .setNeedRealIndex(true)
        .setmLayoutManager(mManager);

    // A click on a row's ll_delegate_address view opens that member's detail screen. The position
    // indexes mList, which is the list the adapter shows.
    ItemClickSupport.addTo(rvGroupUsers, R.id.ll_delegate_address)
        .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
          @Override public void onItemClicked(RecyclerView recyclerView, View v, int position) {
            GroupUsersResponse.RowsBean rowsBean = mList.get(position);
            AddressDetailActivity.start(GroupUsersActivity.this,rowsBean.id);
          }
        });

    // The first load runs only after the adapter, decoration and index bar exist, because
    // onNotifyDataChange uses all three.
    doRefresh();
  }

  @Override public int getOptionsMenuId() {
    // Outside remove mode the normal group menu is shown. Inside it, cancel-select-all is shown
    // when isAllSelected is true, otherwise select-all.
    return removeFlag?isAllSelected?R.menu.menu_cancel_select_all:R.menu.menu_select_all:R.menu.menu_group_users;
  }

  @Override public void onBackPressed() {
    // In remove mode, back only leaves the mode and hides the remove button; the bean selections
    // are left as they are.
    if(removeFlag){
      removeFlag=false;
      rtvRemove.setVisibility(View.GONE);
      invalidateOptionsMenu();

      adapter.notifyDataSetChanged();
    }else{
      finish();
    }
  }

  @Override public void onNavigationBack() {
    onBackPressed();
  }

  @OnClick(R.id.rtv_remove)
  public void onRemove(){
    // Joins the ids of the selected members with commas. If none is selected the string stays
    // empty and no request is sent.
    StringBuilder sb=new StringBuilder();
    for (GroupUsersResponse.RowsBean rowsBean : mList) {
      if(rowsBean.isSelected){
        if(sb.length()>0){
          sb.append(",");
        }

        sb.append(rowsBean.id);
      }
    }
    if(!TextUtils.isEmpty(sb.toString())){
      getP().removeGroupUsers(sb.toString());
    }
  }

  /**
   * Called by the presenter after a successful removal; RESULT_OK tells the opener that membership
   * changed, and the list reloads.
   */
  public void setRemoveUsers() {
    setResult(RESULT_OK);
    ToastUtil.showToast("移除人员成功");
    doRefresh();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()){
      case R.id.action_add:
        startActivityForResult(new Intent(this, GroupAddActivity.class), REQUEST_ADD);
        break;
      case R.id.action_delete:
        // The group is deleted at once, without a confirmation dialog.
        getP().deleteGroup();
        break;
      case R.id.action_rename:
        // Builds the rename input, prefilled with the current name and limited to 20 characters.
        final ClearEditText clearEditText = new ClearEditText(this);
        clearEditText.setPadding(100, 0, 100, 0);
        clearEditText.setBackground(null);
        clearEditText.setText(groupName);
        clearEditText.setHint("请输入");
        clearEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        // Posting the selection call defers it until the view is attached, so the cursor lands
        // after the prefilled name.
        clearEditText.post(new Runnable() {
          @Override public void run() {
            clearEditText.setSelection(groupName.length());
          }
        });
        new CustomDialog.Builder(getContext())
            .setTitle("重命名")
            .setView(clearEditText)
            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                String trim = clearEditText.getText().toString().trim();
                if(!TextUtils.isEmpty(trim)){
                  getP().rename(trim);
                }
              }
            }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            }).show();
        break;
      case R.id.action_remove:
        // Enters remove mode: rows rebind with checkboxes, the remove button appears and the menu
        // switches to select-all.
        removeFlag=true;
        adapter.notifyDataSetChanged();
        rtvRemove.setVisibility(View.VISIBLE);

        invalidateOptionsMenu();
        break;
      case R.id.action_all:
        // Every row is marked selected, and flipping isAllSelected makes the rebuilt menu offer
        // cancel-select-all.
        for (GroupUsersResponse.RowsBean rowsBean : mList) {
          rowsBean.isSelected=true;
        }
        adapter.notifyDataSetChanged();

        isAllSelected=!isAllSelected;
        invalidateOptionsMenu();
        break;
      case R.id.action_cancel_all:
        // Every row is unmarked, and flipping isAllSelected makes the menu offer select-all again.
        for (GroupUsersResponse.RowsBean rowsBean : mList) {
          rowsBean.isSelected=false;
        }
        adapter.notifyDataSetChanged();

        isAllSelected=!isAllSelected;
        invalidateOptionsMenu();
        break;

      case R.id.action_search:
        Bundle bundle=new Bundle();
        bundle.putInt("searchType",AddressSearchFragment.TYPE_PERSON);
        // The key "id" is the same as EXTRA_ID, so the search is limited to this group.
        bundle.putString("groupID",getIntent().getStringExtra("id"));
        SearchProxyActivity.start(getContext(), AddressSearchFragment.class,"请输入关键字",bundle);
        break;
    }

    // Every item, handled here or not, is still passed to the superclass.
    return super.onOptionsItemSelected(item);
  }

  public void setAddUsers() {
    setResult(RESULT_OK);
    ToastUtil.showToast("添加人员成功");
    doRefresh();
  }

  /**
   * groupName is updated so the next rename dialog is prefilled with the new name.
   */
  public void setGroupName(String name) {
    setResult(RESULT_OK);
    ToastUtil.showToast("重命名成功");
    groupName = name;
    setTitle(name);
  }

  /**
   * The group no longer exists, so the screen reports RESULT_OK and closes.
   */
  public void setDeleteGroup() {
    setResult(RESULT_OK);
    ToastUtil.showToast("删除成功");
    finish();
  }
}
