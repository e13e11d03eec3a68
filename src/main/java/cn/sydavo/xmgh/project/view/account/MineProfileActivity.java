/*
 * Shows the signed-in user's profile and lets the user edit it. Data arrives in
 * onNotifyDataChange, which fills every form view and then calls initForm to wire listeners.
 * Option pickers send each change straight to MineProfilePresenter through one shared callback
 * that only reports failures, while the portrait, mobile, email and address rows open separate
 * editor screens under REQUEST_MODIFY. When an editor returns RESULT_OK, onActivityResult asks the
 * presenter for a fresh profile and runs onNotifyDataChange again. The membership flag set on each
 * load decides which options menu the toolbar shows.
 */
package cn.sydavo.xmgh.project.view.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import cn.sydavo.xmgh.project.model.datasource.EnvProvider;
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

public class MineProfileActivity extends EvToolbarActivity<MineProfilePresenter, UserBean> {

    /**
     * The avatar, phone, email and address editors share this request code. Any of them returning
     * RESULT_OK reloads the whole profile.
     */
    private static final int REQUEST_MODIFY = 532;

    @BindView(R.id.ipv_portrait)
    ItemPictureView ipvPortrait;
    @BindView(R.id.iev_name)
    ItemEditView ievName;
    @BindView(R.id.iev_card_type)
    ItemEditView ievCardType;
    @BindView(R.id.iev_card_num)
    ItemEditView ievCardNum;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_union)
    TextView tvUnion;
    @BindView(R.id.iv_union_arrow)
    ImageView ivUnionArrow;
    @BindView(R.id.iov_mobile)
    ItemOptionView iovMobile;
    @BindView(R.id.iov_email)
    ItemOptionView iovEmail;
    @BindView(R.id.iov_nation)
    ItemOptionView iovNation;
    @BindView(R.id.iov_country)
    ItemOptionView iovCountry;
    @BindView(R.id.iov_sex)
    ItemOptionView iovSex;
    @BindView(R.id.iov_huji)
    ItemOptionView iovHuji;
    @BindView(R.id.iov_address)
    ItemOptionView iovAddress;
    @BindView(R.id.iov_education)
    ItemOptionView iovEducation;
    @BindView(R.id.iov_jobLevel)
    ItemOptionView iovJobLevel;
    @BindView(R.id.iov_political_status)
    ItemOptionView iovPoliticalStatus;
    @BindView(R.id.iov_employment_status)
    ItemOptionView iovEmploymentStatus;
    @BindView(R.id.iov_post_status)
    ItemOptionView iovPostStatus;
    @BindView(R.id.iov_migrant_workers)
    ItemOptionView iovMigrantWorkers;
    @BindView(R.id.ll_info_more)
    LinearLayout llInfoMore;

    /**
     * Chooses the screen by environment: MineProfileInsideActivity when EnvProvider reports
     * inside, this activity otherwise.
     */
    public static void start(Context context) {
        if (EnvProvider.get().isInside()){
            context.startActivity(new Intent(context, MineProfileInsideActivity.class));
        }else {
            context.startActivity(new Intent(context, MineProfileActivity.class));
        }
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Copies the inherited configuration through its builder, so only retry and the layout
        // differ from the base.
        return super.getConfig()
                .newBuilder()
                .setRetryAble(true)
                .setContentView(R.layout.activity_mine_profile)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doRefresh();
    }

    /**
     * Starts true, so the inherited menu shows until the first profile has loaded;
     * onNotifyDataChange resets it on every load.
     */
    boolean isMember = true;

    /**
     * Set once the change and click listeners below the portrait have been registered.
     */
    private boolean formInitialized = false;

    @Override
    public int getOptionsMenuId() {
        // Members get the inherited menu and non-members get mine_notice_msg;
        // invalidateOptionsMenu in onNotifyDataChange makes a changed flag take effect.
        if (isMember) return super.getOptionsMenuId();
        return R.menu.mine_notice_msg;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the union membership sign-up page; the chosen item is not
        // inspected, and returning true marks the event handled.
        String url = Constants.Url.getH5BaseUrl() + "unionMember/signUp/membersEnter";
        H5WebActivity.start(getContext(), url);
        return true;
    }

    @Override
    public void onNotifyDataChange(UserBean userBean) {
        // Membership holds only when ifMemberCode is exactly "2"; calling equals on the literal
        // makes a null code count as not a member.
        isMember="2".equals(userBean.ifMemberCode);
        // Asks the platform to rebuild the menu so getOptionsMenuId is read again with the new
        // flag.
        invalidateOptionsMenu();
        System.out.println("===頭像数据===");
        System.out.println("===頭像==="+userBean.photoAddress+"==");
        ipvPortrait.setItem("",userBean.photoAddress, userBean.fullName);
        ievName.setItem(userBean.fullName, userBean.fullName);
        ievCardType.setItem(userBean.idcardType, userBean.idcardType);
        ievCardNum.setItem(userBean.idcardCode, userBean.idcardCode);
        tvCompany.setText(userBean.companyName);
        tvUnion.setText(userBean.parentLabourUnion);
        iovMobile.setItem(userBean.mobile, userBean.mobile);
        iovEmail.setItem(userBean.email, userBean.email);
        // Option rows take the stored code first and the shown label second, for example sexCode
        // with sex; rows with no separate code, such as politics, pass the same text for both.
        iovNation.setItem(userBean.nationCode, userBean.nation);
        iovSex.setItem(userBean.sexCode, userBean.sex);
        iovCountry.setItem(userBean.countryCode, userBean.country);
        iovHuji.setItem(userBean.hujiCode, userBean.huji);
        // The residence area and the street address are joined into one string, used as both value
        // and label of the address row.
        iovAddress.setItem(userBean.juzhudi + userBean.address, userBean.juzhudi + userBean.address);
        iovEducation.setItem(userBean.educationCode, userBean.education);
        iovJobLevel.setItem(userBean.jobLevelCode, userBean.jobLevel);
        iovPoliticalStatus.setItem(userBean.politics, userBean.politics);
        iovEmploymentStatus.setItem(userBean.workStatus, userBean.workStatus);
        iovPostStatus.setItem(userBean.stationStatus, userBean.stationStatus);
        iovMigrantWorkers.setItem(userBean.ifOutSide, userBean.ifOutSide);
        // Called on every load; initForm itself keeps the change listeners from being registered
        // again.
        initForm(userBean);
    }

    /**
     * Option changes go to the presenter at once. Portrait, mobile, email and address open editors
     * for a result.
     */
    private void initForm(final UserBean userBean) {
        // Registered on every call, ahead of the guard, so the avatar editor receives the name and
        // photo URL of the profile loaded last rather than of the first one.
        ipvPortrait.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public boolean onItemViewClick(ItemView v) {
                Intent intent = new Intent(getContext(), AvatarEditActivity.class);
                intent.putExtra("name", userBean.fullName);
                intent.putExtra("url", userBean.photoAddress);
                startActivityForResult(intent, REQUEST_MODIFY);
                return false;
            }
        });
        // Everything below is registered only on the first call; these listeners read the changed
        // item rather than userBean, so they never need the newer profile.
        if (formInitialized) return;
        formInitialized = true;
        iovSex.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView view, Item item) {
                // Each option row forwards the picked label and code to its presenter method with
                // the shared callback, which does nothing on success and shows a toast on failure.
                getP().modifyGender(item.display, item.value, callback);
            }
        });
        iovEducation.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView view, Item item) {
                getP().modifyEducation(item.display, item.value, callback);
            }
        });
        iovJobLevel.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView view, Item item) {
                getP().modifyJobLevel(item.display, item.value, callback);
            }
        });
        iovPoliticalStatus.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView view, Item item) {
                getP().modifyPoliticalStatus(item.display, item.value, callback);
            }
        });
        iovEmploymentStatus.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView view, Item item) {
                getP().modifyEmploymentStatus(item.display, item.value, callback);
            }
        });
        iovPostStatus.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView view, Item item) {
                getP().modifyPostStatus(item.display, item.value, callback);
            }
        });
        iovMigrantWorkers.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView view, Item item) {
                getP().modifyMigrantWorkers(item.display, item.value, callback);
            }
        });
        iovNation.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView view, Item item) {
                getP().modifyNation(item.display, item.value, callback);
            }
        });
        iovCountry.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView view, Item item) {
                getP().modifyCountry(item.display, item.value, callback);
            }
        });
        iovHuji.addOnItemChangeListener(new ItemView.OnItemChangeListener() {
            @Override
            public void onItemChange(ItemView view, Item item) {
                // A residence change without the area map carries no location, so it is dropped
                // without calling the presenter.
                if (item.object == null) return;
                // The map is keyed by province, city and district; a missing key gives null for
                // that level, and that null is passed on as is.
                Map<String, AreaBean> map = (Map<String, AreaBean>) item.object;
                AreaBean province = map.get("province");
                AreaBean city = map.get("city");
                AreaBean district = map.get("district");
                getP().modifyHuji(province, city, district, callback);
            }
        });
        iovMobile.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public boolean onItemViewClick(ItemView v) {
                // Unlike the avatar editor, these editors get no profile data from this screen;
                // their changes appear here through the reload in onActivityResult.
                startActivityForResult(new Intent(getContext(), MinePhoneActivity.class), REQUEST_MODIFY);
                return false;
            }
        });
        iovEmail.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public boolean onItemViewClick(ItemView view) {
                startActivityForResult(new Intent(getContext(), MineEmailActivity.class), REQUEST_MODIFY);
                return false;
            }
        });
        iovAddress.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public boolean onItemViewClick(ItemView view) {
                startActivityForResult(new Intent(getContext(), ChangeAddressActivity.class), REQUEST_MODIFY);
                return false;
            }
        });
    }

    /**
     * Shared by every option change: success does nothing, so no reload follows an option edit,
     * and failure only shows the message as a toast.
     */
    private SimpleStatusCallback<String> callback = new SimpleStatusCallback<String>() {

        @Override
        public void onSuccess(String s) {
        }

        @Override
        public void onFail(CharSequence message, Throwable e) {
            ToastUtil.showToast(MineProfileActivity.this.getContext(), message);
        }
    };

    @OnClick(R.id.tv_more)
    public void showMoreInfo(View view) {
        // One-way: the trigger hides itself and reveals the extra fields, and nothing on this
        // screen hides them again.
        view.setVisibility(View.GONE);
        llInfoMore.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ll_my_qr_code)
    public void showMyQrCode(View view) {
        startActivity(new Intent(this, QDQRCodeActivity.class));
    }

    @OnClick(R.id.iv_change_lab)
    public void onChangeLabUnion(View view) {
        String url = Constants.Url.getH5BaseUrl() + "unionMember/signUp/changeEnter";
        H5WebActivity.start(getContext(), url);
    }

    @OnClick(R.id.iv_union_arrow)
    public void onUnionArrow(View view) {
        // Toggles the union name between one line and unlimited lines: at 1 it expands to
        // Integer.MAX_VALUE with the unfold icon, and any other count collapses back to 1 with the
        // fold icon.
        if (tvUnion.getMaxLines() == 1){
            tvUnion.setMaxLines(Integer.MAX_VALUE);
            ivUnionArrow.setImageResource(R.mipmap.ic_arrow_unfold_gray);
        }else {
            tvUnion.setMaxLines(1);
            ivUnionArrow.setImageResource(R.mipmap.ic_arrow_fold_gray);
        }
    }

    @Override
    public MineProfilePresenter createPresenter() {
        return new MineProfilePresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results for other request codes go to the base class; REQUEST_MODIFY results stop here,
        // so the base class never sees them.
        if (requestCode == REQUEST_MODIFY) {
            // A cancelled editor leaves the screen as it is; only RESULT_OK leads to a reload.
            if (resultCode == RESULT_OK) {
                // The fresh profile goes through onNotifyDataChange, so every view and the
                // membership menu are refreshed; only onSuccess is overridden here.
                getP().refresh(new SimpleStatusCallback<UserBean>() {
                    @Override
                    public void onSuccess(UserBean userBean) {
                        onNotifyDataChange(userBean);
                    }
                });
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
