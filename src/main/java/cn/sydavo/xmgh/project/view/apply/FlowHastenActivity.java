/*
 * Lets the user send a reminder on workflow tasks through the workflow service's urgeFlow call.
 * The screen is opened by start with a recipient name, recipient ids and task ids. The user ticks
 * notification channels, can add extra people through the person selector, and types a message.
 * Submitting makes the inner presenter read the activity's checkboxes and fields and join them
 * into comma-separated strings. It then subscribes the request. The outcome is reported to the
 * static jsCallback as "1" or "0", and the screen closes only on success.
 */
package cn.sydavo.xmgh.project.view.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.SelectedModel;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.EmptyResponse;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.LifecyclePresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;
import cn.sydavo.xmgh.project.view.notice.SelectActivity;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;

import com.taobao.weex.bridge.JSCallback;

import io.reactivex.Maybe;

import java.util.ArrayList;

public class FlowHastenActivity extends StyleToolbarActivity<FlowHastenActivity.FlowHastenPresenter> {

    private static final String EXTRA_USERS = "users";

    /**
     * Request code for the person selector; onActivityResult only handles results carrying this
     * code.
     */
    private static final int REQUEST_ADD = 8;

    @BindView(R.id.ctv_sysytem)
    CheckedTextView ctvSystem;

    @BindView(R.id.tv_user)
    TextView tvUser;

    @BindView(R.id.tv_other_user)
    TextView tvOtherUser;

    @BindView(R.id.ctv_sms)
    CheckedTextView ctvSms;

    @BindView(R.id.ctv_email)
    CheckedTextView ctvEmail;

    @BindView(R.id.ctv_im)
    CheckedTextView ctvIm;

    @BindView(R.id.iav_title)
    ItemAreaView iavTitle;

    /**
     * Filled from the launch intent in initData. notifyUser seeds the recipient id string, and
     * taskIds is sent to the service unchanged.
     */
    String notifyUserName;
    String notifyUser;
    String taskIds;

    // 额外指定的用户
    private ArrayList<SelectedModel> users = new ArrayList<>();

    /**
     * The extra keys written here must match the ones initData reads back, or the fields stay
     * null.
     */
    public static void start(Context context, String notifyUserName, String notifyUser, String taskIds) {
        Intent intent = new Intent(context, FlowHastenActivity.class);
        intent.putExtra("notifyUserName", notifyUserName);
        intent.putExtra("notifyUser", notifyUser);
        intent.putExtra("taskIds", taskIds);

        context.startActivity(intent);
    }

    /**
     * Static, so it is shared by every instance of this screen and outlives each one. When null,
     * submit results are only shown through the callback's own handling.
     */
    public static JSCallback jsCallback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_hasten;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        notifyUserName = getIntent().getStringExtra("notifyUserName");
        notifyUser = getIntent().getStringExtra("notifyUser");
        taskIds = getIntent().getStringExtra("taskIds");

        // Only the name is shown; the matching ids in notifyUser are used later when the request
        // is built.
        tvUser.setText(notifyUserName);
    }

    @OnClick(R.id.iv_add)
    public void addPerson() {
        // TYPE_PERSON_MORE asks the selector for several people. The chosen list comes back in
        // onActivityResult under "selectedList".
        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("fromType", SelectActivity.TYPE_PERSON_MORE);
        startActivityForResult(intent, REQUEST_ADD);
    }

    @OnClick(R.id.tv_submit)
    public void submit() {

        // invokeAndKeepAlive lets the same script callback be invoked again on later submits
        // instead of being used once.
        SimpleStatusCallback<Object> callback = new SimpleStatusCallback<Object>() {
            @Override
            public void onSuccess(@Nullable Object data) {
                super.onSuccess(data);
                if (jsCallback != null) {
                    jsCallback.invokeAndKeepAlive("1");
                }
                // Finishing only here keeps the form open after a failure, so the user can change
                // it and submit again.
                finish();
            }

            @Override
            public void onFail(CharSequence msg, Throwable e) {
                super.onFail(msg, e);
                if (jsCallback != null) {
                    jsCallback.invokeAndKeepAlive("0");
                }
            }
        };

        getP().urgeFlow(callback);
    }

    @Override
    public FlowHastenPresenter createPresenter() {
        return new FlowHastenPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled selection leaves the earlier extra users and their displayed names
        // untouched.
        if (RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case REQUEST_ADD: {
                if (RESULT_OK == resultCode && data != null) {
                    // Replaces the previous selection rather than adding to it. It may be null,
                    // and urgeFlow then skips extra users.
                    users = data.getParcelableArrayListExtra("selectedList");

                    // Names are comma-joined without a leading comma. For example, people A and B
                    // give "A,B". A null list clears the text to "".
                    String userNames = "";
                    if (users != null) {
                        for (SelectedModel model : users) {
                            if (!TextUtils.isEmpty(userNames)) {
                                userNames += ("," + model.personName);
                            } else {
                                userNames += model.personName;
                            }
                        }
                    }

                    tvOtherUser.setText(userNames);
                }

                break;
            }
        }

    }

    /**
     * Non-static inner class, so it reads the activity's checkboxes, users, notifyUser and taskIds
     * directly at submit time.
     */
    class FlowHastenPresenter extends LifecyclePresenter<FlowHastenActivity> {

        public void urgeFlow(SimpleStatusCallback<Object> callback) {

            // Checked channels are joined in a fixed order. For example, system window and email
            // give "SysWindow,Email". With none checked, an empty string is sent.
            String notifyType = "";

            if (ctvSystem.isChecked()) {
                notifyType += "SysWindow";
            }

            if (ctvSms.isChecked()) {
                if (!TextUtils.isEmpty(notifyType)) {
                    notifyType += ",Sms";
                } else {
                    notifyType += "Sms";
                }
            }

            if (ctvEmail.isChecked()) {
                if (!TextUtils.isEmpty(notifyType)) {
                    notifyType += ",Email";
                } else {
                    notifyType += "Email";
                }
            }

            if (ctvIm.isChecked()) {
                if (!TextUtils.isEmpty(notifyType)) {
                    notifyType += ",Im";
                } else {
                    notifyType += "Im";
                }
            }

            // Extra person ids are appended to notifyUser. With notifyUser "u1" and selected ids
            // p1 and p2 this gives "u1,p1,p2". If notifyUser is null or empty, the first selected
            // id starts the string.
            String notifyUserIds = notifyUser;
            if (users != null) {
                for (SelectedModel model : users) {
                    if (!TextUtils.isEmpty(notifyUserIds)) {
                        notifyUserIds += ("," + model.personId);
                    } else {
                        notifyUserIds = model.personId;
                    }
                }
            }

            // The call runs on the io thread and delivers on the main thread, and it is bound to
            // the activity lifecycle. "催办失败" is the failure text passed with the callback.
            // 内层的 EmptyResponse 也由 filterService 取出，得到的是它的占位对象
            RxUtil.subscribe((Maybe<Object>) (Maybe<?>) Api.getWorkflowService()
                            .urgeFlow(
                                    notifyType,
                                    notifyUserIds,
                                    taskIds,
                                    "催办",
                                    iavTitle.getEditText().getText().toString())
                            .compose(RxUtil.filterService())
                            .compose(RxUtil.applyIoAndMain())
                            .compose(bindToLifecycle())
                    , callback, "催办失败");
        }
    }

}
