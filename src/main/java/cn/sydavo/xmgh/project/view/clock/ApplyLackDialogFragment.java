/*
 * Bottom-sheet dialog that lists menu entries loaded by ClockLackPresenter; tapping an entry
 * routes to that entry's page and closes the dialog. The argument-taking show packs shift time,
 * attach id, record id and record type into the arguments, and the getters read them back, with
 * fallbacks when there are no arguments. On a tap, the entry's url decides which of those values
 * go into the route bundle. Cancel simply dismisses the dialog.
 */
package cn.sydavo.xmgh.project.view.clock;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.XDialogFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.List;

/**
 * 补卡对话框
 */
public class ApplyLackDialogFragment extends XDialogFragment<ClockLackPresenter> {

    /**
     * Fragment tag used by both show overloads.
     */
    public static final String TAG = "ApplyLackDialogFragment";

    public static final String EXTRA_SHIFT_TIME = "shift_time";

    /**
     * These keys also serve as keys in the outgoing route bundle for the supplement-record entry.
     */
    public static final String EXTRA_SHIFT_ATTACH_ID = "shiftAttachId";
    public static final String EXTRA_RECORD_ID = "recordId";
    public static final String EXTRA_RECORD_TYPE = "recordType";

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Shows the dialog without arguments, so getShiftTime returns 0 and the string getters return
     * "".
     */
    public static void show(FragmentManager fm) {
        new ApplyLackDialogFragment().show(fm, TAG);
    }

    public static void show(FragmentManager fm, long shiftTime,
                                 String shiftAttachId,
                                 String recordId,
                                 String recordType) {
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_SHIFT_TIME, shiftTime);
        bundle.putString(EXTRA_SHIFT_ATTACH_ID, shiftAttachId);
        bundle.putString(EXTRA_RECORD_ID, recordId);
        bundle.putString(EXTRA_RECORD_TYPE, recordType);
        ApplyLackDialogFragment applyLackDialogFragment = new ApplyLackDialogFragment();
        applyLackDialogFragment.setArguments(bundle);
        applyLackDialogFragment.show(fm, TAG);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_clock_lack;
    }

    @Override
    protected ClockLackPresenter createPresenter() {
        return new ClockLackPresenter();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After the base dialog is created, its window is anchored to the bottom, stretched to
        // full width and sized to its content height.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The list itself never scrolls vertically, so it grows to its rows inside the
        // wrap-content dialog; rows that do not fit cannot be scrolled into view.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Each row shows the menu's menuName in tv_title.
        final CommonRecyclerAdapter<MenuBean> adapter = new CommonRecyclerAdapter<MenuBean>(getContext(), R.layout.layout_clock_lack_dialog_item) {
            @Override
            protected void convert(ViewHolder holder, MenuBean data, int pos) {
                    holder.delegate().setText(R.id.tv_title, data.menuName);
            }
        };

        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                MenuBean menuBean = adapter.getItem(position);
                // A fresh bundle for each tap, so extras from an earlier tap never leak into the
                // next route.
                Bundle bundle = new Bundle();

                long shiftTime = getShiftTime();
                // The url is matched as a string, so it must be non-null. Only the
                // supplement-record entry adds extras; all other entries route with an empty
                // bundle.
                switch (menuBean.url) {
                    case "workbench/leaveManagement/goOnErrands":// 出差备案
                        if (shiftTime >= 0) {
                        }
                        break;
                    case "workbench/leaveManagement/absence":// 缺勤报备
                    case "workbench/leaveManagement/outRecord": // 外出报备
                        if (shiftTime >= 0) {
                        }
                        break;

                    case "workbench/leaveManagement/supplementRecord":// 补卡申报
                        // Each of the three values is added only when it is non-empty. For
                        // example, with attach id "A1", a missing record id and record type "1",
                        // the bundle holds shiftAttachId and recordType but no recordId.
                        String shiftAttachId = getShiftAttachId();
                        if (!TextUtils.isEmpty(shiftAttachId)) {
                            bundle.putString(EXTRA_SHIFT_ATTACH_ID, shiftAttachId);
                        }
                        String recordId = getRecordId();
                        if (!TextUtils.isEmpty(recordId)) {
                            bundle.putString(EXTRA_RECORD_ID, recordId);
                        }
                        String recordType = getRecordType();
                        if (!TextUtils.isEmpty(recordType)) {
                            bundle.putString(EXTRA_RECORD_TYPE, recordType);
                        }
                        break;

                    default:
                        break;
                }
                // Every entry is routed, including unmatched urls, and the dialog is dismissed
                // right after.
                RouterHelper.router(getContext(), menuBean, bundle);
                dismiss();
            }
        });

        // Menus load asynchronously; the list stays empty until onSuccess hands the result to the
        // adapter.
        getP().loadMenus(new SimpleStatusCallback<List<MenuBean>>() {
            @Override
            public void onSuccess(List<MenuBean> dataList) {
                adapter.setData(dataList);
            }
        });
    }


    public long getShiftTime() {
        Bundle bundle = getArguments();
        // Bundle.getLong returns 0 for an absent key, so a missing time and missing arguments both
        // yield 0.
        return bundle != null ? bundle.getLong(EXTRA_SHIFT_TIME) : 0;
    }

    public String getShiftAttachId() {
        Bundle bundle = getArguments();
        // With arguments present but the key absent, getString returns null rather than "", and
        // both cases count as empty at the click handler.
        return bundle != null ? bundle.getString(EXTRA_SHIFT_ATTACH_ID) : "";
    }

    public String getRecordId() {
        Bundle bundle = getArguments();
        return bundle != null ? bundle.getString(EXTRA_RECORD_ID) : "";
    }

    public String getRecordType() {
        Bundle bundle = getArguments();
        return bundle != null ? bundle.getString(EXTRA_RECORD_TYPE) : "";
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel(){
        dismiss();
    }
}
