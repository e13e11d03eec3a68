/*
 * Shows an online preview of a document, located either by a cloud id or by a download name and
 * URL. The start helpers put these values into Intent extras, and createPresenter hands them to
 * the presenter. initData starts a refresh, and the String result arrives in onNotifyDataChange.
 * An empty result shows the empty view, the not-supported marker shows an error message, and any
 * other value is loaded as a URL into a WebFragment. The toolbar download item passes the request
 * back to the presenter.
 */
package cn.sydavo.xmgh.project.view.common.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.WebFragment;

import com.chen.easy_view.view.ErrorView;

public class DocPreviewActivity extends EvToolbarActivity<DcsPreviewPresenter, String>

{
    /**
     * Tag used to find the WebFragment again after the activity is recreated, so that a second
     * copy is never added.
     */
    private final static String FRAGMENT_TAG = "webfragment";

    public static final String EXTRA_DOWNLOAD_URL = "download_url";
    public static final String EXTRA_DOWNLOAD_NAME = "download_name";
    public static final String EXTRA_CLOUD_ID = "cloud_id";

    /**
     * Result value meaning the file type cannot be previewed; onNotifyDataChange compares the
     * result against it as an exact string match.
     */
    public static final String TYPE_NOT_SUPPORT = "-1";

    /**
     * Sends only the cloud id, so the presenter gets null for the URL and the name.
     */
    public static void startByCloudId(Context context, String cloudId) {
        Intent intent = new Intent(context, DocPreviewActivity.class);
        intent.putExtra(EXTRA_CLOUD_ID, cloudId);
        context.startActivity(intent);
    }

    /**
     * Sends the name and URL without a cloud id, so the presenter gets a null id.
     */
    public static void start(Context context, String downloadName, String downloadUrl) {
        Intent intent = new Intent(context, DocPreviewActivity.class);
        intent.putExtra(EXTRA_DOWNLOAD_NAME, downloadName);
        intent.putExtra(EXTRA_DOWNLOAD_URL, downloadUrl);
        context.startActivity(intent);
    }

    private Fragment fragment;

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Replaces the default error view with one that writes the message into the tv_msg text of
        // its own layout before showing it.
        return super.getConfig().newBuilder()
                .setContentView(R.layout.activity_fragment_proxy)
                .setErrorView(new ErrorView(R.layout.common_layout_error) {
                    @Override
                    public void show(CharSequence msg) {
                        // getView is null until the error layout is inflated; in that case only
                        // the base show runs and the text is not set.
                        if (getView() != null) {
                            TextView tvMsg = getView().findViewById(R.id.tv_msg);
                            tvMsg.setText(msg);
                        }

                        super.show(msg);
                    }
                })
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(String s) {
        // Checked before the not-supported marker, so both null and "" go to the empty view.
        if (TextUtils.isEmpty(s)) {
            getEasyView().getEmptyView().show();
            return;
        }
        if (TextUtils.equals(TYPE_NOT_SUPPORT, s)) {
            getEasyView().getErrorView().show("暂不支持此类型文件预览，请下载后查看");
            return;
        }
        final FragmentManager fm = getSupportFragmentManager();
        fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        // A fragment found by tag was restored by the FragmentManager, so it is shown again rather
        // than replaced.
        if (fragment != null) {
            fm.beginTransaction().show(fragment).commit();
        } else {
            try {
                final Class<WebFragment> clazz = WebFragment.class;
                // The fragment is built by reflection through its no-arg constructor; any failure
                // is only printed and leaves the field null.
                fragment = clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment == null) {
                return;
            }

            Bundle args = new Bundle();
            // WebFragment reads the page address from the "webURL" argument.
            args.putString("webURL", s);
            fragment.setArguments(args);
            fm.beginTransaction()
                    .replace(R.id.fl_fragment_container, fragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The download item goes to the presenter, but the call still falls through to the
        // superclass, so the item is not reported as consumed here.
        if (item.getItemId() == R.id.action_download_preview) {
            getP().download();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public DcsPreviewPresenter createPresenter() {
        // All three extras may be absent, depending on which start method was used; missing ones
        // arrive as null.
        String url = getIntent().getStringExtra(EXTRA_DOWNLOAD_URL);
        String name = getIntent().getStringExtra(EXTRA_DOWNLOAD_NAME);
        String id = getIntent().getStringExtra(EXTRA_CLOUD_ID);
        return new DcsPreviewPresenter(url, name, id);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_dsc_preview;
    }
}
