/*
 * Lists files as rows showing a type icon chosen from the file name, the name, a size text and the
 * time of day. A date header appears above the first file of each day. Each row's date and the
 * previous row's date are formatted to year, month and day and compared as strings, so the list
 * must be ordered by date for each day to get a single header.
 */
package cn.sydavo.xmgh.project.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.sydavo.xmgh.project.R;

import com.qd.eldanix.model.QDFile;
import com.qd.eldanix.util.QDDateUtil;
import com.qd.eldanix.util.QDUtil;

import java.util.Date;
import java.util.List;

public class MyIMSelfFileAdapter extends BaseAdapter {
    private Context context;
    private List<QDFile> fileList;

    public MyIMSelfFileAdapter(Context context, List<QDFile> fileList) {
        this.context = context;
        this.fileList = fileList;
    }

    @Override
    public int getCount() {
        // fileList must not be null here.
        return fileList.size();
    }

    @Override
    public QDFile getItem(int position) {
        return fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyIMSelfFileHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_my_im_file_item, null);
            holder = new MyIMSelfFileHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyIMSelfFileHolder) convertView.getTag();
        }
        QDFile qdFile = fileList.get(position);
        String fileName = qdFile.getName();
        holder.icHead.setImageResource(QDUtil.getFileIconByName(context,fileName));
        holder.tvUserName.setText(fileName);
        holder.tvFileSize.setText(qdFile.getSize());
        String currentDate = QDDateUtil.dateToString(new Date(qdFile.getDate()), "yyyy年MM月dd日");
        // Example: files at 09:15 and 17:40 on the same day show a header only on the first row,
        // and a third file on the next day shows a new header.
        if(position==0){
            holder.tvTimeTag.setVisibility(View.VISIBLE);
            holder.tvTimeTag.setText(currentDate);
        }else{
            QDFile lastFile = fileList.get(position - 1);
            String lastDate = QDDateUtil.dateToString(new Date(lastFile.getDate()), "yyyy年MM月dd日");
            if(!lastDate.equalsIgnoreCase(currentDate)){
                holder.tvTimeTag.setVisibility(View.VISIBLE);
                holder.tvTimeTag.setText(currentDate);
            }else{
                holder.tvTimeTag.setVisibility(View.GONE);
            }
        }
        // The row shows only hours and minutes, because the day is carried by the header.
        String currentTime = QDDateUtil.dateToString(new Date(qdFile.getDate()), "HH:mm");
        holder.tvDate.setText(currentTime);
        return convertView;
    }
}
