/*
 * Shows the app's version name and links to the intro, the FAQ, the feedback page and the two
 * agreements. Each link only starts another activity, and no presenter or data loading is
 * involved.
 */
package cn.sydavo.xmgh.project.view.settings.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.view.settings.about.faq.FAQActivity;
import cn.sydavo.xmgh.project.view.settings.about.feedback.FeedbackActivity;
import cn.sydavo.xmgh.project.view.settings.about.intro.IntroActivity;

/**
 * 关于: 版本号, 功能介绍, 常见问题, 意见反馈, 服务协议与隐私政策
 */
@ContentLayout(R.layout.activity_about)
public class AboutActivity extends StyleToolbarActivity<IPresent> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("关于");
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + Kits.Package.getVersionName(this));
        findViewById(R.id.tv_about_intro).setOnClickListener(v -> IntroActivity.start(this));
        findViewById(R.id.tv_about_faq).setOnClickListener(v -> FAQActivity.start(this));
        findViewById(R.id.tv_about_feedback).setOnClickListener(v -> FeedbackActivity.start(this));
        // The service agreement opens with type "1" and the privacy policy with type "0".
        findViewById(R.id.tv_about_service).setOnClickListener(v -> AgreementActivity.start(this, "1"));
        findViewById(R.id.tv_about_privacy).setOnClickListener(v -> AgreementActivity.start(this, "0"));
    }

    @Override
    protected IPresent createPresenter() {
        // The page has no presenter, since nothing is loaded.
        return null;
    }
}
