/*
 * Searches chat data for a person-chat search page shown inside SearchProxyActivity and renders
 * the QDSearchInfo rows that SearchAll4PersonChatPresenter returns as a list grouped under section
 * titles. Filters come from the fragment arguments: search type, remote flag, chat and group ids,
 * contact mode, and the message or messages to forward. A keyword can come from the arguments,
 * from the Searchable callback, or from the bound search box after typing pauses. Each keyword
 * goes through doSearch, which stores it for highlighting, hands it to the presenter and refreshes
 * the list. Tapping a row opens a chat, a profile or a deeper search page, or asks to forward,
 * depending on the row's type. A back press is posted as a Boolean over EventBus, and each
 * registered instance finishes its activity when it receives it.
 */
package cn.sydavo.xmgh.project.view.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.OnBackPressedListener;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.model.bean.dto.respone.MenuBean;
import cn.sydavo.xmgh.project.utils.LogUtil;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.utils.router.RouterHelper;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;
import cn.sydavo.xmgh.project.view.weex.activity.MainActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.eldanix.base.dao.QDConversation;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
import com.eldanix.base.databases.QDConversationHelper;
import com.eldanix.base.databases.QDMessageHelper;
import com.eldanix.base.model.QDCollectMessage;
import com.qd.eldanix.activity.QDAddFriendActivity;
import com.qd.eldanix.config.QDLanderInfo;
import com.qd.eldanix.model.QDChatModel;
import com.qd.eldanix.model.QDSearchInfo;
import com.qd.eldanix.util.QDDateUtil;
import com.qd.eldanix.view.QDAlertView;
import com.qd.eldanix.widget.QDChatSmiley;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The generic arguments tie the base list fragment to its presenter type and to
 * List<QDSearchInfo>, which is the page payload that onNotifyDataChange receives.
 */
