/*
 * Shows labels held in a Gson JsonArray whose elements are objects with string "id" and "name"
 * fields. setLabelList, addLabel, delLabel and replaceLabel change the array and then refresh the
 * list. setSelect and setIdList only change state that getView reads on the next redraw. In select
 * mode each row's icon depends on whether its id is in idList; otherwise it shows an arrow.
 * getView also records the id and name of each drawn row in nameMap.
 */
package cn.sydavo.xmgh.project.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.holder.QDLabelInfoHolder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.eldanix.base.util.QDGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelListAdapter extends BaseAdapter {
    private Context context;
    private JsonArray array;

    /**
     * Filled only in getView, so it holds entries only for rows that have been drawn, and a
     * renamed label's entry updates only when that row is drawn again.
     */
    private Map<String,String> nameMap;
    private boolean isSelect;
    private List<String> idList;

    public Map<String, String> getNameMap() {
        return nameMap;
    }

    public LabelListAdapter(Context context) {
        this.context = context;
        idList = new ArrayList<>();
        nameMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return array == null ? 0 : array.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the element serialized back to a JSON string, the same form that addLabel
        // accepts.
        return QDGson.getGson().toJson(array.get(position));
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public List<String> getNameList() {
        List<String> names = new ArrayList<>();
        if (array != null && array.size() > 0) {
            // Each element must be an object with a "name" field, or this loop throws.
            for (JsonElement e : array) {
                names.add(e.getAsJsonObject().get("name").getAsString());
            }
        }
        return names;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QDLabelInfoHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_label_info, null);
            holder = new QDLabelInfoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (QDLabelInfoHolder) convertView.getTag();
        }
        nameMap.put(array.get(position).getAsJsonObject().get("id").getAsString(),array.get(position).getAsJsonObject().get("name").getAsString());
        holder.tvItemName.setText(array.get(position).getAsJsonObject().get("name").getAsString());
        holder.ivItemArrow.setVisibility(View.GONE);
        if(isSelect){
            // Selection is matched on the id string, not on the name.
            if(idList.contains(array.get(position).getAsJsonObject().get("id").getAsString())){
                holder.ivItemArrow.setImageResource(R.drawable.ic_round_selected);
            }else{
                holder.ivItemArrow.setImageResource(R.drawable.ic_round_unselected);
            }
        }else{
            holder.ivItemArrow.setImageResource(R.mipmap.im_arrow_right);
        }
        return convertView;
    }

    public void setLabelList(JsonArray array) {
        // The array is stored by reference, so later add, delete and replace calls also change the
        // caller's JsonArray.
        this.array = array;
        notifyDataSetChanged();
    }


    public void addLabel(String item) {
        if (null == array) {
            // Created lazily so that addLabel works before any setLabelList call.
            array = new JsonArray();
        }
        // item must be a JSON object string such as {"id":"7","name":"Work"}; it is appended at
        // the end of the list.
        array.add(QDGson.getGson().fromJson(item, JsonObject.class));
        notifyDataSetChanged();
    }

    public void delLabel(int position) {
        // A position at or past the end is ignored and no refresh happens.
        if (null != array && position < array.size()) {
            array.remove(position);
            notifyDataSetChanged();
        }
    }

    public void replaceLabel(int position,String replace){
        if (null != array && position < array.size()) {
            // Only the name changes and the id stays the same; nameMap picks up the new name when
            // the row is redrawn.
            array.get(position).getAsJsonObject().addProperty("name",replace);
            notifyDataSetChanged();
        }
    }

    public void setIdList(List<String> idList) {
        // No refresh happens here; a later setLabelList or notifyDataSetChanged call is needed to
        // show the new selection.
        this.idList = idList;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
