/*
 * Shows a JsonArray of objects as list rows, filling each row's title from the object's "name"
 * string and showing an arrow and a divider line. The divider is hidden on the last row. Inflated
 * row views are reused through a QDBaseInfoHolder stored as the view's tag.
 */
package com.qd.eldanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.eldanix.base.util.QDGson;
import com.qd.eldanix.R;
import com.qd.eldanix.holder.QDBaseInfoHolder;

public class QDComplaintAdapter extends BaseAdapter {

    private Context context;

    private JsonArray array;

    public QDComplaintAdapter(Context context, JsonArray array) {
        this.context = context;
        this.array = array;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list instead of failing.
        if (array == null) {
            return 0;
        }
        return array.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the element re-serialized to a JSON string with the shared Gson, not the
        // JsonObject itself.
        return QDGson
                .getGson()
                .toJson(array.get(position));
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        QDBaseInfoHolder holder;

        if (contentView == null){
            contentView = LayoutInflater.from(context).inflate(R.layout.item_base_info,null);

            holder = new QDBaseInfoHolder(contentView);

            contentView.setTag(holder);
        }else {
            holder = (QDBaseInfoHolder) contentView.getTag();
        }

        JsonObject object = array
                .get(position)
                .getAsJsonObject();

        // Each element must be a JSON object with a "name" field.
        holder.tvItemName.setText(object.get("name").getAsString());

        // Both views are made visible first because a recycled row may still have its divider
        // hidden from when it was the last row.
        holder.ivItemArrow.setVisibility(View.VISIBLE);

        holder.ivItemLine.setVisibility(View.VISIBLE);

        if (position == getCount() -1 ){
            holder.ivItemLine.setVisibility(View.GONE);
        }


        return contentView;
    }
}
