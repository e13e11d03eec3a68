/*
 * Backs a list view with a Gson JsonArray of label objects, each read for string "id" and "name"
 * fields. Rows reuse a cached holder; in select mode each row shows a selected or unselected round
 * icon depending on whether its id is in the id list, otherwise a right arrow. Label edits redraw
 * the list, but setIdList and setSelect don't, so set them before setLabelList or a refresh.
 */
package com.qd.eldanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.eldanix.base.util.QDGson;
import com.qd.eldanix.R;
import com.qd.eldanix.holder.QDBaseInfoHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QDLabelListAdapter extends BaseAdapter
{
    private JsonArray array;
    private Context context;
    private boolean isSelect;
    private List<String> idList;
    /**
     * Filled only in getView, so it maps id to name just for rows rendered so far, and keeps
     * entries for labels later deleted.
     */
    private Map<String,String> nameMap;

    public QDLabelListAdapter(Context context)
    {
        this.context = context;
        idList = new ArrayList<>();
        nameMap = new HashMap<>();
    }

    public Map<String, String> getNameMap() {
        return nameMap;
    }

    @Override
    public int getCount() {
        if (array == null) return 0;
        return array.size();
    }

    @Override
    public String getItem(int position) {
        // Re-serializes the element to a JSON string, the same form addLabel and replaceLabel
        // parse back.
        return QDGson.getGson().toJson(array.get(position));
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    public List<String> getNameList(){
        List<String> list = new ArrayList<>();
        if (array!=null && array.size()>0){
            for (JsonElement item:array) {
                // Every element must be an object with a "name" field, or this throws.
                list.add(item.getAsJsonObject().get("name").getAsString());
            }
        }
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QDBaseInfoHolder holder;
        if(null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_base_info, null);
            holder=new QDBaseInfoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (QDBaseInfoHolder)convertView.getTag();
        }
        // Runs on each render, so a later row with the same id overwrites the earlier name.
        nameMap.put(array.get(position).getAsJsonObject().get("id").getAsString(),array.get(position).getAsJsonObject().get("name").getAsString());
        holder.tvItemName.setText(array.get(position).getAsJsonObject().get("name").getAsString());
        holder.ivItemArrow.setVisibility(View.VISIBLE);
        if (isSelect){
            if (idList.contains(array.get(position).getAsJsonObject().get("id").getAsString())){
                holder.ivItemArrow.setImageResource(R.drawable.ic_round_selected);
            }else {
                holder.ivItemArrow.setImageResource(R.drawable.ic_round_unselected);
            }
        }else {
            holder.ivItemArrow.setImageResource(R.mipmap.im_arrow_right);
        }
        
        return convertView;
    }

    public void setLabelList(JsonArray array){
        this.array = array;
        notifyDataSetChanged();
    }

    public void addLabel(String item){
        if (array == null){
            // Created lazily so labels can be added before any list was set.
            array= new JsonArray();
        }
        array.add(QDGson.getGson().fromJson(item,JsonObject.class));
        notifyDataSetChanged();
    }

    public void delLabel(int index){
        // Indexes at or past the size are ignored without redrawing.
        if (array!=null && index < array.size()){
            array.remove(index);
            notifyDataSetChanged();
        }
    }

    public void replaceLabel(int index,String item){
        if (array!=null && index < array.size()){
            array.set(index,QDGson.getGson().fromJson(item,JsonObject.class));
            notifyDataSetChanged();
        }
    }

    public void setIdList(List<String> idList) {
        // Stored as given, so later changes to the caller's list show on the next redraw.
        this.idList = idList;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
