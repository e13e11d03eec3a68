/*
 * Bottom popup for picking several pairs of strings, where first is shown as the row text.
 * Selection lives in a SparseBooleanArray keyed by each pair's position in mList, not on the pairs
 * themselves. setDatas fills mList, setSelectedList marks matching positions, and row taps flip a
 * position. The complete button hands the selected pairs to OnSelectListener before dismissing,
 * while cancel only dismisses. Both buttons are wired through ButterKnife from onViewCreated.
 */
package cn.sydavo.xmgh.project.widget.pop;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class MultipleChoicePopupWindow extends BasePopupWindow {

    /**
     * Maps a position in mList to whether it is selected; positions never touched have no entry
     * and read as false.
     */
    private SparseBooleanArray selectedList = new SparseBooleanArray();

    private CommonRecyclerAdapter<Pair<String, String>> adapter;

    private List<Pair<String, String>> mList = new ArrayList<>();

    private RecyclerView recyclerView;

    private OnSelectListener listener;

    public MultipleChoicePopupWindow(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * Copies the given pairs into mList, so later changes to the datas list do not reach the
     * popup; null just empties the list. Selections are kept by index across this call. adapter is
     * created in onViewCreated, which must have run first.
     */
    public void setDatas(List<Pair<String, String>> datas) {
        mList.clear();
        if (datas != null) {
            mList.addAll(datas);
        }
        adapter.setData(mList);
    }

    /**
     * Rebuilds the selection by comparing each pair in mList with every given pair on both first
     * and second using TextUtils.equals. Given [(B,2)] and an mList of [(A,1),(B,2)], only
     * position 1 is set; equal duplicates in mList are all selected. It reads mList, so call it
     * after setDatas.
     */
    public void setSelectedList(List<Pair<String, String>> selectedList) {
        this.selectedList.clear();
        for (int i = 0; i < mList.size(); i++) {
            Pair<String, String> pair = mList.get(i);
            for (Pair<String, String> selectedPair : selectedList) {
                if (TextUtils.equals(pair.first, selectedPair.first)
                        && TextUtils.equals(pair.second, selectedPair.second)) {
                    this.selectedList.put(i, true);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View contentView) {
        // Binds the @OnClick methods below to tv_cancel and tv_complete inside this content view.
        ButterKnife.bind(this, contentView);

        recyclerView = contentView.findViewById(R.id.rv_multiple_pop);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new CommonRecyclerAdapter<Pair<String, String>>(getContext(), R.layout.layout_multi_choice_item) {
            @Override
            protected void convert(ViewHolder viewHolder, Pair<String, String> data, int position) {
                boolean selected = selectedList.get(position);

                CheckedTextView ctvTitle = viewHolder.getView(R.id.ctv_title);
                ctvTitle.setText(data.first);
                ctvTitle.setChecked(selected);

                ctvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, selected ? R.mipmap.ic_arrow_ok_blue : 0, 0);
            }
        });

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                // Flips the stored flag, where a missing entry counts as false, and rebinds only
                // that row.
                selectedList.put(position, !selectedList.get(position, false));
                adapter.notifyItemChanged(position);
            }
        });

    }


    private List<Pair<String, String>> getSelectResult() {
        List<Pair<String, String>> selectedResultList = new ArrayList<>();
        // Positions that were toggled off stay in the array with false, so each entry's value is
        // checked and not just its key. Keys come out in ascending order, so results follow list
        // order: selecting 2, then 0, then deselecting 2 gives [mList[0]].
        for (int i = 0; i < selectedList.size(); i++) {
            int key = selectedList.keyAt(i);
            if (selectedList.get(key)) {
                selectedResultList.add(mList.get(key));
            }
        }
        return selectedResultList;
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_multiple_choice);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_complete)
    public void onComplete() {
        // The result is delivered before dismissal; with no listener set the popup just closes.
        if (listener != null) {
            listener.onSelectResult(getSelectResult());
        }
        dismiss();
    }

    public interface OnSelectListener {
        void onSelectResult(List<Pair<String, String>> selectedResultList);
    }
}
