/*
 * Abstract bottom popup listing MultipleChoiceModel items whose isSelected flags are toggled in
 * place as rows are tapped. The adapter reads rows straight from mList through getItem and
 * getItemCount, so the constructor's list is the single source of truth and flag changes show
 * after a notify. Tapping the cancel view only dismisses. Tapping the popup's content root
 * dismisses and passes the comma-joined selected titles and values to the subclass's onComplete.
 * setSelected and resetSelected rewrite the flags from outside and refresh the list.
 */
package cn.sydavo.xmgh.project.widget.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.model.bean.dto.MultipleChoiceModel;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public abstract class MultipleChoicePop extends BasePopupWindow {

    private CommonRecyclerAdapter<MultipleChoiceModel> adapter;

    /**
     * Holds the caller's list itself, so toggling a row changes the caller's models too.
     */
    private List<MultipleChoiceModel> mList;

    private RecyclerView recyclerView;

    public MultipleChoicePop(Context context, List<MultipleChoiceModel> list) {
        super(context);
        mList = list;
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public void onViewCreated(View contentView) {
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A tap on the content root that no child handles ends the selection and reports the
        // chosen titles and values; row taps go to each row's own listener instead.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onComplete(getSelectedString(),getSelectedValue());
            }
        });

        recyclerView = contentView.findViewById(R.id.rv_multiple_pop);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new CommonRecyclerAdapter<MultipleChoiceModel>(getContext(), R.layout.layout_address_choice_item) {

            @Override
            protected void convert(ViewHolder viewHolder, final MultipleChoiceModel multipleChoiceModel, int position) {
                CheckedTextView ctvTitle = viewHolder.getView(R.id.ctv_title);
                ctvTitle.setText(multipleChoiceModel.title);
                ctvTitle.setChecked(multipleChoiceModel.isSelected);

                // Only selected rows get the check icon on the end side; passing 0 clears the
                // drawable for unselected rows.
                ctvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, multipleChoiceModel.isSelected ? R.mipmap.ic_arrow_ok_blue : 0, 0);

                ctvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flipping the model's flag and redrawing the whole list keeps each row's
                        // check state and icon in step with mList.
                        multipleChoiceModel.isSelected = !multipleChoiceModel.isSelected;
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            // Overriding getItem and getItemCount makes the adapter read mList directly, so it
            // needs no setData call and reflects the list's current contents.
            @Override
            public MultipleChoiceModel getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_multiple_choice);
    }


    /**
     * Joins the titles of selected items in list order with commas and no spaces. For items A, B,
     * C with A and C selected it returns "A,C"; with none selected it returns an empty string.
     */
    public String getSelectedString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            MultipleChoiceModel model = mList.get(i);
            if (model.isSelected) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(model.title);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Walks the list the same way as getSelectedString but joins each selected model's value, so
     * the k-th title lines up with the k-th value.
     */
    public String getSelectedValue() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mList.size(); i++) {
            MultipleChoiceModel model = mList.get(i);
            if (model.isSelected) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(model.value);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Clears every flag, then selects each item whose value occurs anywhere inside selected; for
     * example "2,5" selects the items with values 2 and 5. A null or empty string leaves all flags
     * cleared.
     */
    public void setSelected(String selected) {
        for (MultipleChoiceModel mod : mList) {
            mod.isSelected = false;
        }

        if (!TextUtils.isEmpty(selected)) {
            for (MultipleChoiceModel mod : mList) {
                if (selected.contains(mod.value)) {
                    mod.isSelected = true;
                }
            }
        }
        // adapter is created in onViewCreated, so the content view must exist before this is
        // called; the same holds for resetSelected.
        adapter.notifyDataSetChanged();

    }

    /**
     * Receives the comma-joined titles and values when the content root is tapped.
     */
    protected abstract void onComplete(String selected,String values);

    public void resetSelected() {
        for (MultipleChoiceModel mod : mList) {
            mod.isSelected = false;
        }
        adapter.notifyDataSetChanged();
    }
}
