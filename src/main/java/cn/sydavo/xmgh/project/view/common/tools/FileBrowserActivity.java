/*
 * Opens a local file by extension. A missing path or a missing file closes the activity with a
 * toast, and so does an extension outside the supported list. Supported files are loaded as a file
 * URI in a WebFragment placed in the container.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.BindString;

import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.view.common.WebFragment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 浏览本地文件: 网页可显示的类型在页内打开, 其他类型提示不支持
 */
public class FileBrowserActivity extends StyleToolbarActivity {
    public static final String EXTRA_PATH = "path";

    /**
     * Entries are lowercase and are compared with the suffix after it has been lowercased.
     */
    private static final List<String> SUPPORTED = Arrays.asList(
            "txt", "htm", "html", "xml", "json", "jpg", "jpeg", "png", "gif", "bmp", "webp");

    @BindView(R.id.fl_fragment_container)
    FrameLayout frameLayout;
    @BindString(R.string.file_not_support)
    String strNotSupport;

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, FileBrowserActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_browser;
    }

    @Override
    protected IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String path = getIntent().getStringExtra(EXTRA_PATH);
        // The return is needed because finish() does not stop this method from continuing.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastUtil.showToast(this, "文件不存在");
            finish();
            return;
        }
        File file = new File(path);
        setTitle(file.getName());
        String name = file.getName();
        // "Report.TXT" gives "txt". A name without a dot, such as "README", gives "", and a
        // trailing dot ("a.") also gives "". Neither "" is in the list.
        String suffix = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        if (!SUPPORTED.contains(suffix)) {
            ToastUtil.showToast(this, strNotSupport);
            finish();
            return;
        }
        Fragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("webURL", Uri.fromFile(file).toString());
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, fragment)
                .commit();
    }
}
