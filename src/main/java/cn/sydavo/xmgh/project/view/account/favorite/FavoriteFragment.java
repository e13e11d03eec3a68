/*
 * Base for a favorites list page that adds an edit mode with per-position selection on top of
 * RvLazyFragment. Selection lives in a SparseBooleanArray keyed by list position. Subclasses
 * supply rows through getItemCount and getItem and repaint them in onNotifyItemSelectChange.
 * setSelected and notifySelectChange report changes to the hosting FavoriteActivity so its menu
 * toggle stays in step. The unfavorite button gathers the selected positions and items and hands
 * them to the subclass's unFavorite.
 */
package cn.sydavo.xmgh.project.view.account.favorite;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class FavoriteFragment<P extends RvContract.P, DATA> extends RvLazyFragment<P, List<DATA>> implements Searchable {
    @BindView(R.id.fl_edit_container)
    FrameLayout flEditContainer;

    /**
     * Does nothing when the fragment is detached or its host is not a FavoriteActivity.
     */
    public void notifySelectChange() {
        FavoriteActivity activity = getFavoriteActivity();
        if (activity != null) {
            activity.notifySelectedChange();
        }
    }

    public FavoriteActivity getFavoriteActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof FavoriteActivity) {
            return (FavoriteActivity) activity;
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorite_list;
    }

    @CallSuper
    public final void setEditModel(boolean isEditMode) {
        // A call with the current value returns at once, so the container and callback are not
        // touched twice.
        if (this.isEditMode == isEditMode) return;

        if (!isEditMode) {// 退出编辑模式，需要清除选中状态
            selectArray.clear();
        }
        this.isEditMode = isEditMode;
        // Needs bound views; flEditContainer is null after unbind.
        flEditContainer.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        onNotifyEditModelChange(isEditMode);

    }

    public abstract void onNotifyEditModelChange(boolean isEditMode);

    public final boolean isEditMode() {
        return isEditMode;
    }

    public abstract int getItemCount();

    public abstract DATA getItem(int position);

    /**
     * Unlike unSelectAll alone, this also makes the activity refresh its menu.
     */
    public void clearSelectArray() {
        unSelectAll();
        notifySelectChange();
    }

    private boolean isEditMode;

    @OnClick(R.id.tv_unfavorite)
    public void onUnFavoriteEvent() {

        // Positions are collected in ascending order, in step with targetList: with 4 items and 1
        // and 3 selected, positions is [1, 3] and targetList holds items 1 and 3. An empty
        // selection still calls unFavorite with two empty lists.
        List<DATA> targetList = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();

        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (isSelected(i)) {
                targetList.add(getItem(i));
                positions.add(i);
            }
        }

        unFavorite(positions, targetList);

    }

    public SparseBooleanArray getSelectArray() {
        return selectArray;
    }

    private SparseBooleanArray selectArray = new SparseBooleanArray();

    public abstract void onNotifyItemSelectChange(int position, boolean isSelected);

    public boolean isSelected(int position) {
        // A position that was never stored counts as unselected.
        return selectArray.get(position, false);
    }

    public void setSelected(int position, boolean selected) {
        // Stores false as an entry rather than deleting it; isSelected treats both the same.
        selectArray.put(position, selected);
        notifySelectChange();
    }

    public abstract void unFavorite(List<Integer> positions, List<DATA> targetList);

    /**
     * Returns true for an empty list, since no position fails the check.
     */
    public final boolean isAllSelected() {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (!isSelected(i)) {
                return false;
            }
        }
        return true;
    }

    public final void selectAll() {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            // Notifies the subclass for each row but not the activity; callers refresh the menu.
            selectArray.put(i, true);
            onNotifyItemSelectChange(i, true);
        }
    }

    public final void unSelectAll() {
        // Clears every entry, including positions past the current count, then writes an explicit
        // false for each row and notifies it.
        selectArray.clear();

        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            selectArray.put(i, false);
            onNotifyItemSelectChange(i, false);
        }
    }

    /**
     * Counts only positions below getItemCount, so entries past the end are ignored.
     */
    public final int getSelectCount() {
        int count = getItemCount();
        int selectCount = 0;
        for (int i = 0; i < count; i++) {
            if (isSelected(i)) {
                selectCount++;
            }
        }
        return selectCount;
    }

}
