package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;

/**
 * 我的消息: 通知公告、流程、业务、日程消息分类及未读数, 可按分类批量标为已读
 */
public class MessageMainActivity extends EvToolbarActivity<MyMsgPresenter, MineMsgDTO> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rtv_set_read)
    RoundTextView rtvSetRead;

    private CommonRecyclerAdapter adapter;
    private MineMsgDTO mineMsgDTO;
    /**
     * Keyed by adapter position, not by item. Its entries describe rows in the current list order.
     */
    private SparseBooleanArray selectArray = new SparseBooleanArray();


    /**
     * True while selection mode is on. The menu items, checkboxes and set-read button all follow
     * it.
     */
    private boolean readFlag;


    public static void start(Context context) {
        Intent intent = new Intent(context, MessageMainActivity.class);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_my_msg)
                .setRetryAble(true)
                .build();
    }

    @Override
    public void onNavigationBack() {
        // In selection mode, back leaves the mode and unchecks every row instead of closing the
        // screen.
        if (readFlag) {
            readFlag = false;
            int size = adapter.getItemCount();
            for (int i = 0; i < size; i++) {
                selectArray.put(i, false);
            }
            adapter.notifyDataSetChanged();
            rtvSetRead.setVisibility(View.GONE);
            supportInvalidateOptionsMenu();
        } else {
            finish();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        recyclerView.addItemDecoration(decoration);
        adapter = new CommonRecyclerAdapter<MenuBean>(this, R.layout.adapter_my_msg) {
            @Override
            protected void convert(ViewHolder holder, final MenuBean menuBean, final int position) {
                holder.delegate().setText(R.id.tv_name, menuBean.menuName);
                // Only the four category urls get an icon and a badge. Other rows show just their
                // name.
                switch (menuBean.url) {
                    case "mine/message/notification":
                        setMenuRow(holder, menuBean, R.mipmap.ic_gonggao, mineMsgDTO.msgNoticeNum);
                        break;
                    case "mine/message/workflow":
                        setMenuRow(holder, menuBean, R.mipmap.ic_liucheng, mineMsgDTO.msgWorkflowNum);
                        break;
                    case "mine/message/business":
                        setMenuRow(holder, menuBean, R.mipmap.ic_yewu, mineMsgDTO.msgBusinessNum);
                        break;
                    case "mine/message/schedule":
                        setMenuRow(holder, menuBean, R.mipmap.ic_richeng, mineMsgDTO.msgScheduleNum);
                        break;
                }
                final CheckedTextView checkbox = (CheckedTextView) holder.getView(R.id.checkbox);
                checkbox.setVisibility(readFlag ? View.VISIBLE : View.GONE);
                // Positions never stored read as false.
                checkbox.setChecked(selectArray.get(position));
                // The listener captures this bind's position. notifyItemChanged rebinds the row so
                // the checkbox state is redrawn.
                checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectArray.put(position, !selectArray.get(position));
                        notifyItemChanged(position);
                        // Re-evaluates the select-all title after each toggle.
                        supportInvalidateOptionsMenu();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                MenuBean menuBean = (MenuBean) adapter.getItem(position);
                RouterHelper.router(getContext(), menuBean);
            }
        });

    }


    /**
     * 图标按菜单颜色着色, 未读数超过99显示"99+"
     */
    private void setMenuRow(ViewHolder holder, MenuBean menuBean, int iconRes, int count) {
        Uri uri = PictureHelper.parseResource(getContext(), iconRes);
        PictureHelper.loadMenuIcon((SimpleDraweeView) holder.getView(R.id.siv_cover),
                uri.toString(), PictureHelper.parseColor(menuBean.note), 0);
        holder.delegate().setVisible(R.id.rtv_num, count > 0);
        holder.delegate().setText(R.id.rtv_num, count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the front, so the counts stay current.
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(MineMsgDTO data) {
        // Stored before setData so convert() reads counts from the same response as the rows.
        mineMsgDTO = data;
        adapter.setData(data.menuBeans);
    }

    /**
     * An empty array counts as not all selected. Otherwise every stored entry must be true.
     */
    private boolean isSelectAll() {
        if (selectArray.size() <= 0) {
            return false;
        }
        for (int i = 0; i < selectArray.size(); i++) {
            if (!selectArray.get(selectArray.keyAt(i), false)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // When all rows are checked, the title switches to the deselect-all label.
        menu.findItem(R.id.action_all).setTitle(isSelectAll() ? "取消全选" : "全选");
        menu.findItem(R.id.tv_read_menu).setVisible(!readFlag);
        menu.findItem(R.id.action_all).setVisible(readFlag);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.tv_read_menu:
                readFlag = true;
                rtvSetRead.setVisibility(View.VISIBLE);
                supportInvalidateOptionsMenu();
                adapter.notifyDataSetChanged();
                break;
            case R.id.action_all:
                // Acts as a toggle. If everything is selected, clear all; otherwise check every
                // current row.
                if (isSelectAll()) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        selectArray.put(i, false);
                    }
                } else {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        selectArray.put(i, true);
                    }
                }
                adapter.notifyDataSetChanged();
                supportInvalidateOptionsMenu();
                break;

        }
        // Passing to super keeps the base toolbar's item handling.
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.rtv_set_read)
    public void onSetRead() {
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("标记为已读?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaves selection mode, but selectArray is kept so getSelectType below
                        // still sees the choices.
                        readFlag = false;
                        rtvSetRead.setVisibility(View.GONE);
                        invalidateOptionsMenu();
                        adapter.notifyDataSetChanged();
                        String selects = getSelectType();
                        // With nothing selected, no request is sent and no toast appears.
                        if (!TextUtils.isEmpty(selects)) {
                            getP().setMsgReadBatchByType(selects, new SimpleStatusCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    ToastUtil.showToast("设置成功");
                                    // Reloads after success so the badges reflect the new read
                                    // state.
                                    doRefresh();
                                }

                                @Override
                                public void onFail(CharSequence message, Throwable throwable) {
                                    ToastUtil.showToast("设置失败");
                                }
                            });
                        }

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel leaves the mode but keeps the selection, so entering again shows
                        // the same checks.
                        readFlag = false;
                        rtvSetRead.setVisibility(View.GONE);
                        invalidateOptionsMenu();
                        adapter.notifyDataSetChanged();
                    }
                })
                .show();

    }

    /**
     * Joins the menuType of each checked row with commas, e.g. rows of type 1 and 3 give "1,3".
     * Returns an empty string when none are checked.
     */
    private String getSelectType() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < selectArray.size(); i++) {
            int key = selectArray.keyAt(i);
            if (selectArray.get(key)) {
                // The key is a position in the adapter's current data.
                MenuBean menuBean = (MenuBean) adapter.getItem(key);
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(menuBean.menuType);
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public MyMsgPresenter createPresenter() {
        return new MyMsgPresenter();
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_message_main;
    }
}
