/*
 * Lists blocked users as rows with an index letter, an avatar, a name and a remove button. The
 * adapter keeps the caller's list reference, not a copy, so a successful unblock that removes a
 * user also shrinks the caller's list. getView shows the index letter only on the first row of
 * each group of initials. Tapping the name opens UserDetailActivity with that row's user id under
 * the "userId" extra.
 */
package cn.sydavo.xmgh.project.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.LogUtil;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.im.UserDetailActivity;

import com.eldanix.base.callback.QDResultCallBack;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.manager.QDSelfInfoManager;
import com.qd.eldanix.util.QDUtil;

import java.util.List;

public class BlockListAdapter extends BaseAdapter {
    private Context context;
    private List<QDUser> dataList;

    public BlockListAdapter(Context context,List<QDUser> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendInviteHolder holder = null;
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered, and its holder is kept in
            // the view's tag so later binds skip the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_im_contact_friend, null);
            holder = new FriendInviteHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FriendInviteHolder) convertView.getTag();
        }
        final QDUser user = dataList.get(position);
        // The initial comes from getNameSP when it is non-empty and from getName otherwise; the
        // previous row uses the same rule so that both letters are comparable.
        String currentLetter = "";
        if(TextUtils.isEmpty(user.getNameSP())){
            currentLetter = QDUtil.getInitial(user.getName());
        }else{
            currentLetter = QDUtil.getInitial(user.getNameSP());
        }
        String lastLetter = "";
        if(position>0){
            QDUser lastUser = dataList.get(position - 1);
            if(TextUtils.isEmpty(lastUser.getNameSP())){
                lastLetter = QDUtil.getInitial(lastUser.getName());
            }else{
                lastLetter = QDUtil.getInitial(lastUser.getNameSP());
            }
        }else{
            lastLetter = "";
        }
        // Groups only come out right when dataList is ordered by this initial. Example: initials
        // "A", "a", "B" show "A" on row 0, hide the letter on row 1 (case-insensitive match), and
        // show "B" on row 2.
        if(position==0 || !currentLetter.equalsIgnoreCase(lastLetter)){
            holder.tvItemIndex.setVisibility(View.VISIBLE);
            holder.tvItemIndex.setText(currentLetter.toUpperCase());
        }else{
            holder.tvItemIndex.setVisibility(View.GONE);
        }
        PictureHelper.loadImPortrait(holder.ivItemIcon,user.getName(),user.getPic());
        // Visibility and both listeners are set on every bind, because a recycled row may still
        // hold the state and callbacks of a different user.
        holder.tvItemRemove.setVisibility(View.VISIBLE);
        holder.itemName.setText(user.getName());
        holder.tvItemRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list changes only in onSuccess; on error nothing is removed and only a toast
                // is shown.
                QDSelfInfoManager.getInstance().removeBlock(user.getId(), new QDResultCallBack() {
                    @Override
                    public void onError(String s) {
                        ToastUtil.showToast("移除黑名单失败");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        LogUtil.d("devtag","移除黑名单成功");
                        ToastUtil.showToast("移除黑名单成功");
                        // Removes the user bound to this row, then redraws
                        // every row.
                        dataList.remove(user);
                        notifyDataSetChanged();
                    }
                });
            }
        });
        holder.itemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                // The user is looked up again by the captured position when the click happens, not
                // taken from the captured user.
                intent.putExtra("userId",dataList.get(position).getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
