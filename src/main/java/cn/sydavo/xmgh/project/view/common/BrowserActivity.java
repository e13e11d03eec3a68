/*
 * Hosts a WebFragment in a FragmentProxyActivity and lets a QDOpenWindowBean restyle the toolbar
 * and drive the menu and the back button. The static start, startIntent and browser methods pack a
 * title, the WebFragment class and an argument Bundle into Intent extras. initData reads the bean
 * back from the arguments under "webParam" and applies it through setWindow. setWindow stores the
 * left and right menu beans, which the menu and back handlers consult later, and invalidates the
 * options menu. Rotation toggles the orientation and the toolbar's visibility.
 */
package cn.sydavo.xmgh.project.view.common;

import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.common.callback.Rotatable;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.ScreenUtils;
import cn.sydavo.xmgh.project.view.common.tools.FragmentProxyActivity;

import com.eldanix.base.model.gd.QDAccHistoryModel;
import com.qd.eldanix.bean.QDOpenWindowBean;
import com.qd.eldanix.view.QDX5WebView;

public class BrowserActivity extends FragmentProxyActivity implements Rotatable {
    /**
     * Set by setWindow; onBackPressed checks its close page and JavaScript event.
     */
    private QDOpenWindowBean.LeftMenuBean leftMenuBean;
    /**
     * Set by setWindow; while it is non-null, the action_operator item shows its text and a tap
     * runs its event.
     */
    private QDOpenWindowBean.RightMenuBean rightMenuBean;

    /**
     * Joins the parts with the literal separator "split" and passes the result as the URL. For
     * example, {"a","b","c"} becomes "asplitbsplitc", and an empty array gives an empty string.
     */
    public static void start(Context context, String[] webParam, String title) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i <= webParam.length - 1; i++) {
            builder.append(webParam[i]);
            if (i < webParam.length - 1) {
                builder.append("split");
            }
        }
        start(context, builder.toString(), title);

    }

    public static void start(Context context, String url, String title) {
        // The four-argument overload takes the title before the URL, so the arguments are swapped
        // here to match it.
        start(context, title, url, (Bundle) null);
    }

    public static void start(Context context, String url, String title, QDAccHistoryModel accArticle) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("accArticle", accArticle);
        start(context, title, url, bundle);
    }

    public static void start(Context context, String title, String url, Bundle bundle) {
        System.out.println("===尽力啦===" + url);
        // A null bundle, as the two-string overload passes, is replaced so the URL can still be
        // stored under "webURL".
        if (bundle == null) bundle = new Bundle();
        bundle.putString("webURL", url);
        context.startActivity(startIntent(context, title, bundle));
    }

    public static Intent startIntent(Context context, QDOpenWindowBean bean) {
        String url = bean.getUrl();
        String title = bean.getTitle();

        Bundle bundle = new Bundle();
        bundle.putSerializable("webParam", bean);
        bundle.putString("webURL", url);

        return startIntent(context, title, bundle);
    }

    public static Intent startIntent(Context context, String title, Bundle bundle) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("fragment_class", WebFragment.class);
        intent.putExtra("fragment_bundle", bundle);
        return intent;
    }

    public static void browser(Context context, String title, String base_url, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("base_url", base_url);
        bundle.putString("content", content);
        context.startActivity(startIntent(context, title, WebFragment.class, bundle));
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        QDOpenWindowBean webParam = (QDOpenWindowBean) getArguments().getSerializable("webParam");
        if (webParam != null) {
            setWindow(webParam);
        }
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_web;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Android calls this again after supportInvalidateOptionsMenu in setWindow, so the item
        // follows the latest right menu bean.
        MenuItem item = menu.findItem(R.id.action_operator);
        item.setVisible(rightMenuBean != null);
        if (this.rightMenuBean != null) {
            item.setTitle(rightMenuBean.getText());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        getWebView();
        // The event runs in the page by loading it as a javascript: URL. The tap returns true, and
        // so is consumed, even when there is no event.
        if (item.getItemId() == R.id.action_operator) {
            if (this.rightMenuBean != null && rightMenuBean.getEvent() != null) {
                getWebView().loadUrl("javascript:" + rightMenuBean.getEvent());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The order matters. First, a close page that matches the current web URL, ignoring case,
        // finishes the activity. Otherwise a non-null event runs as JavaScript and consumes the
        // back press. Default back handling runs only when neither applies or there is no left
        // menu.
        if (this.leftMenuBean != null) {
            String closePage = leftMenuBean.getClosePage();
            if (!TextUtils.isEmpty(closePage) && closePage.equalsIgnoreCase(getWebView().getUrl())) {
                finish();
                return;
            }

            String event = leftMenuBean.getEvent();
            if (event != null) {
                getWebView().loadUrl("javascript:" + event);
                return;
            }
        }
        super.onBackPressed();
    }


    public WebFragment getWebFragment() {
        return (WebFragment) getProxyFragment();
    }

    public void setWindow(QDOpenWindowBean bean) {
        if (bean == null) return;
        //根据hidden状态
        Toolbar toolbar = getToolbar();
        // A hidden bean hides the toolbar, but setPortrait later shows it again whatever this flag
        // was.
        toolbar.setVisibility(bean.isHidden() ? View.GONE : View.VISIBLE);
        //背景颜色: an empty or unparseable colour falls back to the primary colour
        toolbar.setBackgroundColor(PictureHelper.parseColor(bean.getBgColor(), ContextCompat.getColor(this, R.color.colorPrimary)));
        //前景颜色: likewise to white
        getTitleView(toolbar).setTextColor(PictureHelper.parseColor(bean.getColor(), ContextCompat.getColor(this, R.color.white)));
        //标题
        setTitle(bean.getTitle());
        //关闭按钮
        leftMenuBean = bean.getLeftMenu();
        if (leftMenuBean != null) {
            TextUtils.isEmpty(leftMenuBean.getText());
        }
        rightMenuBean = bean.getRightMenu();
        supportInvalidateOptionsMenu();
    }

    /**
     * Flips the orientation: landscape goes to portrait and shows the toolbar, and any other
     * orientation goes to landscape and hides it.
     */
    public void onRotate() {
        if (ScreenUtils.isLandscape(this)) {
            setPortrait();
        } else {
            setLandscape();
        }
    }

    public void setPortrait() {
        ScreenUtils.setPortrait(this);
        getToolbar().setVisibility(View.VISIBLE);
    }

    public void setLandscape() {
        ScreenUtils.setLandscape(this);
        getToolbar().setVisibility(View.GONE);
    }

    public QDX5WebView getWebView() {
        return getWebFragment().webView;
    }

    @Override
    public void onReceivedTitle(String title) {
        super.onReceivedTitle(title);
    }

    /**
     * Returns null, so no presenter is attached.
     */
    @Override
    public IPresent createPresenter() {
        return null;
    }


}
