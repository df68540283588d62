/*
 * Shows a group's discussion posts as a paged list in which each post carries its nested replies,
 * and lets the user post, reply to and delete entries. The list pages come through getRequest and
 * onReceive, with curPage reset or advanced by the refresh and load-more hooks. Posting, replying,
 * deleting and fetching more replies go through the presenter, whose overridden callbacks change
 * the shared items list in place and then call notifyDataSetChanged. Click handling runs through
 * onClick, which uses the list position or ReplyHolder stored as a view tag in getView to find the
 * right entry. A login-success broadcast, registered in onAttach and removed in onDetach, reloads
 * the first page.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.dialog.CommunicationCommitDialog;
import com.quanorio.tougu.dialog.DeleteDialog;
import com.quanorio.tougu.fragments.LazyLoadFragment;
import com.quanorio.tougu.module.group.presenter.GroupCommunicationsPresenter;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that holds the post list, the item reply state and the single reusable input dialog
 * shared by every posting path.
 */
public class CommunicationFragment extends LazyLoadFragment {

  /**
   * Argument key for the list type. The type is sent as the "type" request parameter, and the
   * value 0 also turns on the bottom input bar.
   */
  public static final String COMMUNICATION_TYPE = "COMMUNICATION_TYPE";

  /**
   * Per-item reply state. NONE means the item holds only the replies that came with the list page.
   * EXPANDED and CLLAPSED are set once the full replies are fetched or a fourth reply appears, and
   * they decide whether replies after the third are shown.
   */
  private final int STATE_NONE = 0;
  private final int STATE_EXPANDED = 1;
  private final int STATE_CLLAPSED = 2;

  /**
   * Request codes passed to startActivityForResult by doLogin. onActivityResult acts only on
   * MAIN_COMMENT_REQUEST, so the other three actions are not resumed after login.
   */
  private final int MAIN_COMMENT_REQUEST = 10001;
  private final int REPLY_MAIN_COMMENT_REQUEST = 10002;
  private final int REPLY_COMMENT_REQUEST = 10003;
  private final int DEL_MAIN_COMMENT_REQUEST = 10004;

  private int communicationType = 0;

  private List<AppItemInfo> items;
  private LoginSuccessReceiver innerReceiver;
  private CommunicationAdapter adapter;
  private DecimalFormat df = new DecimalFormat("0.00");
  private CommunicationCommitDialog dialog;
  /**
   * One-based page number sent as "currentPage". It is reset to 1 on refresh and incremented on
   * load-more.
   */
  private int curPage = 1;
  /**
   * -1 means no subscription flag was passed. The value only picks the hint text of the input bar.
   */
  private int subscribed = -1;
  /**
   * A single span instance that colors the sender prefix of every reply text built in
   * setReplyContent.
   */
  private ForegroundColorSpan replerSpan = new ForegroundColorSpan(0xFF333333);

  private int groupId;

  private String groupUserId;

  private ImageLoader imageLoader;

  private GroupCommunicationsPresenter presenter;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The arguments are read before the list is set up, so communicationType and subscribed are
    // known when the bottom bar is chosen.
    View rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (getArguments() != null) {
      groupId = getArguments().getInt("groupid", 0);
      groupUserId = getArguments().getString("userid");
      communicationType = getArguments().getInt(COMMUNICATION_TYPE, 0);
      subscribed = getArguments().getInt("SUBSCRIBED", -1);
    }

    imageLoader = new ImageLoader(getContext());

    items = new ArrayList<AppItemInfo>();
    adapter = new CommunicationAdapter();

    mList.setDividerHeight(0);
    // Load-more stays off until onReceive learns that more pages exist.
    mList.setPullLoadEnable(false);
    mList.setBackgroundColor(getResources().getColor(R.color.white));

    mList.setAdapter(adapter);

