/*
 * Shows one monthly work report whose id comes in through the intent, filling a header, a block of
 * category summaries with highlighted counts, and lists of attachments, praises and comments.
 * initData builds the three list adapters before doRefresh, so onNotifyDataChange can cast each
 * RecyclerView's adapter and hand it data. Praising and commenting call the presenter and then
 * reload the report, which runs onNotifyDataChange again and redraws the whole screen. Menu item
 * visibility depends on diaryMonthlyBean and canEditableFlag, which onNotifyDataChange sets before
 * invalidating the menu. A successful edit in the form screen triggers a reload and passes
 * RESULT_OK back to this screen's caller.
 */
package cn.sydavo.xmgh.project.view.diary.monthly;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.SimpleStatusCallback;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryAttachBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryCommentBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryMonthlyBean;
import cn.sydavo.xmgh.project.model.datasource.AccountProvider;
import cn.sydavo.xmgh.project.model.datasource.IMProvider;
import cn.sydavo.xmgh.project.model.datasource.MenuProvider;
import cn.sydavo.xmgh.project.utils.FileExtUtl;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.view.common.EvToolbarActivity;
import cn.sydavo.xmgh.project.view.diary.CommentDialogFragment;
import cn.sydavo.xmgh.project.view.diary.DiaryHelper;
import cn.sydavo.xmgh.project.widget.alert.CustomDialog;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.chen.easy_view.adapter.recycler.SimpleDataObserver;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 月报详情
 */
public class DiaryMonthlyDetailActivity extends EvToolbarActivity<DiaryMonthlyDetailPresenter, DiaryMonthlyBean> {

    /**
     * Intent extra key under which startIntent stores the report id and createPresenter reads it
     * back.
     */
    public static final String EXTRA_ID = "Id";

    public static void start(Context context, String id) {
        context.startActivity(startIntent(context, id));
    }

    /**
     * Builds the launch intent without starting it, so callers can also use it with
     * startActivityForResult or a PendingIntent.
     */
    public static Intent startIntent(Context context, String id) {
        Intent intent = new Intent(context, DiaryMonthlyDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    /**
     * Views injected by ButterKnife from the layout set in getConfig, matched by their R.id.
     */
    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdvAvatar;
    @BindView(R.id.ctv_praise)
    CheckedTextView ctvPraise;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_diary_time)
    TextView tvDiaryTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ctv_praise_num)
    CheckedTextView ctvPraiseNum;
    @BindView(R.id.praise_recycler)
    RecyclerView praiseRecycler;

    /**
     * Category summary views: each is rebuilt in onNotifyDataChange, most from several highlighted
     * count phrases joined by "、", while tvJjjs, tvKnbf and tvQtgz get plain report text.
     */
    @BindView(R.id.tv_zzjs)
    TextView tvZzjs;
    @BindView(R.id.tv_mzgl)
    TextView tvMzgl;
    @BindView(R.id.tv_ylhz)
    TextView tvYlhz;
    @BindView(R.id.tv_hyk)
    TextView tvHyk;
    @BindView(R.id.tv_ldgx)
    TextView tvLdgx;
    @BindView(R.id.tv_xfjd)
    TextView tvXfjd;
    @BindView(R.id.tv_px)
    TextView tvPx;
    @BindView(R.id.tv_wthd)
    TextView tvWthd;
    @BindView(R.id.tv_zfjc)
    TextView tvZfjc;
    @BindView(R.id.tv_jjjs)
    TextView tvJjjs;
    @BindView(R.id.tv_knbf)
    TextView tvKnbf;
    @BindView(R.id.tv_qtgz)
    TextView tvQtgz;
    @BindView(R.id.tv_attr_num)
    TextView tvAttrNum;
    @BindView(R.id.attr_recycler)
    RecyclerView attrRecycler;
    @BindView(R.id.comment_recycler)
    RecyclerView commentRecycler;
    /**
     * Stays false until validMonthlyTime reports success for the report's own creator; it is the
     * only runtime condition besides the permission check for showing the modify action.
     */
    boolean canEditableFlag = false;
    /**
     * Most recently loaded report, null until the first onNotifyDataChange; the menu and its
     * actions read from it.
     */
    DiaryMonthlyBean diaryMonthlyBean;

