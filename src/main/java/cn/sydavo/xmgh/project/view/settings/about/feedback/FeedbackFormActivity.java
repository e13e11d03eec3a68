/*
 * Collects either a question or a requirement from the user, along with the app version, device
 * model and optional photos, and sends it through FeedbackFormPresenter. initData picks the title
 * and hints from the intent's type extra, builds the photo grid and calls doRefresh.
 * onNotifyDataChange then fills the version and model fields. Each photo picked in
 * ChoiceFragmentDialog goes through addAttr, which uploads it before it appears in the grid.
 * onSubmit checks the form, then on success opens FeedbackDetailActivity with the returned value
 * and finishes with RESULT_OK.
 */
package cn.sydavo.xmgh.project.view.settings.about.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.common.tools.PhotoDialogFragment;
import cn.sydavo.xmgh.project.widget.form.FormHelper;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class FeedbackFormActivity extends EvToolbarActivity<FeedbackFormPresenter, FeedbackDTO> {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_QUESTION_TYPE="question_type";
    public static final String TYPE_QUESTION = "question";
    public static final String TYPE_REQUIREMENT = "requirement";

    /**
     * Opens the form in question mode, carrying the category that the presenter later sends as
     * feedbackType.
     */
    public static void startQuestion(Context context, String questionType) {
        Intent i = new Intent(context, FeedbackFormActivity.class);
        i.putExtra(FeedbackFormActivity.EXTRA_TYPE, TYPE_QUESTION);
        // The literal key equals EXTRA_QUESTION_TYPE, which FeedbackFormPresenter.saveForm reads
        // back, so the two must stay identical.
        i.putExtra("question_type",questionType);
        context.startActivity(i);
    }

    /**
     * Sets no question_type extra, so the presenter sends type "1" and feedbackType "0" for this
     * path.
     */
    public static void startRequirement(Context context) {
        Intent i = new Intent(context, FeedbackFormActivity.class);
        i.putExtra(FeedbackFormActivity.EXTRA_TYPE, TYPE_REQUIREMENT);
        context.startActivity(i);
    }

    @BindView(R.id.iev_version)
    ItemEditView ievVersion;
    @BindView(R.id.iev_module)
    ItemEditView ievModule;
    @BindView(R.id.iav_title)
    ItemAreaView iavTitle;
    @BindView(R.id.iav_desc)
    ItemAreaView iavDesc;
    @BindView(R.id.recycler_attr)
    RecyclerView recyclerView;

    /**
     * Holds the local file paths of photos whose upload has already succeeded; its item count is
     * the limit checked in addAttr.
     */
    CommonRecyclerAdapter<String> attrAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Any value other than TYPE_QUESTION, including a missing extra, is handled as a
        // requirement; saveForm applies the same test when choosing the type field.
        if (TextUtils.equals(getIntent().getStringExtra(FeedbackFormActivity.EXTRA_TYPE), FeedbackFormActivity.TYPE_QUESTION)) {
            setTitle("提交问题");
            iavTitle.setHint("问题标题");
            iavDesc.setHint("请详细描述问题");
        } else {
            setTitle("提交需求");
            iavTitle.setHint("请简要描述您希望实现的功能");
            iavDesc.setHint("请详细描述你的需求");
        }
        initAttrRecycler();
        // doRefresh comes from the base class; the presenter's sequence and user fields, which
        // submit and photo upload both read, are set only when loaded data reaches its
        // onObtainData.
        doRefresh();
    }

    @Override
    public void onNotifyDataChange(FeedbackDTO dataSrc) {
        // dataSrc is ignored: both values come from the installed package and Build, and each is
        // passed as both the display text and the value read back in onSubmit.
        String versionName = Kits.Package.getVersionName(this);
        ievVersion.setItem(versionName, versionName);
        // For example, brand "X", model "Y" and release "13" give "X Y android 13".
        String model = String.format("%s %s android %s", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE);
        ievModule.setItem(model, model);
    }

    private void initAttrRecycler() {
        // Five columns with scrolling turned off in both directions, so the grid lays out every
        // item at full height inside the page; with the 8-photo limit that is at most two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        recyclerView.setAdapter(attrAdapter = new CommonRecyclerAdapter<String>(this, R.layout.layout_feedback_attr_edit_item) {

            @Override
            protected void convert(ViewHolder holder, final String filePath, final int position) {
                SimpleDraweeView sdv = holder.getView(R.id.siv_cover);
                // The thumbnail is loaded from the local file, not from the uploaded copy.
                sdv.setImageURI(Uri.fromFile(new File(filePath)));

                View.OnClickListener deleteClickLister = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This removes the path from the grid only; no request is sent about the
                        // image already uploaded.
                        attrAdapter.removeAt(position);
                    }
                };
                holder.delegate().setOnClickListener(R.id.iv_delete, deleteClickLister);
            }
        });
    }

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig().newBuilder().setContentView(R.layout.activity_feedback_new).build();
    }

    @Override
    public FeedbackFormPresenter createPresenter() {
        return new FeedbackFormPresenter();
    }

    @OnClick(R.id.tv_submit)
    public void onSubmit() {
        // Stops with no request when FormHelper rejects the fields inside the view container.
        if (!FormHelper.verifyForm(getViewContainer(), false))
            return;
        String qusTitle = iavTitle.getItem().value;
        String qusContent = iavDesc.getItem().value;
        String clientVersion = ievVersion.getItem().value;
        String clientModel = ievModule.getItem().value;

        // The data passed to onSuccess is the presenter's nextQusSeq, because submit maps the
        // server reply to it, so the detail screen is opened by sequence.
        getP().submit(qusTitle, qusContent, clientVersion, clientModel, new LoadingStatusCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                FeedbackDetailActivity.start(FeedbackFormActivity.this.getContext(), data);
                // Marks success for any caller that started this screen for a result.
                FeedbackFormActivity.this.setResult(RESULT_OK);
                FeedbackFormActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.iv_photo)
    public void choicePhoto() {
        // The dialog reports the chosen file back through getActivity, so it must be shown from
        // this activity.
        ChoiceFragmentDialog dialog = new ChoiceFragmentDialog();
        dialog.show(getSupportFragmentManager(), "PhotoDialogFragment");
    }

    public void addAttr(final String filePath) {
        // With 8 paths already in the grid, a ninth is refused with a toast before any upload
        // starts.
        if (attrAdapter.getItemCount() >= 8) {
            ToastUtil.showToast("最多只能选择8张图片~");
            return;
        }

        // The path is appended only after the upload succeeds; on failure the grid is unchanged.
        // The presenter's wrapper also saves the sequence to SharedPref at that point.
        getP().uploadPic(filePath, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(@Nullable String data) {
                attrAdapter.appendData(filePath);
            }
        });
    }

    /**
     * 选择拍照or 相册的对话框
     */
    public static class ChoiceFragmentDialog extends PhotoDialogFragment {
        /**
         * A public no-argument constructor lets the fragment manager recreate the dialog after a
         * configuration change.
         */
        public ChoiceFragmentDialog() {
            super();
        }

        @Override
        public void onTakePicByCameraResult(String targetFile, String photoFile) {
            // Camera and album results both forward targetFile; photoFile is not used.
            FeedbackFormActivity activity = getFeedbackFormActivity();
            if (activity != null) {
                activity.addAttr(targetFile);
            }
        }

        @Override
        public void onTakePicByAlbumResult(String targetFile, String photoFile) {
            FeedbackFormActivity activity = getFeedbackFormActivity();
            if (activity != null) {
                activity.addAttr(targetFile);
            }
        }

        @Nullable
        public FeedbackFormActivity getFeedbackFormActivity() {
            // Returns null once the dialog is detached; the cast expects the host to be
            // FeedbackFormActivity.
            return (FeedbackFormActivity) getActivity();
        }
    }
}