public class SearchAllFragment4PersonChat extends RvLazyFragment<SearchAll4PersonChatPresenter, List<QDSearchInfo>> implements Searchable,
        OnBackPressedListener, ItemClickSupport.OnItemClickListener {

    /**
     * The host supplies this through onBind, and it stays null until then, which is why each read
     * of its edit text below is null-checked.
     */
    private SearchView searchView;
    /**
     * Each value is used two ways: as the searchType argument that tells the presenter what to
     * search, and as the QDSearchInfo.getType() value that the adapter and the click handler
     * switch on.
     */
    public static final int SEARCH_TYPE_CONVERSATION = 101; // 会话
    public static final int SEARCH_TYPE_USER = 102; // 联系人
    public static final int SEARCH_TYPE_GROUP = 103; // 群聊
    public static final int SEARCH_TYPE_MORE_USER = 104; // 更多联系人
    public static final int SEARCH_TYPE_MORE_PERSONAL_MSG = 105; // 更多个人消息
    public static final int SEARCH_TYPE_MORE_GROUP_MSG = 106; // 更多群聊消息
    public static final int SEARCH_TYPE_PERSONAL_HISTORY = 107; // 个人聊天历史
    public static final int SEARCH_TYPE_GROUP_HISTORY = 108; // 群聊历史
    public static final int SEARCH_TYPE_GROUP_MEMBER = 109;  // 群成员
    public static final int SEARCH_TYPE_MORE_GROUP = 110;  // 通讯录群搜索
    public static final int SEARCH_TYPE_REMOTE = 110;

    @BindString(R.string.search_linkman)
    String strLinkman;
    @BindString(R.string.search_personal_msg)
    String strPersonalMsg;
    @BindString(R.string.search_group_msg)
    String strGroupMsg;
    @BindString(R.string.group_title)
    String strGroup;
    @BindString(R.string.str_with)
    String strWith;
    @BindString(R.string.search_history)
    String strHistory;

    /**
     * This is the last keyword passed to doSearch, and the row binders highlight it, so it has to
     * be set before the refresh that rebinds the rows.
     */
    String searchText;
    private int type;
    /**
     * Set in createPresenter; when it is true, initData does not wire typing in the search box to
     * live searching.
     */
    private boolean isRemote; // 远程搜索
    private String chatId;
    @BindView(R.id.ll_search_filter_parent)
    LinearLayout llSearchFilterParent;
    @BindView(R.id.ll_search_filter_parent1)
    LinearLayout llSearchFilter1;
    @BindView(R.id.ll_search_filter_parent2)
    LinearLayout llSearchFilter2;
    /**
     * Built on the first forward and then reused; its listener reads forwardUser rather than a
     * captured user, so a later pick is forwarded to the newly chosen user.
     */
    private QDAlertView alertView;
    private QDUser forwardUser;
    /**
     * When this is non-null, a confirmed forward sends this single message; when it is null,
     * messageList is forwarded one item at a time instead.
     */
    private QDMessage message;
    private List<QDMessage> messageList;
    private String groupId;
    /**
     * Holds the contactMode argument: 0 makes a user row open the profile, 2 makes it pick that
     * user, and any other value leaves user rows doing nothing.
     */
    private int mode;
    private String searchTitle;

    /**
     * Branches on the id of the tapped view; each entry opens a narrower view of the chat keyed by
     * groupId. The file, link and app entries all reuse SearchFragment4GroupChat with isGroup set
     * to false and a searchType string that picks the kind of content.
     */
    @OnClick({2131298508, 2131298575, 2131298622, 2131298695, 2131298606})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_group_member) {
            Intent intent = new Intent(getContext(), GroupMemberActivity.class);
            intent.putExtra("groupId", groupId);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_date) {
            // 查询历史消息
            CalenderSearchGroupMsgActivity.start(context, groupId, SEARCH_TYPE_USER);
        } else if (view.getId() == R.id.tv_file) {
            Bundle bundle = new Bundle();
            bundle.putString("searchType", "file");
            bundle.putBoolean("isGroup", false);
            bundle.putString("groupId", groupId);
            bundle.putString("searchTitle", "文件");
            SearchFragment4GroupChat.toSearch(getContext(), bundle);
        } else if (view.getId() == R.id.tv_img_video) {
            GroupChatImgVideoActivity.start(getContext(), groupId,false);
        } else if (view.getId() == R.id.tv_link) {
            Bundle bundle = new Bundle();
            bundle.putString("searchType", "link");
            bundle.putString("groupId", groupId);
            bundle.putString("searchTitle", "链接");
            bundle.putBoolean("isGroup", false);
            SearchFragment4GroupChat.toSearch(getContext(), bundle);
        } else if (view.getId() == R.id.tv_app) {
            Bundle bundle = new Bundle();
            bundle.putString("searchType", "richtext");
            bundle.putString("groupId", groupId);
            bundle.putString("searchTitle", "应用");
            bundle.putBoolean("isGroup", false);
            SearchFragment4GroupChat.toSearch(getContext(), bundle);
        }
    }

    /**
     * Both toSearch overloads build their intent through toSearchIntent, so this fragment always
     * opens inside SearchProxyActivity; the overload without a title passes an empty title.
     */
    public static void toSearch(Context context, Bundle bundle) {
        context.startActivity(toSearchIntent(context, bundle));
    }

    public static void toSearch(Context context, String title, Bundle bundle) {
        context.startActivity(toSearchIntent(context, title, bundle));
    }

    public static Intent toSearchIntent(Context context, Bundle bundle) {
        return SearchProxyActivity.startIntent(context, SearchAllFragment4PersonChat.class, "", bundle);
    }

    public static Intent toSearchIntent(Context context, String title, Bundle bundle) {
        return SearchProxyActivity.startIntent(context, SearchAllFragment4PersonChat.class, title, bundle);
    }

    /**
     * An empty argument bundle makes getArguments() non-null, so every lookup falls back to its
     * default; for example, searchType becomes SEARCH_TYPE_CONVERSATION and isRemote becomes
     * false.
     */
    public static SearchAllFragment4PersonChat newInstance() {
        Bundle args = new Bundle();
        SearchAllFragment4PersonChat fragment = new SearchAllFragment4PersonChat();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public RvContract.V.Config getConfig() {
        // Copies the base list configuration and changes only the retry flag.
        return super.getConfig().newBuilder().setRetryAble(true).build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.framgent_search_all_4_person_chat;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to 0 when the caller passes no contactMode, which gives the open-profile
        // behaviour for user rows.
        mode = getArguments().getInt("contactMode", 0);
        message = getArguments().getParcelable("message");
        messageList = getArguments().getParcelableArrayList("messageList");
        String searchContent = getArguments().getString("searchText");
        searchTitle = getArguments().getString("searchTitle");


        // If the message being forwarded is the last message of a system top conversation, the
        // first filter row is made invisible (it keeps its space) and the second is removed. The
        // loop stops at the first match, and it checks nothing when message is null.
        List<QDConversation> qdConvers = QDConversationHelper.getSystemTopConversations();
        for (QDConversation qdConver : qdConvers) {
            QDMessage lastMessageWithUserId = QDMessageHelper.getLastMessageWithUserId(qdConver.getId());
            if (this.message != null && this.message.getMsgId().equals(lastMessageWithUserId.getMsgId())) {
                llSearchFilter1.setVisibility(View.INVISIBLE);
                llSearchFilter2.setVisibility(View.GONE);
                break;
            }
        }
        if (searchView != null) {
            searchView.getEditText().setHint("搜索");
        }

        // The list starts empty until a search delivers data.
        getEasyRecyclerView().hideAll();
        // first search
        if (!TextUtils.isEmpty(searchContent) && searchView != null) {
            // The text is set before the text-change subscription below is created, so the direct
            // doSearch call runs the pre-filled keyword once, and skipInitialValue drops the
            // subscription's first emission of that same text.
            EditText editText = searchView.getEditText();
            editText.setText(searchContent);
            editText.setSelection(searchContent.length());
            doSearch(searchContent);
        }

        if (!isRemote && searchView != null) {
            // change search
            RxTextView.afterTextChangeEvents(searchView.getEditText())
                    .skipInitialValue()
                    .debounce(600, TimeUnit.MILLISECONDS)
                    .compose(RxUtil.applyComputationAndMain())
                    .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                        @Override
                        public void accept(TextViewAfterTextChangeEvent event) throws Exception {
                            // Runs once typing has paused for 600 ms. An empty box shows the
                            // filter rows again but still searches with the empty keyword; any
                            // text hides the filter rows.
                            String keywords = event.editable().toString();
                            if (TextUtils.isEmpty(keywords)) {
                                llSearchFilterParent.setVisibility(View.VISIBLE);
                            } else {
                                llSearchFilterParent.setVisibility(View.GONE);
                            }
                            doSearch(keywords);
                        }
                    });
        }


        // Paired with unregister in onDestroyViewLazy; without it, onSubscribe would never receive
        // the back-press broadcast.
        EventBus.getDefault().register(this);

        // Item taps go to onItemClicked, which looks up the tapped row by its adapter position.
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(this);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommonRecyclerAdapter<QDSearchInfo>(getContext(), R.layout.layout_im_search_item) {

            @Override
            protected void convert(ViewHolder holder, final QDSearchInfo searchInfo, int position) {
                // A non-empty title marks the first row of a section. The spacer above the header
                // is shown for every header except one at position 0, so the list does not start
                // with a gap.
                String title = searchInfo.getTitle();
                // The "more" link starts hidden on every row; the click handler is still attached
                // to it below.
                holder.delegate().setVisibility(R.id.ll_search_more, View.GONE);
                if (TextUtils.isEmpty(title)) {
                    holder.delegate().setVisibility(R.id.tv_search_title, View.GONE);
                    holder.delegate().setVisibility(R.id.iv_search_line1, View.GONE);
                    holder.delegate().setVisibility(R.id.iv_search_space, View.GONE);
                } else {
                    holder.delegate().setVisibility(R.id.tv_search_title, View.VISIBLE);
                    holder.delegate().setVisibility(R.id.iv_search_line1, View.VISIBLE);
                    holder.delegate().setText(R.id.tv_search_title, title);
                    if (position != 0) {
                        holder.delegate().setVisibility(R.id.iv_search_space, View.VISIBLE);
                    } else {
                        holder.delegate().setVisibility(R.id.iv_search_space, View.GONE);
                    }
                }
                // The history cases reuse the user or group binders, which hide the time, and then
                // show it again. Conversation-type rows decide whether to show the time in
                // bindConversation.
                int type = searchInfo.getType();
                switch (type) {
                    case SEARCH_TYPE_CONVERSATION:
                    case SEARCH_TYPE_MORE_PERSONAL_MSG:
                    case SEARCH_TYPE_MORE_GROUP_MSG:
                        bindConversation(holder, searchInfo);
                        break;
                    case SEARCH_TYPE_USER:
                    case SEARCH_TYPE_MORE_USER:
                    case SEARCH_TYPE_GROUP_MEMBER:
                        bindUserView(holder, searchInfo);
                        break;
                    case SEARCH_TYPE_GROUP:
                        bindGroupView(holder, searchInfo);
                        break;
                    case SEARCH_TYPE_PERSONAL_HISTORY:
                        bindUserView(holder, searchInfo);
                        holder.delegate().setVisibility(R.id.tv_search_time, View.VISIBLE);
                        break;
                    case SEARCH_TYPE_GROUP_HISTORY:
                        bindGroupView(holder, searchInfo);
                        holder.delegate().setVisibility(R.id.tv_search_time, View.VISIBLE);
                        break;
                    case SEARCH_TYPE_MORE_GROUP:
                        bindUserView(holder, searchInfo); //通讯录群搜索
                        break;
                    default:
                        break;
                }
                // Maps the row's itemType to a deeper search page: 2 goes to more contacts, 0 to
                // more personal messages, 3 to more groups, and any other value to more group
                // messages.
                holder.delegate().setOnClickListener(R.id.ll_search_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int searchType = searchInfo.getItemType();
                        if (searchType == 2) {
                            toSearchActivity(SEARCH_TYPE_MORE_USER, strLinkman);
                        } else if (searchType == 0) {
                            toSearchActivity(SEARCH_TYPE_MORE_PERSONAL_MSG, strPersonalMsg);
                        } else if (searchType == 3) {
                            //通讯录更多群聊
                            toSearchActivity(SEARCH_TYPE_MORE_GROUP, strGroup);
                        }     else {
                            toSearchActivity(SEARCH_TYPE_MORE_GROUP_MSG, strGroupMsg);
                        }
                    }
                });
            }

            // Strips HTML from the name before highlighting searchText in it. The subname is
            // converted by QDChatSmiley and then highlighted, and it is hidden when empty. The
            // time is divided by 1000 before formatting (for example, 1,500 becomes 1 by integer
            // division), and it is always hidden here so callers can choose to show it.
            private void bindUserView(ViewHolder holder, final QDSearchInfo searchInfo) {
                PictureHelper.loadImPortrait((SimpleDraweeView) holder.getView(R.id.iv_search_icon),
                        searchInfo.getName(), searchInfo.getIcon());

                SpannableStringBuilder userName = SpannableUtil.highLightContent(Html.fromHtml(searchInfo.getName()).toString()
                        , searchText);
                holder.delegate().setText(R.id.tv_search_name, userName);
                String subName = searchInfo.getSubname();
                if (!TextUtils.isEmpty(subName)) {
                    SpannableStringBuilder spannableStringBuilder = SpannableUtil.highLightContent(
                            QDChatSmiley.getInstance(SearchAllFragment4PersonChat.this.context).strToSmileyInfo(subName)
                            , searchText);
                    holder.delegate().setText(R.id.tv_search_subname, spannableStringBuilder);
                    holder.delegate().setVisibility(R.id.tv_search_subname, View.VISIBLE);
                } else {
                    holder.delegate().setText(R.id.tv_search_subname, "");
                    holder.delegate().setVisibility(R.id.tv_search_subname, View.GONE);
                }
                // time
                long time = searchInfo.getTime();
                holder.delegate().setText(R.id.tv_search_time, QDDateUtil.getConversationTime(time / 1000));
                holder.delegate().setVisibility(R.id.tv_search_time, View.GONE);
            }

            // Same steps as bindUserView, except that a row without an icon gets the default group
            // image instead of a loaded portrait.
            private void bindGroupView(ViewHolder holder, final QDSearchInfo searchInfo) {
                SpannableStringBuilder userName = SpannableUtil.highLightContent(Html.fromHtml(searchInfo.getName()).toString()
                        , searchText);
                holder.delegate().setText(R.id.tv_search_name, userName);
                SimpleDraweeView avatar = (SimpleDraweeView) holder.getView(R.id.iv_search_icon);
                if (TextUtils.isEmpty(searchInfo.getIcon())) {
                    holder.delegate().setImageResource(R.id.iv_search_icon, R.mipmap.im_recent_group_icon);
                } else {
                    PictureHelper.loadImPortrait(avatar, searchInfo.getName(), searchInfo.getIcon());
                }
                String subName = searchInfo.getSubname();
                if (!TextUtils.isEmpty(subName)) {
                    SpannableStringBuilder spannableStringBuilder = SpannableUtil.highLightContent(
                            QDChatSmiley.getInstance(SearchAllFragment4PersonChat.this.context).strToSmileyInfo(subName)
                            , searchText);
                    holder.delegate().setText(R.id.tv_search_subname, spannableStringBuilder);
                    holder.delegate().setVisibility(R.id.tv_search_subname, View.VISIBLE);
                } else {
                    holder.delegate().setText(R.id.tv_search_subname, "");
                    holder.delegate().setVisibility(R.id.tv_search_subname, View.GONE);
                }
                //time
                long time = searchInfo.getTime();
                holder.delegate().setText(R.id.tv_search_time, QDDateUtil.getConversationTime(time / 1000));
                holder.delegate().setVisibility(R.id.tv_search_time, View.GONE);
            }

            // An itemType of 0 or 2 binds as a user and any other value binds as a group; the time
            // shows only when the itemType is not 2 or 3. For example, itemType 1 binds as a group
            // and shows the time, while 3 binds as a group and hides it.
            private void bindConversation(ViewHolder holder, QDSearchInfo searchInfo) {
                int type = searchInfo.getItemType();
                if (type == 0 || type == 2) {
                    bindUserView(holder, searchInfo);
                } else {
                    bindGroupView(holder, searchInfo);
                }
                if (type == 2 || type == 3) {
                    holder.delegate().setVisibility(R.id.tv_search_time, View.GONE);
                } else {
                    holder.delegate().setVisibility(R.id.tv_search_time, View.VISIBLE);
                }
            }
        };
    }

    /**
     * Besides building the presenter, this method fills the type, isRemote, chatId and groupId
     * fields from the arguments; initData, onViewClicked and onItemClicked read those fields.
     */
    @Override
    protected SearchAll4PersonChatPresenter createPresenter() {
        type = getArguments().getInt("searchType", SEARCH_TYPE_CONVERSATION);
        isRemote = getArguments().getBoolean("isRemote", false);
        chatId = getArguments().getString("chatId");
        groupId = getArguments().getString("groupId");
        SearchAll4PersonChatPresenter presenter = new SearchAll4PersonChatPresenter(type, isRemote);
        presenter.setChatId(chatId);
        presenter.setGroupId(groupId);
        return presenter;
    }

    /**
     * A pull refresh first clears the adapter so that a new keyword replaces the old results;
     * otherwise the page is appended, as when loading more.
     */
    @Override
    public void onNotifyDataChange(boolean isPullRefresh, List<QDSearchInfo> r) {
        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) getAdapter();
        if (isPullRefresh) {
            adapter.clear();
        }
        adapter.appendData(r);
    }

    /**
     * Called by the host to hand over its search box; initData relies on this having run to
     * pre-fill the box and listen to it.
     */
    @Override
    public void onBind(SearchView view) {
        this.searchView = view;
    }

    /**
     * Entry point for a keyword that the host pushes in; it takes the same path as typing.
     */
    @Override
    public void search(CharSequence keywords) {
        doSearch(keywords.toString());
    }

    /**
     * Order matters: the keyword is stored for the highlighters, then given to the presenter, and
     * only then is the list refreshed.
     */
    private void doSearch(String searchText) {
        this.searchText = searchText;
        getP().setText(searchText);
        doRefresh();
    }

    /**
     * Returns true so the press is consumed here. The posted true reaches onSubscribe in each
     * registered instance, including this one, so stacked search pages all close.
     */
    @Override
    public boolean onBackPressed() {
        EventBus.getDefault().post(true);
        return true;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, View view, int position) {
        CommonRecyclerAdapter adapter = (CommonRecyclerAdapter) getAdapter();
        QDSearchInfo item = (QDSearchInfo) adapter.getItem(position);
        // Rows are routed by their search type first; conversation rows are then split again by
        // itemType.
        switch (item.getType()) {
            case SEARCH_TYPE_CONVERSATION:
                int searchType = item.getItemType();
                // An itemType of 2 is a contact, so the profile opens. With 0 or 1, a chat with at
                // most one match opens directly at that message's time; with more matches, a
                // history search for that chat opens instead.
                if (searchType == 2) {
                    toPersonDetail(item.getId());
                } else if (searchType == 0) {
                    if (item.getCount() <= 1) {
                        toPersonChat(item.getId(), item.getTime());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("searchType", SEARCH_TYPE_PERSONAL_HISTORY);
                        if (!TextUtils.isEmpty(item.getId())) {
                            bundle.putString("chatId", item.getId());
                        }
                        bundle.putString("searchText", searchView != null ? searchView.getEditText().getText().toString() : "");
                        // The title is built from the resources with the chat name in quotes
                        // between them; for example, the name Ann gives strWith + "Ann" (quotes
                        // included) + strHistory.
                        bundle.putString("searchTitle", strWith+"\"" +item.getName() +"\""+ strHistory);
                        SearchFragment.toSearch(getContext(), bundle);
                    }
                } else if (searchType == 1) {
                    if (item.getCount() <= 1) {
                        toGroupChat(item.getId(), item.getTime());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("searchType", SEARCH_TYPE_GROUP_HISTORY);
                        if (!TextUtils.isEmpty(item.getId())) {
                            bundle.putString("chatId", item.getId());
                        }
                        bundle.putString("searchText", searchView != null ? searchView.getEditText().getText().toString() : "");
                        bundle.putString("searchTitle", strWith+"\"" +item.getName() +"\""+ strHistory);
                        SearchFragment.toSearch(getContext(), bundle);
                    }
                } else if (searchType == 3) {
                    toGroupChat(item.getId(), item.getTime());
                }

                break;
            case SEARCH_TYPE_PERSONAL_HISTORY:
                // A history row belongs to the chat this page was opened for, so the chatId from
                // the arguments is used instead of the row's id; the row's time sets where the
                // chat opens.
                toPersonChat(chatId, item.getTime());
                break;
            case SEARCH_TYPE_USER:
                // In mode 0 the profile opens. In mode 2 a QDUser is built from the row and is
                // either offered for forwarding or returned to the caller; other modes do nothing.
                if (mode == 0) {
                    toPersonDetail(item.getId());
                } else if (mode == 2) {
                    QDUser qdUser = new QDUser();
                    qdUser.setId(item.getId());
                    qdUser.setName(item.getName());
                    qdUser.setPic(item.getIcon());
                    if (getArguments().getBoolean("forward", false)) {
                        initAlert(qdUser);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("userId", item.getId());
                        intent.putExtra("user", qdUser);
                        // Returns the picked user to the activity that started this page, as both
                        // userId and a QDUser, and then closes the page.
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
                break;
            case SEARCH_TYPE_GROUP:
                toGroupChat(item.getId(), item.getTime());
                break;
            case SEARCH_TYPE_GROUP_HISTORY:
                toGroupChat(chatId, item.getTime());
                break;
            case SEARCH_TYPE_MORE_GROUP:
                // The "im_" prefix is checked case-insensitively on both the signed-in user's id
                // and the row id; if either matches (for example "IM_42"), the add-friend screen
                // opens, and otherwise the profile does.
                String userId = QDLanderInfo.getInstance().getId();
                String id = item.getId();
                if (userId.toLowerCase().startsWith("im_") ||
                        id.toLowerCase().startsWith("im_")) {
                    Intent intent = new Intent(context, QDAddFriendActivity.class);
                    QDUser qdUser = new QDUser();
                    qdUser.setId(item.getId());
                    qdUser.setName(item.getName());
                    qdUser.setPic(item.getIcon());
                    intent.putExtra("user", qdUser);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, UserDetailActivity.class);
                    intent.putExtra("userId", id);
                    startActivity(intent);
                }
                break;
            case SEARCH_TYPE_GROUP_MEMBER:
                toPersonDetail(item.getId());
                break;

        }
    }

    /**
     * The parameter holds a user id, which is passed as the userId extra.
     */
    private void toPersonDetail(String chatId) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("userId", chatId);
        startActivity(intent);
    }

    /**
     * messageTime goes along with the chat id, so the chat can open at the matched message.
     */
    private void toPersonChat(String chatId, long time) {
        Intent intent = new Intent(context, PersonChatActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("messageTime", time);
        startActivity(intent);
    }

    private void toGroupChat(String chatId, long time) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("messageTime", time);
        startActivity(intent);
    }

    /**
     * Passes an empty chatId, which the next overload leaves out of the bundle.
     */
    private void toSearchActivity(int searchType, String title) {
        toSearchActivity(searchType, "", title);
    }

    /**
     * Opens a new instance of this same fragment with a deeper search type, carrying the text
     * currently in the search box so that the new page searches it at once.
     */
    private void toSearchActivity(int searchType, String chatId, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("searchType", searchType);
        if (!TextUtils.isEmpty(chatId)) {
            bundle.putString("chatId", chatId);
        }
        bundle.putString("searchText", searchView != null ? searchView.getEditText().getText().toString() : "");
        bundle.putString("searchTitle",title);
        toSearch(getContext(), bundle);
    }

    /**
     * Receives every Boolean posted on EventBus, such as the one from onBackPressed, and finishes
     * the host activity whatever the value is.
     */
    @Subscribe
    public void onSubscribe(Boolean bool) {
        getActivity().finish();
    }

    /**
     * Unregisters when the view is destroyed, so a later Boolean post does not reach a page whose
     * view is gone.
     */
    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
    }

    public SearchView getSearchView() {
        return searchView;
    }

    /**
     * forwardUser is updated on every call, even when the dialog already exists, so the confirm
     * action always forwards to the latest pick; cancelling does nothing.
     */
    private void initAlert(QDUser qdUser) {
        forwardUser = qdUser;
        if (alertView == null) {
            alertView = new QDAlertView.Builder().setContext(context)
                    .setStyle(QDAlertView.Style.Alert).setContent("是否转发").isHaveCancelBtn(true)
                    .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
                        @Override
                        public void onClick(boolean confirm) {
                            if (confirm) {
                                if (message == null) {
                                    forwardMessageList(forwardUser);
                                } else {
                                    forwardMessage(forwardUser);
                                }
                            }
                        }
                    }).build();
        }
        alertView.show();
    }

    /**
     * On success, the forwarded message's status is set to 1 and it is posted as a QDChatModel
     * carrying the target user's id, so that listeners elsewhere can show it.
     */
    private void forwardMessage(final QDUser qdUser) {
        getP().forwardMessage(qdUser, message, new LoadingStatusCallback<QDMessage>(getContext()) {
            @Override
            public void onSuccess(QDMessage qdMessage) {
                ToastUtil.showToast("转发成功");
                qdMessage.setStatus(1);
                EventBus.getDefault().post(new QDChatModel(10002, qdUser.getId(), qdMessage));
            }
        });
    }

    /**
     * The 1-based position of the next message to forward from messageList; it is reset to 1 after
     * the last one so the next forward starts from the beginning.
     */
    private int index = 1;

    // Forwards the messages one by one; each completion schedules the next until all are sent
    private void forwardMessageList(final QDUser qdUser) {
        // The progress text shows the current position and the total, for example 2 and 5 while
        // the second of five messages is sent.
        String sendingMessageList = String.format(getResources().getString(R.string.sending_message_list), String.valueOf(index), String.valueOf(messageList.size()));

        // The index is 1-based, so the message at list position index - 1 is sent.
        getP().forwardMessage(qdUser, messageList.get(index - 1), new LoadingStatusCallback<QDMessage>(getContext(), sendingMessageList) {
            @Override
            public void onSuccess(QDMessage qdMessage) {
                // The index only advances on success, so the next call sends the following
                // message.
                index++;
                qdMessage.setStatus(1);
                EventBus.getDefault().post(new QDChatModel(10002, qdUser.getId(), qdMessage));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The next step is scheduled on the main thread instead of being called directly.
                // With three messages, index moves through 1, 2 and 3, then reaches 4, which is
                // more than the size, so it is reset to 1 and no further call is made.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        if (index <= messageList.size()) {
                            forwardMessageList(qdUser);
                        } else {
                            index = 1;
                        }
                    }
                });
            }
        });
    }

    /**
     * Three menu names open bundled script pages inside MainActivity through the "url" extra; any
     * other menu item is handed to RouterHelper.
     */
    private void onMenuClick(MenuBean itemBean) {
        if ("办公用品管理".equals(itemBean.menuName) || "办公用品".equals(itemBean.menuName)) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            String url = "file://assets" + "/dist/page/officeSuppliesManagement/index.js";
            LogUtil.e("baseUrl", url);
            intent.putExtra("url", url);
            getContext().startActivity(intent);
        } else if ("接待管理".equals(itemBean.menuName)) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            String url = "file://assets" + "/dist/page/receptionManagement/index.js";
            LogUtil.e("baseUrl", url);
            intent.putExtra("url", url);
            getContext().startActivity(intent);
        } else if ("会议管理".equals(itemBean.menuName)) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            String url = "file://assets" + "/dist/page/meetingManagement/index.js";
            LogUtil.e("baseUrl", url);
            intent.putExtra("url", url);
            getContext().startActivity(intent);
        } else {
            RouterHelper.router(getContext(), itemBean);
        }
    }

    /**
     * Picks a builder from CollectContentLayout according to the collected message's type string
     * and returns null for any type not listed, so callers have to handle a null view.
     */
    private View getContentView(QDCollectMessage collect) {
        switch (collect.getMsgType()) {
            case "text":
                //文本
                return CollectContentLayout.createTextView(getContext(), collect);
            case "location":
                //位置
                return CollectContentLayout.createLocationView(getContext(), collect);
            case "image":
                //图片
                return CollectContentLayout.createImageView(getContext(), collect);
            case "file":
                //文件
                return CollectContentLayout.createFileView(getContext(), collect);
            case "voice":
                //语音
                return CollectContentLayout.createVoiceView(getContext(), collect);
            case "shoot":
                //视频
                return CollectContentLayout.createVideoView(getContext(), collect);
            case "link":
                //链接
                return CollectContentLayout.createLinkView(getContext(), collect);
            default:
                return null;
        }
    }

}
