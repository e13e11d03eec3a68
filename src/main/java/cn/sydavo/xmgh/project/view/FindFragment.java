/*
 * Builds a screen of buttons that open native and web pages. initData looks up the views, shows or
 * hides the scroll view by Constants.isTest, and attaches one click listener per button. Two text
 * fields feed those listeners. The ipPort field supplies a URL that goes to MainActivity under the
 * "url" extra and is saved to the private "ipConfig" preferences. The et_h5_base_url field
 * supplies a base that H5WebActivity opens, either as typed or with a route path appended. The
 * preferences handle in sp is shared by the three module buttons and is read once during setup to
 * refill the ipPort field.
 */
package cn.sydavo.xmgh.project.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.utils.LogUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.account.LegalPersonLoginActivity;
import cn.sydavo.xmgh.project.view.apply.MineWorkActivity;
import cn.sydavo.xmgh.project.view.h5.H5WebActivity;
import cn.sydavo.xmgh.project.view.weex.activity.MainActivity;

import com.orhanobut.logger.Logger;

/**
 * Lazy fragment with no presenter. All of its behaviour lives in the listeners wired up by
 * initData.
 */
@ContentLayout(R.layout.fragment_find)
public class FindFragment extends XLazyFragment {
    /**
     * Handle to the "ipConfig" preferences, assigned during initData. The toActive, toMeet and
     * toOffice listeners read it only when clicked, so it is already set by the time any of them
     * runs.
     */
    private SharedPreferences sp;

    /**
     * Factory with no arguments and no Bundle, so every instance starts the same and initData
     * builds all of its state.
     */
    public static FindFragment newInstance() {
        return new FindFragment();
    }

    /**
     * No presenter is created. This screen only starts activities and writes preferences directly.
     */
    @Override
    public IPresent createPresenter() {
        return null;
    }

