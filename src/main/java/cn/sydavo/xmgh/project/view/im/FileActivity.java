/*
 * Lets the user pick a file from a single ListView, which FileAdapter fills from the shared files
 * list. Two sources fill that list. showMessageFiles collects the local paths of stored file
 * messages that still exist, and showDir lists a directory's children in sorted order; both clear
 * the list, set the source label and notify the adapter. isStorage and currentDir record which
 * source is shown, so back climbs one folder at a time up to the storage root and then leaves.
 * Picking a file returns it with RESULT_OK.
 */
package cn.sydavo.xmgh.project.view.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.databases.QDMessageHelper;
import com.qd.eldanix.util.QDSortUtil;
import com.qd.eldanix.util.QDUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a file to send: the files already received in chats, or any file of the phone storage
 * (folders open in place, back climbs up). The pick goes back as "selectedFile".
 */
@ContentLayout(R.layout.activity_file)
public class FileActivity extends StyleToolbarActivity {

    ListView listView;
    TextView tvSelect;
    LinearLayout llPopLayout;

    String strMsgFile;
    String strPhoneStorage;

    /**
     * Shared by both sources and the adapter. Each show method clears and refills it before
     * notifying, so positions in onItemClick match the rows on screen.
     */
    private final List<File> files = new ArrayList<>();
    /**
     * The directory listed in storage mode; null while message files are shown.
     */
    private File currentDir;
    /**
     * True while a directory is listed; onBackPressed climbs only in this mode.
     */
    private boolean isStorage;
    private FileAdapter adapter;

    @Override
    protected IPresent createPresenter() {
        // No presenter: everything here is read from the local message store and the file system.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("选择文件");
        adapter = new FileAdapter();
        listView.setAdapter(adapter);
        // The source menu starts hidden, and the message files are the first list shown.
        llPopLayout.setVisibility(View.GONE);
        showMessageFiles();
    }

    private void showMessageFiles() {
        isStorage = false;
        currentDir = null;
        tvSelect.setText(strMsgFile);
        files.clear();
        List<QDMessage> messages = QDMessageHelper.getExistFileMessage();
        if (messages != null) {
            for (QDMessage message : messages) {
                // Messages without a path, or whose file no longer exists, are skipped, so only
                // files still on disk appear.
                if (!TextUtils.isEmpty(message.getFilePath()) && new File(message.getFilePath()).exists()) {
                    files.add(new File(message.getFilePath()));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void showDir(File dir) {
        isStorage = true;
        currentDir = dir;
        tvSelect.setText(strPhoneStorage);
        files.clear();
        // listFiles returns null for a directory that cannot be read; that leaves the list empty
        // instead of failing.
        File[] children = dir.listFiles();
        if (children != null) {
            files.addAll(QDSortUtil.sortFile(Arrays.asList(children)));
        }
        adapter.notifyDataSetChanged();
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_select) {
            // The source label toggles the menu; a tap on the menu's background only closes it.
            llPopLayout.setVisibility(llPopLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.ll_pop_layout) {
            llPopLayout.setVisibility(View.GONE);
        } else if (id == R.id.tv_msg_file) {
            llPopLayout.setVisibility(View.GONE);
            showMessageFiles();
        } else if (id == R.id.tv_phone_storage) {
            llPopLayout.setVisibility(View.GONE);
            // Storage browsing starts at the external storage root.
            showDir(Environment.getExternalStorageDirectory());
        }
    }

    /**
     * Receives the tapped row's position. A folder opens in place; a file ends the page.
     */
    public void onItemClick(int position) {
        File file = files.get(position);
        if (file.isDirectory()) {
            showDir(file);
            return;
        }
        Intent intent = new Intent();
        // File is Serializable, so it goes into the intent as a Serializable extra.
        intent.putExtra("selectedFile", file);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        File root = Environment.getExternalStorageDirectory();
        // Climbs one level only in storage mode, below the root, and when a parent exists;
        // otherwise the page closes as usual. For example, root/Download/a goes to root/Download,
        // then to root, and the next back closes the page.
        if (isStorage && currentDir != null && !currentDir.equals(root) && currentDir.getParentFile() != null) {
            showDir(currentDir.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    private class FileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public File getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            File file = files.get(position);
            // A new row is built on every call; convertView is not used.
            LinearLayout layout = new LinearLayout(parent.getContext());
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            // Padding is 10dp, and the icon is a square four times that size, 40dp.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            layout.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(parent.getContext());
            // Folders get the folder icon; files get an icon chosen from their name.
            icon.setImageResource(file.isDirectory() ? R.mipmap.ic_file : QDUtil.getFileIconByName(parent.getContext(), file.getName()));
            layout.addView(icon, new LinearLayout.LayoutParams(padding * 4, padding * 4));
            TextView tvName = new TextView(parent.getContext());
            tvName.setPadding(padding, 0, 0, 0);
            // Only files show a second line with their size.
            tvName.setText(file.isDirectory() ? file.getName() : file.getName() + "\n" + QDUtil.changFileSizeToString(file.length()));
            layout.addView(tvName);
            return layout;
        }
    }
}
