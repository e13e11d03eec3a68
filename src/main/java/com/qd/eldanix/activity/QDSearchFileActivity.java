/*
 * Lets the user search a list of files passed in by intent and open a chosen result. Pressing the
 * keyboard search action filters allFile by name into searchResult and shows the matches in the
 * list. Tapping a result previews a local copy; when the file has no path yet, it is first
 * downloaded into the message-file folder while an alert is shown. Images go to QDPicActivity and
 * other files go to QDUtil.openFile. The activity registers on EventBus in onCreate and
 * unregisters in onDestroy, and the cancel button broadcasts a Boolean that makes every registered
 * instance finish, this one included.
 */
package com.qd.eldanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.eldanix.base.callback.QDFileDownLoadCallBack;
import com.eldanix.base.manager.QDFileManager;
import com.qd.eldanix.R;
import com.qd.eldanix.adapter.QDSearchAdapter;
import cn.sydavo.xmgh.project.view.adapter.MyIMSelfFileAdapter;
import com.qd.eldanix.config.QDStorePath;
import com.qd.eldanix.model.QDFile;
import com.qd.eldanix.util.QDUtil;
import com.qd.eldanix.view.QDAlertView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QDSearchFileActivity extends QDBaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_cancel)
    TextView tvCancel;
    @BindView(R.id.lv_search_list)
    ListView listView;
    @BindView(R.id.iv_search_back)
    ImageView ivBack;
    @BindView(R.id.tv_search_title)
    TextView tvTitle;
    @BindView(R.id.iv_search_title_line)
    ImageView ivTitleLine;

    @BindString(R.string.group_title)
    String strGroup;
    @BindString(R.string.search_history)
    String strHistory;
    @BindString(R.string.search_linkman)
    String strLinkman;
    @BindString(R.string.contact_is_forward)
    String strIsForward;
    @BindString(R.string.str_with)
    String strWith;
    @BindString(R.string.search_personal_msg)
    String strPersonalMsg;
    @BindString(R.string.search_user)
    String strSearchUser;
    @BindString(R.string.search_msg_history)
    String strSearchMsgHistory;
    @BindString(R.string.search_group)
    String strSearchGroup;
    @BindString(R.string.search_group_msg)
    String strGroupMsg;
    ArrayList<QDFile> allFile;
    ArrayList<QDFile> searchResult = new ArrayList<>();
    private QDSearchAdapter.OnMoreClickListener onMoreClickListener = new QDSearchAdapter.OnMoreClickListener() {
        @Override
        public void onMoreClick(int position) {
        }
    };

    private QDAlertView alertView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // The caller supplies the complete list under the key "allFile"; searches only read it and
        // copy the matches into searchResult.
        allFile = (ArrayList<QDFile>) getIntent().getSerializableExtra("allFile");
        EventBus.getDefault().register(this);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only the search action runs a query; returning false leaves the action unconsumed, so
        // the editor's default handling still runs.
        etSearch.setOnEditorActionListener((textView, i, keyEvent) -> {

            if (i == EditorInfo.IME_ACTION_SEARCH) {

                String keyword = etSearch.getText().toString();
                // An empty keyword leaves the results already shown. Matching is a case-sensitive
                // substring test, so "port" matches "report.doc" but "Port" does not.
                if (!TextUtils.isEmpty(keyword)) {
                    // searchResult is reused across searches, so it is cleared before it is
                    // refilled, and a fresh adapter is bound on every search.
                    searchResult.clear();
                    for (QDFile f : allFile) {
                        if (f.getName().contains(keyword)) {
                            searchResult.add(f);
                        }
                    }
                    MyIMSelfFileAdapter adapter = new MyIMSelfFileAdapter(context, searchResult);
                    listView.setAdapter(adapter);
                }
            }
            return false;
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QDFile file = (QDFile) listView.getAdapter().getItem(position);
                // An empty path means no local copy is known yet, so the file is fetched from its
                // URL first.
                if (TextUtils.isEmpty(file.getPath())) {
                    String filePath = QDStorePath.MSG_FILE_PATH + file.getName();
                    // The name is appended to the folder as it is. Both paths are made canonical
                    // and their prefixes compared, which drops any name, such as one with "../"
                    // segments, that would resolve outside the folder.
                    if (!isInsideFolder(QDStorePath.MSG_FILE_PATH, filePath)) {
                        return;
                    }
                    getAlertView().show();
                    QDFileManager.getInstance().downloadFile(filePath, file.getUrl(), new QDFileDownLoadCallBack() {
                        @Override
                        public void onDownLoadSuccess() {
                            getAlertView().dismiss();
                            // The path is recorded on the QDFile held by the adapter, so later
                            // taps on the same item skip the download.
                            file.setPath(filePath);
                            previewFile(file);
                        }

                        @Override
                        public void onDownLoading(int progress) {

                        }

                        @Override
                        public void onDownLoadFailed(String error) {
                            // On failure the alert is closed and nothing opens; the path stays
                            // empty, so the next tap tries the download again.
                            getAlertView().dismiss();
                        }
                    });
                } else {
                    previewFile(file);
                }
            }
        });


    }


    @OnTextChanged(R.id.et_search)
    public void onTextChange(CharSequence s, int start, int before, int count) {
    }

    @OnClick({R.id.tv_search_cancel, R.id.iv_search_back})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search_cancel) {
            // Every subscriber receives true through onSubscribe and finishes, which closes this
            // screen along with any other registered instance.
            EventBus.getDefault().post(true);
        } else {
            finish();
        }

    }

    /**
     * Any posted Boolean, true or false, ends the activity; the value is not read.
     */
    @Subscribe
    public void onSubscribe(Boolean close) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Built on first use and then reused, so the show and dismiss calls from the click handler and
     * the download callbacks act on the same dialog.
     */
    private QDAlertView getAlertView() {
        if (alertView == null) {
            alertView = new QDAlertView.Builder().setContext(context)
                    .setWarning(context.getResources().getString(R.string.opening_file))
                    .setStyle(QDAlertView.Style.Warn)
                    .build();
        }
        return alertView;
    }

    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            // A separator must follow the base. For a base of /a/files, the path /a/files2/x is
            // rejected instead of matching the shorter prefix.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return new File(path).getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the folder.
            return false;
        }
    }

    private void previewFile(QDFile file) {
        // The type comparison ignores case, so "IMAGE" and "image" both open the picture viewer.
        if (file.getType().equalsIgnoreCase("image")) {
            // The viewer takes a list of paths; the list is built as an ArrayList, so the cast for
            // putStringArrayListExtra holds.
            List<String> list = new ArrayList<>();
            list.add(file.getPath());
            Intent intent = new Intent(context, QDPicActivity.class);
            intent.putStringArrayListExtra("selectedPhotos", (ArrayList<String>) list);
            context.startActivity(intent);
        } else {
            QDUtil.openFile(context, file.getPath());
        }

    }
}