    /**
     * Request code for the edit form, matched in onActivityResult to decide whether to reload.
     */
    private static final int REQUEST_MODIFY_FORM = 0x811;

    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        // Extends the base config with retry support and this screen's layout, keeping all other
        // base settings.
        return super.getConfig().newBuilder()
                .setRetryAble(true)
                .setContentView(R.layout.activity_diary_monthly_detail)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The three adapters must be attached before doRefresh loads data, because
        // onNotifyDataChange casts getAdapter() on each list and calls setData on it.
        initAttrRecycler();
        initPraiseRecycler();
        initCommentRecycler();
        doRefresh();
    }

    /*
     * 附件列表展示
     * */

    private void initAttrRecycler() {
        // Vertical divider drawn with the app's own line drawable instead of the default one.
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        attrRecycler.addItemDecoration(divider);
        // Scrolling is disabled in both directions so the list does not scroll by itself and moves
        // with the rest of the page.
        attrRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        CommonRecyclerAdapter<DiaryAttachBean> adapter = new CommonRecyclerAdapter<DiaryAttachBean>(getContext(), R.layout.layout_diary_attr_item) {
            @Override
            protected void convert(ViewHolder holder, DiaryAttachBean item, int position) {
                // The cover icon is picked by FileExtUtl from the attachment's file name.
                holder.delegate().setImageResource(R.id.iv_icon, FileExtUtl.getFileTypeCover(item.name));
                holder.delegate().setText(R.id.tv_file_name, item.name);
                holder.delegate().setText(R.id.tv_remark, item.note);
                holder.delegate().setText(R.id.tv_file_size, "");
                holder.delegate().setVisible(R.id.tv_file_size,!TextUtils.isEmpty(""));
            }
        };
        // Recomputes the attachment count label on every data change, e.g. three attachments give
        // "共3个".
        adapter.registerAdapterDataObserver(new SimpleDataObserver() {
            @Override
            public void onDataChanged() {
                tvAttrNum.setText(String.format("共%d个", adapter.getItemCount()));
            }
        });
        attrRecycler.setAdapter(adapter);
        // Tapping a row opens the attachment using its name and saved path from the bean at that
        // position.
        ItemClickSupport.addTo(attrRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, View view, int position) {
                DiaryAttachBean bean = adapter.getItem(position);
                FileExtUtl.viewAttr(getContext(), bean.name, bean.filesavingpath);
            }
        });
    }

    /*
     * 点赞列表展示
     * */

    private void initPraiseRecycler() {
        // Praise avatars are laid out eight per row; vertical scrolling is off so the grid grows
        // with its content.
        praiseRecycler.setLayoutManager(new GridLayoutManager(getContext(), 8) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        final CommonRecyclerAdapter<DiaryCommentBean> adapter = new CommonRecyclerAdapter<DiaryCommentBean>(getContext(), R.layout.layout_diary_praise_item) {
            @Override
            protected void convert(ViewHolder holder, DiaryCommentBean item, int position) {
                // Only the avatar is bound, loaded from the praiser's name with an empty second
                // argument.
                PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.sdv_icon), item.createName, "");
            }
        };
        // On each data change, recomputes the praise count and the checked state of both praise
        // views; they are checked when DiaryHelper.isContainById finds the current user's id in
        // the praise list. praiseReport reads ctvPraise's checked state as the state before the
        // click, so this observer is what keeps that value current.
        adapter.registerAdapterDataObserver(new SimpleDataObserver() {
            @Override
            public void onDataChanged() {
                List<DiaryCommentBean> list = adapter.getDatas();
                // For example, five praise entries give "5人".
                ctvPraiseNum.setText(String.format("%d人", adapter.getItemCount()));
                boolean isPraise = DiaryHelper.isContainById(list, AccountProvider.getUserIdByImmediate());
                ctvPraise.setChecked(isPraise);
                ctvPraiseNum.setChecked(isPraise);
            }
        });
        praiseRecycler.setAdapter(adapter);
    }

    /**
     * 评论列表展示
     */
    private void initCommentRecycler() {
        // Comment rows use the default platform divider.
        commentRecycler.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        commentRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        CommonRecyclerAdapter<DiaryCommentBean> adapter = new CommonRecyclerAdapter<DiaryCommentBean>(getContext(), R.layout.layout_diary_comment_item) {
            @Override
            protected void convert(ViewHolder holder, final DiaryCommentBean item, int position) {
                PictureHelper.loadPortrait((SimpleDraweeView) holder.getView(R.id.sdv_avatar), item.createName, "");
                holder.delegate().setText(R.id.tv_name, item.createName);
                holder.delegate().setText(R.id.tv_comnent, item.phraiseContent);
                holder.delegate().setText(R.id.tv_time, item.createTime);
                // The delete control is shown only on comments whose creater equals the current
                // user's id.
                String userID = AccountProvider.getUserIdByImmediate();
                holder.delegate().setVisible(R.id.tv_delete, TextUtils.equals(item.creater, userID));
                // The listener is set again on each bind and captures the bound item, so a
                // recycled row deletes the comment it currently shows.
                holder.delegate().setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteCommentDialog(item);
                    }
                });
            }
        };
        commentRecycler.setAdapter(adapter);
    }

    @Override
    protected DiaryMonthlyDetailPresenter createPresenter() {
        // The presenter is created with the report id from the intent extra, which is null if the
        // extra was not set.
        return new DiaryMonthlyDetailPresenter(getIntent().getStringExtra(EXTRA_ID));
    }

    /**
     * Asks for confirmation; the negative button has no listener and only closes the dialog. On a
     * successful delete the comment is removed from the comment adapter locally, with no reload,
     * so the praise list and report fields stay unchanged.
     */
    private void showDeleteCommentDialog(final DiaryCommentBean item) {
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确定要删除该条评论?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getP().deleteComment(item.id, new LoadingStatusCallback<String>(getContext()) {
                            @Override
                            public void onSuccess(String data) {
                                ((CommonRecyclerAdapter<DiaryCommentBean>) commentRecycler.getAdapter()).removeData(item);
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    public void onNotifyDataChange(final DiaryMonthlyBean dataLoader) {
        // Storing the bean before invalidating the menu lets onPrepareOptionsMenu evaluate the
        // share and view-other items against this report.
        this.diaryMonthlyBean = dataLoader;
        supportInvalidateOptionsMenu();
        PictureHelper.loadPortrait(sdvAvatar, dataLoader.createName, "");
        tvName.setText(dataLoader.createName);

        tvTime.setText(dataLoader.createTime);
        // Shows the report period as year and month joined by a slash.
        tvDiaryTime.setText(String.format("%s/%s", dataLoader.reportYear, dataLoader.reportMonth));
        tvContent.setText(dataLoader.note);

        // Each summary view is cleared before appending. Without this, every reload after a praise
        // or comment would add the phrases onto the old text.
        tvZzjs.setText("");
        // Each phrase is formatted with %s, so a null count prints as "null". For example,
        // orgConsInstructNum "3" gives "指导建会3家". The phrase and the count are passed to
        // SpannableUtil.highLightContent, and its result is appended.
        tvZzjs.append(SpannableUtil.highLightContent(String.format("指导建会%s家", dataLoader.orgConsInstructNum), dataLoader.orgConsInstructNum));
        tvZzjs.append("、");
        tvZzjs.append(SpannableUtil.highLightContent(String.format("换届%s家", dataLoader.orgConsSwitchNum), dataLoader.orgConsSwitchNum));
        tvZzjs.append("、");
        tvZzjs.append(SpannableUtil.highLightContent(String.format("申报星级职工之家%s家", dataLoader.orgConsStarNum), dataLoader.orgConsStarNum));
        tvZzjs.append("、");
        tvZzjs.append(SpannableUtil.highLightContent(String.format("指导建立健全会员代表大会制度%s家", dataLoader.orgConsConferenceNum), dataLoader.orgConsConferenceNum));
        tvZzjs.append("、");
        tvZzjs.append(SpannableUtil.highLightContent(String.format("召开会议%s家", dataLoader.orgConsMeetingNum), dataLoader.orgConsMeetingNum));


        tvMzgl.setText("");
        tvMzgl.append(SpannableUtil.highLightContent(String.format("指导建立健全职代会制度%s家", dataLoader.democMngSoundStaffConfNum), dataLoader.democMngSoundStaffConfNum));
        tvMzgl.append("、");
        tvMzgl.append(SpannableUtil.highLightContent(String.format("召开职代会%s家", dataLoader.democMngStaffConfNum), dataLoader.democMngStaffConfNum));
        tvMzgl.append("、");
        tvMzgl.append(SpannableUtil.highLightContent(String.format("指导建立健全集体协商制度%s家", dataLoader.democMngBarginSysNum), dataLoader.democMngBarginSysNum));
        tvMzgl.append("、");
        tvMzgl.append(SpannableUtil.highLightContent(String.format("签订集体合同%s份", dataLoader.democMngContractNum), dataLoader.democMngContractNum));

        tvYlhz.setText("");
        tvYlhz.append(SpannableUtil.highLightContent(String.format("推动办理保障单位%s家", dataLoader.medOrgNum), dataLoader.medOrgNum));
        tvYlhz.append("、");
        tvYlhz.append(SpannableUtil.highLightContent(String.format("推动办理保障%s人", dataLoader.medPeopleNum), dataLoader.medPeopleNum));
        tvYlhz.append("、");
        tvYlhz.append(SpannableUtil.highLightContent(String.format("申请补助金%s人", dataLoader.medCompensateNum), dataLoader.medCompensateNum));

        tvHyk.setText("");
        tvHyk.append(SpannableUtil.highLightContent(String.format("采集会员信息单位%s家", dataLoader.memcardOrgNum), dataLoader.memcardOrgNum));
        tvHyk.append("、");
        tvHyk.append(SpannableUtil.highLightContent(String.format("采集会员信息%s人", dataLoader.memcardPeopleNum), dataLoader.memcardPeopleNum));
        tvHyk.append("、");
        tvHyk.append(SpannableUtil.highLightContent(String.format("办卡%s张", dataLoader.memcardNum), dataLoader.memcardNum));

        tvLdgx.setText("");
        tvLdgx.append(SpannableUtil.highLightContent(String.format("参与劳动关系争议、群体性事件调处%s次", dataLoader.laberNum), dataLoader.laberNum));

        tvXfjd.setText("");
        tvXfjd.append(SpannableUtil.highLightContent(String.format("接待职工来信、来访人次%s次", dataLoader.letterPeopleNum), dataLoader.letterPeopleNum));

        tvPx.setText("");
        tvPx.append(SpannableUtil.highLightContent(String.format("举办工会干部或职工培训%s期", dataLoader.trainingTermNum), dataLoader.trainingTermNum));
        tvPx.append("、");
        tvPx.append(SpannableUtil.highLightContent(String.format("参加职工人次%s人次", dataLoader.trainingPeopleNum), dataLoader.trainingPeopleNum));

        tvWthd.setText("");
        tvWthd.append(SpannableUtil.highLightContent(String.format("举办文体活动期数%s次", dataLoader.activityTermNum), dataLoader.activityTermNum));
        tvWthd.append("、");
        tvWthd.append(SpannableUtil.highLightContent(String.format("参加职工人次%s次", dataLoader.activityPeopleNum), dataLoader.activityPeopleNum));

        tvZfjc.setText("");
        tvZfjc.append(SpannableUtil.highLightContent(String.format("走访次数%s次", dataLoader.grassrootsTimeNum), dataLoader.grassrootsTimeNum));
        tvZfjc.append("、");
        tvZfjc.append(SpannableUtil.highLightContent(String.format("走访基层数%s次", dataLoader.grassrootsNum), dataLoader.grassrootsNum));


        // These three categories are free text and are set directly, without highlighting.
        tvJjjs.setText(dataLoader.econTech);
        tvKnbf.setText(dataLoader.diffAss);
        tvQtgz.setText(dataLoader.otherWork);

        ((CommonRecyclerAdapter<DiaryAttachBean>) attrRecycler.getAdapter()).setData(dataLoader.attachments);
        ((CommonRecyclerAdapter<DiaryCommentBean>) praiseRecycler.getAdapter()).setData(DiaryHelper.filterPraise(dataLoader.commentList));
        ((CommonRecyclerAdapter<DiaryCommentBean>) commentRecycler.getAdapter()).setData(DiaryHelper.filterComment(dataLoader.commentList));

        // Only the report's creator triggers the edit check. The presenter validates the report's
        // year and month, and editing is allowed only when it returns true and iswritten is not
        // "1". For example, true with iswritten "0" enables editing, while true with "1" or a null
        // result leaves it disabled.
        if (TextUtils.equals(dataLoader.creater, AccountProvider.getUserIdByImmediate())) {
            getP().validMonthlyTime(dataLoader.reportYear, dataLoader.reportMonth, new SimpleStatusCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    canEditableFlag = (data != null && data) && !TextUtils.equals(dataLoader.iswritten, "1");
                    // The menu is invalidated again because this answer arrives after the earlier
                    // invalidate in this method.
                    supportInvalidateOptionsMenu();
                }
            });
        }
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.diary_monthly_detail;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Modify needs both the edit flag and the matching protocol button permission from
        // MenuProvider.
        menu.findItem(R.id.action_modify).setVisible(canEditableFlag && MenuProvider.get().containsButtonByProtocol("workbench/workDiary/monthly/detail/update"));
        menu.findItem(R.id.action_share).setVisible(MenuProvider.get().containsButtonByProtocol("workbench/workDiary/monthly/detail/share"));
        // Viewing this author's other reports is offered only when a report is loaded, it belongs
        // to someone else, and the permission exists.
        menu.findItem(R.id.action_cat_other).setVisible(diaryMonthlyBean != null
                && !TextUtils.equals(diaryMonthlyBean.creater, AccountProvider.getUserIdByImmediate())
                && MenuProvider.get().containsButtonByProtocol("workbench/workDiary/monthly/detail/catOnly"));
        menu.findItem(R.id.action_cat_all).setVisible(MenuProvider.get().containsButtonByProtocol("workbench/workDiary/monthly/detail/catAll"));
        // Returning false until a report is loaded keeps the menu from being shown.
        return diaryMonthlyBean != null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_modify:
                // Opens the edit form for this report's id; the result comes back through
                // onActivityResult with REQUEST_MODIFY_FORM.
                startActivityForResult(DiaryMonthlyFormActivity.startIntent(getContext(), diaryMonthlyBean.id), REQUEST_MODIFY_FORM);
                break;
            case R.id.action_share:
                // Share is guarded against a report that has not loaded yet.
                if (diaryMonthlyBean == null)
                    break;
                IMProvider.shareDiaryMonthly(getContext(), diaryMonthlyBean);
                break;
            case R.id.action_cat_other:
                // Lists monthly reports filtered to this report's creator.
                DiaryMonthlyRecordsActivity.start(this, diaryMonthlyBean.creater);
                break;
            case R.id.action_cat_all:
                // Lists monthly reports without an author filter.
                DiaryMonthlyRecordsActivity.start(this);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Every case handled above reports the item as consumed; unknown ids go to the superclass.
        return true;
    }

    @OnClick(R.id.iv_comment)
    public void showCommentDialog() {
        // Opens the comment input dialog; the text it submits comes back through
        // CommentFragment.submit into submitComment.
        CommentFragment.show(getSupportFragmentManager());
    }

    @OnClick(R.id.ctv_praise)
    public void praiseReport() {
        // The checked state is read before any change, so the presenter receives whether the user
        // had already praised and can act on that.
        boolean isPraise = ctvPraise.isChecked(); // 原状态
        getP().praiseReport(isPraise, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String data) {
                // After a successful praise change, the report is reloaded and rendered through
                // onNotifyDataChange, and the praise observer then updates the count and checked
                // state.
                getP().refresh(new SimpleStatusCallback<DiaryMonthlyBean>() {
                    @Override
                    public void onSuccess(@Nullable DiaryMonthlyBean data) {
                        // A null reload result is ignored, leaving the previous content on screen.
                        if (data != null) {
                            onNotifyDataChange(data);
                        }
                    }
                });
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a RESULT_OK from the edit form reloads the report, and this screen then reports
        // RESULT_OK to its own caller so it can refresh too.
        switch (requestCode) {
            case REQUEST_MODIFY_FORM:
                if (resultCode == RESULT_OK) {
                    doRefresh();
                    setResult(RESULT_OK);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Called from CommentFragment. The dialog is dismissed only on success, so a failed submission
     * leaves it open with its input.
     */
    private void submitComment(final DialogFragment dialogFragment, String content) {
        getP().submitComment(content, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(String data) {
                dialogFragment.dismiss();
                // Reloading the whole report rebuilds the comment list, so the new comment appears
                // without a local insert.
                getP().refresh(new SimpleStatusCallback<DiaryMonthlyBean>() {
                    @Override
                    public void onSuccess(@Nullable DiaryMonthlyBean data) {
                        if (data != null) {
                            onNotifyDataChange(data);
                        }
                    }
                });
            }
        });
    }

    /**
     * Dialog for entering a comment, shown with a fixed fragment tag.
     */
    public static class CommentFragment extends CommentDialogFragment {
        public static void show(FragmentManager manager) {
            CommentFragment instance = new CommentFragment();
            instance.show(manager, "CommentDialogFragment");
        }

        /**
         * Casts the host activity to this class, so this fragment only works when shown from this
         * screen.
         */
        @Override
        public void submit(String content) {
            ((DiaryMonthlyDetailActivity) getActivity()).submitComment(CommentFragment.this, content);
        }

    }
}
