// Stand-in for LFilePicker's com.leon.lfilepickerlibrary.LFilePicker, in the form the app calls
// it (start with a listener; no registry serves LFilePicker): a dialog that walks the folders from
// the start path; files (or, in folder mode, the folder shown) are chosen and handed to the
// OnResultCallbackListener, a cancel too.
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class LFilePicker {
    private Activity mActivity;
    private String mTitle = "文件选择";
    private boolean mMutilyMode = true;
    private int mMaxNum = Integer.MAX_VALUE;
    private String mStartPath;
    private String mNotFoundBooks = "至少选择一个文件";
    private boolean mIsGreater = true;
    private long mFileSize;
    private boolean mChooseMode = true;

    public LFilePicker withActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public LFilePicker withTitle(String title) {
        mTitle = title;
        return this;
    }

    /** Whether several files may be chosen. */
    public LFilePicker withMutilyMode(boolean mutilyMode) {
        mMutilyMode = mutilyMode;
        return this;
    }

    public LFilePicker withMaxNum(int maxNum) {
        mMaxNum = maxNum;
        return this;
    }

    public LFilePicker withStartPath(String startPath) {
        mStartPath = startPath;
        return this;
    }

    /** The hint shown when 确定 is pressed with nothing chosen. */
    public LFilePicker withNotFoundBooks(String notFoundBooks) {
        mNotFoundBooks = notFoundBooks;
        return this;
    }

    /** With a file size set: true lists only the files larger than it, false only the smaller ones. */
    public LFilePicker withIsGreater(boolean isGreater) {
        mIsGreater = isGreater;
        return this;
    }

    /** The file size the list is filtered by, in KB; 0 (the default) lists every size. */
    public LFilePicker withFileSize(long fileSize) {
        mFileSize = fileSize;
        return this;
    }

    /** True chooses files, false a folder. */
    public LFilePicker withChooseMode(boolean chooseMode) {
        mChooseMode = chooseMode;
        return this;
    }

    public void start(OnResultCallbackListener listener) {
        File start = mStartPath == null ? null : new File(mStartPath);
        if (start == null || !start.isDirectory()) {
            start = Environment.getExternalStorageDirectory();
        }
        new Browser(listener).show(start);
    }

    private boolean accept(File file) {
        if (file.isHidden()) {
            return false;
        }
        if (file.isDirectory()) {
            return true;
        }
        if (!mChooseMode) {
            return false;
        }
        if (mFileSize <= 0) {
            return true;
        }
        long limit = mFileSize * 1024;
        return mIsGreater ? file.length() > limit : file.length() < limit;
    }

    /** One dialog: its list shows a folder, a tap on a folder opens it, a tap on a file chooses it. */
    private final class Browser {
        private final OnResultCallbackListener mListener;
        private final List<String> mChosen = new ArrayList<>();
        private final List<File> mEntries = new ArrayList<>();
        private File mFolder;
        private ArrayAdapter<String> mAdapter;
        private AlertDialog mDialog;
        private boolean mDone;

        Browser(OnResultCallbackListener listener) {
            mListener = listener;
        }

        void show(File folder) {
            ListView listView = new ListView(mActivity);
            mAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, new ArrayList<String>());
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onEntryClick(position);
                }
            });
            mDialog = new AlertDialog.Builder(mActivity)
                    .setTitle(mTitle)
                    .setView(listView)
                    .setPositiveButton("确定", null)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!mDone && mListener != null) {
                        mListener.onCancel();
                    }
                }
            });
            open(folder);
            mDialog.show();
            // 确定 keeps the dialog open while nothing is chosen
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
        }

        private void open(File folder) {
            mFolder = folder;
            mEntries.clear();
            File parent = folder.getParentFile();
            if (parent != null && parent.canRead()) {
                mEntries.add(parent);
            }
            File[] files = folder.listFiles();
            if (files != null) {
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        if (a.isDirectory() != b.isDirectory()) {
                            return a.isDirectory() ? -1 : 1;
                        }
                        return a.getName().compareToIgnoreCase(b.getName());
                    }
                });
                for (File file : files) {
                    if (accept(file)) {
                        mEntries.add(file);
                    }
                }
            }
            refresh();
        }

        private void refresh() {
            mAdapter.clear();
            for (int i = 0; i < mEntries.size(); i++) {
                File file = mEntries.get(i);
                if (i == 0 && file.equals(mFolder.getParentFile())) {
                    mAdapter.add("返回上一级");
                } else if (file.isDirectory()) {
                    mAdapter.add(file.getName() + "/");
                } else {
                    mAdapter.add((mChosen.contains(file.getAbsolutePath()) ? "✔ " : "") + file.getName());
                }
            }
            mAdapter.notifyDataSetChanged();
            mDialog.setTitle(mTitle + (mChosen.isEmpty() ? "" : "（已选" + mChosen.size() + "）"));
        }

        private void onEntryClick(int position) {
            File file = mEntries.get(position);
            if (file.isDirectory()) {
                open(file);
                return;
            }
            String path = file.getAbsolutePath();
            if (mChosen.remove(path)) {
                refresh();
                return;
            }
            if (!mMutilyMode) {
                mChosen.clear();
            } else if (mChosen.size() >= mMaxNum) {
                Toast.makeText(mActivity, "最多可选择" + mMaxNum + "个文件", Toast.LENGTH_SHORT).show();
                return;
            }
            mChosen.add(path);
            refresh();
        }

        private void submit() {
            List<String> result = new ArrayList<>();
            if (mChooseMode) {
                result.addAll(mChosen);
            } else {
                result.add(mFolder.getAbsolutePath());
            }
            if (result.isEmpty()) {
                Toast.makeText(mActivity, mNotFoundBooks, Toast.LENGTH_SHORT).show();
                return;
            }
            mDone = true;
            mDialog.dismiss();
            if (mListener != null) {
                mListener.onResult(result);
            }
        }
    }
}