    /**
     * Every view lookup and listener registration for the screen happens here. The anonymous
     * listeners capture the two EditText locals and the sp field and read the current field text
     * each time they are clicked, not the text present at setup.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Each cast assumes the layout declares that id with that widget type; a mismatch throws
        // ClassCastException here before any listener is attached.
        ScrollView scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        Button toActive = (Button) findViewById(R.id.toActive);
        Button toMeet = (Button) findViewById(R.id.toMeet);
        Button toOffice = (Button) findViewById(R.id.toOffice);
        // When Constants.isTest is true the scroll view is shown; otherwise it is set to GONE, so
        // it is hidden and takes no layout space. The listeners below are registered either way.
        if (Constants.isTest) {
            scroll_view.setVisibility(View.VISIBLE);
        } else {
            scroll_view.setVisibility(View.GONE);
        }

        // Seeds the H5 base field with the test portal base. Every route button below reads this
        // field when clicked, so editing it redirects them all. The same base is also their
        // fallback when the field is left empty.
        EditText et_h5_base_url = (EditText) findViewById(R.id.et_h5_base_url);
        et_h5_base_url.setText("https://office-test.portal.example/dist/#/");

        // Opens the legal-person login screen; neither text field is involved.
        findViewById(R.id.btn_law_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LegalPersonLoginActivity.start(getContext());
            }
        });

        // Declared final so the anonymous listeners can capture it. Its text is the URL handed to
        // MainActivity, and the three module buttons also save it under the "ip" key.
        final EditText editText = (EditText) findViewById(R.id.ipPort);
        editText.clearFocus();
        String outerpath = "file:///" + Environment.getExternalStorageDirectory().getAbsolutePath();
        Logger.d("outerpath = :" + outerpath);

        // Opens the work screen with the fragment's context; no input is read.
        findViewById(R.id.btn_my_work).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineWorkActivity.start(getContext());
            }
        });

        // Sends whatever the ipPort field holds to MainActivity as the "url" extra, even an empty
        // string. Unlike the three module buttons below, it neither falls back to a bundled script
        // nor saves the text to preferences.
        findViewById(R.id.btn_make_path).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("提示","他进来了");
                Intent intent = new Intent(getContext(), MainActivity.class);
                String baseUrl =  editText.getText().toString();
                LogUtil.e("baseUrl",baseUrl);
                intent.putExtra("url", baseUrl);
                getContext().startActivity(intent);
            }
        });
        // Opens a fixed staging web entry page in H5WebActivity; the text fields play no part.
        findViewById(R.id.btnTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("提示","他进来了");
                H5WebActivity.start(getContext(), "https://staging.portal.example:7635/h5/index.html");
            }
        });

        // Same as btnTest but with the fixed release entry page.
        findViewById(R.id.btnRelease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("提示","他进来了");
                H5WebActivity.start(getContext(), "https://app.portal.example:7645/h5/index.html");
            }
        });

        // Opens the H5 base field's text exactly as typed. There is no trimming and no empty-field
        // fallback, unlike the route buttons further down.
        findViewById(R.id.btn_make_path2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("提示","他进来了");
                // et_h5_base_url is not marked final but is never reassigned, so the anonymous
                // class can capture it as an effectively final local.
                String baseUrl = et_h5_base_url.getText().toString();
                H5WebActivity.start(getContext(), baseUrl);
            }
        });
        // Reads back the URL the module buttons last saved, so the ipPort field starts with it on
        // the next visit. getString returns "" when nothing has been stored yet.
        sp = getContext().getSharedPreferences("ipConfig", Context.MODE_PRIVATE);
        String ip = sp.getString("ip", "");
        if (ip != "") {
            editText.setText(ip);
        }
        // Chooses the page for MainActivity from the ipPort field. Non-empty text is sent and
        // saved under "ip". Empty text stores "" and sends the bundled reception-management asset
        // script instead. Example: typing U sends U and stores U; clearing the field sends the
        // asset path and stores "".
        toActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("提示", "他进来了");
                Intent intent = new Intent(getContext(), MainActivity.class);
                SharedPreferences.Editor editor = sp.edit();
                String baseUrl;
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    baseUrl =  editText.getText().toString();
                    editor.putString("ip", baseUrl);
                    // commit writes synchronously, so the saved value is already on disk before
                    // the activity starts. Its boolean result is not checked.
                    editor.commit();
                } else {
                    // Overwriting with "" instead of keeping the old key means a previously saved
                    // URL is no longer restored on the next setup.
                    editor.putString("ip", "");
                    editor.commit();
                    baseUrl =  "file://assets/dist/page/receptionManagement/index.js";
                }
                // Logs the final choice, whether it came from the field or from the fallback asset
                // path.
                LogUtil.e("baseUrl",baseUrl);
                intent.putExtra("url", baseUrl);
                getContext().startActivity(intent);
            }
        });
        // Same flow as toActive. Only the fallback asset script differs: it points at the
        // meeting-management bundle.
        toMeet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("提示", "他进来了");
                Intent intent = new Intent(getContext(), MainActivity.class);
                SharedPreferences.Editor editor = sp.edit();
                String baseUrl;
                // The field is read twice, once for the emptiness check and once for the value;
                // both reads happen within the same click.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    baseUrl =  editText.getText().toString();
                    editor.putString("ip", baseUrl);
                    editor.commit();
                } else {
                    editor.putString("ip", "");
                    editor.commit();
                    baseUrl =  "file://assets/dist/page/meetingManagement/index.js";
                }
                LogUtil.e("baseUrl",baseUrl);
                intent.putExtra("url", baseUrl);
                getContext().startActivity(intent);
            }
        });
        // Same flow again, with the office-supplies-management bundle as the fallback script.
        toOffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("提示", "他进来了");
                Intent intent = new Intent(getContext(), MainActivity.class);
                SharedPreferences.Editor editor = sp.edit();
                String baseUrl;
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    baseUrl =  editText.getText().toString();
                    editor.putString("ip", baseUrl);
                    editor.commit();
                } else {
                    editor.putString("ip", "");
                    editor.commit();
                    baseUrl =  "file://assets/dist/page/officeSuppliesManagement/index.js";
                }
                LogUtil.e("baseUrl",baseUrl);
                intent.putExtra("url", baseUrl);
                getContext().startActivity(intent);
            }
        });

        // The route buttons from here on share one pattern. Trim the H5 base field, use the test
        // portal base if the result is empty, append a fixed route, show the full URL in a toast,
        // then open it in H5WebActivity. Base and route are joined by plain concatenation, so the
        // base must already end with the separator the route needs.
        findViewById(R.id.toUnionMembers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                // Trimming means a field holding only spaces counts as empty, so the default base
                // is used. Surrounding spaces around a real base are dropped before the route is
                // appended.
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                // With the default base, which ends with a slash after the hash mark, the route
                // lands inside the hash fragment. A typed base without a trailing slash would run
                // straight into "unionMember".
                baseUrl = url + "unionMember/signUp/membersManagement";
                // The toast shows the exact address built before navigation, which makes a wrong
                // base visible at once.
                ToastUtil.showToast(baseUrl);
                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the member-enter route under unionMember/signUp.
        findViewById(R.id.toUnionMembers2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "unionMember/signUp/membersEnter";
                ToastUtil.showToast(baseUrl);
                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the change-enter route under unionMember/signUp.
        findViewById(R.id.toUnionMembers3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "unionMember/signUp/changeEnter";
                ToastUtil.showToast(baseUrl);
                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the unionPerson index route.
        findViewById(R.id.toUnionLegalPerson).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "unionPerson/index";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the project-audit route under generalDeclare/auditManage.
        findViewById(R.id.toAuditManage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "generalDeclare/auditManage/projectAudit";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the project-list route under generalDeclare/businessApply.
        findViewById(R.id.toBusinessApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "generalDeclare/businessApply/projectList";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the sign-up project-list route under dreamOfLearn.
        findViewById(R.id.toDreamOfLearn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "dreamOfLearn/signUp/projectList";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        findViewById(R.id.toDreamOfLearn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "dreamOfLearn/signUp/projectList";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        findViewById(R.id.toDreamOfLearn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "dreamOfLearn/subsidy/projectList";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the subsidy audit route under dreamOfLearn.
        findViewById(R.id.toDreamOfLearn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "dreamOfLearn/subsidy/audit";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the sign-up audits-management route under dreamOfLearn.
        findViewById(R.id.toDreamOfLearn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "dreamOfLearn/signUp/auditsManagement";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the sign-up apply-list route under dreamOfLearn.
        findViewById(R.id.toDreamOfLearn5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "dreamOfLearn/signUp/applyList";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the subsidy apply-list route. It differs from toDreamOfLearn5
        // only in the subsidy segment.
        findViewById(R.id.toDreamOfLearn6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "dreamOfLearn/subsidy/applyList";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the sign-up index route under creditManagement.
        findViewById(R.id.creditManagement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "creditManagement/signUp/index";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern with the single segment "baseUnion". With the default base, this opens that
        // page directly after the hash.
        findViewById(R.id.toBaseUnion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "baseUnion";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the project-list route under safeReturnXiamen. The next four
        // buttons use the same prefix with other final segments.
        findViewById(R.id.toSaveComeBackXM).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "safeReturnXiamen/projectList";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the my-application route under safeReturnXiamen.
        findViewById(R.id.toSaveComeBackXM2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "safeReturnXiamen/myApplication";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the audit-management route under safeReturnXiamen.
        findViewById(R.id.toSaveComeBackXM3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "safeReturnXiamen/auditManagement";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the audit-business route under safeReturnXiamen.
        findViewById(R.id.toSaveComeBackXM4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "safeReturnXiamen/auditBusiness";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the distribution-business route under safeReturnXiamen.
        findViewById(R.id.toSaveComeBackXM5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "safeReturnXiamen/distributionBusiness";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the work-handle route. This and the four buttons after it share
        // the unionPerson/work prefix and differ only in the final segment.
        findViewById(R.id.toBanLi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "unionPerson/work/workHandle";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the work change-form route.
        findViewById(R.id.toBianGen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "unionPerson/work/workChangeForm";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the work exchange-form route.
        findViewById(R.id.toBuHuanLing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "unionPerson/work/workExchangeForm";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the work cancellation-form route.
        findViewById(R.id.toZhuXiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "unionPerson/work/workCancellationForm";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

        // Same pattern, appending the work application-record route. This is the last listener set
        // up in initData.
        findViewById(R.id.toShenQingJiLu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl ="";
                String url = et_h5_base_url.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    url = "https://office-test.portal.example/dist/#/";
                }
                baseUrl = url + "unionPerson/work/workAppleRecord";
                ToastUtil.showToast(baseUrl);

                H5WebActivity.start(getContext(), baseUrl);
            }
        });

    }

}
