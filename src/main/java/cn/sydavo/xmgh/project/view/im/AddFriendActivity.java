/*
 * Shows the signed-in user's own card (name, avatar, real-name certification level and a QR code)
 * and offers phone-number search and camera scanning for adding friends. initData asks
 * AddFriendPresenter for the QR bitmap and for the user record. Each result returns through a
 * SimpleStatusCallback that writes into the view fields AddFriendActivity_ViewBinding assigns. The
 * toolbar menu and two click targets lead to search, scanning or a fresh QR code.
 */
package cn.sydavo.xmgh.project.view.im;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.anotation.ContentLayout;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.StyleToolbarActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;

/**
 * The annotation supplies the content layout, so this class never calls setContentView itself.
 */
@ContentLayout(R.layout.activity_im_add_friend)
public class AddFriendActivity extends StyleToolbarActivity<AddFriendPresenter> {

    /**
     * Launches the screen with no extras, since nothing here reads the intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AddFriendActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdvAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_certification)
    TextView tvCertification;
    @BindView(R.id.iv_qr)
    ImageView ivQr;

    /**
     * The QR bitmap is built on the computation scheduler, so calling loadQrCode first does not
     * fix which of the two callbacks arrives first.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        loadQrCode();
        loadPersonInfo();
    }

    @Override
    protected AddFriendPresenter createPresenter() {
        return new AddFriendPresenter();
    }

    /**
     * Delegates the fetch to the presenter, which ties it to the presenter's lifecycle, and fills
     * name, avatar and certification label on success.
     */
    public void loadPersonInfo() {
        getP().loadPersonInfo(new SimpleStatusCallback<UserBean>() {
            @Override
            public void onSuccess(@Nullable UserBean bean) {
                tvName.setText(bean.fullName);
                PictureHelper.loadPortrait(sdvAvatar, bean.fullName, bean.photoAddress);
                // Levels "0" to "3" map to four label strings; any other value leaves
                // tvCertification showing whatever text it already had.
                switch (bean.certificationLevel) {
                    case "0":
                        tvCertification.setText("未实名认证");
                        break;
                    case "1":
                        tvCertification.setText("初级实名认证");
                        break;
                    case "2":
                        tvCertification.setText("中级实名认证");
                        break;
                    case "3":
                        tvCertification.setText("高级实名认证");
                        break;
                    default:
                        break;
                }
            }

            // Unlike the QR callback, which toasts its message, a failure here only gets
            // SimpleStatusCallback's default handling.
            @Override
            public void onFail(CharSequence msg, Throwable e) {
                super.onFail(msg, e);
            }
        });
    }

    /**
     * Runs once from initData and again on each tap of the QR image, rebuilding the bitmap each
     * time.
     */
    @OnClick(R.id.iv_qr)
    public void loadQrCode() {
        getP().loadQrCode(new SimpleStatusCallback<SoftReference<Bitmap>>() {
            @Override
            public void onSuccess(@Nullable SoftReference<Bitmap> bitmap) {
                // The presenter hands the bitmap over inside a SoftReference, and get() unwraps it
                // here.
                ivQr.setImageBitmap(bitmap.get());
            }

            @Override
            public void onFail(CharSequence msg, Throwable e) {
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Opens search with a hint string and a bundle whose isRemote flag is true.
     */
    @OnClick(R.id.tv_search)
    public void toSearch() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRemote", true);
        SearchFragment.toSearch(getContext(), "请输入手机号", bundle);
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_scan;
    }

    /**
     * Search reuses toSearch. Scan asks for the CAMERA permission and opens ScanActivity only when
     * it is granted, otherwise it shows a toast. The method returns true at once, before the
     * permission answer arrives.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                toSearch();
                return true;
            case R.id.action_scan:
                getRxPermissions()
                        .request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    ScanActivity.start(getContext());
                                } else {
                                    ToastUtil.showToast("无相机权限无法使用此功能");
                                }
                            }
                        });
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
