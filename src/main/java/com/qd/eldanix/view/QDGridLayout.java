/*
 * Shows a chat panel as a GridView: type 0 lists smiley codes in eight columns with one extra
 * delete cell at the end, and any other type lists icons with labels in four columns. The adapter
 * builds a view for each cell. Item clicks go to one GridItemClickListener with the panel type,
 * the cell position and whether the delete cell was hit. The grid starts hidden, and the caller
 * adds it to a layout and makes it visible.
 */
package com.qd.eldanix.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qd.eldanix.widget.QDChatSmiley;

import java.util.List;

/**
 * 聊天底部的网格面板。类型 0 为表情（末格为删除），其他类型为图标加文字的功能项。
 */
public class QDGridLayout {

    public interface GridItemClickListener {
        /**
         * position indexes items directly; the delete cell is the one at items.size().
         */
        void onGridItemClickListener(int type, int position, boolean isDelete);
    }

    private final Context context;
    private final int type;
    private final List<?> items;
    /**
     * Labels for non-smiley panels, matched to items by position.
     */
    private final List<String> infos;
    private final GridView gridView;
    private GridItemClickListener listener;

    public QDGridLayout(Context context, int type, List<?> items, List<String> infos) {
        this.context = context;
        this.type = type;
        this.items = items;
        this.infos = infos;
        gridView = new GridView(context);
        gridView.setNumColumns(type == 0 ? 8 : 4);
        gridView.setGravity(Gravity.CENTER);
        gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden until the caller shows it.
        gridView.setVisibility(View.GONE);
        gridView.setAdapter(new GridAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                // e.g. with 24 smiley codes, cells 0–23 are smileys and cell 24 is delete, so only
                // position 24 gives true; other types never report delete.
                boolean isDelete = QDGridLayout.this.type == 0 && position == QDGridLayout.this.items.size();
                listener.onGridItemClickListener(QDGridLayout.this.type, position, isDelete);
            }
        });
    }

    public GridView getGridView() {
        return gridView;
    }

    public void setOnGridItemClickListener(GridItemClickListener listener) {
        this.listener = listener;
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The smiley panel has one more cell than items, for the delete key.
            return items.size() + (type == 0 ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // The delete cell has no backing item and returns null.
            return position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 8 dp converted to pixels, truncated.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            if (type == 0) {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(padding, padding, padding, padding);
                if (position < items.size()) {
                    // Each item is turned into text and passed through the smiley converter, so a
                    // code like "/:03" shows as its image.
                    textView.setText(QDChatSmiley.getInstance(context).strToSmiley(String.valueOf(items.get(position))));
                } else {
                    textView.setText("⌫");
                    textView.setTextColor(Color.GRAY);
                }
                return textView;
            }
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);
            ImageView imageView = new ImageView(context);
            Object item = items.get(position);
            // Only Integer items are treated as drawable resource ids; any other item leaves the
            // image empty.
            if (item instanceof Integer) {
                imageView.setImageResource((Integer) item);
            }
            layout.addView(imageView);
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // A null or short label list shows an empty label instead of failing.
            textView.setText(infos != null && position < infos.size() ? infos.get(position) : "");
            layout.addView(textView);
            return layout;
        }
    }
}
