/*
 * Drives a searchable list screen for group chat: a search box feeds text into a presenter, and
 * the matching contacts, groups and conversations are shown in a sectioned RecyclerView. Typed
 * text is debounced, stored in searchText for highlighting and passed to the presenter through
 * doSearch, which triggers a refresh whose results arrive in onNotifyDataChange. Taps on rows
 * route by each result's type and item type to person details, chats or nested searches, and the
 * nested searches reopen this same fragment. Forwarding a picked message or message list, and
 * closing stacked search screens on back, both go through EventBus, so registering in initData and
 * unregistering in onDestroyViewLazy must stay paired.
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
import com.eldanix.base.dao.QDMessage;
import com.eldanix.base.dao.QDUser;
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
 * 搜索
 */

public class SearchAllFragment4GroupChat extends RvLazyFragment<SearchAll4GroupChatPresenter, List<QDSearchInfo>>
    implements Searchable, OnBackPressedListener, ItemClickSupport.OnItemClickListener {

  public static final int SEARCH_TYPE_CONVERSATION = 101;
  public static final int SEARCH_TYPE_USER = 102;
  public static final int SEARCH_TYPE_GROUP = 103;
  public static final int SEARCH_TYPE_MORE_USER = 104;
  public static final int SEARCH_TYPE_MORE_PERSONAL_MSG = 105;
  public static final int SEARCH_TYPE_MORE_GROUP_MSG = 106;
  public static final int SEARCH_TYPE_PERSONAL_HISTORY = 107;
  public static final int SEARCH_TYPE_GROUP_HISTORY = 108;
  public static final int SEARCH_TYPE_GROUP_MEMBER = 109;
  public static final int SEARCH_TYPE_REMOTE = 110;
  public static final int SEARCH_TYPE_MORE_GROUP = 110;

  /**
   * Set through onBind and may stay null, so every use below checks it before reading the editor.
   */
  private SearchView searchView;
  /**
   * The latest query, which the row binders read to highlight matches in names and subtitles.
   */
  String searchText;
  @BindView(R.id.ll_search_filter_parent)
  LinearLayout llSearchFilterParent;
  @BindString(R.string.search_linkman)
  String strLinkman;
  @BindString(R.string.search_personal_msg)
  String strPersonalMsg;
  @BindString(R.string.search_group_msg)
  String strGroupMsg;
  @BindString(R.string.group_title)
  String strGroup;
  @BindString(R.string.search_history)
  String strHistory;
  @BindString(R.string.str_with)
  String strWith;
  /**
   * Read from the "contactMode" argument; in onItemClicked, 0 makes a user row open its details
   * and 2 makes it pick that user instead.
   */
  private int mode;
  private int type;
  private boolean isRemote;
  private String groupId;
  private String chatId;
  private String searchTitle;

  private QDMessage message;
  private List<QDMessage> messageList;
  private QDAlertView alertView;
  private QDUser alertUser;
  /**
   * One-based position of the next message in messageList to forward; it goes back to 1 after the
   * whole list has been sent.
   */
  private int index = 1;

  public static void toSearch(Context context, Bundle bundle) {
    context.startActivity(toSearchIntent(context, bundle));
  }

  public static void toSearch(Context context, String name, Bundle bundle) {
    context.startActivity(toSearchIntent(context, name, bundle));
  }

  /**
   * Opens this fragment inside SearchProxyActivity with an empty name, and the bundle becomes its
   * arguments.
   */
  public static Intent toSearchIntent(Context context, Bundle bundle) {
    return SearchProxyActivity.startIntent(context, SearchAllFragment4GroupChat.class, "", bundle);
  }

  public static Intent toSearchIntent(Context context, String name, Bundle bundle) {
    return SearchProxyActivity.startIntent(context, SearchAllFragment4GroupChat.class, name,
        bundle);
  }

  /**
   * Sets an empty arguments bundle so getArguments() is non-null in initData and createPresenter.
   */
  public static SearchAllFragment4GroupChat newInstance() {
    Bundle args = new Bundle();
    SearchAllFragment4GroupChat fragment = new SearchAllFragment4GroupChat();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.framgent_search_all_4_group_chat;
  }

  /**
   * Reuses the base list configuration and only turns on retry.
   */
  @Override @NonNull public RvContract.V.Config getConfig() {
    return super.getConfig().newBuilder().setRetryAble(true).build();
  }

  @OnClick({
      R.id.tv_date, R.id.tv_file, R.id.tv_app, R.id.tv_link, R.id.tv_img_video,
      R.id.tv_group_member
  })
  public void onViewClicked(View view) {
    if (view.getId() == R.id.tv_group_member) {
      Intent intent = new Intent(getContext(), GroupMemberActivity.class);
      intent.putExtra("groupId", groupId);
      startActivity(intent);
    } else if (view.getId() == R.id.tv_date) {
      CalenderSearchGroupMsgActivity.start(context, groupId, SearchAllFragment4GroupChat.SEARCH_TYPE_GROUP);
    } else if (view.getId() == R.id.tv_file) {
      Bundle bundle = new Bundle();
      bundle.putString("searchType", "file");
      bundle.putString("groupId", groupId);
      bundle.putString("searchTitle", "文件");
      bundle.putBoolean("isGroup", true);
      SearchFragment4GroupChat.toSearch(getContext(), bundle);
    } else if (view.getId() == R.id.tv_img_video) {
      GroupChatImgVideoActivity.start(getContext(), groupId, true);
    } else if (view.getId() == R.id.tv_link) {
      Bundle bundle = new Bundle();
      bundle.putString("searchType", "link");
      bundle.putString("groupId", groupId);
      bundle.putString("searchTitle", "链接");
      bundle.putBoolean("isGroup", true);
      SearchFragment4GroupChat.toSearch(getContext(), bundle);
    } else if (view.getId() == R.id.tv_app) {
      Bundle bundle = new Bundle();
      bundle.putString("searchType", "richtext");
      bundle.putString("groupId", groupId);
      bundle.putString("searchTitle", "应用");
      bundle.putBoolean("isGroup", true);
      SearchFragment4GroupChat.toSearch(getContext(), bundle);
    }
  }

  /**
   * Missing arguments fall back to mode 0, and message, messageList, content and searchTitle fall
   * back to null.
   */
  @Override public void initData(Bundle savedInstanceState) {
    mode = getArguments().getInt("contactMode", 0);
    message = getArguments().getParcelable("message");
    messageList = getArguments().getParcelableArrayList("messageList");
    String content = getArguments().getString("searchText");
    searchTitle = getArguments().getString("searchTitle");
    if (searchView != null) {
      EditText editText = searchView.getEditText();
      editText.setHint("搜索");
    }

    // Starts with the list and its status views hidden until the first search brings back data.
    getEasyRecyclerView().hideAll();

    // A prefilled query is written into the editor with the cursor at its end and searched at
    // once; this only happens when a search view has been bound.
    if (!TextUtils.isEmpty(content)) {
      if (searchView != null) {
        EditText editText = searchView.getEditText();
        editText.setText(content);
        editText.setSelection(content.length());
        doSearch(content);
      }
    }

    // isRemote is assigned only in createPresenter, so the live search here relies on that having
    // run first; remote searches get no search-as-you-type.
    if (!isRemote && searchView != null) {
      // skipInitialValue drops the text already in the box when subscribing, so a prefilled query
      // is not searched twice, and the 600 ms debounce sends only the text left after typing
      // pauses.
      RxTextView.afterTextChangeEvents(searchView.getEditText())
          .skipInitialValue()
          .debounce(600, TimeUnit.MILLISECONDS)
          .compose(RxUtil.applyComputationAndMain())
          .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
            @Override public void accept(TextViewAfterTextChangeEvent event) throws Exception {
              String filter = event.editable().toString();
              // An empty box shows the filter button panel again, and any text hides it; the
              // search still runs, even with an empty string.
              if (TextUtils.isEmpty(filter)){
                llSearchFilterParent.setVisibility(View.VISIBLE);
              }else {
                llSearchFilterParent.setVisibility(View.GONE);
              }
              doSearch(filter);
            }
          });
    }

    // Registration lets onSubscribe finish the activity when any search screen posts a Boolean on
    // back.
    EventBus.getDefault().register(this);
    ItemClickSupport.addTo(getRecyclerView()).setOnItemClickListener(this);
  }

  @Override protected RecyclerView.Adapter createAdapter() {
    // Rows share one layout; a non-empty title makes a row also act as a section header, so titled
    // items mark where each group of results starts.
    return new CommonRecyclerAdapter<QDSearchInfo>(getContext(), R.layout.layout_im_search_item) {
      @Override protected void convert(ViewHolder viewHolder, final QDSearchInfo item, int pos) {

        String itemTitle = item.getTitle();
        // The "more" row starts hidden on every bind, because views are recycled and a row must
        // not keep the visibility set by an earlier item.
        viewHolder.delegate().setVisibility(R.id.ll_search_more,View.GONE);
        if (TextUtils.isEmpty(itemTitle)) {
          viewHolder.delegate().setVisibility(R.id.tv_search_title,View.GONE);
          viewHolder.delegate().setVisibility(R.id.iv_search_line1,View.GONE);
          viewHolder.delegate().setVisibility(R.id.iv_search_space,View.GONE);
        } else {
          viewHolder.delegate().setVisibility(R.id.tv_search_title,View.VISIBLE);
          viewHolder.delegate().setVisibility(R.id.iv_search_line1,View.VISIBLE);
          viewHolder.delegate().setText(R.id.tv_search_title, itemTitle);
          // The spacer above a header appears only when the header is not the first row, so the
          // list does not begin with a gap.
          if (pos != 0) {
            viewHolder.delegate().setVisibility(R.id.iv_search_space,View.VISIBLE);
          } else {
            viewHolder.delegate().setVisibility(R.id.iv_search_space,View.GONE);
          }
        }

        // Types not listed here are left bound as the recycled row last had them.
        switch (item.getType()) {
          case SEARCH_TYPE_GROUP_MEMBER:
          case SEARCH_TYPE_USER:
          case SEARCH_TYPE_MORE_USER:
            bindUserView(viewHolder, item);
            break;
          // The binders always hide the time, so history rows turn it back on after binding.
          case SEARCH_TYPE_PERSONAL_HISTORY:
            bindUserView(viewHolder, item);
            viewHolder.delegate().setVisibility(R.id.tv_search_time,View.VISIBLE);
            break;
          case SEARCH_TYPE_GROUP_HISTORY:
            bindGroupView(viewHolder, item);
            viewHolder.delegate().setVisibility(R.id.tv_search_time,View.VISIBLE);
            break;
          case SEARCH_TYPE_CONVERSATION:
          case SEARCH_TYPE_MORE_PERSONAL_MSG:
          case SEARCH_TYPE_MORE_GROUP_MSG:
            bindConversation(viewHolder, item);
            break;
          case SEARCH_TYPE_GROUP:
            bindGroupView(viewHolder, item);
            break;
          case SEARCH_TYPE_MORE_GROUP:
            bindUserView(viewHolder, item);
            break;

        }

        // itemType picks which larger search opens: 2 opens contacts, 0 personal messages, 3
        // groups, and any other value group messages, each titled with the matching string
        // resource.
        viewHolder.delegate().setOnClickListener(R.id.ll_search_more,new View.OnClickListener() {
          @Override public void onClick(View v) {
            int sourceType = item.getItemType();
            if (sourceType == 2){
              toSearchActivity(SEARCH_TYPE_MORE_USER, strLinkman);
            }else if (sourceType == 0){
              toSearchActivity(SEARCH_TYPE_MORE_PERSONAL_MSG, strPersonalMsg);
            }else if (sourceType == 3){
              toSearchActivity(SEARCH_TYPE_MORE_GROUP, strGroup);
            }else {
              toSearchActivity(SEARCH_TYPE_MORE_GROUP_MSG, strGroupMsg);
            }
          }
        });

      }

      // Shared by user-style rows: loads the portrait, highlights the query in the name and
      // subtitle, and fills in the time but leaves it hidden for the caller to reveal.
      private void bindUserView(ViewHolder vh, QDSearchInfo item) {

        SimpleDraweeView avatarView = vh.getView(R.id.iv_search_icon);
        PictureHelper.loadImPortrait(avatarView, item.getName(), item.getIcon());

        String memberName = item.getName();
        // Html.fromHtml(...).toString() strips markup from the name, so highlighting works on the
        // visible text only.
        SpannableStringBuilder spn =
            SpannableUtil.highLightContent(Html.fromHtml(memberName).toString(), searchText);
        vh.delegate().setText(R.id.tv_search_name, spn);

        String content = item.getSubname();
        // An empty subtitle clears the text and hides the view, so a recycled row does not keep
        // the previous item's line.
        if (!TextUtils.isEmpty(content)) {
          // Smiley codes are converted first, so the highlight is applied to the text as it will
          // be displayed.
          content = QDChatSmiley.getInstance(SearchAllFragment4GroupChat.this.context).strToSmileyInfo(content);
          spn = SpannableUtil.highLightContent(content, searchText);
          vh.delegate().setText(R.id.tv_search_subname, spn);
          vh.delegate().setVisibility(R.id.tv_search_subname,View.VISIBLE);
        } else {
          vh.delegate().setText(R.id.tv_search_subname, "");
          vh.delegate().setVisibility(R.id.tv_search_subname,View.GONE);
        }

        long time = item.getTime();
        // getTime() is divided by 1000 with integer division before formatting, so 90500 becomes
        // 90.
        String timePref = QDDateUtil.getConversationTime(time / 1000);
        vh.delegate().setText(R.id.tv_search_time, timePref);
        vh.delegate().setVisibility(R.id.tv_search_time,View.GONE);

      }

      // Same as bindUserView, except a group with no icon gets the built-in group icon and no
      // remote image is loaded.
      private void bindGroupView(ViewHolder vh, QDSearchInfo item) {

        String memberName = item.getName();
        SpannableStringBuilder spn =
            SpannableUtil.highLightContent(Html.fromHtml(memberName).toString(), searchText);
        vh.delegate().setText(R.id.tv_search_name, spn);

        SimpleDraweeView avatarView = vh.getView(R.id.iv_search_icon);
        String icon = item.getIcon();
        if (TextUtils.isEmpty(icon)) {
          vh.delegate().setImageResource(R.id.iv_search_icon, R.mipmap.im_recent_group_icon);
        } else {
          PictureHelper.loadImPortrait(avatarView, item.getName(), icon);
        }

        String content = item.getSubname();
        if (!TextUtils.isEmpty(content)) {
          content = QDChatSmiley.getInstance(SearchAllFragment4GroupChat.this.context).strToSmileyInfo(content);
          spn = SpannableUtil.highLightContent(content, searchText);
          vh.delegate().setText(R.id.tv_search_subname, spn);
          vh.delegate().setVisibility(R.id.tv_search_subname,View.VISIBLE);
        } else {
          vh.delegate().setText(R.id.tv_search_subname, "");
          vh.delegate().setVisibility(R.id.tv_search_subname,View.GONE);
        }
        long time = item.getTime();
        String timePref = QDDateUtil.getConversationTime(time / 1000);
        vh.delegate().setText(R.id.tv_search_time, timePref);
        vh.delegate().setVisibility(R.id.tv_search_time,View.GONE);
      }

      // itemType 0 or 2 binds like a person and anything else like a group; the time stays hidden
      // only for 2 and 3, so for example a type 1 group-message row shows it.
      private void bindConversation(ViewHolder viewHolder, QDSearchInfo item) {
        int sourceType = item.getItemType();
        if (sourceType == 0 || sourceType == 2) {
          bindUserView(viewHolder, item);
        } else {
          bindGroupView(viewHolder, item);
        }
        if (sourceType != 2 && sourceType != 3){
          viewHolder.delegate().setVisibility(R.id.tv_search_time,View.VISIBLE);
        }else {
          viewHolder.delegate().setVisibility(R.id.tv_search_time,View.GONE);
        }
      }
    };
  }

  /**
   * Besides building the presenter, this is where type, isRemote, chatId and groupId are read from
   * the arguments, and the fields are used later by clicks and initData; the type defaults to
   * conversation search.
   */
  @Override protected SearchAll4GroupChatPresenter createPresenter() {
    type = getArguments().getInt("searchType", SEARCH_TYPE_CONVERSATION);
    isRemote = getArguments().getBoolean("isRemote", false);
    chatId = getArguments().getString("chatId");
    groupId = getArguments().getString("groupId");
    SearchAll4GroupChatPresenter presenter =
        new SearchAll4GroupChatPresenter(type, isRemote);
    presenter.setChatId(chatId);
    presenter.setGroupId(groupId);
    return presenter;
  }

  /**
   * A pull-refresh, such as the refresh started by doSearch, replaces the list; any other load
   * appends to it.
   */
  @Override public void onNotifyDataChange(boolean isPullRefrsh, List<QDSearchInfo> data) {
    CommonRecyclerAdapter<QDSearchInfo> dataAdapter =
        (CommonRecyclerAdapter<QDSearchInfo>) getAdapter();
    if (isPullRefrsh) dataAdapter.clear();
    dataAdapter.appendData(data);
  }

  @Override public void onBind(SearchView searchView) {
    this.searchView = searchView;
  }

  @Override public void search(CharSequence content) {
    doSearch(content.toString());
  }

  /**
   * Stores the query before refreshing, so rows bound from the new results highlight the current
   * text.
   */
  private void doSearch(String content) {
    searchText = content;
    getP().setText(content);
    doRefresh();
  }

  /**
   * Consumes the back press and posts true, which every registered instance, including this one,
   * handles in onSubscribe by finishing its activity, so stacked search screens all close
   * together.
   */
  @Override public boolean onBackPressed() {
    EventBus.getDefault().post(true);
    return true;
  }

  @Override public void onItemClicked(RecyclerView recyclerView, View view, int position) {

    QDSearchInfo info =
        ((CommonRecyclerAdapter<QDSearchInfo>) getAdapter()).getItem(position);
    // Conversation rows branch on itemType: 2 is a contact, 0 a personal chat, 1 a group chat and
    // 3 a group.
    switch (info.getType()) {
      case SEARCH_TYPE_CONVERSATION:
        int sourceType = info.getItemType();

        if (sourceType == 2) {
          toPersonDetail(info.getId());
        } else if (sourceType == 0) {
          // A single hit (count 0 or 1) opens the chat at that message's time; more hits open a
          // history search for that chat, prefilled with the current text and titled with strWith,
          // the quoted name and strHistory.
          if (info.getCount() <= 1) {
            toPersonChat(info.getId(), info.getTime());
          } else {
            Bundle bundle = new Bundle();
            bundle.putInt("searchType", SEARCH_TYPE_PERSONAL_HISTORY);
            if (!TextUtils.isEmpty(info.getId())) {
              bundle.putString("chatId", info.getId());
            }
            String sText = "";
            if (searchView != null) {
              sText = searchView.getEditText().getText().toString();
            }
            bundle.putString("searchText", sText);
            bundle.putString("searchTitle", strWith + "\"" + info.getName() + "\"" + strHistory);
            SearchFragment.toSearch(getContext(), bundle);
          }
        } else if (sourceType == 1) {
          if (info.getCount() <= 1) {
            toGroupChat(info.getId(), info.getTime());
          } else {
            Bundle bundle = new Bundle();
            bundle.putInt("searchType", SEARCH_TYPE_GROUP_HISTORY);
            if (!TextUtils.isEmpty(info.getId())) {
              bundle.putString("chatId", info.getId());
            }
            String sText = "";
            if (searchView != null) {
              sText = searchView.getEditText().getText().toString();
            }
            bundle.putString("searchText", sText);
            bundle.putString("searchTitle", strWith + "\"" + info.getName() + "\"" + strHistory);
            SearchFragment.toSearch(getContext(), bundle);
          }
        } else if (sourceType == 3) {
          toGroupChat(info.getId(), info.getTime());
        }
        break;
      case SEARCH_TYPE_USER:
        // With mode 2 the user is either confirmed for forwarding, when the "forward" argument is
        // true, or returned to the caller as the result before the activity closes; other modes do
        // nothing.
        if (mode == 0) {
          toPersonDetail(info.getId());
        } else if (mode == 2) {
          QDUser user = new QDUser();
          user.setId(info.getId());
          user.setName(info.getName());
          user.setPic(info.getIcon());
          if (getArguments().getBoolean("forward", false)) {
            initAlert(user);
          } else {
            Intent intent = new Intent();
            intent.putExtra("userId", info.getId());
            intent.putExtra("user", user);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
          }
        }
        break;
      case SEARCH_TYPE_GROUP:
        toGroupChat(info.getId(), info.getTime());
        break;
      // History rows belong to one chat, so they use the chatId from the arguments and the row's
      // time as the jump point.
      case SEARCH_TYPE_PERSONAL_HISTORY:
        toPersonChat(chatId, info.getTime());
        break;
      case SEARCH_TYPE_GROUP_HISTORY:
        toGroupChat(chatId, info.getTime());
        break;
      case SEARCH_TYPE_GROUP_MEMBER:
        String id = info.getId();
        toPersonDetail(id);
        break;
      case SEARCH_TYPE_MORE_GROUP:
        String userSelf = QDLanderInfo.getInstance().getId();
        String objectId = info.getId();
        // Detail pages open only when neither the signed-in id nor the target id starts with
        // "im_", compared case-insensitively; if either one does, the add-friend screen gets the
        // user built from the row.
        if (!(userSelf.toLowerCase().startsWith("im_") || objectId.toLowerCase()
            .startsWith("im_"))) {
          // 两者都不以im_开头,进入详情页面
          Intent intent = new Intent(context, UserDetailActivity.class);
          intent.putExtra("userId", objectId);
          startActivity(intent);
        } else {
          // 否则进入添加好友的页面
          Intent intent = new Intent(context, QDAddFriendActivity.class);
          QDUser user = new QDUser();
          user.setId(info.getId());
          user.setName(info.getName());
          user.setPic(info.getIcon());
          intent.putExtra("user", user);
          startActivity(intent);
        }
        break;

    }
  }

  private void toPersonDetail(String id) {
    Intent intent = new Intent(context, UserDetailActivity.class);
    intent.putExtra("userId", id);
    startActivity(intent);
  }

  /**
   * Passes the time as "messageTime" together with the chat id, which lets the chat screen use the
   * matched message's time.
   */
  private void toPersonChat(String id, long time) {
    Intent intent = new Intent(context, PersonChatActivity.class);
    intent.putExtra("chatId", id);
    intent.putExtra("messageTime", time);
    startActivity(intent);
  }

  private void toGroupChat(String id, long time) {
    Intent intent = new Intent(context, GroupChatActivity.class);
    intent.putExtra("chatId", id);
    intent.putExtra("messageTime", time);
    startActivity(intent);
  }

  /**
   * The short form passes an empty chatId, so the nested search gets no "chatId" argument.
   */
  private void toSearchActivity(int type, String title) {
    toSearchActivity(type, "", title);
  }

  /**
   * Reopens this fragment with the given type and title, carrying over whatever text the search
   * box currently holds, or an empty string when no view is bound.
   */
  private void toSearchActivity(int type, String chatId, String title) {
    Bundle bundle = new Bundle();
    bundle.putInt("searchType", type);
    if (!TextUtils.isEmpty(chatId)) {
      bundle.putString("chatId", chatId);
    }
    bundle.putString("searchText", searchView != null ? searchView.getEditText().getText().toString() : "");
    bundle.putString("searchTitle", title);

    toSearch(getContext(), bundle);
  }

  /**
   * Any Boolean posted on the default bus finishes this fragment's activity; the value itself is
   * ignored.
   */
  @Subscribe public void onSubscribe(Boolean isfinish) {
    getActivity().finish();
  }

  @Override public void onDestroyViewLazy() {
    super.onDestroyViewLazy();
    EventBus.getDefault().unregister(this);
  }

  public SearchView getSearchView() {
    return searchView;
  }

  private void initAlert(final QDUser user) {
    // The dialog is built only on the first call and later calls just show it again. Its listener
    // reads the user passed by the latest call.
    alertUser = user;
    if (alertView == null) {
      alertView = new QDAlertView.Builder().setContext(context)
          .setStyle(QDAlertView.Style.Alert)
          .setContent("是否转发")
          .isHaveCancelBtn(true)
          .setOnButtonClickListener(new QDAlertView.OnButtonClickListener() {
            // isLeft confirms the forward; the dialog is shared between calls, so the target is
            // read from alertUser when the button is clicked and not from this call's parameter.
            @Override public void onClick(boolean isLeft) {
              if (isLeft) {
                final QDUser target = alertUser;
                // Without a single message argument the list is forwarded instead; with one, only
                // that message is sent and the chat is notified on success.
                if (message == null) {
                  forwardMessageList(target);
                } else {
                  getP().forwardMessage(target, message,
                      new LoadingStatusCallback<QDMessage>(getContext()) {
                        @Override public void onSuccess(QDMessage message) {
                          ToastUtil.showToast("转发成功");
                          message.setStatus(1);
                          EventBus.getDefault()
                              .post(new QDChatModel(10002, target.getId(), message));
                        }
                      });
                }
              }
            }
          })
          .build();
    }
    alertView.show();
  }

  private void forwardMessageList(final QDUser user) {
    // Formats the progress text with the one-based index and the total, for example "2" and "5"
    // while sending the second of five.
    String msg =
        String.format(getResources().getString(R.string.sending_message_list), String.valueOf(index),
            String.valueOf(messageList.size()));
    // Sends one message at a time; the next send is scheduled on the main thread from onComplete,
    // so the sends run one after another and never overlap.
    getP().forwardMessage(user, messageList.get(index - 1),
        new LoadingStatusCallback<QDMessage>(getContext(), msg) {
          @Override public void onComplete() {
            super.onComplete();
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
              @Override public void run() {
                // index only moves forward in onSuccess; with three messages, once the third
                // success has moved it to 4 this check fails and it resets to 1 for the next
                // forward.
                if (index <= messageList.size()) {
                  forwardMessageList(user);
                } else {
                  index = 1;
                }
              }
            });
          }

          // Each sent message is marked with status 1 and posted with the recipient id, so open
          // chat views can show it.
          @Override public void onSuccess(QDMessage message) {
            index++;
            message.setStatus(1);
            EventBus.getDefault().post(new QDChatModel(10002, user.getId(), message));
          }
        });
  }

  private void onMenuClick(MenuBean menuBean) {
    if ("办公用品管理".equals(menuBean.menuName) || "办公用品".equals(menuBean.menuName)) {
      Intent intent = new Intent(getContext(), MainActivity.class);
      String ASSETS = "file://assets";
      String page = "/dist/page/officeSuppliesManagement/index.js";
      String baseUrl = ASSETS + page;
      LogUtil.e("baseUrl",baseUrl);
      intent.putExtra("url", baseUrl);
      getContext().startActivity(intent);
      return;
    }
    if ("接待管理".equals(menuBean.menuName)){
      Intent intent = new Intent(getContext(), MainActivity.class);
      String ASSETS = "file://assets";
      String page = "/dist/page/receptionManagement/index.js";
      String baseUrl = ASSETS + page;
      LogUtil.e("baseUrl",baseUrl);
      intent.putExtra("url", baseUrl);
      getContext().startActivity(intent);
      return;
    }
    if ("会议管理".equals(menuBean.menuName)){
      Intent intent = new Intent(getContext(), MainActivity.class);
      String ASSETS = "file://assets";
      String page = "/dist/page/meetingManagement/index.js";
      String baseUrl = ASSETS + page;
      LogUtil.e("baseUrl",baseUrl);
      intent.putExtra("url", baseUrl);
      getContext().startActivity(intent);
      return;
    }
    RouterHelper.router(getContext(),menuBean);
  }

  private View getContentView(QDCollectMessage collect) {
    switch (collect.getMsgType()) {
      case "text":
        return CollectContentLayout.createTextView(getContext(), collect);
      case "location":
        return CollectContentLayout.createLocationView(getContext(), collect);
      case "image":
        return CollectContentLayout.createImageView(getContext(), collect);
      case "file":
        return CollectContentLayout.createFileView(getContext(), collect);
      case "voice":
        return CollectContentLayout.createVoiceView(getContext(), collect);
      case "shoot":
        return CollectContentLayout.createVideoView(getContext(), collect);
      case "link":
        return CollectContentLayout.createLinkView(getContext(), collect);
    }
    return null;
  }
}
