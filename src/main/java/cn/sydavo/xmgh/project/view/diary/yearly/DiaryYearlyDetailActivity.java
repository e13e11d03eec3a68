/*
 * Shows one yearly work-diary report, chosen by the id passed in the starting intent, and lets the
 * user praise it, comment on it, delete their own comments, share it, open record lists, or open
 * an edit form. The presenter is built from that id, and initData sets up three lists
 * (attachments, praises, comments) before calling doRefresh. Each loaded bean is rendered by
 * onNotifyDataChange, which fills the text sections and all three lists. The stored bean and
 * canEditableFlag are shared state read by the options menu, and every assignment to either is
 * followed by supportInvalidateOptionsMenu so the menu is rebuilt. Praise and comment actions call
 * the presenter, then refetch and re-render on success, and a successful edit-form result reloads
 * the report and passes RESULT_OK back to whoever opened this screen.
 */
package cn.sydavo.xmgh.project.view.diary.yearly;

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
import cn.sydavo.xmgh.project.model.bean.dto.respone.diary.DiaryYearlyBean;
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

public class DiaryYearlyDetailActivity extends EvToolbarActivity<DiaryYearlyDetailPresenter, DiaryYearlyBean> {

    /**
     * Intent key under which start and startIntent store the report id; createPresenter reads the
     * id back from it.
     */
    public static final String EXTRA_ID = "Id";
    /**
     * Request code for the edit form, matched in onActivityResult to decide whether to reload.
     */
    private static final int REQUEST_MODIFY_FORM = 0x811;

    /**
     * Launches without expecting a result; callers that need to learn of an edit should use
     * startIntent with startActivityForResult.
     */
    public static void start(final Context context, final String id) {
        context.startActivity(startIntent(context, id));
    }

