/*
 * Backs a contact list whose rows are drawn by five item delegates, each picked by the integer
 * type of the contact at that position. The adapter keeps its own copy of the rows, while the
 * selection state (mode, selectType, limit and the selected and excluded id lists) is pushed in
 * through setters and read again on every bind. User rows only show the selected state, and
 * department rows also take taps on their check icon. Department taps swap the icon and report to
 * OnDeptSelectListener, but the adapter never adds to or removes from selectDeptIds, so that list
 * changes only through whoever holds it.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.PictureHelper;

import com.chen.easy_view.adapter.core.ItemViewDelegate;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.list.MultiTypeListAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanix.base.databases.QDDeptHelper;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.model.QDContact;
import com.qd.eldanix.util.QDContactUtil;
import com.qd.eldanix.util.QDUtil;

import java.util.ArrayList;
import java.util.List;

public class RootContactAdapter extends MultiTypeListAdapter<QDContact> {
    private List<QDContact> contactList = new ArrayList<>();
    /**
     * Any value other than 1 counts as single selection, so check icons stay hidden on both user
     * and department rows.
     */
    private int mode;//1 多选  0 单选
    /**
     * Read only to choose the user row's check icon. The setter keeps the caller's list itself, so
     * changes the caller makes show up on the next bind.
     */
    private List<String> selectUserIds = new ArrayList<>();
    //不显示选择框的用户集合
    private List<String> excludedUserIds = new ArrayList<>();
    /**
     * Holds the ids that draw a department as selected, and its size counts toward the limit
     * together with selectUserIds.
     */
    private List<String> selectDeptIds = new ArrayList<>();
    /**
     * Read only by the department check handler. Taps on user rows are never limited here.
     */
    private int limit;
    private int profileView = QDLanderInfo.getInstance().getProfileView();

    /**
     * A null or empty value is treated the same as "all" by both the user and the department
     * conditions.
     */
    private String selectType; //all:全部 depts:部门多选 user:用户多选

    public RootContactAdapter(Context context) {
        super(context);
        // Contacts of type 5 or 6 become plain text rows that show only the name.
        addItemViewDelegate(new ItemViewDelegate<QDContact, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
            }

            @Override
            public boolean isForViewType(QDContact item, int itemViewPosition) {
                return item.getType() == 5 || item.getType() == 6;
            }

            @Override
            public void convert(ViewHolder holder, QDContact t, int position) {
                holder.delegate().setText(R.id.tv_item_txt, t.getName());

            }
        });
        //好友/公司部门/部门
        addItemViewDelegate(new ItemViewDelegate<QDContact, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.item_im_contact_friend, parent, false);
            }

            @Override
            public boolean isForViewType(QDContact item, int itemViewPosition) {
                return item.getType() == QDContactUtil.TYPE_FRIEND || item.getType() == QDContactUtil.TYPE_LINKMAN ||
                        item.getType() == QDContactUtil.TYPE_TOP;
            }

            @Override
            public void convert(ViewHolder holder, QDContact t, int position) {
                // A letter header is shown when the row starts a run of equal funcName values,
                // compared ignoring case with the previous row. For funcNames "a", "A", "b" the
                // headers appear at positions 0 and 2. Grouping works only if the list is already
                // ordered by funcName, and these rows need a non-null funcName or equalsIgnoreCase
                // throws.
                if (position == 0 || !t.getFuncName().equalsIgnoreCase(contactList.get(position - 1).getFuncName())) {
                    holder.delegate().setVisibility(R.id.tv_item_index, View.VISIBLE);
                    // TYPE_TOP rows show funcName exactly as stored. Other rows pass the
                    // upper-cased funcName to QDUtil.getInitial.
                    if (t.getType() == QDContactUtil.TYPE_TOP) {
                        holder.delegate().setText(R.id.tv_item_index, t.getFuncName() + "");
                    } else {
                        holder.delegate().setText(R.id.tv_item_index, QDUtil.getInitial(t.getFuncName().toUpperCase()));
                    }
                } else {
                    holder.delegate().setVisibility(R.id.tv_item_index, View.GONE);
                }
                // Hides the divider on the last row of a run, meaning the next row's funcName
                // differs or there is no next row.
                if (position == contactList.size() - 1 || !t.getFuncName().equalsIgnoreCase(contactList.get(position + 1).getFuncName())) {
                    holder.delegate().setVisibility(R.id.iv_item_line, View.GONE);
                } else {
                    holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);

                }
                // Comes after the run check so that the last row of the whole list shows its
                // divider again. Moving it above would let the run check hide it.
                if (position == getCount() - 1) {
                    holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                }
                PictureHelper.loadImPortrait((SimpleDraweeView) holder.getView(R.id.iv_item_icon), t.getName(), t.getIcon());
                holder.delegate().setText(R.id.tv_item_name, t.getName());
            }
        });

        //员工用户 (带多选checkBox)
        addItemViewDelegate(new ItemViewDelegate<QDContact, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.item_im_contact_user, parent, false);
            }

            @Override
            public boolean isForViewType(QDContact item, int itemViewPosition) {
                return item.getType() == QDContactUtil.TYPE_USER;
            }

            @Override
            public void convert(ViewHolder holder, QDContact t, int position) {
                //多选
                if (mode == 1 &&(TextUtils.isEmpty(selectType) || ( !TextUtils.isEmpty(selectType) && (selectType.equalsIgnoreCase("all") || selectType.equalsIgnoreCase("user"))))) {
                    // Excluded ids lose the check icon even in multi-select, and the exclusion
                    // wins over a selected id.
                    if (excludedUserIds.contains(t.getId())) {
                        holder.delegate().setVisibility(R.id.iv_item_check, View.GONE);
                    } else {
                        holder.delegate().setVisibility(R.id.iv_item_check, View.VISIBLE);
                        if (selectUserIds.contains(t.getId())) {
                            holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_selected);
                        } else {
                            holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_unselected);
                        }
                    }
                } else {
                    //非多选
                    holder.delegate().setVisibility(R.id.iv_item_check, View.GONE);
                }
                PictureHelper.loadImPortrait((SimpleDraweeView) holder.getView(R.id.iv_item_icon), t.getName(), t.getIcon());
                holder.delegate().setText(R.id.tv_item_name, t.getName());
            }
        });

        //部门
        addItemViewDelegate(new ItemViewDelegate<QDContact, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.item_im_contact_dept, parent, false);
            }

            @Override
            public boolean isForViewType(QDContact item, int itemViewPosition) {
                return item.getType() == 9 || item.getType() == 8;
            }

            @Override
            public void convert(ViewHolder holder, QDContact t, int position) {
                // Type 8 rows never show a check. Type 9 rows show one only when mode is 1 and
                // selectType is empty, "all" or "depts", and in that case the arrow and right-hand
                // text are hidden.
                if (mode == 1 && t.getType() != 8 && (TextUtils.isEmpty(selectType) || ( !TextUtils.isEmpty(selectType) && (selectType.equalsIgnoreCase("all") || selectType.equalsIgnoreCase("depts"))))) {
                    holder.delegate().setVisibility(R.id.iv_item_check, View.VISIBLE);
                    holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                    holder.delegate().setVisibility(R.id.tv_item_right_name, View.GONE);
                    if (selectDeptIds.contains(t.getId())) {
                        holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_selected);
                    } else {
                        holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_unselected);
                    }
                    // Set again on every bind so the handler captures the contact and holder now
                    // bound to this recycled view. A new listener replaces the old one.
                    holder.delegate().setOnClickListener(R.id.iv_item_check, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Example: with limit 3, two selected departments and one selected
                            // user give 3. A tap on an unselected department then shows the
                            // max_selected text, then 3, then the str_item text, and stops.
                            int totalSelect = selectDeptIds.size() + selectUserIds.size();
                            // A limit of 0 means no cap. The count covers departments and users
                            // together, and it is checked before the toggle, so at the cap a tap
                            // on an unselected department is refused while a selected one can
                            // still be deselected.
                            if (limit != 0 && limit <= totalSelect && !selectDeptIds.contains(t.getId())) {
                                QDUtil.showToast(mContext, context.getResources().getString(R.string.max_selected)
                                        + limit + context.getResources().getString(R.string.str_item));
                                return;
                            }
                            // Only the icon changes here. The del flag is true when deselecting
                            // and false when selecting, and whatever the listener does to
                            // selectDeptIds decides the icon after the next rebind.
                            if (selectDeptIds.contains(t.getId())) {//单击取消选择
                                holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_unselected);
                                if (deptSelectListener != null) {
                                    deptSelectListener.onDeptSelect(t, true);
                                }
                            } else {//单击选择
                                holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_selected);
                                if (deptSelectListener != null) {
                                    deptSelectListener.onDeptSelect(t, false);
                                }
                            }
                        }
                    });

                } else {
                    // Outside the check case the row shows the arrow and a right-hand value. Type
                    // 9 shows the count from QDDeptHelper.getUserCountByDept for cid, id and code,
                    // and type 8 shows funcName.
                    holder.delegate().setVisibility(R.id.iv_item_check, View.GONE);
                    holder.delegate().setVisibility(R.id.tv_item_func, View.VISIBLE);
                    holder.delegate().setVisibility(R.id.tv_item_right_name, View.VISIBLE);
                    if(t.getType()==9){
                        holder.delegate().setText(R.id.tv_item_right_name, "" + QDDeptHelper.getUserCountByDept(t.getCid(), t.getId(), t.getCode()));
                    }else{
                        holder.delegate().setText(R.id.tv_item_right_name, t.getFuncName());
                    }

                    holder.delegate().setBackgroundRes(R.id.tv_item_func, R.mipmap.im_arrow_right);
                }

                // Runs in both branches, so every department row gets the company icon, its name
                // and a visible divider.
                holder.delegate().setBackgroundRes(R.id.iv_item_icon,R.mipmap.im_contact_item_company);
                holder.delegate().setText(R.id.tv_item_name, t.getName());
                holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
            }
        });
        //新朋友/群组/手机联系人/企业联系群
        addItemViewDelegate(new ItemViewDelegate<QDContact, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.item_im_contact_header, parent, false);
            }

            @Override
            public boolean isForViewType(QDContact item, int itemViewPosition) {
                return item.getType() == QDContactUtil.TYPE_NEW_FRIEND || item.getType() == 2
                        || item.getType() == QDContactUtil.TYPE_SELF_DEPT || item.getType() == QDContactUtil.TYPE_GROUP
                        || item.getType() == QDContactUtil.TYPE_LABEL;
            }

            @Override
            public void convert(ViewHolder holder, QDContact t, int position) {
                // Clears the icon image and the right-hand text first because views are reused.
                // The new-friend and phone-contact cases never set the right-hand text, so it
                // stays empty for them.
                holder.delegate().setImageResource(R.id.iv_item_icon, 0);
                holder.delegate().setText(R.id.tv_item_right_name, "");
                switch (t.getType()) {
                    case QDContactUtil.TYPE_NEW_FRIEND:
                        holder.delegate().setImageResource(R.id.iv_item_icon, R.mipmap.ic_im_new_firend);
                        holder.delegate().setText(R.id.tv_item_name, t.getName());
                        holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                        holder.delegate().setBackgroundRes(R.id.tv_item_func, R.drawable.ic_tab_red_round);
                        // For the new-friend row funcName carries the badge text, and an empty
                        // value hides the red badge entirely.
                        String count = t.getFuncName();
                        if (TextUtils.isEmpty(count)) {
                            holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                        } else {
                            holder.delegate().setText(R.id.tv_item_func, count);
                            holder.delegate().setVisibility(R.id.tv_item_func, View.VISIBLE);
                        }
                        break;
                    case QDContactUtil.TYPE_GROUP:
                        holder.delegate().setBackgroundRes(R.id.iv_item_icon, R.mipmap.ic_im_mine_group);
                        holder.delegate().setText(R.id.tv_item_name, t.getName());
                        holder.delegate().setText(R.id.tv_item_right_name, t.getFuncName());
                        holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                        holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                        break;
                    // Literal type 2 is the same value accepted by isForViewType above. The two
                    // must stay in step or the row would bind with no icon or name.
                    case 2://手机联系人
                        holder.delegate().setImageResource(R.id.iv_item_icon, R.mipmap.ic_launcher);
                        holder.delegate().setText(R.id.tv_item_name, t.getName());
                        holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                        holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                        break;
                    case QDContactUtil.TYPE_LABEL://企业联系群
                        holder.delegate().setBackgroundRes(R.id.iv_item_icon, R.mipmap.ic_im_mine_label);
                        holder.delegate().setText(R.id.tv_item_name, t.getName());
                        holder.delegate().setText(R.id.tv_item_right_name, t.getFuncName());
                        holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                        holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                        break;
                    case QDContactUtil.TYPE_SELF_DEPT:
                        holder.delegate().setBackgroundRes(R.id.iv_item_icon, R.mipmap.im_contact_item_self_dept);
                        holder.delegate().setText(R.id.tv_item_name, t.getName());
                        holder.delegate().setText(R.id.tv_item_right_name, t.getFuncName());
                        holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                        holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                        break;

                }

            }
        });
    }

    @Override
    public int getCount() {
        // Rows come only from contactList, which the setters below fill.
        return contactList.size();
    }

    @Override
    public QDContact getItem(int position) {
        return contactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id and must use the
        // position.
        return 0;
    }

    /**
     * Returns the live list. Changes made through it are not shown until notifyDataSetChanged is
     * called.
     */
    public List<QDContact> getContactList() {
        return contactList;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument do not
     * reach the adapter. A null argument throws from addAll after the old rows are already
     * cleared.
     */
    public void setContactList(List<QDContact> QDContactList) {
        contactList.clear();
        contactList.addAll(QDContactList);
        notifyDataSetChanged();

    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Stores the reference, not a copy. A null list would throw at contains on the next user-row
     * bind in multi-select.
     */
    public void setSelectUserIds(List<String> selecteds) {
        this.selectUserIds = selecteds;
    }


    /**
     * Also stored by reference and read only in multi-select user rows.
     */
    public void setExcludedUserIds(List<String> excludeds) {
        this.excludedUserIds = excludeds;
    }

    public List<String> getSelectDeptIds() {
        return this.selectDeptIds;
    }

    /**
     * Replaces the list that the click handler counts and checks. The handler itself never changes
     * it.
     */
    public void setSelectDeptIds(List<String> selectDeptIds) {
        this.selectDeptIds = selectDeptIds;
    }

    /**
     * May be null. Department taps still swap the icon but report to no one.
     */
    public void setDeptSelectListener(OnDeptSelectListener l) {
        deptSelectListener = l;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    /**
     * Appends without removing duplicates. The new rows must keep the funcName order for the
     * letter headers to group correctly.
     */
    public void addContactList(List<QDContact> QDContactList) {
        contactList.addAll(QDContactList);
        notifyDataSetChanged();

    }

    /**
     * Rebuilds the list keeping each contact whose id is not in cids, in the same order. For
     * example, removing ids "b" from rows a, b, c leaves a, c. Ids missing from the list are
     * ignored.
     */
    public void removeContactByIds(List<String> cids) {
        List<QDContact> contacts = new ArrayList<>();
        for (QDContact contact : contactList) {
            boolean has = cids.contains(contact.getId());
            if (!has) {
                contacts.add(contact);
            }
        }
        // Clears and refills the same list instead of swapping it, so a reference taken earlier
        // from getContactList stays current.
        contactList.clear();
        contactList.addAll(contacts);
        notifyDataSetChanged();
    }

    /**
     * Only the department check handler calls it.
     */
    private OnDeptSelectListener deptSelectListener;

    public interface OnDeptSelectListener {
        /**
         * The del flag is true when the tapped department was already in selectDeptIds and is
         * being deselected.
         */
        void onDeptSelect(QDContact contact, boolean del);
    }
}
