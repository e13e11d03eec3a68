/*
 * Shows the signed-in user's profile as a form and lets the user edit it field by field. The
 * presenter loads a UserBean, then onNotifyDataChange copies it into the bound item views and
 * calls initForm to wire them. Picking a new value in a choice field sends one presenter request
 * through the shared callback. Tapping portrait, phone, email or address opens another screen for
 * a result, and a RESULT_OK from it makes onActivityResult ask the presenter to refresh and feed
 * the new bean back through onNotifyDataChange. isMember is set on each data delivery and decides
 * which options menu id is reported.
 */
package cn.sydavo.xmgh.project.view.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.Constants;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.AreaBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.account.UserBean;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.h5.H5WebActivity;
import cn.sydavo.xmgh.project.view.settings.MinePhoneActivity;
import cn.sydavo.xmgh.project.widget.form.Item;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemPictureView;
import cn.sydavo.xmgh.project.widget.form.ItemView;
import cn.sydavo.xmgh.project.widget.form.OnItemViewClickListener;

import java.util.Map;

public class MineProfileInsideActivity extends EvToolbarActivity<cn.sydavo.xmgh.project.view.account.MineProfileInsidePresenter, UserBean> {

    /**
     * Shared result handler for every choice-field update started in initForm; success needs no UI
     * work, and a failure shows errorCode as a toast.
     */
    private SimpleStatusCallback<String> callback = new SimpleStatusCallback<String>() {
        @Override
        public void onSuccess(String s) {

        }

        @Override
        public void onFail(CharSequence errorCode, Throwable e) {
            ToastUtil.showToast(getContext(), errorCode);
        }
    };
    /**
     * The avatar, phone, email and address screens share this request code, so a RESULT_OK from
     * any of them reloads the whole profile.
     */
    private static final int REQUEST_MODIFY = 532;
    @BindView(R.id.ipv_portrait) ItemPictureView ipvPortrait;
    @BindView(R.id.iev_name) ItemEditView ievName;
    @BindView(R.id.iov_mobile) ItemOptionView iovMobile;
    @BindView(R.id.iov_email) ItemOptionView iovEmail;
    @BindView(R.id.iov_nation) ItemOptionView iovNation;
    @BindView(R.id.iov_country) ItemOptionView iovCountry;
    @BindView(R.id.iov_sex) ItemOptionView iovSex;
    @BindView(R.id.iov_marry) ItemOptionView iovMarry;
    @BindView(R.id.iov_birthStatus) ItemOptionView iovBirthStatus;
    @BindView(R.id.iov_huji) ItemOptionView iovHuji;
    @BindView(R.id.iov_address) ItemOptionView iovAddress;
    @BindView(R.id.iov_education) ItemOptionView iovEducation;
    @BindView(R.id.iov_jobLevel) ItemOptionView iovJobLevel;
    @BindView(R.id.iov_job) ItemOptionView iovJob;
    @BindView(R.id.ll_info_more) LinearLayout llInfoMore;

    /**
     * Entry point that passes no extras, since the screen loads its own data.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MineProfileInsideActivity.class);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Turns on the base class's retry option and supplies this screen's layout; every other
        // setting comes from the inherited config.
        return super.getConfig().newBuilder()
                .setRetryAble(true)
                .setContentView(R.layout.activity_mine_profile_inside)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the first profile load; savedInstanceState is not read here.
        doRefresh();
    }

    /**
     * True only when the loaded user's ifMemberCode is the string "2"; it stays false until the
     * first bean arrives.
     */
    boolean isMember = false;

    /**
     * Guards the one-time registration of the choice-field change listeners, since initForm runs
     * again on every data delivery, including each refresh after a RESULT_OK.
     */
    private boolean changeListenersAdded = false;

    @Override
    public int getOptionsMenuId() {
        // A member gets the inherited menu id; anyone else gets R.menu.mine_notice_msg.
        return isMember ? super.getOptionsMenuId() : R.menu.mine_notice_msg;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected menu item, whatever its id, opens the member sign-up H5 page built on the
        // H5 base URL, and the event is reported as handled.
        String url = Constants.Url.getH5BaseUrl() + "unionMember/signUp/membersEnter";
        H5WebActivity.start(getContext(), url);
        return true;
    }

    @Override
    public void onNotifyDataChange(UserBean data) {
        // Calling equals on the literal keeps isMember false, rather than throwing, when
        // ifMemberCode is null.
        isMember = "2".equals(data.ifMemberCode);

        System.out.println("===頭像数据===");
        System.out.println("===頭像===" + data.photoAddress + "==");
        // The portrait view gets an empty value, the photo URL and the full name; the name field
        // below uses the name as both value and display text.
        ipvPortrait.setItem("", data.photoAddress, data.fullName);
        ievName.setItem(data.fullName, data.fullName);
        iovMobile.setItem(data.mobile, data.mobile);
        iovEmail.setItem(data.email, data.email);
        iovNation.setItem(data.nationCode, data.nation);
        iovSex.setItem(data.sexCode, data.sex);
        iovCountry.setItem(data.countryCode, data.country);
        iovMarry.setItem(data.marryCode, data.marry);
        iovBirthStatus.setItem(data.birthStatusCode, data.birthStatus);
        iovHuji.setItem(data.hujiCode, data.huji);
        // Residence and detail address are joined with no separator, so "A District" and "12 B
        // Road" are shown as "A District12 B Road".
        iovAddress.setItem(data.juzhudi + data.address, data.juzhudi + data.address);
        iovEducation.setItem(data.educationCode, data.education);
        iovJobLevel.setItem(data.jobLevelCode, data.jobLevel);

        // Listeners are wired after the views are filled and with the bean just shown, so the
        // portrait handler launches with current data.
        initForm(data);
    }