    // Only type 0 gets an input bar. Tapping it goes through onClick to the login check and then
    // the main-comment dialog.
    if (communicationType == 0) {
      setBottomView(R.layout.bottom_communication);
      TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
      tvContent.setOnClickListener(this);
      if (subscribed == 1) {
        tvContent.setHint("订阅用户的发言仅对订阅用户和投顾可见~");
      } else if (subscribed == 0) {
        tvContent.setHint("非订阅用户的发言仅对投顾可见~");
      } else {
        tvContent.setHint("有什么问题，在这里和投顾交流吧");
      }
    }

    // The presenter must exist before the first load and before any click that calls it.
    initPresenter();

    setEmptyView();
    lazyLoad();
    return rootView;
  }

  /**
   * Registers the login-success receiver against the host activity. onDetach removes it, so each
   * attach is paired with one unregister.
   */
  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);

    innerReceiver = new LoginSuccessReceiver();
    IntentFilter f = new IntentFilter("ACTION_LOGIN_SUCCESS");
    activity.registerReceiver(innerReceiver, f);
  }

  @Override public synchronized void onDetach() {
    super.onDetach();
    getActivity().unregisterReceiver(innerReceiver);
  }

  /**
   * Builds the presenter as an anonymous subclass whose callbacks apply each server result to the
   * local items and close the input dialog when needed.
   */
  private void initPresenter() {
    presenter = new GroupCommunicationsPresenter(this) {
      @Override public void onGetReply(RepliesResponse rep) {
        super.onGetReply(rep);
        // An empty page is ignored. The root post is found through the first reply's replyRootId,
        // so every reply on a page is assumed to share one root.
        if (rep.getData().getData().size() > 0) {
          String replyRootId = rep.getData().getData().get(0).getReplyRootId();
          AppItemInfo item = getItemById(replyRootId);
          if (item != null) {
            // Page 1 replaces the preview replies that came with the list. Later pages are
            // appended. Either way the item switches to EXPANDED.
            if (rep.getData().getCurrentPage() == 1) {
              item.getReply().clear();
            }
            item.setCurPage(rep.getData().getCurrentPage());
            item.getReply().addAll(rep.getData().getData());

            item.setLoadState(STATE_EXPANDED);
            adapter.notifyDataSetChanged();
          }
        }
      }

      @Override public void onReplyAdded(ReplyAddResponse.AppItemWrapperData rep) {
        super.onReplyAdded(rep);
        if (rep != null && rep.getData() != null) {
          AppItemInfo item = getItemById(rep.getData().getReplyRootId());
          if (item != null) {
            // In NONE state with a partial preview, the new reply is not appended and only the
            // count grows. For example, with 5 replies and 3 shown, nothing is appended and the
            // label becomes "3 more". With 2 of 2 shown, the reply is appended and 3 of 3 are
            // shown.
            if (item.getLoadState() != STATE_NONE || item.getReply().size() >= item.getReplyCount()) {
              item.getReply().add(rep.getData());
            }

            item.setReplyCount(item.getReplyCount() + 1);

            // A preview that grows past three replies is marked EXPANDED so the collapse toggle
            // appears.
            if (item.getLoadState() == STATE_NONE && item.getReply().size() > 3) {
              item.setLoadState(STATE_EXPANDED);
            }

            adapter.notifyDataSetChanged();
            if (dialog != null) {
              dialog.hideKeyBoard();
              dialog.clearContent();
              dialog.dismiss();
            }
          }
        }
      }

      @Override public void onCommunicationAdded(CommunicationAddResponse.AppItemData rep) {
        super.onCommunicationAdded(rep);
        if (rep != null && rep.getData() != null) {
          // New posts go to the top of the list. The dialog is closed even when the response
          // carries no data.
          items.add(0, rep.getData());
          adapter.notifyDataSetChanged();
        }

        if (dialog != null) {
          dialog.hideKeyBoard();
          dialog.clearContent();
          dialog.dismiss();
        }
      }

      @Override public void onDeleted(DeleteResponse.DeleteData rep) {
        super.onDeleted(rep);
        // A main post is recognized by its id equalling its root id, which is why the layout_del
        // handler passes the post id twice. Deleted entries stay in the list with the server
        // message as content and the delete option removed.
        if (rep.getId().equals(rep.getReplyRootId())) {
          AppItemInfo item = getItemById(rep.getId());
          if (item == null) return;

          item.setCanDelete(false);
          item.setContent(rep.getMessage());
        } else {
          AppItemInfoWrapper item = getReplyItemById(rep.getReplyRootId(), rep.getId());
          if (item == null) return;
          item.setCanDelete(false);
          item.setContent(rep.getMessage());
          // A deleted reply also loses its reply button, so tapping it afterwards does nothing.
          item.setShowReplyButton(false);
        }

        adapter.notifyDataSetChanged();
      }

      @Override public void onGetDataEnd() {
        super.onGetDataEnd();
      }
    };
  }

  private void setEmptyView() {
    emptyTv.setText(getString(R.string.txt_no_communication_data));
    mList.setEmptyView(empty);
  }

  @Override public void onClick(View v) {
    super.onClick(v);

    // Positions and holders come from the view tags that getView refreshes on each bind.
    switch (v.getId()) {
      case R.id.img_head:
        final AppItemInfo rawItem = items.get(Integer.parseInt(v.getTag().toString()));
        // User types 1 and 2 open the investor page on tab 4. Every other sender opens the generic
        // user page.
        if (rawItem.getUserType() == 1 || rawItem.getUserType() == 2) {
          Intent intentInvester = new Intent(getContext(), ViewInvesterInfoActivity.class);
          intentInvester.putExtra("username", rawItem.getSenderName());
          intentInvester.putExtra("userid", rawItem.getSenderId());
          intentInvester.putExtra("TABINDEX", 4);
          getContext().startActivity(intentInvester);
          return;
        }

        AdviserNavigator.ToUserPage(getContext(), rawItem.getSenderName(), rawItem.getSenderId(),
            rawItem.getSenderHeadImage());
        break;
      case R.id.tv_content:
        // doLogin returns true when it has launched the login screen. The action then stops, and
        // only this one is resumed in onActivityResult.
        if (doLogin(MAIN_COMMENT_REQUEST)) break;
        addMainComment();
        break;
      case R.id.layout_reply:
        if (doLogin(REPLY_COMMENT_REQUEST)) break;

        CommunicationAdapter.ReplyHolder holder = (CommunicationAdapter.ReplyHolder) v.getTag();
        // The item is the reply last bound to this row by setReplyContent.
        final AppItemInfoWrapper item = holder.item;
        // The user's own deletable reply offers delete. Otherwise a reply dialog opens if replying
        // is allowed. If neither applies, the tap does nothing.
        if (item.isCanDelete()) {
          DeleteDialog delete = new DeleteDialog(getContext());
          delete.setDelListener(new DeleteDialog.DelListener() {
            @Override public void delete() {
              presenter.delete(true, groupId, item.getReplyRootId(), item.getId());
            }
          });
          delete.show();
        } else if (item.isShowReplyButton()) {
          if (dialog == null) {
            dialog = new CommunicationCommitDialog(getContext());
          }
          // The dialog is shared, so its mode, target and listener are reset before every show, or
          // a previous listener would post to the wrong target.
          dialog.setMode(1);
          dialog.setReplyTo(item.getSenderName());
          dialog.initView();
          dialog.setCommitReplyListener(new CommunicationCommitDialog.CommitReplyListener() {
            @Override public void commitReply(String content, int atmResId) {
              // A reply to a reply keeps the original root id and uses the tapped reply's
              // replyToId, so the result lands under the same root post in onReplyAdded.
              presenter.addReply(true, groupId, "", "", content, item.getReplyRootId(),
                  item.getReplyToId(), atmResId, item.getSenderId(),
                  UserManager.getInstance().getUserName(), item.getSenderName());
            }
          });
          dialog.show();
        }
        break;
      case R.id.layout_del:
        if (doLogin(DEL_MAIN_COMMENT_REQUEST)) break;

        DeleteDialog delDialog = new DeleteDialog(getContext());
        final AppItemInfo aa = items.get(Integer.parseInt(v.getTag().toString()));
        delDialog.setDelListener(new DeleteDialog.DelListener() {
          @Override public void delete() {
            // Passing the post id as both root id and id marks this as a main-post delete for
            // onDeleted.
            presenter.delete(true, groupId, aa.getId(), aa.getId());
          }
        });
        delDialog.show();
        break;
      // No login is needed here. In NONE state, page 1 of the replies is fetched and onGetReply
      // expands the item. Otherwise the tap only flips between expanded and collapsed.
      case R.id.tv_more_anwser:
        AppItemInfo item1 = items.get(Integer.parseInt(v.getTag().toString()));
        if (item1.getLoadState() == STATE_NONE) {
          presenter.getReplies(false, groupId, item1.getId(), 1, communicationType, "3.0");
        } else {
          if (item1.getLoadState() == STATE_CLLAPSED) {
            item1.setLoadState(STATE_EXPANDED);
          } else {
            item1.setLoadState(STATE_CLLAPSED);
          }
          adapter.notifyDataSetChanged();
        }
        break;
      case R.id.img_communication:
        if (doLogin(REPLY_MAIN_COMMENT_REQUEST)) break;

        final AppItemInfo mainItem = items.get(Integer.parseInt(v.getTag().toString()));
        if (dialog == null) {
          dialog = new CommunicationCommitDialog(getContext());
        }
        dialog.setMode(1);
        dialog.setReplyTo(mainItem.getSenderName());
        dialog.initView();
        dialog.setCommitReplyListener(new CommunicationCommitDialog.CommitReplyListener() {
          @Override public void commitReply(String content, int atmResId) {
            // A reply to a main post uses the post id both as root and as reply target.
            presenter.addReply(true, groupId, "", "", content, mainItem.getId(), mainItem.getId(),
                atmResId, mainItem.getSenderId(), UserManager.getInstance().getUserName(),
                mainItem.getSenderName());
          }
        });
        dialog.show();
        break;
    }
  }

  private void addMainComment() {
    if (dialog == null) {
      dialog = new CommunicationCommitDialog(getContext());
    }
    // Mode 0 is the new-post form, which also receives groupUserId.
    dialog.setMode(0);
    dialog.setGroupUserId(groupUserId);
    dialog.initView();
    dialog.setCommitReplyListener(new CommunicationCommitDialog.CommitReplyListener() {
      @Override public void commitReply(String content, int atmResId) {
        presenter.addCommunication(true, groupId, "", "", content, "", "", atmResId, "",
            UserManager.getInstance().getUserName(), "");
      }
    });
    dialog.show();
  }

  /**
   * Returns true when the user is not logged in and the login screen was started with the given
   * request code. It returns false when the caller may go on.
   */
  private boolean doLogin(int requestId) {
    if (!UserManager.getInstance().isLogin()) {
      Intent intent = new Intent();
      intent.setClass(getContext(), NewLoginActivity.class);
      startActivityForResult(intent, requestId);
      return true;
    }

    return false;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A result code of 0 (Activity.RESULT_CANCELED) means login was abandoned, so nothing is
    // resumed.
    if (resultCode == 0) return;
    if (requestCode == MAIN_COMMENT_REQUEST) {
      addMainComment();
    }
  }

  /**
   * Linear search that returns the first post whose id equals the given one, or null. Each item's
   * id must be non-null.
   */
  private AppItemInfo getItemById(String id) {
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).getId().equals(id)) {
        return items.get(i);
      }
    }
    return null;
  }

  /**
   * Finds the root post first, then searches only its locally held replies. It returns null if
   * either one is absent, for example a reply beyond the preview that was never fetched.
   */
  private AppItemInfoWrapper getReplyItemById(String replyRootId, String id) {
    AppItemInfo cm = getItemById(replyRootId);
    if (cm != null) {
      for (int i = 0; i < cm.getReply().size(); i++) {
        if (cm.getReply().get(i).getId().equals(id)) {
          return cm.getReply().get(i);
        }
      }
      return null;
    }

    return null;
  }

  /**
   * Builds the list request. The group id is formatted into the URL, and the page, the type and
   * the fixed version "3.0" are sent as parameters.
   */
  @Override protected <T> Request<T> getRequest() {
    String url = String.format(ApiUrls.GROUP_COMMUNICATION, groupId);
    Map<String, String> params = new HashMap<String, String>();
    params.put("currentPage", curPage + "");
    params.put("type", communicationType + "");
    params.put("v", "3.0");

    return (Request<T>) new JsonRequest<CommunicationListResponse>(0, url, params,
        null, CommunicationListResponse.class);
  }

  @Override protected void onReceive(boolean success, String error, Object rep) {
    super.onReceive(success, error, rep);

    // A failure empties the list and stops both indicators. A success only stops load-more.
    if (!success) {
      items.clear();
      mList.stopRefresh();
      mList.stopLoadMore();
    } else {
      mList.stopLoadMore();
    }
    isFirstLoad = true;

    if (rep != null) {
      CommunicationListResponse response = (CommunicationListResponse) rep;
      CommunicationListResponse.CommunicationListData data = response.getData();
      // Each received page is appended to items. Paging stops once the current page reaches the
      // total, for example page 2 of 2 turns load-more off and page 1 of 3 turns it on.
      if (data != null && data.getData() != null) {
        items.addAll(data.getData());
        adapter.notifyDataSetChanged();
        if (data.getCurrentPage() >= data.getTotalPage()) {
          mList.setPullLoadEnable(false);
        } else {
          mList.setPullLoadEnable(true);
        }
      }
    }
  }

  @Override protected void onRefreshPrepear() {
    curPage = 1;
  }

  @Override protected void onLoadMorePrepear() {
    curPage++;
  }

  /**
   * Reloads from page 1. The login receiver calls it so the list is requested again as the
   * logged-in user.
   */
  private void reFresh() {
    curPage = 1;
    load();
  }

  class LoginSuccessReceiver extends BroadcastReceiver {
    private LoginSuccessReceiver() {}

    @Override public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("ACTION_LOGIN_SUCCESS")) {
        reFresh();
      }
    }
  }

  /**
   * Adapter that reads the fragment's items list directly, so every change made in the presenter
   * callbacks shows up after notifyDataSetChanged.
   */
  class CommunicationAdapter extends BaseAdapter {
    private CommunicationAdapter() {}

    @Override public int getCount() {
      return items.size();
    }

    @Override public AppItemInfo getItem(int position) {
      return items.get(position);
    }

    @Override public long getItemId(int position) {
      return position;
    }

    /**
     * Binds one post row with a holder pattern. The reply child views inside a recycled row are
     * reused, and more are added when needed.
     */
    @Override public View getView(final int position, View convertView, ViewGroup parent) {
      ItemHolder holder = null;
      if (convertView == null) {
        convertView =
            LayoutInflater.from(getContext()).inflate(R.layout.item_group_communication, null);
        holder = new ItemHolder();

        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        holder.tv_more_answer = (TextView) convertView.findViewById(R.id.tv_more_anwser);
        holder.tv_more_answer.setTag(0);
        holder.tv_more_answer.setOnClickListener(CommunicationFragment.this);

        holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
        holder.img_head.setOnClickListener(CommunicationFragment.this);
        holder.img_communicate = (ImageView) convertView.findViewById(R.id.img_communication);
        holder.img_communicate.setOnClickListener(CommunicationFragment.this);

        holder.layoutReply = (LinearLayout) convertView.findViewById(R.id.layout_anwser_content);

        holder.layoutAnswer = (LinearLayout) convertView.findViewById(R.id.layout_anwser);

        holder.layoutDel = (LinearLayout) convertView.findViewById(R.id.layout_del);
        holder.layoutDel.setOnClickListener(CommunicationFragment.this);

        convertView.setTag(holder);
      } else {
        holder = (ItemHolder) convertView.getTag();
      }

      AppItemInfo item = getItem(position);
      // Tags are rewritten on every bind because a recycled row may now show a different position.
      holder.img_head.setTag(position);
      holder.img_communicate.setTag(position);
      holder.tv_name.setText(item.getSenderName());
      imageLoader.downLoadImage(item.getSenderHeadImage(), holder.img_head);
      holder.tv_time.setText(DateUtils.getTimeAgoString(item.getCtime(), "yyyy-MM-dd HH:mm:ss"));
      holder.tv_content.setText(item.getContent());
      holder.tv_content.setTag(position);
      holder.layoutDel.setTag(position);

      // The reply icon is hidden on the user's own posts even when replying is allowed.
      if (item.isShowReplyButton() && !item.getSenderId()
          .equals(UserManager.getInstance().getUserId())) {
        holder.img_communicate.setVisibility(View.VISIBLE);
      } else {
        holder.img_communicate.setVisibility(View.GONE);
      }

      if (item.isCanDelete()) {
        holder.layoutDel.setVisibility(View.VISIBLE);
      } else {
        holder.layoutDel.setVisibility(View.GONE);
      }

      holder.tv_more_answer.setTag(position);

      // 复用已有的回复视图，不够时再追加
      int viewCount = holder.layoutReply.getChildCount();
      // Example: a row that holds 2 reply views, bound to an item with 5 replies, rebinds the 2
      // views and inflates 3 more. The same row bound to an item with 1 reply binds the first view
      // and hides the second.
      if (item.getReply().size() > viewCount) {
        for (int i = 0; i < item.getReply().size(); i++) {
          if (i < viewCount) {
            holder.layoutReply.getChildAt(i).setVisibility(View.VISIBLE);
            ReplyHolder rh = (ReplyHolder) holder.layoutReply.getChildAt(i).getTag();
            setReplyContent(item.getReply().get(i), rh);
            continue;
          }

          final View view = LayoutInflater.from(getContext())
              .inflate(R.layout.item_communication_reply, null);
          view.setBackgroundResource(R.drawable.selector_item_d9d9d9);

          ReplyHolder rolder = new ReplyHolder();
          rolder.tv_reply = (TextView) view.findViewById(R.id.tv_reply);
          rolder.tv_content = (TextView) view.findViewById(R.id.tv_reply_content);
          rolder.layoutReply = (LinearLayout) view.findViewById(R.id.layout_reply);
          // Reply taps go to the fragment's onClick under the layout_reply id.
          rolder.layoutReply.setOnClickListener(CommunicationFragment.this);

          view.setTag(rolder);
          setReplyContent(item.getReply().get(i), rolder);

          holder.layoutReply.addView(view);
        }
      } else {
        for (int i = 0; i < viewCount; i++) {
          if (i < item.getReply().size()) {
            holder.layoutReply.getChildAt(i).setVisibility(View.VISIBLE);
            ReplyHolder rh = (ReplyHolder) holder.layoutReply.getChildAt(i).getTag();
            setReplyContent(item.getReply().get(i), rh);
            continue;
          }

          holder.layoutReply.getChildAt(i).setVisibility(View.GONE);
        }
      }

      // Fetched items show the expand or collapse toggle. In this case setMoreViewState runs after
      // the loop above and can override reply visibility.
      if (item.getLoadState() != 0) {
        setMoreViewState(item.getLoadState(), holder, position);
        holder.tv_more_answer.setVisibility(View.VISIBLE);
      } else {
        // Unfetched items show the count still on the server. For example, 7 replies with 3 held
        // gives "4 more", and the toggle is hidden when nothing remains.
        if (item.getReply().size() < item.getReplyCount()) {
          holder.tv_more_answer.setVisibility(View.VISIBLE);
        } else {
          holder.tv_more_answer.setVisibility(View.GONE);
        }
        holder.tv_more_answer.setText(
            String.format("还有%d条回复", item.getReplyCount() - item.getReply().size()));
        holder.tv_more_answer.setCompoundDrawablesWithIntrinsicBounds(null, null,
            getResources().getDrawable(R.drawable.arrow_down_1), null);
      }

      // The whole reply area is hidden when the item holds no replies.
      if (item.getReply().size() == 0) {
        holder.layoutAnswer.setVisibility(View.GONE);
      } else {
        holder.layoutAnswer.setVisibility(View.VISIBLE);
      }

      return convertView;
    }

    /**
     * Sets the toggle label and arrow for the state, then shows or hides the replies after the
     * third. NONE is never passed in here.
     */
    private void setMoreViewState(int state, ItemHolder holder, int position) {
      if (state == STATE_EXPANDED) {
        holder.tv_more_answer.setText(getString(R.string.txt_cllapse));
        holder.tv_more_answer.setCompoundDrawablesWithIntrinsicBounds(null, null,
            getResources().getDrawable(R.drawable.arrow_up_1), null);
        expandReply(holder.layoutReply, position);
      } else if (state == STATE_CLLAPSED) {
        holder.tv_more_answer.setText(getString(R.string.txt_expand));
        holder.tv_more_answer.setCompoundDrawablesWithIntrinsicBounds(null, null,
            getResources().getDrawable(R.drawable.arrow_down_1), null);
        collapseReply(holder.layoutReply, position);
      }
    }

    private void setReplyContent(AppItemInfoWrapper item, ReplyHolder rolder) {
      String name;

      // Type 1 shows only the sender. The receiver argument is ignored by that format. Other types
      // show the sender, a reply marker and the receiver.
      if (item.getCommentType() == 1) {
        name = String.format("%s：", item.getSenderName(), item.getReceiverName());
      } else {
        name = String.format("%s回复了%s：", item.getSenderName(), item.getReceiverName());
      }

      SpannableStringBuilder builder = new SpannableStringBuilder(name + item.getContent());
      ForegroundColorSpan span = replerSpan;
      // Only the name prefix is colored, from index 0 to the prefix length.
      builder.setSpan(span, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      rolder.tv_content.setText(builder);
      // Stores the bound reply so onClick can act on it.
      rolder.item = item;
    }

    /**
     * 隐藏第三条之后的回复
     */
    private void collapseReply(final ViewGroup layout, int position) {
      // Starts at index 3 so the first three replies stay visible. The bound is the reply count,
      // and the null check covers rows with fewer child views.
      if (layout.getChildCount() > 3) {
        for (int i = 3; i < getItem(position).getReply().size(); i++) {
          if (layout.getChildAt(i) != null)
            layout.getChildAt(i).setVisibility(View.GONE);
        }
      }
    }

    /**
     * 显示第三条之后的回复
     */
    private void expandReply(ViewGroup layout, int position) {
      // Mirrors collapseReply, showing the child views from index 3 up to the reply count.
      if (layout.getChildCount() > 3) {
        for (int i = 3; i < getItem(position).getReply().size(); i++) {
          if (layout.getChildAt(i) != null)
            layout.getChildAt(i).setVisibility(View.VISIBLE);
        }
      }
    }

    /**
     * Per-row view cache stored as the row's tag.
     */
    class ItemHolder {
      ImageView img_head;
      ImageView img_communicate;
      TextView tv_name;
      TextView tv_time;
      TextView tv_content;
      LinearLayout layoutDel;
      TextView tv_more_answer;
      LinearLayout layoutReply;
      LinearLayout layoutAnswer;
    }

    /**
     * Per-reply view cache. Its item field is what the layout_reply click handler reads.
     */
    class ReplyHolder {
      TextView tv_reply;
      TextView tv_content;
      LinearLayout layoutReply;
      AppItemInfoWrapper item;
    }
  }
}
