/*
 * Shows instant-messaging search results (conversations, message history, contacts, groups and
 * group members) in a recycler list, and sends each tapped result to a chat, a user detail page, a
 * confirm-to-forward dialog or a narrower search page of the same kind. Arguments in the launching
 * Bundle configure the presenter in createPresenter and the view in initData. Typed text reaches
 * the presenter through doSearch, either debounced from the edit box or pushed through search(),
 * and results come back through onNotifyDataChange into a CommonRecyclerAdapter. Stacked search
 * pages share an EventBus Boolean event, so one back press finishes all of them. Forwarding a list
 * of messages sends them one at a time, tracked by a 1-based index.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.common.callback.LoadingStatusCallback;
import cn.sydavo.xmgh.project.common.callback.OnBackPressedListener;
import cn.sydavo.xmgh.project.common.callback.SearchView;
import cn.sydavo.xmgh.project.common.callback.Searchable;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.utils.PictureHelper;
import cn.sydavo.xmgh.project.utils.RxUtil;
import cn.sydavo.xmgh.project.utils.SpannableUtil;
import cn.sydavo.xmgh.project.utils.ToastUtil;
import cn.sydavo.xmgh.project.view.common.RvLazyFragment;
import cn.sydavo.xmgh.project.view.common.tools.SearchProxyActivity;

import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.CommonRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.ItemClickSupport;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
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
 * 描述：搜索 - Fragment
 */

