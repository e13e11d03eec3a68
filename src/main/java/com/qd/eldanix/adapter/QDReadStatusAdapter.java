/*
 * Lists group members with avatar and nickname, with an optional check icon on each row, for
 * picking read or unread members. The member list is set through setMemberList. The selection is a
 * list of uids that getView reads to choose each check icon and that row clicks change in place.
 * The list passed to the constructor or to setSelectedIdList is the one that is changed and
 * returned by getSelectedIdList. After each toggle the listener receives the new selection size.
 */
package com.qd.eldanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldanix.base.dao.QDGroupMember;
import com.qd.eldanix.R;
import com.qd.eldanix.holder.QDRootContactHolder;
import com.qd.eldanix.util.QDBitmapUtil;

import java.util.ArrayList;
import java.util.List;

//未读已读的适配器
public class QDReadStatusAdapter extends BaseAdapter {

    private Context context;
    //判断是否是选择的适配器
    private boolean isCheck;
    private List<QDGroupMember> memberList;
    /**
     * Uids of the chosen members; may be null until the first click creates it.
     */
    private List<String> selectedIdList;

    public void setListener(OnCheckListener listener) {
        this.listener = listener;
    }

    private OnCheckListener listener;

    public QDReadStatusAdapter(Context context) {
        // No initial selection and no visible check icons.
        this(context, null, false);
    }

    public QDReadStatusAdapter(Context context, List<String> selectedIdList, boolean isCheck) {
        this.context = context;
        this.isCheck = isCheck;
        this.selectedIdList = selectedIdList;
    }

    @Override
    public int getCount() {
        // The member list is null until setMemberList is called, and until then the list shows no
        // rows.
        return memberList == null ? 0 : memberList.size();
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
        QDRootContactHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact, null);
            holder = QDRootContactHolder.init(convertView);
            convertView.setTag(holder);
        } else {
            holder = (QDRootContactHolder) convertView.getTag();
        }

        final QDGroupMember member = memberList.get(position);

        QDBitmapUtil.getInstance().createAvatar(context, member.getUid(), member.getName(), member.getIcon(), holder.itemIcon);
        holder.itemName.setText(member.getNickName());
        // Right-side text and background are reset on every bind so a recycled row keeps nothing
        // from its previous member.
        holder.itemRightName.setText("");
        convertView.setBackgroundColor(0xFFFFFFFF);
        // isCheck only controls whether the icon shows; the click listener below toggles the
        // selection either way.
        if (isCheck) {
            holder.itemCheck.setVisibility(View.VISIBLE);
        } else {
            holder.itemCheck.setVisibility(View.GONE);
        }

        final QDRootContactHolder finalHolder = holder;
        // The icon is chosen only when a selection list exists.
        if (selectedIdList != null) {
            if (selectedIdList.contains(member.getUid())) {
                finalHolder.itemCheck.setImageResource(R.drawable.ic_round_selected);
            } else {
                finalHolder.itemCheck.setImageResource(R.drawable.ic_round_unselected);
            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择未读已读用户
                if (selectedIdList == null) selectedIdList = new ArrayList<>();
                // A selected uid is removed and its icon cleared, otherwise it is added; with [a,
                // b] selected, tapping b leaves [a] and the listener receives 1.
                if (selectedIdList.contains(member.getUid())) {
                    selectedIdList.remove(member.getUid());
                    finalHolder.itemCheck.setImageResource(R.drawable.ic_round_unselected);
                } else {
                    selectedIdList.add(member.getUid());
                    finalHolder.itemCheck.setImageResource(R.drawable.ic_round_selected);
                }
                if (listener != null) {
                    listener.onCheck(selectedIdList.size());
                }
            }
        });

        return convertView;
    }

    public void setMemberList(List<QDGroupMember> memberList) {
        this.memberList = memberList;
        notifyDataSetChanged();
    }

    public void setSelectedIdList(List<String> selectedIdList) {
        // Replaces the selection by reference and redraws the rows so the icons match the new
        // list.
        this.selectedIdList = selectedIdList;
        notifyDataSetChanged();
    }

    public List<String> getSelectedIdList() {
        return selectedIdList;
    }

    public interface OnCheckListener {
        void onCheck(int count);
    }
}
