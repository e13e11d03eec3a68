/*
 * Feeds a list of QDContact rows to a RecyclerView, choosing one of five row layouts from each
 * contact's type value through the item delegates registered in the constructor. All delegates
 * read the adapter's shared contactList and the selection state held in its fields. Friend and
 * linkman rows compare their funcName with neighbouring rows to decide index headers and dividers.
 * User and department rows show a selection circle only when mode is 1 and selectType allows that
 * kind. Selection state is read at bind time, so the setters should run before setContactList
 * triggers a redraw.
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
import com.chen.easy_view.adapter.recycler.MultiTypeRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldanix.base.databases.QDDeptHelper;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.model.QDContact;
import com.qd.eldanix.util.QDContactUtil;
import com.qd.eldanix.util.QDUtil;

import java.util.ArrayList;
import java.util.List;

public class RootContactAdapter2 extends MultiTypeRecyclerAdapter<QDContact> {

    /**
     * A value of 1 turns on the selection circles for user and department rows; any other value
     * shows plain rows.
     */
    private int mode;
    private List<QDContact> contactList = new ArrayList<>();
    /**
     * Held by reference from setSelectUserIds with no default, so it must be set before a user row
     * binds in mode 1 or a department check is tapped.
     */
    private List<String> selectUserIds;
    /**
     * Held by reference with no default; it is read only when a user row binds in mode 1.
     */
    private List<String> excludedUserIds;

    /**
     * Starts empty but may be replaced by the caller's own list; the adapter only reads it, and
     * tapping a department check leaves it unchanged.
     */
    private List<String> selectDeptIds = new ArrayList<>();
    private OnDeptSelectListener deptSelectListener;

    /**
     * Maximum number of combined department and user selections; 0 means no limit.
     */
    private int limit;
    /**
     * Empty, "all", "user" or "depts", compared without case, decide which row kinds may show a
     * selection circle.
     */
    private String selectType;
    private int profileView = QDLanderInfo.getInstance().getProfileView();

    public RootContactAdapter2(Context context) {
        super(context);

        // Types 5 and 6 render as a single line of text holding the contact name.
        addItemViewDelegate(new ItemViewDelegate<QDContact, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
            }

            @Override
            public boolean isForViewType(QDContact item, int position) {
                return item.getType() == 5 || item.getType() == 6;
            }

            @Override
            public void convert(ViewHolder holder, QDContact contact, int position) {
                holder.delegate().setText(R.id.tv_item_txt, contact.getName());
            }

        });

        addItemViewDelegate(new ItemViewDelegate<QDContact, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.item_im_contact_friend, parent, false);
            }

            @Override
            public boolean isForViewType(QDContact item, int position) {
                return item.getType() == QDContactUtil.TYPE_FRIEND || item.getType() == QDContactUtil.TYPE_LINKMAN;
            }

            @Override
            public void convert(ViewHolder holder, QDContact item, int position) {
                // Shows the index letter when this row starts a new funcName run in contactList,
                // ignoring case. For example, with funcNames "A", "a", "B", rows 0 and 2 show an
                // index and row 1 hides it.
                if (position == 0 || !item.getFuncName().equalsIgnoreCase(contactList.get(position - 1).getFuncName())) {
                    holder.delegate().setVisibility(R.id.tv_item_index, View.VISIBLE);
                    holder.delegate().setText(R.id.tv_item_index, QDUtil.getInitial(item.getFuncName().toUpperCase()));
                } else {
                    holder.delegate().setVisibility(R.id.tv_item_index, View.GONE);
                }
                // Hides the divider on the last row of each funcName run. In the "A", "a", "B"
                // example, row 0 keeps its divider and rows 1 and 2 hide it.
                if (position == contactList.size() - 1
                        || !item.getFuncName().equalsIgnoreCase(contactList.get(position + 1).getFuncName())) {
                    holder.delegate().setVisibility(R.id.iv_item_line, View.GONE);
                } else {
                    holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                }
                // The row at the last position reported by getCount() gets its divider back,
                // overriding the hiding above.
                if (position == getCount() - 1) {
                    holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                }
                PictureHelper.loadImPortrait((SimpleDraweeView) holder.getView(R.id.iv_item_icon), item.getName(), item.getIcon());
                holder.delegate().setText(R.id.tv_item_name, item.getName());
            }
        });

        addItemViewDelegate(new ItemViewDelegate<QDContact, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.item_im_contact_user, parent, false);
            }

            @Override
            public boolean isForViewType(QDContact item, int position) {
                return item.getType() == QDContactUtil.TYPE_USER;
            }

            @Override
            public void convert(ViewHolder holder, QDContact item, int position) {

                // Selection applies only in mode 1 when selectType is empty, "all" or "user".
                // Otherwise the check is hidden so recycled views do not keep an earlier state.
                if (mode == 1 && (TextUtils.isEmpty(selectType) || (!TextUtils.isEmpty(selectType)
                        && (selectType.equalsIgnoreCase("all") || selectType.equalsIgnoreCase("user"))))) {
                    // Exclusion wins over selection: an excluded id never shows a check, even if
                    // it is also in selectUserIds.
                    if (excludedUserIds.contains(item.getId())) {
                        holder.delegate().setVisibility(R.id.iv_item_check, View.GONE);
                    } else {
                        holder.delegate().setVisibility(R.id.iv_item_check, View.VISIBLE);
                        if (selectUserIds.contains(item.getId())) {
                            holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_selected);
                        } else {
                            holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_unselected);
                        }

                    }
                } else {
                    holder.delegate().setVisibility(R.id.iv_item_check, View.GONE);
                }
                PictureHelper.loadImPortrait((SimpleDraweeView) holder.getView(R.id.iv_item_icon), item.getName(), item.getIcon());
                holder.delegate().setText(R.id.tv_item_name, item.getName());
            }
        });

        addItemViewDelegate(new ItemViewDelegate<QDContact, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.item_im_contact_dept, parent, false);
            }

            @Override
            public boolean isForViewType(QDContact item, int position) {
                // Types 8 and 9 share the department layout, but only type 9 can show a selection
                // check.
                return item.getType() == 9
                        || item.getType() == 8;
            }

            @Override
            public void convert(ViewHolder holder, QDContact item, int position) {
                if (mode == 1 && item.getType() != 8) {
                    // Department checks appear when selectType is empty, "all" or "depts". While
                    // the check is visible, the count and arrow are hidden.
                    if (TextUtils.isEmpty(selectType) || (!TextUtils.isEmpty(selectType)
                            && (selectType.equalsIgnoreCase("all") || selectType.equalsIgnoreCase("depts")))) {
                        holder.delegate().setVisibility(R.id.iv_item_check, View.VISIBLE);
                        holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                        holder.delegate().setVisibility(R.id.tv_item_right_name, View.GONE);
                        if (selectDeptIds.contains(item.getId())) {
                            holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_selected);
                        } else {
                            holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_unselected);
                        }
                        // Each bind replaces the listener, so it always acts on the item and
                        // holder of the current bind.
                        holder.delegate().setOnClickListener(R.id.iv_item_check, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The limit counts departments and users together. For example,
                                // with limit 3, two selected departments and one selected user
                                // give size 3, so the toast shows and the tap is ignored.
                                int size = selectDeptIds.size() + selectUserIds.size();
                                if (limit != 0 && limit <= size) {
                                    // The toast text is the max_selected string, then the limit
                                    // number, then the str_item string.
                                    QDUtil.showToast(mContext, context.getResources().getString(R.string.max_selected)
                                            + limit + context.getResources().getString(R.string.str_item));
                                    return;
                                }

                                // The icon flips right away, but the id list is untouched; the
                                // listener gets isExist=true when the id was already selected and
                                // false when it was not.
                                if (selectDeptIds.contains(item.getId())) {
                                    holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_unselected);
                                    if (deptSelectListener != null) {
                                        deptSelectListener.onDeptSelect(item, true);
                                    }
                                } else {
                                    holder.delegate().setImageResource(R.id.iv_item_check, R.drawable.ic_round_selected);
                                    if (deptSelectListener != null) {
                                        deptSelectListener.onDeptSelect(item, false);
                                    }
                                }
                            }
                        });
                    } else {
                        holder.delegate().setVisibility(R.id.iv_item_check, View.GONE);
                        holder.delegate().setVisibility(R.id.tv_item_func, View.VISIBLE);
                        holder.delegate().setVisibility(R.id.tv_item_right_name, View.VISIBLE);
                        if (item.getType() == 9) {
                            // Type 9 shows a user count from QDDeptHelper for the contact's cid,
                            // id and code, turned into text by concatenating "".
                            holder.delegate().setText(R.id.tv_item_right_name, QDDeptHelper.getUserCountByDept(item.getCid(), item.getId(), item.getCode()) + "");
                        } else {
                            holder.delegate().setText(R.id.tv_item_right_name, item.getFuncName());
                        }
                        holder.delegate().setBackgroundRes(R.id.tv_item_func, R.mipmap.im_arrow_right);
                    }
                } else {
                    // This repeats the non-selection layout for every mode other than 1 and for
                    // type 8 rows in mode 1.
                    holder.delegate().setVisibility(R.id.iv_item_check, View.GONE);
                    holder.delegate().setVisibility(R.id.tv_item_func, View.VISIBLE);
                    holder.delegate().setVisibility(R.id.tv_item_right_name, View.VISIBLE);
                    if (item.getType() == 9) {
                        holder.delegate().setText(R.id.tv_item_right_name, QDDeptHelper.getUserCountByDept(item.getCid(), item.getId(), item.getCode()) + "");
                    } else {
                        holder.delegate().setText(R.id.tv_item_right_name, item.getFuncName());
                    }
                    holder.delegate().setBackgroundRes(R.id.tv_item_func, R.mipmap.im_arrow_right);
                }
                // Icon, name and divider are set on every path, so they are always overwritten on
                // a recycled view.
                holder.delegate().setBackgroundRes(R.id.iv_item_icon, R.mipmap.im_contact_item_company);
                holder.delegate().setText(R.id.tv_item_name, item.getName());
                holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
            }
        });

        addItemViewDelegate(new ItemViewDelegate<QDContact, ViewHolder>() {
            @Override
            public View getItemViewLayout(Context context, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.item_im_contact_header, parent, false);
            }

            @Override
            public boolean isForViewType(QDContact item, int position) {
                // The header layout is shared by four types. Each case resets the visibility and
                // text it uses, because a recycled view may still hold another type's state.
                return item.getType() == QDContactUtil.TYPE_NEW_FRIEND
                        || item.getType() == 2
                        || item.getType() == QDContactUtil.TYPE_SELF_DEPT
                        || item.getType() == QDContactUtil.TYPE_GROUP;
            }

            @Override
            public void convert(ViewHolder holder, QDContact item, int position) {
                switch (item.getType()) {
                    case 2:
                        holder.delegate().setImageResource(R.id.iv_item_icon, R.mipmap.ic_logo);
                        // Clears the background that the SELF_DEPT or GROUP cases set on this same
                        // icon view.
                        holder.delegate().setBackgroundRes(R.id.iv_item_icon, 0);
                        holder.delegate().setText(R.id.tv_item_right_name, "");
                        holder.delegate().setText(R.id.tv_item_name, item.getName());
                        holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                        holder.delegate().setVisibility(R.id.iv_item_line, View.GONE);
                        break;
                    case QDContactUtil.TYPE_SELF_DEPT:
                        holder.delegate().setBackgroundRes(R.id.iv_item_icon, R.mipmap.im_contact_item_self_dept);
                        holder.delegate().setText(R.id.tv_item_name, item.getName());
                        holder.delegate().setText(R.id.tv_item_right_name, item.getFuncName());
                        holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                        holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                        break;
                    case QDContactUtil.TYPE_GROUP:
                        holder.delegate().setBackgroundRes(R.id.iv_item_icon, R.mipmap.im_contact_item_group);
                        holder.delegate().setText(R.id.tv_item_name, item.getName());
                        holder.delegate().setText(R.id.tv_item_right_name, item.getFuncName());
                        holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                        holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                        break;
                    case QDContactUtil.TYPE_NEW_FRIEND:
                        holder.delegate().setImageResource(R.id.iv_item_icon, R.mipmap.im_contact_item_friend);
                        holder.delegate().setBackgroundRes(R.id.iv_item_icon, 0);
                        holder.delegate().setText(R.id.tv_item_right_name, "");
                        holder.delegate().setText(R.id.tv_item_name, item.getName());
                        holder.delegate().setVisibility(R.id.iv_item_line, View.VISIBLE);
                        // The new-friend row shows funcName in a red round badge. An empty
                        // funcName hides the badge.
                        holder.delegate().setBackgroundRes(R.id.tv_item_func, R.drawable.ic_tab_red_round);

                        String tip = item.getFuncName();
                        if (TextUtils.isEmpty(tip)) {
                            holder.delegate().setVisibility(R.id.tv_item_func, View.GONE);
                        } else {
                            holder.delegate().setText(R.id.tv_item_func, tip);
                            holder.delegate().setVisibility(R.id.tv_item_func, View.VISIBLE);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public int getItemCount() {
        // Row count comes from contactList, which getItem and the friend delegate's neighbour
        // checks also index.
        return contactList == null ? 0 : contactList.size();
    }

    @Override
    public QDContact getItem(int position) {
        // Indexes contactList directly, so a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return contactList.get(position);
    }

    public List<QDContact> getContactList() {
        // Returns the live internal list. Changing it does not call notifyDataSetChanged, so the
        // screen updates only on the next refresh.
        return contactList;
    }

    public void setContactList(List<QDContact> contactList) {
        // Copying first lets a caller pass the list from getContactList(). Clearing before copying
        // would empty that same list and lose every row.
        List<QDContact> rows = new ArrayList<>(contactList);
        this.contactList.clear();
        this.contactList.addAll(rows);
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelectUserIds(List<String> selectUserIds) {
        // Stores the caller's list, not a copy, so later changes by the caller show on the next
        // bind.
        this.selectUserIds = selectUserIds;
    }

    public void setExcludedUserIds(List<String> excludedUserIds) {
        this.excludedUserIds = excludedUserIds;
    }

    public List<String> getSelectDeptIds() {
        return selectDeptIds;
    }

    public void setSelectDeptIds(List<String> selectDeptIds) {
        // Replaces the default list with the caller's reference, so the caller's updates after a
        // listener callback show at the next bind.
        this.selectDeptIds = selectDeptIds;
    }

    public void setDeptSelectListener(OnDeptSelectListener deptSelectListener) {
        // May stay null. Department taps then only flip the icon.
        this.deptSelectListener = deptSelectListener;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public interface OnDeptSelectListener {
        /**
         * isExist is true when the department id was already in selectDeptIds at tap time, and
         * false when it was not.
         */
        void onDeptSelect(QDContact item, boolean isExist);
    }
}