    public static Intent startIntent(final Context context, final String id) {
        Intent starter = new Intent(context, DiaryYearlyDetailActivity.class);
        starter.putExtra(EXTRA_ID, id);
        return starter;
    }


    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdvAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_diary_time)
    TextView tvDiaryTime;
    /**
     * From tvZzjs through tvZfjc, each of these nine views is rebuilt from highlighted counts in
     * onNotifyDataChange. The three after them (tvJjjs, tvKnbf, tvQtgz) get plain text.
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
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.attr_recycler)
    RecyclerView attrRecycler;
    /**
     * Rewritten by the attachment adapter's data observer rather than in onNotifyDataChange.
     */
    @BindView(R.id.tv_attr_num)
    TextView tvAttrNum;
    /**
     * Its checked state comes from the praise list, which is true when the current user appears in
     * it, and praiseReport passes that state to the presenter.
     */
    @BindView(R.id.ctv_praise)
    CheckedTextView ctvPraise;
    @BindView(R.id.ctv_praise_num)
    CheckedTextView ctvPraiseNum;
    @BindView(R.id.praise_recycler)
    RecyclerView praiseRecycler;
    @BindView(R.id.comment_recycler)
    RecyclerView commentRecycler;

    /**
     * Stays false until validYearlyTime reports true for a report the current user created that is
     * not marked written. Only the modify menu item reads it.
     */
    boolean canEditableFlag = false;

    /**
     * Enables retry and sets the layout on top of the base configuration.
     */
    @NonNull
    @Override
    public EvContract.V.Config getConfig() {
        return super.getConfig()
                .newBuilder()
                .setRetryAble(true)
                .setContentView(R.layout.activity_diary_yearly_detail)
                .build();
    }

    /**
     * The adapters must exist before any bean is rendered, because onNotifyDataChange casts each
     * recycler's adapter and calls setData on it.
     */
    @Override
    public void initData(final Bundle savedInstanceState) {
        initAttrRecycler();
        initPraiseRecycler();
        initCommentRecycler();
        doRefresh();

    }

    private void initAttrRecycler() {
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_line_vertical));
        attrRecycler.addItemDecoration(dividerItemDecoration);
        // Scrolling is disabled in both directions, so the list does not scroll on its own.
        attrRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        final CommonRecyclerAdapter<DiaryAttachBean> adapter = new CommonRecyclerAdapter<DiaryAttachBean>(getContext(),
                R.layout.layout_diary_attr_item) {
            @Override
            protected void convert(ViewHolder holder, DiaryAttachBean item, int position) {
                // The icon is chosen from the file name, and the name, note and an empty size
                // string fill the rest of the row.
                holder.delegate().setImageResource(R.id.iv_icon, FileExtUtl.getFileTypeCover(item.name));
                holder.delegate().setText(R.id.tv_file_name, item.name);
                holder.delegate().setText(R.id.tv_remark, item.note);
                holder.delegate().setText(R.id.tv_file_size, "");
                holder.delegate().setVisible(R.id.tv_file_size, !TextUtils.isEmpty(""));
            }
        };
        // After any data change, the count label is rewritten from the adapter size, e.g. three
        // attachments gives "共3个".
        adapter.registerAdapterDataObserver(new SimpleDataObserver() {
            @Override
            public void onDataChanged() {
                tvAttrNum.setText(String.format("共%d个", adapter.getItemCount()));
            }
        });
        attrRecycler.setAdapter(adapter);
        // Tapping a row opens that attachment using its name and saved path.
        ItemClickSupport.addTo(attrRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(final RecyclerView parent, final View view, final int position) {
                final DiaryAttachBean item = adapter.getItem(position);
                FileExtUtl.viewAttr(getContext(), item.name, item.filesavingpath);
            }
        });
    }

    private void initPraiseRecycler() {
        // Praisers are shown as a horizontal row of avatars, and vertical scrolling is disabled.
        praiseRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        final CommonRecyclerAdapter<DiaryCommentBean> adapter = new CommonRecyclerAdapter<DiaryCommentBean>(
                getContext(), R.layout.layout_diary_praise_item) {
            @Override
            protected void convert(ViewHolder holder, DiaryCommentBean item, int position) {
                // Each praise row shows only the praiser's portrait, looked up by creator name.
                PictureHelper.loadPortrait(holder.getView(R.id.sdv_icon), item.createName, "");
            }
        };
        // On every data change, the count and both praise checkboxes are recomputed. For example,
        // two praises, one of them by the current user, gives "2人" with both views checked.
        adapter.registerAdapterDataObserver(new SimpleDataObserver() {
            @Override
            public void onDataChanged() {
                final List<DiaryCommentBean> data = adapter.getDatas();
                ctvPraiseNum.setText(String.format("%d人", adapter.getItemCount()));
                final boolean isContainById = DiaryHelper.isContainById(data,
                        AccountProvider.getUserIdByImmediate());
                ctvPraise.setChecked(isContainById);
                ctvPraiseNum.setChecked(isContainById);
            }
        });
        praiseRecycler.setAdapter(adapter);
    }

    private void initCommentRecycler() {
        commentRecycler.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));
        commentRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter is not kept in a field, so later code retrieves it by casting getAdapter().
        commentRecycler.setAdapter(
                new CommonRecyclerAdapter<DiaryCommentBean>(getContext(), R.layout.layout_diary_comment_item) {
                    @Override
                    protected void convert(ViewHolder holder, final DiaryCommentBean item, int position) {
                        PictureHelper.loadPortrait(holder.getView(R.id.sdv_avatar), item.createName, "");
                        holder.delegate().setText(R.id.tv_name, item.createName);
                        holder.delegate().setText(R.id.tv_comnent, item.phraiseContent);
                        holder.delegate().setText(R.id.tv_time, item.createTime);
                        // The delete action is shown only on comments whose creator equals the
                        // current user's id.
                        final String userId = AccountProvider.getUserIdByImmediate();
                        holder.delegate()
                                .setVisible(R.id.tv_delete, TextUtils.equals(item.creater, userId));
                        // The listener is set again on every bind so that it captures this row's
                        // current item, even when the view is recycled for another comment.
                        holder.delegate().setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                showDeleteCommentDialog(item);
                            }
                        });
                    }
                });
    }

    /**
     * The id comes from EXTRA_ID and is null if the activity was started without it.
     */
    @Override
    protected DiaryYearlyDetailPresenter createPresenter() {
        final String id = getIntent().getStringExtra(EXTRA_ID);
        return new DiaryYearlyDetailPresenter(id);
    }

    /**
     * Asks for confirmation, then deletes by comment id. On success only the local comment list is
     * updated; the report is not refetched.
     */
    private void showDeleteCommentDialog(final DiaryCommentBean item) {
        new CustomDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("确定要删除该条评论?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        getP().deleteComment(item.id,
                                new LoadingStatusCallback<String>(getContext()) {
                                    @Override
                                    public void onSuccess(final String string) {
                                        ((CommonRecyclerAdapter<DiaryCommentBean>) commentRecycler
                                                .getAdapter()).removeData(item);

                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * Null until the first render. While it is null, onPrepareOptionsMenu returns false so no menu
     * is shown, and the share action ignores taps.
     */
    DiaryYearlyBean diaryYearlyBean;

    /**
     * Stores the bean first and invalidates the menu, so items that depend on a loaded bean can
     * appear, then fills the header, sections and lists.
     */
    @Override
    public void onNotifyDataChange(final DiaryYearlyBean bean) {
        diaryYearlyBean = bean;
        supportInvalidateOptionsMenu();
        PictureHelper.loadPortrait(sdvAvatar, bean.createName, "");
        tvName.setText(bean.createName);
        tvTime.setText(bean.createTime);
        tvDiaryTime.setText(bean.reportYear);
        tvContent.setText(bean.note);

        //组织建设
        tvZzjs.setText("");
        // The view was cleared just before, so repeated renders do not pile up text. Each item
        // formats one count into its label, highlights that same count via
        // SpannableUtil.highLightContent, and items are joined with "、". For example,
        // orgConsInstructNum "3" yields "指导建会3家" with "3" highlighted.
        tvZzjs.append(SpannableUtil.highLightContent(
                String.format("指导建会%s家", bean.orgConsInstructNum), bean.orgConsInstructNum));
        tvZzjs.append("、");

        tvZzjs.append(SpannableUtil.highLightContent(
                String.format("换届%s家", bean.orgConsSwitchNum), bean.orgConsSwitchNum));
        tvZzjs.append("、");

        tvZzjs.append(SpannableUtil.highLightContent(
                String.format("申报星级职工之家%s家", bean.orgConsStarNum), bean.orgConsStarNum));
        tvZzjs.append("、");

        tvZzjs.append(SpannableUtil.highLightContent(
                String.format("指导建立健全会员代表大会制度%s家", bean.orgConsConferenceNum), bean.orgConsConferenceNum));
        tvZzjs.append("、");

        tvZzjs.append(SpannableUtil.highLightContent(
                String.format("召开会议%s家", bean.orgConsMeetingNum), bean.orgConsMeetingNum));

        //民主管理
        tvMzgl.setText("");
        tvMzgl.append(SpannableUtil.highLightContent(
                String.format("指导建立健全职代会制度%s家", bean.democMngSoundStaffConfNum), bean.democMngSoundStaffConfNum));
        tvMzgl.append("、");

        tvMzgl.append(SpannableUtil.highLightContent(
                String.format("召开职代会%s家", bean.democMngStaffConfNum), bean.democMngStaffConfNum));
        tvMzgl.append("、");

        tvMzgl.append(SpannableUtil.highLightContent(
                String.format("指导建立健全集体协制度%s家", bean.democMngBarginSysNum), bean.democMngBarginSysNum));
        tvMzgl.append("、");

        tvMzgl.append(SpannableUtil.highLightContent(
                String.format("签订集体合同%s份", bean.democMngContractNum), bean.democMngContractNum));

        //医疗互助
        tvYlhz.setText("");
        tvYlhz.append(SpannableUtil.highLightContent(
                String.format("推动办理保障单位%s家", bean.medOrgNum), bean.medOrgNum));
        tvYlhz.append("、");

        tvYlhz.append(SpannableUtil.highLightContent(
                String.format("推动办理保障%s人", bean.medPeopleNum), bean.medPeopleNum));
        tvYlhz.append("、");

        tvYlhz.append(SpannableUtil.highLightContent(
                String.format("申请补助金%s人", bean.medCompensateNum), bean.medCompensateNum));

        //会员库
        tvHyk.setText("");
        tvHyk.append(SpannableUtil.highLightContent(
                String.format("采集会员信息单位%s家", bean.memcardOrgNum), bean.memcardOrgNum));
        tvHyk.append("、");

        tvHyk.append(SpannableUtil.highLightContent(
                String.format("采集会员信息%s人", bean.memcardPeopleNum), bean.memcardPeopleNum));
        tvHyk.append("、");

        tvHyk.append(SpannableUtil.highLightContent(
                String.format("办卡%s张", bean.memcardNum), bean.memcardNum));

        //劳动关系
        tvLdgx.setText("");
        // Single-item sections append one highlighted phrase with no separator.
        tvLdgx.append(SpannableUtil.highLightContent(
                String.format("参与劳动关系争议、群体性事件调处%s次", bean.laberNum), bean.laberNum));

        //信访接待
        tvXfjd.setText("");
        tvXfjd.append(SpannableUtil.highLightContent(
                String.format("接待职工来信、来访人次%s次", bean.letterPeopleNum), bean.letterPeopleNum));

        //培训
        tvPx.setText("");
        tvPx.append(SpannableUtil.highLightContent(
                String.format("举办工会干部或职工培训%s期", bean.trainingTermNum), bean.trainingTermNum));
        tvPx.append("、");

        tvPx.append(SpannableUtil.highLightContent(
                String.format("参加职工人次%s人次", bean.trainingPeopleNum), bean.trainingPeopleNum));

        //文体活动
        tvWthd.setText("");
        tvWthd.append(SpannableUtil.highLightContent(
                String.format("举办文体活动期数%s次", bean.activityTermNum), bean.activityTermNum));
        tvWthd.append("、");

        tvWthd.append(SpannableUtil.highLightContent(
                String.format("参加职工人次%s次", bean.activityPeopleNum), bean.activityPeopleNum));

        //走访基层
        tvZfjc.setText("");
        tvZfjc.append(SpannableUtil.highLightContent(
                String.format("走访次数%s次", bean.grassrootsTimeNum), bean.grassrootsTimeNum));
        tvZfjc.append("、");

        tvZfjc.append(SpannableUtil.highLightContent(
                String.format("走访基层数%s次", bean.grassrootsNum), bean.grassrootsNum));

        //经济技术
        tvJjjs.setText(bean.econTech);

        //困难帮扶
        tvKnbf.setText(bean.diffAss);

        //其他工作
        tvQtgz.setText(bean.otherWork);

        ((CommonRecyclerAdapter<DiaryAttachBean>) attrRecycler.getAdapter()).setData(bean.attachments);

        ((CommonRecyclerAdapter<DiaryCommentBean>) praiseRecycler.getAdapter())
                .setData(DiaryHelper.filterPraise(bean.commentList));
        ((CommonRecyclerAdapter<DiaryCommentBean>) commentRecycler.getAdapter())
                .setData(DiaryHelper.filterComment(bean.commentList));

        // Editability is checked only for the report's creator. For anyone else canEditableFlag
        // keeps its current value, which starts as false.
        if (TextUtils.equals(bean.creater, AccountProvider.getUserIdByImmediate())) {
            getP().validYearlyTime(bean.reportYear, new SimpleStatusCallback<Boolean>() {
                @Override
                public void onSuccess(final Boolean aBoolean) {
                    // Editable only when the presenter answers true for the report year and
                    // iswritten is not "1". For example, true with iswritten "0" enables modify,
                    // while a null or false answer disables it.
                    canEditableFlag = aBoolean != null && aBoolean && !TextUtils.equals(
                            bean.iswritten, "1");
                    supportInvalidateOptionsMenu();
                }
            });
        }


    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.diary_yearly_detail;
    }


    /**
     * Every item is gated by a MenuProvider button protocol. Modify also needs canEditableFlag,
     * and "cat other" needs a loaded report created by someone else. Returning false while no bean
     * is loaded keeps the menu from being displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        menu.findItem(R.id.action_modify).setVisible(canEditableFlag && MenuProvider.get().containsButtonByProtocol("workbench/workDiary/annual/detail/update"));
        menu.findItem(R.id.action_share).setVisible(MenuProvider.get().containsButtonByProtocol("workbench/workDiary/annual/detail/share"));
        menu.findItem(R.id.action_cat_all).setVisible(MenuProvider.get().containsButtonByProtocol("workbench/workDiary/annual/detail/catAll"));
        menu.findItem(R.id.action_cat_other).setVisible(diaryYearlyBean != null && !TextUtils.equals(diaryYearlyBean.creater, AccountProvider.getUserIdByImmediate()) && MenuProvider.get().containsButtonByProtocol("workbench/workDiary/annual/detail/catOnly"));
        return diaryYearlyBean != null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_share:
                if (diaryYearlyBean == null) {
                    return true;
                }
                IMProvider.shareDiaryYearly(getContext(), diaryYearlyBean);
                return true;
            // Opens the record list without a creator filter, while the "cat other" case passes
            // the report's creator.
            case R.id.action_cat_all:
                //查看全部记录
                DiaryYearlyRecordsActivity.start(DiaryYearlyDetailActivity.this);
                return true;
            // This case and modify read diaryYearlyBean without a null check. Both items become
            // visible only after a bean has been stored.
            case R.id.action_cat_other:
                //查看他人记录
                DiaryYearlyRecordsActivity.start(DiaryYearlyDetailActivity.this, diaryYearlyBean.creater);
                return true;
            case R.id.action_modify:
                //修改
                final Intent startIntent = DiaryYearlyFormActivity.startIntent(getContext(), diaryYearlyBean.id);
                // The result comes back to onActivityResult under REQUEST_MODIFY_FORM.
                startActivityForResult(startIntent, REQUEST_MODIFY_FORM);
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Opens the comment dialog. Its submission returns through CommentFragment.submit to
     * submitComment.
     */
    @OnClick(R.id.tv_point)
    public void showCommentDialog() {
        CommentFragment.show(getSupportFragmentManager());
    }

    /**
     * The checkbox is not toggled here. After the presenter succeeds, the report is refetched and
     * the praise adapter's observer recomputes both checked states from the fresh list.
     */
    @OnClick(R.id.ctv_praise)
    public void praiseReport() {
        final boolean isChecked = ctvPraise.isChecked();
        getP().praiseReport(isChecked, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(final String string) {
                getP().refresh(new SimpleStatusCallback<DiaryYearlyBean>() {
                    @Override
                    public void onSuccess(@Nullable final DiaryYearlyBean dateBean) {
                        // A null bean from the refetch is ignored, so the previous render stays on
                        // screen.
                        if (dateBean != null)
                            onNotifyDataChange(dateBean);
                    }
                });
            }
        });
    }

    /**
     * The dialog is dismissed only on success, so on failure it stays open with its text. After
     * dismissal the report is refetched to show the new comment.
     */
    private void submitComment(final DialogFragment dialogFragment, final String content) {
        getP().submitComment(content, new LoadingStatusCallback<String>(getContext()) {
            @Override
            public void onSuccess(final String string) {
                dialogFragment.dismiss();
                getP().refresh(new SimpleStatusCallback<DiaryYearlyBean>() {
                    @Override
                    public void onSuccess(@Nullable final DiaryYearlyBean dateBean) {
                        if (dateBean != null)
                            onNotifyDataChange(dateBean);
                    }
                });
            }
        });
    }

    /**
     * Only an OK result from the edit form triggers a reload, and that OK is passed on to the
     * caller so it can learn of the change. Other results are ignored.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    @Nullable final Intent data) {
        switch (requestCode) {
            case REQUEST_MODIFY_FORM:
                if (resultCode == RESULT_OK) {
                    doRefresh();
                    setResult(RESULT_OK);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Declared public static so the framework can recreate it through its no-argument constructor.
     * It reaches the host by casting getActivity(), so it only works inside
     * DiaryYearlyDetailActivity.
     */
    public static class CommentFragment extends CommentDialogFragment {

        /**
         * Shows a new instance under the tag "CommentDialogFragment".
         */
        public static void show(FragmentManager fragmentManager) {
            final CommentFragment commentFragment = new CommentFragment();
            commentFragment.show(fragmentManager, "CommentDialogFragment");
        }

        /**
         * Hands this dialog to the activity along with the text, so the activity can dismiss the
         * dialog once the presenter accepts the comment.
         */
        @Override
        public void submit(final String content) {
            ((DiaryYearlyDetailActivity) getActivity()).submitComment(CommentFragment.this, content);
        }
    }
}
