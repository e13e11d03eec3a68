/*
 * Runs the manual appeal step of password recovery: the user fills a form, passes a locally drawn
 * picture code, requests an SMS code, attaches front and back ID-card photos and submits.
 * Picture-code and SMS work goes through PwdManPresenter, whose callbacks set the shared fields
 * code and isCountingDown; together these decide whether the SMS button is clickable. A photo goes
 * from IdCardChoiceDialogFragment to setPicture, then through IdCardCropActivity, and returns in
 * onActivityResult, which stores the cropped path. submit needs the form to verify and both paths
 * to be set; on success it asks ForgetPwdActivity to show PwdManSuccessFragment.
 */
package cn.sydavo.xmgh.project.view.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.mvp.XLazyFragment;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.tools.PhotoDialogFragment;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.VerifyResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PwdManFragment extends XLazyFragment<PwdManPresenter> {
    /**
     * Each value serves both as the dialog type and as the request code for the crop activity. The
     * back code is front plus one, so the two never collide in setPicture or onActivityResult.
     */
    private static final int REQUEST_ID_CARD_FRONT = 0x123;
    private static final int REQUEST_ID_CARD_BACK = REQUEST_ID_CARD_FRONT + 1;
    /**
     * Argument key written by newInstance and read back in submit as the userId form value.
     */
    public static final String EXTRA_USER_ID = "user_id";
    @BindView(R.id.iav_reason)
    ItemAreaView iavReason;
    @BindView(R.id.iev_name)
    ItemEditView iavName;
    @BindView(R.id.iev_zj)
    ItemEditView ievZj;
    @BindView(R.id.iev_mobile)
    ItemEditView ievMobile;
    @BindView(R.id.iev_sms_code)
    ItemEditView ievSmsCode;
    @BindView(R.id.iov_zjlx)
    ItemOptionView iovZjlx;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iev_pic_code)
    ItemEditView ievPictrueCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.fl_id_card_front)
    View flIdCardFrontContainer;
    @BindView(R.id.iv_id_card_front)
    ImageView ivIdCardFront;
    @BindView(R.id.fl_id_card_back)
    View flIdCardBackContainer;
    @BindView(R.id.iv_id_card_back)
    ImageView ivIdCardBack;

    /**
     * Paths of the cropped ID-card images. Each stays null until onActivityResult receives a crop,
     * and cleanIdCardPic resets it to null. submit refuses to send while either is empty.
     */
    String idCardFrontPicPath;
    String idCardBackPicPath;
    /**
     * Text of the current picture code, replaced on each successful refreshCode. It is null before
     * the first load finishes, so the verifier fails until then.
     */
    String code;
    /**
     * True from the start of an SMS countdown until it completes. The picture-code verifier reads
     * it, so typing a matching code cannot re-enable the SMS button mid-countdown.
     */
    boolean isCountingDown;

    public static PwdManFragment newInstance(String userId) {

        Bundle args = new Bundle();
        args.putString(EXTRA_USER_ID, userId);
        PwdManFragment fragment = new PwdManFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PwdManPresenter createPresenter() {
        return new PwdManPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_pwd_way_man;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads the first picture code once the view is ready. Tapping the image calls the same
        // method to get a new one.
        refreshCode();
        // Besides returning a result, each run of this verifier re-evaluates whether the SMS
        // button may be clicked.
        ievPictrueCode.addVerifier(new ItemView.Verifier() {
            @Override
            public VerifyResult verify(ItemView view, Item item) {
                // An empty or not-yet-loaded code always fails, and the match ignores case. The
                // SMS button is clickable only while the picture code matches and no countdown runs.
                boolean isEquals = !TextUtils.isEmpty(code) && code.equalsIgnoreCase(item.value);
                tvCode.setClickable(isEquals && !isCountingDown);
                // The second argument is the message shown when the check fails; it is empty on
                // success.
                return new VerifyResult(isEquals, !isEquals ? "图形验证码错误" : "");
            }
        });
    }

    @OnClick(R.id.iv_code)
    public void refreshCode() {
        getP().loadCodePic(new SimpleStatusCallback<CodeDTO>() {
            @Override
            public void onSuccess(CodeDTO data) {
                // Text and image are replaced in the same callback, so the stored code always
                // belongs to the picture on screen.
                code = data.code;
                ivCode.setImageBitmap(data.bitmap);
            }
        });
    }

    @OnClick(R.id.tv_next)
    public void submit() {
        if (!FormHelper.verifyForm(getContentView(), false)) {
            return;
        }
        // Photo paths are not held by any form item, so they need this separate check.
        if (TextUtils.isEmpty(idCardFrontPicPath) || TextUtils.isEmpty(idCardBackPicPath)) {
            ToastUtil.showToast(getContext(), "请上传证件照片");
            return;
        }
        String userId = getArguments().getString(EXTRA_USER_ID);
        String reason = iavReason.getItem().value;
        String name = iavName.getItem().value;
        String zjlx = iovZjlx.getItem().value;
        String zj = ievZj.getItem().value;
        String mobile = ievMobile.getItem().value;
        String smsCode = ievSmsCode.getItem().value;
        // The keys are the field names the server receives; the two photos are not in this map and
        // are passed separately.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("reason", reason);
        params.put("newMobile", mobile);
        params.put("checkCode", smsCode);
        params.put("fullName", name);
        params.put("idcardType", zjlx);
        params.put("idcardCode", zj);
        getP().submit(params, idCardFrontPicPath, idCardBackPicPath, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String message) {
                // Step 3 is the success page; the host activity must be a ForgetPwdActivity for
                // this cast.
                ForgetPwdActivity activity = (ForgetPwdActivity) PwdManFragment.this.getActivity();
                activity.setFragment(3, PwdManSuccessFragment.newInstance());
            }
        });
    }

    @OnClick(R.id.tv_back)
    public void back() {
        ForgetPwdActivity activity = (ForgetPwdActivity) getActivity();
        // Returns the host activity to step 1 of its flow.
        activity.backStep(1);
    }

    @OnClick(R.id.iv_idcard_front)
    public void showIdCardFront() {
        // The dialog is added through the child fragment manager so it can reach this fragment
        // with getParentFragment when a photo is chosen.
        IdCardChoiceDialogFragment.showByChoice(getChildFragmentManager(), REQUEST_ID_CARD_FRONT);
    }

    @OnClick(R.id.iv_idcard_back)
    public void showIdCardBack() {
        IdCardChoiceDialogFragment.showByChoice(getChildFragmentManager(), REQUEST_ID_CARD_BACK);
    }

    /**
     * 获取短信验证码
     */
    @OnClick(R.id.tv_code)
    public void requestSmsCode() {
        // A matching picture code is required before any SMS request. Running the verifier here
        // also refreshes the button's clickable state.
        if (!ievPictrueCode.verify(false)) {
            return;
        }
        String mobile = ievMobile.getItem().value;
        getP().sendCheckCode(mobile, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String msg) {
                ToastUtil.showToast(PwdManFragment.this.getContext(), msg);
                // interval emits 0, 1, 2 and so on, one per second, and take(30) stops after 30
                // values. The label therefore reads "30秒" after the first second and "1秒" last;
                // then onComplete re-enables the button with retry text.
                final long MAX = 30L;
                RxUtil.subscribe(Observable.interval(1L, TimeUnit.SECONDS)
                        .take(MAX)
                        .compose(RxUtil.applyNewAndMain()),
                        new SimpleStatusCallback<Long>() {
                            @Override
                            public void onStart() {
                                // Set before the first tick, so a verifier run during the
                                // countdown keeps the button disabled.
                                isCountingDown = true;
                                tvCode.setClickable(false);
                            }

                            @Override
                            public void onSuccess(Long data) {
                                tvCode.setText(String.format("%d秒", MAX - data));
                            }

                            @Override
                            public void onComplete() {
                                isCountingDown = false;
                                tvCode.setClickable(true);
                                tvCode.setText("点击重试");
                            }
                        }, "");
            }
        });
    }


    /**
     * Dialog that lets the user pick a photo by camera or from the album, then forwards the chosen
     * path, tagged with its type, to the parent PwdManFragment.
     */
    public static class IdCardChoiceDialogFragment extends PhotoDialogFragment {
        /**
         * Either REQUEST_ID_CARD_FRONT or REQUEST_ID_CARD_BACK, set by showByChoice before the
         * dialog is shown.
         */
        private int type;

        public static void showByChoice(FragmentManager fragmentManager, int type) {
            IdCardChoiceDialogFragment fragment = new IdCardChoiceDialogFragment();
            fragment.setType(type);
            fragment.show(fragmentManager, "PhotoDialogFragment");
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public void onTakePicByCameraResult(String path, String fileName) {
            setPicture(path);
        }

        @Override
        public void onTakePicByAlbumResult(String path, String fileName) {
            setPicture(path);
        }

        public void setPicture(String path) {
            // The dialog must have been shown from a PwdManFragment's child fragment manager, as
            // showByChoice callers here do; otherwise this cast fails.
            PwdManFragment fragment = (PwdManFragment) getParentFragment();
            fragment.setPicture(type, path);
        }
    }

    /**
     * Sends the chosen photo to IdCardCropActivity with the matching side; the same request code
     * comes back in onActivityResult. Any type other than the two codes is ignored.
     */
    public void setPicture(int type, String path) {
        switch (type) {
            case REQUEST_ID_CARD_FRONT:
                startActivityForResult(IdCardCropActivity.start(getContext(), path, IdCardCropActivity.TYPE_FRONT), REQUEST_ID_CARD_FRONT);
                break;
            case REQUEST_ID_CARD_BACK:
                startActivityForResult(IdCardCropActivity.start(getContext(), path, IdCardCropActivity.TYPE_BACK), REQUEST_ID_CARD_BACK);
                break;
        }
    }

    @OnClick({R.id.iv_id_card_front_delete,
            R.id.iv_id_card_back_delete})
    public void cleanIdCardPic(View v) {
        // Both delete buttons share this handler, and the clicked view's id picks the side to
        // clear. Clearing a path makes submit refuse again until a new photo is cropped.
        switch (v.getId()) {
            case R.id.iv_id_card_front_delete: {
                idCardFrontPicPath = null;
                flIdCardFrontContainer.setVisibility(View.GONE);
                ivIdCardFront.setImageDrawable(null);
                break;
            }
            case R.id.iv_id_card_back_delete: {
                idCardBackPicPath = null;
                flIdCardBackContainer.setVisibility(View.GONE);
                ivIdCardBack.setImageDrawable(null);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_ID_CARD_FRONT: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The crop activity returns the cropped file's path in the "path" extra. A
                    // cancelled crop or null data leaves the earlier photo as it was.
                    String path = data.getStringExtra("path");
                    idCardFrontPicPath = path;
                    flIdCardFrontContainer.setVisibility(View.VISIBLE);
                    // BitmapFactory.decodeFile returns null for a file it cannot decode, which
                    // leaves the image empty while the path is still stored.
                    ivIdCardFront.setImageBitmap(BitmapFactory.decodeFile(path));
                }
                break;
            }
            case REQUEST_ID_CARD_BACK: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String path = data.getStringExtra("path");
                    idCardBackPicPath = path;
                    flIdCardBackContainer.setVisibility(View.VISIBLE);
                    ivIdCardBack.setImageBitmap(BitmapFactory.decodeFile(path));
                }
                break;
            }
            default:
                // Request codes other than the two ID-card codes are passed to the base class.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