    /**
     * Wires the form to the bean just shown. The click listeners are set on every call, so the
     * portrait handler captures the latest name and photo URL. The change listeners are added only
     * on the first call, guarded by changeListenersAdded.
     */
    private void initForm(final UserBean userBean) {
        ipvPortrait.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public boolean onItemViewClick(ItemView itemView) {
                Intent intent = new Intent(getContext(), AvatarEditActivity.class);
                intent.putExtra("name", userBean.fullName);
                intent.putExtra("url", userBean.photoAddress);
                // REQUEST_MODIFY makes a saved avatar reload the profile through onActivityResult.
                startActivityForResult(intent, REQUEST_MODIFY);
                return false;
            }
        });

        if (!changeListenersAdded) {
        iovSex.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item newValue) {
                // Each choice field sends the item's display text and its code, and the presenter
                // stores them under the field key and the key with Code appended.
                getP().modifyGender(newValue.display, newValue.value, callback);
            }
        });
        iovEducation.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item newValue) {
                getP().modifyEducation(newValue.display, newValue.value, callback);
            }
        });
        iovMarry.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item newValue) {
                getP().modifyMarry(newValue.display, newValue.value, callback);
            }
        });
        iovJobLevel.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item newValue) {
                getP().modifyJobLevel(newValue.display, newValue.value, callback);
            }
        });
        iovNation.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item newValue) {
                getP().modifyNation(newValue.display, newValue.value, callback);
            }
        });
        iovBirthStatus.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item newValue) {
                getP().modifyBirthStatus(newValue.display, newValue.value, callback);
            }
        });
        iovCountry.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item newValue) {
                getP().modifyCountry(newValue.display, newValue.value, callback);
            }
        });
        iovHuji.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView itemView, Item newValue) {
                // The huji picker carries its selection in newValue.object as a map keyed
                // province, city and district; with no map, no request is made.
                Map<String, AreaBean> area = (Map<String, AreaBean>) newValue.object;
                if (area != null) {
                    AreaBean provinceBean = area.get("province");
                    AreaBean cityBean = area.get("city");
                    AreaBean districtBean = area.get("district");
                    getP().modifyHuji(provinceBean, cityBean, districtBean, callback);
                }
            }
        });
            changeListenersAdded = true;
        }
        iovMobile.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public boolean onItemViewClick(ItemView itemView) {
                // Phone, email and address use REQUEST_MODIFY so their RESULT_OK refreshes the
                // form. The job screen is started without a result and does not trigger a refresh
                // here.
                startActivityForResult(new Intent(getContext(), MinePhoneActivity.class), REQUEST_MODIFY);
                return false;
            }
        });
        iovEmail.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public boolean onItemViewClick(ItemView itemView) {
                startActivityForResult(new Intent(getContext(), MineEmailActivity.class), REQUEST_MODIFY);
                return false;
            }
        });
        iovAddress.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public boolean onItemViewClick(ItemView itemView) {
                startActivityForResult(new Intent(getContext(), ChangeAddressActivity.class), REQUEST_MODIFY);
                return false;
            }
        });
        iovJob.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public boolean onItemViewClick(ItemView itemView) {
                JobInfoActivity.start(getContext());
                return false;
            }
        });


    }

    @OnClick(R.id.tv_more)
    public void showMoreInfo(View view) {
        // Reveals the extra fields one way: the tapped view is hidden, and nothing in this class
        // hides llInfoMore again.
        view.setVisibility(View.GONE);
        llInfoMore.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ll_my_qr_code)
    public void showMyQrCode(View view) {
        // Opens the QR code screen without waiting for a result.
        startActivity(new Intent(this, QDQRCodeActivity.class));
    }

    @Override
    public MineProfileInsidePresenter createPresenter() {
        return new MineProfileInsidePresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only REQUEST_MODIFY is handled here; any other request code goes to the base class.
        switch (requestCode) {
            case REQUEST_MODIFY:
                // Cancelled edits leave the form as it is; only RESULT_OK triggers a reload.
                if (resultCode == Activity.RESULT_OK) {
                    // The refreshed bean goes through onNotifyDataChange, which refills the views
                    // and sets the click handlers again without adding the change listeners a
                    // second time.
                    getP().refresh(new SimpleStatusCallback<UserBean>() {
                        @Override
                        public void onSuccess(UserBean userBean) {
                            onNotifyDataChange(userBean);
                        }
                    });
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

}
