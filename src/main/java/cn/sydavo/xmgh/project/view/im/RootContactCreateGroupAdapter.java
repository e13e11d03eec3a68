/*
 * Renders the contact rows of a create-group picker by registering five item delegates, each
 * claiming rows by QDContact type: plain text rows, indexed contact rows with a letter header,
 * user rows, department rows and header entry rows. Rows come from contactList, which
 * setContactList refills and getCount and getItem read. Check marks are drawn from the
 * selectUserIds, excludedUserIds and selectDeptIds lists, while mode, selectType and limit decide
 * whether a row shows a check and whether a department may be picked. The adapter never adds to or
 * removes from the selection lists itself: department clicks are reported through
 * OnDeptSelectListener. Only setContactList refreshes the list, so callers must refresh after
 * changing selection state.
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

public class RootContactCreateGroupAdapter extends MultiTypeListAdapter<QDContact> {


    /**
     * Receives department check clicks; selected is true when the department's id was already in
     * selectDeptIds at click time, that is when the click unticks it, and false when the click
     * ticks it.
     */
    public interface OnDeptSelectListener {
        void onDeptSelect(QDContact contact, boolean selected);
    }

    /**
     * Backing list for every position lookup, including the neighbour comparisons in the indexed
     * delegate; setContactList copies into it rather than replacing it.
     */
    private List<QDContact> contactList = new ArrayList<>();
    /**
     * Only the value 1 lets user rows and department rows show a check; any other value hides the
     * check on those rows.
     */
    private int mode;
    //选择的用户
    private List<String> selectUserIds = new ArrayList<>();
    //排除用户
    private List<String> excludedUserIds = new ArrayList<>();
    //选择的部门
    private List<String> selectDeptIds = new ArrayList<>();

    private OnDeptSelectListener deptSelectListener;

    /**
     * Read only by the department click handler, where 0 disables the cap.
     */
    private int limit;
    /**
     * Null or empty, or "all" in any case, lets user rows and department rows show checks; "user"
     * limits checks to user rows and "depts" to department rows.
     */
    private String selectType;

    private int profileView;

    public RootContactCreateGroupAdapter(Context context) {
        super(context);
        profileView = QDLanderInfo.getInstance().getProfileView();

        //  纯文本项
        addItemViewDelegate(new ItemViewDelegate<QDContact, ViewHolder>() {

            @Override
            public View getItemViewLayout(Context context, ViewGroup container) {
                return LayoutInflater.from(context).inflate(R.layout.item_text, container, false);
            }

            @Override
            public boolean isForViewType(QDContact contact, int position) {
                // Rows of types 5 and 6 show only the contact name in a single text view.
                return contact.getType() == 5 || contact.getType() == 6;
            }

            @Override
            public void convert(ViewHolder holder, QDContact contact, int position) {
                holder.delegate().setText(R.id.tv_item_txt, contact.getName());
            }
        });

        //  带索引的用户项
        addItemViewDelegate(new ItemViewDelegate<QDContact, ViewHolder>() {

            @Override
            public View getItemViewLayout(Context context, ViewGroup container) {
                return LayoutInflater.from(context).inflate(R.layout.item_im_contact_friend_4_create_group, container, false);
            }

            @Override
            public boolean isForViewType(QDContact contact, int position) {
                return contact.getType() == QDContactUtil.TYPE_FRIEND || contact.getType() == QDContactUtil.TYPE_LINKMAN || contact.getType() == QDContactUtil.TYPE_TOP;
            }

            @Override
            public void convert(ViewHolder holder, QDContact contact, int position) {
                // A letter header appears only on the first row of a run of equal funcName values,
                // compared ignoring case. For funcNames "A", "a", "B", row 0 shows a header, row 1
                // hides it because it matches row 0, and row 2 shows "B".
                if (position != 0 && contact.getFuncName().equalsIgnoreCase(contactList.get(position - 1).getFuncName())) {
                    holder.delegate().setVisibility(R.id.tv_item_index, View.GONE);
                } else {

                    holder.delegate().setVisibility(R.id.tv_item_index, View.VISIBLE);
                    // TYPE_TOP rows show funcName as given; the other types show QDUtil.getInitial
                    // of the uppercased funcName.
                    if (contact.getType() == QDContactUtil.TYPE_TOP) {
                        holder.delegate().setText(R.id.tv_item_index, "" + contact.getFuncName());
                    } else {
                        holder.delegate().setText(R.id.tv_item_index, QDUtil.getInitial(contact.getFuncName().toUpperCase()));
                    }
                }

                // The divider shows only when the next row continues the same funcName run. In the
                // "A", "a", "B" example, row 0 shows it, and row 1 hides it because "B" starts a
                // new run.
                if (position != contactList.size() - 1 && (contact.getFuncName().equalsIgnoreCase(contactList.get(position + 1).getFuncName()))) {
                    holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                } else {
                    holder.delegate().setVisibility(R.id.iv_item_line, View.GONE);
                }
                // The last row always shows its divider, overriding the run check above.
                if (position == getCount() - 1) {
                    holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                }


                PictureHelper.loadImPortrait((SimpleDraweeView) holder.getView(R.id.iv_item_icon), contact.getName(), contact.getIcon());

                holder.delegate().setText(R.id.tv_item_name, contact.getName());
                // Exclusion wins over selection: an excluded id loses its check even if it is also
                // in selectUserIds. Unlike user rows, this row ignores mode and selectType. A null
                // exclusion list means nothing is excluded.
                if (excludedUserIds != null && excludedUserIds.contains(contact.getId())) {
                    holder.delegate().setVisibility(R.id.iv_item_check, View.GONE);
                } else {
                    holder.delegate().setVisibility(R.id.iv_item_check, View.VISIBLE);
                    if (selectUserIds != null && selectUserIds.contains(contact.getId())){
                        holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_selected);
                    } else {
                        holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_unselected);
                    }
                }
            }
        });

        //  用户项
        addItemViewDelegate(new ItemViewDelegate<QDContact, ViewHolder>() {

            @Override
            public View getItemViewLayout(Context context, ViewGroup container) {
                return LayoutInflater.from(context).inflate(R.layout.item_im_contact_user, container, false);
            }

            @Override
            public boolean isForViewType(QDContact contact, int position) {
                return contact.getType() == QDContactUtil.TYPE_USER;
            }

            @Override
            public void convert(ViewHolder holder, QDContact contact, int position) {

                // The check is shown only in mode 1 when selectType allows users; otherwise the
                // else branch hides it. Because rows are reused, each branch sets visibility
                // explicitly so an earlier bind's state does not carry over.
                if (mode == 1 && (TextUtils.isEmpty(selectType)
                        || !TextUtils.isEmpty(selectType) && (selectType.equalsIgnoreCase("all") || selectType.equalsIgnoreCase("user")))) {
                    if (excludedUserIds != null && excludedUserIds.contains(contact.getId())) {
                        holder.delegate().setVisibility(R.id.iv_item_check, View.GONE);
                    } else {
                        holder.delegate().setVisibility(R.id.iv_item_check, View.VISIBLE);
                        if (selectUserIds.contains(contact.getId())) {
                            holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_selected);
                        } else {
                            holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_unselected);
                        }
                    }
                } else {
                    holder.delegate().setVisibility(R.id.iv_item_check, View.GONE);
                }
                PictureHelper.loadImPortrait((SimpleDraweeView) holder.getView(R.id.iv_item_icon), contact.getName(), contact.getIcon());

                holder.delegate().setText(R.id.tv_item_name, contact.getName());
            }
        });

        //  部门item
        addItemViewDelegate(new ItemViewDelegate<QDContact, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup container) {
                return LayoutInflater.from(context).inflate(R.layout.item_im_contact_dept, container, false);
            }

            @Override
            public boolean isForViewType(QDContact contact, int position) {
                return contact.getType() == 9 || contact.getType() == 8;
            }

            @Override
            public void convert(ViewHolder holder, QDContact contact, int position) {
                // Type 8 rows never get a check, whatever the mode; type 9 rows get one under the
                // same mode rule as users, with "depts" in place of "user".
                if (mode == 1 && contact.getType() != 8 && (TextUtils.isEmpty(selectType)
                        || !TextUtils.isEmpty(selectType) && (selectType.equalsIgnoreCase("all") || selectType.equalsIgnoreCase("depts")))) {

                    holder.delegate().setVisibility(R.id.iv_item_check, View.VISIBLE);

                    // Selectable rows hide the arrow and the count so the check stands alone; the
                    // else branch shows them again for reused views.
                    holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                    holder.delegate().setVisibility(R.id.tv_item_right_name, View.GONE);

                    if (selectDeptIds.contains(contact.getId())) {
                        holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_selected);
                    } else {
                        holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_unselected);
                    }

                    // A new listener is set on every bind, capturing this bind's contact, so a
                    // reused row acts on the contact it now shows.
                    holder.delegate().setOnClickListener(R.id.iv_item_check, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The limit counts selected departments and selected users together. A
                            // limit of 0 means no cap. For example, with limit 5, three
                            // departments and two users make a size of 5, so a click that would
                            // select a department only shows the toast. Deselecting always works.
                            int size = selectDeptIds.size() + selectUserIds.size();
                            // The size is read from the lists at click time. Since this handler
                            // only changes the icon, the count grows only if the listener updates
                            // selectDeptIds or selectUserIds.
                            if (limit == 0 || limit > size || selectDeptIds.contains(contact.getId())) {
                                // The icon flips at once, before the listener runs, so the row
                                // shows the new state without a rebind.
                                if (selectDeptIds.contains(contact.getId())) {
                                    holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_unselected);
                                    if (deptSelectListener != null) {
                                        deptSelectListener.onDeptSelect(contact, true);
                                    }
                                } else {
                                    holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_selected);
                                    if (deptSelectListener != null) {
                                        deptSelectListener.onDeptSelect(contact, false);
                                    }
                                }
                            } else {
                                // The message is built as the max_selected string, then the limit,
                                // then the str_item string.
                                QDUtil.showToast(mContext, context.getResources().getString(R.string.max_selected) + limit + context.getResources().getString(R.string.str_item));
                            }

                        }
                    });
                } else {
                    holder.delegate().setVisibility(R.id.iv_item_check, View.GONE);

                    holder.delegate().setVisibility(R.id.tv_item_func, View.VISIBLE);
                    holder.delegate().setVisibility(R.id.tv_item_right_name, View.VISIBLE);

                    // Type 9 rows ask QDDeptHelper for the department's user count on every bind,
                    // keyed by cid, id and code; type 8 rows show funcName instead.
                    if (contact.getType() == 9) {
                        holder.delegate().setText(R.id.tv_item_right_name, "" + QDDeptHelper.getUserCountByDept(contact.getCid(), contact.getId(), contact.getCode()));
                    } else {
                        holder.delegate().setText(R.id.tv_item_right_name, contact.getFuncName());
                    }

                    holder.delegate().setBackgroundRes(R.id.tv_item_func, R.mipmap.im_arrow_right);
                }

                // Icon, name and divider are set the same way whether or not the row is
                // selectable.
                holder.delegate().setBackgroundRes(R.id.iv_item_icon, R.mipmap.im_contact_item_company);
                holder.delegate().setText(R.id.tv_item_name, contact.getName());
                // 底部线条
                holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
            }
        });

        //  头部入口项
        addItemViewDelegate(new ItemViewDelegate<QDContact, ViewHolder>() {

            @Override
            public View getItemViewLayout(Context context, ViewGroup container) {
                return LayoutInflater.from(context).inflate(R.layout.item_im_contact_header, container, false);
            }

            @Override
            public boolean isForViewType(QDContact contact, int position) {
                return contact.getType() == QDContactUtil.TYPE_NEW_FRIEND ||
                        contact.getType() == 2 ||
                        contact.getType() == QDContactUtil.TYPE_SELF_DEPT ||
                        contact.getType() == QDContactUtil.TYPE_GROUP ||
                        contact.getType() == QDContactUtil.TYPE_LABEL;
            }

            @Override
            public void convert(ViewHolder holder, QDContact contact, int position) {
                int type = contact.getType();
                // Each case sets its own icon, name and divider. Type 2 and TYPE_NEW_FRIEND set
                // the icon as the image source; the other cases set it as the background.
                switch (type) {
                    case QDContactUtil.TYPE_SELF_DEPT:
                        holder.delegate().setBackgroundRes(R.id.iv_item_icon, R.mipmap.im_contact_item_self_dept);
                        holder.delegate().setText(R.id.tv_item_name, contact.getName());
                        holder.delegate().setText(R.id.tv_item_right_name, contact.getFuncName());
                        holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                        holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                        break;
                    case QDContactUtil.TYPE_GROUP:
                        holder.delegate().setBackgroundRes(R.id.iv_item_icon, R.mipmap.ic_im_mine_group);
                        holder.delegate().setText(R.id.tv_item_name, contact.getName());
                        holder.delegate().setText(R.id.tv_item_right_name, contact.getFuncName());
                        holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                        holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                        break;
                    case 2:
                        holder.delegate().setImageResource(R.id.iv_item_icon, R.mipmap.ic_launcher);
                        holder.delegate().setText(R.id.tv_item_name, contact.getName());
                        holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                        holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                        break;
                    case QDContactUtil.TYPE_NEW_FRIEND:
                        holder.delegate().setImageResource(R.id.iv_item_icon, R.mipmap.ic_im_new_firend);
                        holder.delegate().setText(R.id.tv_item_name, contact.getName());
                        holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                        holder.delegate().setBackgroundRes(R.id.tv_item_func, R.drawable.ic_tab_red_round);
                        // For new-friend rows funcName holds the badge text; an empty value hides
                        // the red badge.
                        String count = contact.getFuncName();
                        if (TextUtils.isEmpty(count)) {
                            holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                        } else {
                            holder.delegate().setText(R.id.tv_item_func, count);
                            holder.delegate().setVisibility(R.id.tv_item_func, View.VISIBLE);
                        }
                        break;
                    case QDContactUtil.TYPE_LABEL:
                        holder.delegate().setBackgroundRes(R.id.iv_item_icon, R.mipmap.ic_im_mine_label);
                        holder.delegate().setText(R.id.tv_item_name, contact.getName());
                        holder.delegate().setText(R.id.tv_item_right_name, contact.getFuncName());
                        holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                        holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                        break;
                    default:
                }
            }
        });
    }


    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    /**
     * 获取总数
     */
    @Override
    public int getCount() {
        return contactList.size();
    }

    /**
     * 根据索引位置获取对象
     *
     * @param position 索引位置
     */
    @Override
    public QDContact getItem(int position) {
        return contactList.get(position);
    }

    /**
     * 获取list
     *
     * @return list
     */
    public List<QDContact> getContactList() {
        // Returns the live backing list, so edits made through it show only after the caller
        // refreshes.
        return contactList;
    }

    /**
     * 设置list
     */
    public void setContactList(List<QDContact> list) {
        // Clearing and copying keeps the adapter's own list, so later changes to the caller's list
        // do not reach the rows.
        contactList.clear();
        contactList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置模式
     *
     * @param mode 模式
     */
    public void setMode(int mode) {
        // Takes effect on the next bind; no refresh is triggered here.
        this.mode = mode;
    }

    /**
     * 设置已选中id列表
     */
    public void setSelectUserIds(List<String> list) {
        // Stores the caller's list itself, so ids the caller adds or removes later appear on the
        // next bind. A null list is tolerated by the indexed rows only.
        this.selectUserIds = list;
    }

    /**
     * 设置禁止选中id列表
     */
    public void setExcludedUserIds(List<String> list) {
        // Stores the caller's list itself; null is accepted and treated as nothing excluded.
        this.excludedUserIds = list;
    }


    /**
     * Returns the same list the department click handler reads for its checks and the limit count.
     */
    public List<String> getSelectDeptIds() {
        return selectDeptIds;
    }

    /**
     * 设置选中的部门
     */
    public void setSelectDeptIds(List<String> list) {
        // Replaces the list read for department checks and the limit count, sharing the caller's
        // instance.
        this.selectDeptIds = list;
    }

    /**
     * 设置部门选择监听器
     */
    public void setDeptSelectListener(OnDeptSelectListener listener) {
        // Only one listener is kept; a later call replaces it and null turns off click reporting.
        this.deptSelectListener = listener;
    }

    /**
     * 设置数量上限
     */
    public void setLimit(int limit) {
        // Compared against the combined department and user selection size when a department is
        // clicked; 0 means no cap.
        this.limit = limit;
    }

    /**
     * 设置选择类型
     */
    public void setSelectType(String selectType) {
        // Matched ignoring case against "all", "user" and "depts" at bind time.
        this.selectType = selectType;
    }
}