public class SearchFragment extends RvLazyFragment<SearchPresenter, List<QDSearchInfo>>
        implements Searchable, OnBackPressedListener,
        ItemClickSupport.OnItemClickListener {

    //会话
    public static final int SEARCH_TYPE_CONVERSATION = 101;
    //用户
    public static final int SEARCH_TYPE_USER = 102;
    //群组
    public static final int SEARCH_TYPE_GROUP = 103;
    //更多群组
    public static final int SEARCH_TYPE_MORE_GROUP = 110;
    //更多用户
    public static final int SEARCH_TYPE_MORE_USER = 104;
    //更多个人聊天记录
    public static final int SEARCH_TYPE_MORE_PERSONAL_MSG = 105;
    //更多群聊天记录
    public static final int SEARCH_TYPE_MORE_GROUP_MSG = 106;
    //个人聊天记录
    public static final int SEARCH_TYPE_PERSONAL_HISTORY = 107;
    //群聊天记录
    public static final int SEARCH_TYPE_GROUP_HISTORY = 108;
    //群成员
    public static final int SEARCH_TYPE_GROUP_MEMBER = 109;

    //远程搜索
    public static final int SEARCH_TYPE_REMOTE = 110;
    /**
     * Search category read from "searchType" in createPresenter, defaulting to
     * SEARCH_TYPE_CONVERSATION; initData reads it to pick the edit-box hint, so it must be set
     * before initData runs, or no hint is chosen.
     */
    private int type;
    /**
     * When true, initData sets up no live text watcher, and searches start only from the preset
     * text or from search().
     */
    private boolean isRemote;
    /**
     * Read from "contactMode"; only 0 (open user details) and 2 (pick a user for forwarding or
     * return it as a result) act on a SEARCH_TYPE_USER tap, and any other value makes that tap do
     * nothing.
     */
    private int mode;

    /**
     * Supplied by the host through onBind; every use is null-checked except getSearchView, so the
     * fragment also runs without a search box.
     */
    private SearchView searchView;

    private String searchTitle;
    /**
     * Text currently searched for; the adapter reads it to highlight matches, so search() and the
     * text watcher update it before calling doSearch.
     */
    String searchText = "";
    /**
     * Id of the chat whose history is searched; the history cases in onItemClicked open this chat
     * rather than the tapped item's id.
     */
    private String chatId;
    private String groupId;//群组id
    /**
     * Single message to forward; when null, the confirm dialog forwards messageList instead.
     */
    private QDMessage message;
    @BindString(R.string.search_linkman)
    String strLinkman;
    @BindString(R.string.search_history)
    String strHistory;
    @BindString(R.string.search_personal_msg)
    String strPersonalMsg;
    @BindString(R.string.search_group_msg)
    String strGroupMsg;
    @BindString(R.string.group_title)
    String strGroup;
    @BindString(R.string.str_with)
    String strWith;
    /**
     * Messages forwarded in order by forwardMessageList; it must hold at least one entry whenever
     * message is null and forwarding is confirmed.
     */
    private List<QDMessage> messageList;
    private QDAlertView alertView;
    /**
     * User the cached alertView was built for, compared by reference in initAlert.
     */
    private QDUser alertUser;
    /**
     * 1-based position of the next message in messageList to forward; it goes back to 1 once the
     * whole list has been sent.
     */
    private int index = 1;

    public static void toSearch(Context context, Bundle bundle) {
        // Starts the proxy activity built by toSearchIntent, which hosts a new instance of this
        // fragment with the given bundle as its arguments.
        context.startActivity(toSearchIntent(context, bundle));
    }

    public static void toSearch(Context context, String identity, Bundle bundle) {
        context.startActivity(toSearchIntent(context, identity,bundle));
    }

    public static Intent toSearchIntent(Context context, Bundle bundle) {

        // The overload without an identity passes an empty identity string to
        // SearchProxyActivity.startIntent.
        return SearchProxyActivity.startIntent(context, SearchFragment.class,"",bundle);
    }

    public static Intent toSearchIntent(Context context, String identity, Bundle bundle) {

        return SearchProxyActivity.startIntent(context, SearchFragment.class, identity, bundle);
    }

    public static SearchFragment newInstance() {
        // The arguments stay empty, so every read falls back to its default: type
        // SEARCH_TYPE_CONVERSATION, isRemote false, mode 0, and null strings, which
        // TextUtils.isEmpty treats as empty.
        Bundle args = new Bundle();

        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    public RvContract.V.Config getConfig() {
        RvContract.V.Config config = super.getConfig();
        // Copies the base list configuration and only turns on retry, so a failed load can be
        // tried again from the list.
        return config.newBuilder()
                .setRetryAble(true)
                .build();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mode = getArguments().getInt("contactMode");
        message = getArguments().getParcelable("message");
        messageList = getArguments().getParcelableArrayList("messageList");
        searchText = getArguments().getString("searchText");
        searchTitle = getArguments().getString("searchTitle");
        // The hint depends on type, which is set in createPresenter; types with no branch here
        // keep whatever hint the edit box already had.
        if (searchView != null) {
            EditText editText = searchView.getEditText();
            if(type == SEARCH_TYPE_PERSONAL_HISTORY || type == SEARCH_TYPE_GROUP_HISTORY
                    || type == SEARCH_TYPE_MORE_PERSONAL_MSG || type == SEARCH_TYPE_MORE_GROUP_MSG){
                editText.setHint("搜索聊天记录");
            }else if (type == SEARCH_TYPE_USER){
                editText.setHint("搜索用户名/简拼/手机号");
            }else if(type == SEARCH_TYPE_GROUP){
                editText.setHint("搜索群名称");
            }
        }
        // Hides the list's states so nothing shows until the first search result arrives.
        getEasyRecyclerView().hideAll();
        // Preset text, such as the text carried over from a parent search page, is put in the box
        // with the cursor at its end and searched at once.
        if (!TextUtils.isEmpty(searchText) && (searchView != null)) {
            EditText editText = searchView.getEditText();
            editText.setText(searchText);
            editText.setSelection(searchText.length());
            doSearch(searchText);
        }
        if (!isRemote && (searchView != null)) {
            // skipInitialValue drops the event emitted on subscribe, which would otherwise search
            // the preset text a second time; the 600 ms debounce means typing "abc" quickly gives
            // one search for "abc" 600 ms after the last keystroke, instead of three searches.
            RxTextView.afterTextChangeEvents(searchView.getEditText())
                    .skipInitialValue()
                    .debounce(600, TimeUnit.MILLISECONDS)
                    .compose(RxUtil.applyComputationAndMain())
                    .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                        @Override
                        public void accept(TextViewAfterTextChangeEvent event) throws Exception {
                            searchText = event.editable().toString();
                            doSearch(searchText);
                        }
                    });
        }


        // Registration lets onSubscribe receive the close-all Boolean event; onDestroyViewLazy
        // removes it again.
        EventBus.getDefault().register(this);
        // Whole-row taps go to onItemClicked; the "more" strip inside a row has its own listener
        // set in convert.
        ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(this);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {

        return new CommonRecyclerAdapter<QDSearchInfo>(getContext(), R.layout.layout_im_search_item) {
            @Override
            protected void convert(final ViewHolder holder, final QDSearchInfo info, int position) {
                String sectionTitle = info.getTitle();
                // The "more" strip is hidden on every bind, so its click listener below never
                // fires unless something else makes the strip visible.
                holder.delegate().setVisibility(R.id.ll_search_more, View.GONE);

                // A non-empty title marks the first row of a section; such a row shows the heading
                // and divider, plus a top spacer unless it is the first row of the whole list.
                if (TextUtils.isEmpty(sectionTitle)) {
                    //普通的item
                    holder.delegate().setVisibility(R.id.tv_search_title, View.GONE);
                    holder.delegate().setVisibility(R.id.iv_search_line1, View.GONE);
                    holder.delegate().setVisibility(R.id.iv_search_space, View.GONE);

                } else {
                    holder.delegate().setVisibility(R.id.tv_search_title, View.VISIBLE);
                    holder.delegate().setVisibility(R.id.iv_search_line1, View.VISIBLE);

                    //具有group的section 设置sectionTitle
                    holder.delegate().setText(R.id.tv_search_title, sectionTitle);
                    if (position != 0) {
                        holder.delegate().setVisibility(R.id.iv_search_space, View.VISIBLE);
                    } else {
                        holder.delegate().setVisibility(R.id.iv_search_space, View.GONE);
                    }
                }

                // Each branch first calls a bind method that hides the time view; the history
                // cases turn the time view back on afterwards, so that call must stay after the
                // bind.
                switch (info.getType()) {
                    case SEARCH_TYPE_CONVERSATION://会话
                    case SEARCH_TYPE_MORE_PERSONAL_MSG://历史消息更多
                    case SEARCH_TYPE_MORE_GROUP_MSG://历史消息更多
                        bindConversation(holder, info);
                        break;
                    case SEARCH_TYPE_GROUP_MEMBER://群成员
                    case SEARCH_TYPE_MORE_USER://联系人更多
                    case SEARCH_TYPE_USER://联系人
                        bindUserView(holder, info);
                        break;
                    case SEARCH_TYPE_PERSONAL_HISTORY://个人历史消息
                        bindUserView(holder, info);
                        holder.delegate().setVisibility(R.id.tv_search_time, View.VISIBLE);
                        break;
                    case SEARCH_TYPE_MORE_GROUP://更多群组
                        bindUserView(holder, info);
                        break;
                    case SEARCH_TYPE_GROUP://群组
                        bindGroupView(holder, info);
                        break;
                    case SEARCH_TYPE_GROUP_HISTORY://群历史消息
                        bindGroupView(holder, info);
                        holder.delegate().setVisibility(R.id.tv_search_time, View.VISIBLE);
                        break;
                }

                holder.delegate().setOnClickListener(R.id.ll_search_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Item types as this adapter uses them: 0 personal chat, 1 group chat, 2
                        // contact, 3 group. Any value other than 0, 2 or 3 opens the group-message
                        // search.
                        int type = info.getItemType();
                        if (type == 2) {
                            //联系人
                            toSearchActivity(SEARCH_TYPE_MORE_USER, strLinkman);
                        } else if (type == 0) {
                            //个人聊天记录
                            toSearchActivity(SEARCH_TYPE_MORE_PERSONAL_MSG, strPersonalMsg);
                        } else if (type == 3) {
                            //更多群聊
                            toSearchActivity(SEARCH_TYPE_MORE_GROUP, strGroup);
                        } else {
                            //群聊天记录
                            toSearchActivity(SEARCH_TYPE_MORE_GROUP_MSG, strGroupMsg);
                        }
                    }
                });
            }

            /**
             * 设置个人的内容
             *
             * @param holder holder
             * @param info   用户对象
             */
            private void bindUserView(ViewHolder holder, QDSearchInfo info) {
                //个人
                SimpleDraweeView headView = holder.getView(R.id.iv_search_icon);

                //设置头像
                PictureHelper.loadImPortrait(headView, info.getName(), info.getIcon());
                //名字 高亮显示搜索的关键字
                SpannableStringBuilder builder = SpannableUtil.highLightContent(Html.fromHtml(info.getName()).toString(),
                        searchText);
                holder.delegate().setText(R.id.tv_search_name, builder);

                String subname = info.getSubname();
                if (!TextUtils.isEmpty(subname)) {
                    // The subname is first turned into smiley text and then highlighted; an empty
                    // subname is cleared and hidden so a recycled row does not show the previous
                    // item's text.
                    SpannableStringBuilder subStr = SpannableUtil.highLightContent(
                            QDChatSmiley.getInstance(context).strToSmileyInfo(subname),
                            searchText);
                    holder.delegate().setText(R.id.tv_search_subname, subStr);
                    holder.delegate().setVisibility(R.id.tv_search_subname, View.VISIBLE);
                } else {
                    holder.delegate().setText(R.id.tv_search_subname, "");
                    holder.delegate().setVisibility(R.id.tv_search_subname, View.GONE);
                }

                long time = info.getTime();
                // The stored time is divided by 1000 before formatting, e.g. 1,700,000,000,000
                // becomes 1,700,000,000; the view is then hidden, and only callers that need a
                // time show it again.
                holder.delegate().setText(R.id.tv_search_time, QDDateUtil.getConversationTime(time / 1000));
                holder.delegate().setVisibility(R.id.tv_search_time, View.GONE);
            }

            /**
             * 设置群组的View
             *
             * @param holder holder
             * @param info   群组对象
             */
            private void bindGroupView(ViewHolder holder, QDSearchInfo info) {
                //名字 高亮显示搜索的关键字
                SpannableStringBuilder builder = SpannableUtil.highLightContent(Html.fromHtml(info.getName()).toString(),
                        searchText);
                holder.delegate().setText(R.id.tv_search_name, builder);

                SimpleDraweeView headView = holder.getView(R.id.iv_search_icon);

                //设置头像
                if (TextUtils.isEmpty(info.getIcon())) {
                    // Groups with no icon URL get the built-in group picture instead of a loaded
                    // portrait.
                    holder.delegate().setImageResource(R.id.iv_search_icon, R.mipmap.im_recent_group_icon);

                } else {
                    PictureHelper.loadImPortrait(headView, info.getName(), info.getIcon());

                }

                String subname = info.getSubname();
                if (!TextUtils.isEmpty(subname)) {
                    SpannableStringBuilder subStr = SpannableUtil.highLightContent(
                            QDChatSmiley.getInstance(context).strToSmileyInfo(subname),
                            searchText);
                    holder.delegate().setText(R.id.tv_search_subname, subStr);
                    holder.delegate().setVisibility(R.id.tv_search_subname, View.VISIBLE);
                } else {
                    holder.delegate().setText(R.id.tv_search_subname, "");
                    holder.delegate().setVisibility(R.id.tv_search_subname, View.GONE);
                }

                long time = info.getTime();
                holder.delegate().setText(R.id.tv_search_time, QDDateUtil.getConversationTime(time / 1000));
                holder.delegate().setVisibility(R.id.tv_search_time, View.GONE);
            }

            /**
             * 设置会话的View
             */
            private void bindConversation(ViewHolder holder, QDSearchInfo info) {
                int itemType = info.getItemType();
                // Types 0 and 2 use the user layout and all others the group layout; the time
                // shows only for types 0 and 1, which are message matches, while contacts (2) and
                // groups (3) hide it.
                if (itemType == 0 || itemType == 2) {
                    //个人会话记录
                    bindUserView(holder, info);
                } else {
                    //群会话记录
                    bindGroupView(holder, info);
                }
                if (itemType == 2 || itemType == 3) {
                    holder.delegate().setVisibility(R.id.tv_search_time, View.GONE);
                } else {
                    holder.delegate().setVisibility(R.id.tv_search_time, View.VISIBLE);
                }

            }
        };
    }

    @Override
    protected SearchPresenter createPresenter() {
        // The presenter is built from the search type and the remote flag, then given the chat and
        // group ids that scope the search; type, isRemote and chatId are also kept in fields for
        // initData and onItemClicked.
        type = getArguments().getInt("searchType", SEARCH_TYPE_CONVERSATION);
        isRemote = getArguments().getBoolean("isRemote", false);
        chatId = getArguments().getString("chatId");
        groupId = getArguments().getString("groupId");
        SearchPresenter searchPresenter = new SearchPresenter(type, isRemote);
        searchPresenter.setChatId(chatId);
        searchPresenter.setGroupId(groupId);

        return searchPresenter;
    }


    @Override
    public void onNotifyDataChange(boolean isRefresh, List<QDSearchInfo> list) {
        CommonRecyclerAdapter adapter = ((CommonRecyclerAdapter) getAdapter());

        // A refresh replaces the rows and a later page is appended, so a new search never mixes
        // with the previous search's results.
        if (isRefresh) adapter.clear();
        adapter.appendData(list);

    }

    @Override
    public void onBind(SearchView view) {
        searchView = view;
    }

    @Override
    public void search(CharSequence constraint) {
        // Keeps searchText in step with the searched text so the adapter highlights the same
        // string.
        searchText = constraint.toString();
        doSearch(constraint.toString());
    }

    private void doSearch(String searchText) {
        // The presenter must hold the new text before doRefresh, or the refresh would reload the
        // old query.
        getP().setText(searchText);
        doRefresh();
    }

    @Override
    public boolean onBackPressed() {
        //通知所有搜索页面关闭
        EventBus.getDefault().post(true);

        return true;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, View view, int position) {
        QDSearchInfo info = ((CommonRecyclerAdapter<QDSearchInfo>) (getAdapter())).getItem(position);
        switch (info.getType()) {
            case SEARCH_TYPE_CONVERSATION://会话
                int itemType = info.getItemType();
                // For a conversation hit, one matching message opens the chat at that message's
                // time, and several open a history search page for that chat id titled strWith +
                // quoted name + strHistory, e.g. strWith"Alice"strHistory for a chat named Alice.
                if (itemType == 2) {
                    //联系人，进入个人详情
                    toPersonDetail(info.getId());

                } else if (itemType == 0) {
                    //进入个人会话，进入of多条的、进入单条
                    if (info.getCount() <= 1) {
                        toPersonChat(info.getId(), info.getTime());
                    } else {
                        toSearchActivity(SEARCH_TYPE_PERSONAL_HISTORY, info.getId(), strWith + "\"" + info.getName() + "\"" + strHistory);
                    }
                } else if (itemType == 1) {
                    //进入群组会话，进入of多条的、进入单条
                    if (info.getCount() <= 1) {
                        toGroupChat(info.getId(), info.getTime());
                    } else {
                        toSearchActivity(SEARCH_TYPE_GROUP_HISTORY, info.getId(), strWith + "\"" + info.getName() + "\"" + strHistory);
                    }
                } else if (itemType == 3) {
                    //群组
                    toGroupChat(info.getId(), info.getTime());
                }
                break;

            case SEARCH_TYPE_USER://联系人
                if (mode == 0) {
                    //进入个人详情
                    toPersonDetail(info.getId());
                } else if (mode == 2) {
                    //转发，直接返回给p处理
                    QDUser user = new QDUser();
                    user.setId(info.getId());
                    user.setName(info.getName());
                    user.setPic(info.getIcon());
                    // With "forward" set, the picked user goes through a confirm dialog and the
                    // message is forwarded from here; otherwise the user is returned to the caller
                    // as "userId" and "user" with RESULT_OK and this activity finishes.
                    if(getArguments().getBoolean("forward", false)){
                        initAlert(user);
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("userId", info.getId());
                        intent.putExtra("user", user);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
                break;
            case SEARCH_TYPE_GROUP_MEMBER://群成员
                toPersonDetail(info.getId());
                break;
            case SEARCH_TYPE_PERSONAL_HISTORY://个人历史消息
                // History rows are messages inside the searched chat, so the chat opened is the
                // chatId field, positioned at the tapped message's time.
                toPersonChat(chatId, info.getTime());
                break;
            case SEARCH_TYPE_GROUP_HISTORY://群历史消息
                toGroupChat(chatId, info.getTime());
                break;
            case SEARCH_TYPE_GROUP://群组
                toGroupChat(info.getId(), info.getTime());
                break;


            // SEARCH_TYPE_REMOTE has the same value 110, so remote results also come to this case.
            // If either the signed-in id or the result id starts with "im_" (case-insensitive),
            // the add-friend screen opens with a QDUser built from the row; otherwise the user
            // detail page opens. The local chatId hides the field here.
            case SEARCH_TYPE_MORE_GROUP://远程搜索
                String defaultPrefix = QDLanderInfo.getInstance().getId();
                String chatId = info.getId();
                if (defaultPrefix.toLowerCase().startsWith("im_") || chatId.toLowerCase().startsWith("im_")) {
                    Intent personIntent = new Intent(context, QDAddFriendActivity.class);
                    QDUser user = new QDUser();
                    user.setId(info.getId());
                    user.setName(info.getName());
                    user.setPic(info.getIcon());
                    personIntent.putExtra("user", user);
                    startActivity(personIntent);
                } else {
                    Intent groupIntent = new Intent(context, UserDetailActivity.class);
                    groupIntent.putExtra("userId", chatId);
                    startActivity(groupIntent);
                }
                break;
        }
    }

    /**
     * 进入个人详情界面
     *
     * @param id id
     */
    private void toPersonDetail(String id) {
        // Opens the user detail screen for the given user id under the "userId" key.
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("userId", id);
        startActivity(intent);
    }

    /**
     * 进入个人聊天界面
     *
     * @param chatId id
     */
    private void toPersonChat(String chatId, long messageTime) {
        // The chat screen receives the chat id and "messageTime", which lets it open at the
        // matched message.
        Intent intent = new Intent(context, PersonChatActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("messageTime", messageTime);
        startActivity(intent);
    }

    /**
     * 进入群聊界面
     *
     * @param chatId id
     */
    private void toGroupChat(String chatId, long messageTime) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra("chatId", chatId);

        intent.putExtra("messageTime", messageTime);
        startActivity(intent);
    }

    /**
     * 跳转搜索界面
     *
     * @param type  跳转type
     * @param title 搜索界面标题
     */
    private void toSearchActivity(int type, String title) {
        toSearchActivity(type, "", title);
    }

    private void toSearchActivity(int type, String chatId, String title) {

        // Only the type, an optional chat id, the current box text and the title are passed on, so
        // the child page gets defaults for the rest (contactMode 0, not remote, no message to
        // forward) and searches the carried text as soon as initData runs.
        Bundle bundle = new Bundle();
        bundle.putInt("searchType", type);
        // An empty chat id is left out, so the child reads null for "chatId" and its presenter is
        // not limited to one chat.
        if (!TextUtils.isEmpty(chatId)) {
            bundle.putString("chatId", chatId);
        }
        bundle.putString("searchText", searchView != null ? searchView.getEditText().getText().toString() : "");
        bundle.putString("searchTitle", title);
        toSearch(getContext(), bundle);

    }
    @Subscribe
    public void onSubscribe(Boolean value){
        getActivity().finish();
    }
    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Unregistering here matches the registration in initData, so a destroyed view no longer
        // reacts to close events.
        EventBus.getDefault().unregister(this);
    }
    public SearchView getSearchView() {
        return searchView;
    }
    private void initAlert(QDUser user) {
        // The dialog is built again whenever the user is not the one it was built for.
        if (alertUser != user) {
            alertView = null;
            alertUser = user;
        }
        if (alertView == null) {
            alertView = new QDAlertView.Builder()
                    .setContext(context).setStyle(QDAlertView.Style.Alert)
                    .setContent("是否转发").isHaveCancelBtn(true)
                    .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
                        @Override
                        public void onClick(boolean isConfirm) {
                            // Confirming forwards either the single message or, when message is
                            // null, the whole messageList in order. Each success marks the
                            // returned message with status 1 and posts a QDChatModel with code
                            // 10002 and the target user id over EventBus.
                            if (isConfirm) {
                                if (message == null) {
                                    forwardMessageList(user);
                                } else {
                                    getP().forwardMessage(user, message, new LoadingStatusCallback<QDMessage>(getContext()) {
                                        @Override
                                        public void onSuccess(QDMessage qdMessage) {
                                            ToastUtil.showToast("转发成功");
                                            qdMessage.setStatus(1);
                                            EventBus.getDefault().post(new QDChatModel(10002, user.getId(), qdMessage));
                                        }
                                    });
                                }
                            }
                        }
                    }).build();
        }
        alertView.show();
    }

    private void forwardMessageList(final QDUser user) {
        // The loading text shows the position and total, e.g. "1" and "3" for the first of three
        // messages, and the send takes messageList entry index - 1.
        String loadingStr = String.format(getResources().getString(R.string.sending_message_list), String.valueOf(index), String.valueOf(messageList.size()));
        getP().forwardMessage(user, messageList.get(index - 1), new LoadingStatusCallback<QDMessage>(getContext(), loadingStr) {
            @Override
            public void onSuccess(QDMessage qdMessage) {
                // Only onSuccess moves index forward, so the next step in onComplete sends the
                // following message only after a successful send.
                index++;
                qdMessage.setStatus(1);
                EventBus.getDefault().post(new QDChatModel(10002, user.getId(), qdMessage));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The next send is posted to the main thread, so each message starts only after
                // the previous send has completed. With 3 messages, index goes 1→2→3→4, and 4 > 3
                // resets it to 1, ready for another list.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        if (index <= messageList.size()) {
                            forwardMessageList(user);
                        } else {
                            index = 1;
                        }
                    }
                });
            }
        });
    }

}
