/*
 * Shows a group's discussion as a list: each top-level post with its loaded replies nested beneath
 * it, plus controls to post, reply, delete and expand replies. Page loads go through getRequest
 * and onReceive, which add posts to the shared items list that InnerAdapter reads directly. Post,
 * reply, delete and reply-fetch calls go through an anonymous GroupCommunicationsPresenter, whose
 * callbacks patch items in place and then refresh the adapter. onClick handles every tappable view
 * the adapter binds, finding the target post from the list position stored in the view's tag, or
 * the reply from its ReplyHolder. Write actions first pass through doLogin, and a login broadcast
 * caught by InnerReceiver reloads from page one.
 */
package com.quanorio.tougu.fragments.group;

import android.app.Activity;
import unnamed.UserManager;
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
import com.quanorio.tougu.fragments.findadviser.AdviserHomeMainFragment;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.dialog.CommunicationCommitDialog;
import com.quanorio.tougu.dialog.DeleteDialog;
import com.quanorio.tougu.fragments.LazyLoadFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.group.AddCommunicationResult.AddCommunicationData;
import com.quanorio.tougu.net.result.group.AddReplyResult.AddReplyData;
import com.quanorio.tougu.net.result.group.CommunicationReplyItem;
import com.quanorio.tougu.net.result.group.CommunicationReplyResult;
import com.quanorio.tougu.net.result.group.DelCommunicationResult.DelCommunicationData;
import com.quanorio.tougu.net.result.group.GroupCommunicationItem;
import com.quanorio.tougu.net.result.group.GroupCommunicationResult;
import com.quanorio.tougu.net.result.group.GroupCommunicationResult.GroupCommunicationData;
import com.quanorio.tougu.presenter.group.GroupCommunicationsPresenter;
import com.quanorio.tougu.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommitReplyListener;
import unnamed.DeleteListener;
import unnamed.ApiUrls;
import unnamed.JsonRequest;
import unnamed.AdviserNavigator;
import unnamed.ImageLoader;

/**
 * 圈子咨询
 */
public class CommunicationiFragment extends LazyLoadFragment {
    /**
     * Built in initPresenter; its overridden callbacks are the only places that change items after
     * an add, delete or reply fetch.
     */
    GroupCommunicationsPresenter presenter;
    /**
     * Read from the "groupid" argument, 0 when absent; used in the page URL and in every presenter
     * call.
     */
    int groupId;
    /**
     * Top-level posts in display order: new posts go in at index 0 and loaded pages are appended.
     * The adapter indexes this list directly, so view tags hold positions into it.
     */
    List<GroupCommunicationItem> items;
    InnerAdapter adapter;
    /**
     * Per-post reply display state. NONE means no reply page has been fetched yet, so only the
     * replies delivered with the post are shown. EXPANDED shows every loaded reply. CLLAPSED hides
     * the loaded replies after the first three.
     */
    private final int STATE_NONE = 0;
    private final int STATE_EXPANDED = 1;
    private final int STATE_CLLAPSED = 2;
    ImageLoader imageLoader;
    /**
     * Request codes passed to the login screen by doLogin; onActivityResult only acts on
     * MAIN_COMMENT_REQUEST.
     */
    private final int MAIN_COMMENT_REQUEST = 10001;
    private final int REPLY_MAIN_COMMENT_REQUEST = 10002;
    private final int REPLY_COMMENT_REQUEST = 10003;
    private final int DEL_MAIN_COMMENT_REQUEST = 10004;
    /**
     * Argument key. Type 0 is the only type that gets the input bar, and the value is also sent as
     * "type" with page and reply requests.
     */
    public static final String COMMUNICATION_TYPE = "COMMUNICATION_TYPE";
    private int communicationType = 0;
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * 1-based page number sent as "currentPage": reset to 1 before a refresh and incremented
     * before a load-more.
     */
    private int curPage = 1;
    /**
     * One input dialog created lazily and reused for posts and replies. It is reconfigured with a
     * mode and a fresh listener every time before it is shown, and the presenter callbacks dismiss
     * it after a successful add.
     */
    CommunicationCommitDialog dialog;
    private InnerReceiver innerReceiver;
    /**
     * -1 when the "SUBSCRIBED" argument is missing; it only selects the hint text of the input
     * bar.
     */
    private int subscribed = -1;
    /**
     * Passed to the dialog only in main-post mode (mode 0).
     */
    private String groupUserId;
    /**
     * A single colour span shared by every reply row; setReplyContent applies it to the "sender:"
     * header part of each reply.
     */
    ForegroundColorSpan replerSpan = new ForegroundColorSpan(0xff333333);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inherited view setup supplies mList, emptyTv and empty, which are used below.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Without arguments the defaults stay: groupId 0, type 0 and subscribed -1.
        if (getArguments() != null) {
            groupId = getArguments().getInt("groupid", 0);
            groupUserId = getArguments().getString("userid");
            communicationType = getArguments().getInt(COMMUNICATION_TYPE, 0);
            subscribed = getArguments().getInt("SUBSCRIBED", -1);
        }
        imageLoader = new ImageLoader(getContext());
        items = new ArrayList<GroupCommunicationItem>();
        adapter = new InnerAdapter(this);
        mList.setDividerHeight(0);
        // Load-more stays off until a page response shows that more pages remain.
        mList.setPullLoadEnable(false);
        mList.setBackgroundColor(getResources().getColor(R.color.white));
        mList.setAdapter(adapter);

        // Only type 0 gets the bottom input bar. Its text view is not edited in place: a tap
        // reaches onClick and opens the main-post dialog. The hint depends on subscribed: 1 and 0
        // each get their own text, and any other value, including the default -1, gets the general
        // prompt.
        if (communicationType == 0) {
            setBottomView(R.layout.bottom_communication);
            TextView et_content = (TextView) v.findViewById(R.id.tv_content);
            et_content.setOnClickListener(this);
            if (subscribed == 1) {
                et_content.setHint("订阅用户的发言仅对订阅用户和投顾可见~");
            } else if (subscribed == 0) {
                et_content.setHint("非订阅用户的发言仅对投顾可见~");
            } else {
                et_content.setHint("有什么问题，在这里和投顾交流吧");
            }
        }

        // Done before lazyLoad so that a load it starts finds the adapter, presenter and empty
        // view already in place.
        initPresenter();
        setEmptyView();
        lazyLoad();
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered on the host activity here and removed in onDetach, so a login refresh can
        // only reach the fragment while it is attached.
        innerReceiver = new InnerReceiver(this);
        IntentFilter intentFilter = new IntentFilter("ACTION_LOGIN_SUCCESS");
        activity.registerReceiver(innerReceiver, intentFilter);
    }

    @Override
    public synchronized void onDetach() {
        super.onDetach();
        getActivity().unregisterReceiver(innerReceiver);
    }

    private void initPresenter() {
        // Each override calls the presenter's own handler first, then updates the local list and
        // redraws it.
        presenter = new GroupCommunicationsPresenter(this) {
            @Override
            public void onGetDataEnd() {
                super.onGetDataEnd();
            }

            @Override
            public void onGetReply(CommunicationReplyResult result) {
                super.onGetReply(result);
                // The root post is found from the first reply on the page, so an empty page
                // changes nothing and leaves the post in its previous state. Page 1 replaces the
                // replies that came with the post, and later pages are appended. The state becomes
                // EXPANDED, so the "more" label turns into a collapse toggle.
                if (result.getData().getData().size() > 0) {
                    String replyRootId = result.getData().getData().get(0).getReplyRootId();
                    GroupCommunicationItem item = getItemById(replyRootId);
                    if (item != null) {
                        if (result.getData().getCurrentPage() == 1) {
                            item.getReply().clear();
                        }
                        item.setCurPage(result.getData().getCurrentPage());
                        item.getReply().addAll(result.getData().getData());
                        item.setLoadState(STATE_EXPANDED);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onReplyAdded(AddReplyData data) {
                super.onReplyAdded(data);
                if (data != null && data.getData() != null) {
                    GroupCommunicationItem item = getItemById(data.getData().getReplyRootId());
                    if (item != null) {
                        // The new reply is appended only if reply pages have been fetched (state
                        // not NONE) or every reply is already held. Otherwise only the count
                        // grows, and the "more" label counts it instead. Example: count 5 with 3
                        // held in NONE gives count 6 and a label showing 3 remaining. With 2 of 2
                        // held, the reply is appended, giving 3 of 3.
                        if (item.getLoadState() != STATE_NONE || item.getReply().size() >= item.getReplyCount()) {
                            item.getReply().add(data.getData());
                        }
                        item.setReplyCount(item.getReplyCount() + 1);
                        // Example: 3 of 3 held in NONE plus a new reply gives 4 > 3, so the state
                        // becomes EXPANDED and the collapse toggle appears.
                        if (item.getLoadState() == STATE_NONE && item.getReply().size() > 3) {
                            item.setLoadState(STATE_EXPANDED);
                        }
                        adapter.notifyDataSetChanged();
                        // The dialog is closed here only when the root post was found in the list.
                        if (dialog != null) {
                            dialog.hideKeyBoard();
                            dialog.clearContent();
                            dialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onCommunicationAdded(AddCommunicationData data) {
                super.onCommunicationAdded(data);
                if (data != null && data.getData() != null) {
                    // The new post goes to the top, which is where a fresh page 1 would put it.
                    items.add(0, data.getData());
                    adapter.notifyDataSetChanged();
                }
                // Unlike the reply callback, the dialog is closed even when no post data came
                // back.
                if (dialog != null) {
                    dialog.hideKeyBoard();
                    dialog.clearContent();
                    dialog.dismiss();
                }
            }

            @Override
            public void onDeleted(DelCommunicationData data) {
                super.onDeleted(data);
                // A top-level delete sends the post id as both the item id and the root id (see
                // the layout_del branch), so equal ids mean a post and anything else means a reply
                // under that root. Neither is removed from the list: its text is replaced by the
                // returned message and deleting is turned off. A reply also loses its reply
                // action.
                if (data.getId().equals(data.getReplyRootId())) {
                    GroupCommunicationItem item = getItemById(data.getId());
                    if (item == null) {
                        return;
                    }
                    item.setCanDelete(false);
                    item.setContent(data.getMessage());
                } else {
                    CommunicationReplyItem item = getReplyItemById(data.getReplyRootId(), data.getId());
                    if (item == null) {
                        return;
                    }
                    item.setCanDelete(false);
                    item.setContent(data.getMessage());
                    item.setShowReplyButton(false);
                }
                adapter.notifyDataSetChanged();
            }
        };
    }

    private void setEmptyView() {
        // The inherited empty view is shown by the list whenever items is empty.
        emptyTv.setText(getString(R.string.txt_no_communication_data));
        mList.setEmptyView(empty);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.img_head:
                // The tag is the adapter position set in getView, rewritten on every bind because
                // rows are recycled.
                GroupCommunicationItem item = items.get(Integer.parseInt(v.getTag().toString()));
                // User types 1 and 2 open the investor page on its groups tab. Every other type goes
                // to the generic user page.
                if (item.getUserType() == 1 || item.getUserType() == 2) {
                    Intent intent = new Intent(getContext(), ViewInvesterInfoActivity.class);
                    intent.putExtra("username", item.getSenderName());
                    intent.putExtra("userid", item.getSenderId());
                    intent.putExtra("TABINDEX", AdviserHomeMainFragment.TABINDEX_ZUHE);
                    getContext().startActivity(intent);
                } else {
                    AdviserNavigator.ToUserHome(getContext(), item.getSenderName(), item.getSenderId(), item.getSenderHeadImage());
                }

                break;
            case R.id.tv_content:
                // doLogin returning true means the login screen was launched and this tap is
                // dropped. Only this action is resumed, from onActivityResult.
                if (doLogin(MAIN_COMMENT_REQUEST)) {
                    return;
                }
                addMainComment();
                break;
            case R.id.layout_reply:
                if (doLogin(REPLY_COMMENT_REQUEST)) {
                    return;
                }
                InnerAdapter.ReplyHolder holder = (InnerAdapter.ReplyHolder) v.getTag();
                final CommunicationReplyItem replyItem = holder.item;
                // A reply the user may delete gets the delete prompt. Otherwise, if the reply
                // allows it, the dialog opens in reply mode addressed to that reply's sender. If
                // neither applies, the tap does nothing.
                if (replyItem.isCanDelete()) {
                    //删除回复
                    DeleteDialog dialog2 = new DeleteDialog(getContext());
                    dialog2.setDelListener(new DeleteListener() {
                        @Override
                        public void delete() {
                            // Here the root id and the reply's own id differ, so onDeleted patches
                            // the reply rather than the post.
                            presenter.delete(true, groupId, replyItem.getReplyRootId(), replyItem.getId());
                        }
                    });
                    dialog2.show();
                } else if (replyItem.isShowReplyButton()) {
                    //回复
                    if (dialog == null) {
                        dialog = new CommunicationCommitDialog(getContext());
                    }
                    dialog.setMode(1);
                    dialog.setReplyTo(replyItem.getSenderName());
                    dialog.initView();
                    dialog.setCommitReplyListener(new CommitReplyListener() {
                        @Override
                        public void commitReply(String content, int number) {
                            // The root id keeps the new reply under the same post, and
                            // onReplyAdded later uses it to find that post.
                            presenter.addReply(true, groupId, "", "", content, replyItem.getReplyRootId(), replyItem.getReplyToId(), number, replyItem.getSenderId(), UserManager.getInstance().getUserName(), replyItem.getSenderName());
                        }
                    });
                    dialog.show();
                }

                break;
            case R.id.layout_del:
                if (doLogin(DEL_MAIN_COMMENT_REQUEST)) {
                    return;
                }
                DeleteDialog deleteDialog = new DeleteDialog(getContext());
                final GroupCommunicationItem item2 = items.get(Integer.parseInt(v.getTag().toString()));
                deleteDialog.setDelListener(new DeleteListener() {
                    @Override
                    public void delete() {
                        // The post id is passed twice; onDeleted relies on the two ids being equal
                        // to recognise a post.
                        presenter.delete(true, groupId, item2.getId(), item2.getId());
                    }
                });
                deleteDialog.show();

                break;
            case R.id.tv_more_anwser:
                GroupCommunicationItem item3 = items.get(Integer.parseInt(v.getTag().toString()));
                // The first tap fetches page 1 of the replies, and onGetReply then sets EXPANDED.
                // Later taps only toggle between EXPANDED and CLLAPSED locally, with no further
                // request.
                if (item3.getLoadState() == STATE_NONE) {
                    presenter.getReplies(false, groupId, item3.getId(), 1, communicationType, "3.0");
                } else {
                    if (item3.getLoadState() == STATE_CLLAPSED) {
                        item3.setLoadState(STATE_EXPANDED);
                    } else {
                        item3.setLoadState(STATE_CLLAPSED);
                    }
                    adapter.notifyDataSetChanged();
                }

                break;
            case R.id.img_communication:
                if (doLogin(REPLY_MAIN_COMMENT_REQUEST)) {
                    return;
                }
                // Replying to a post directly: the post's id serves as both the root id and the
                // reply-to id.
                final GroupCommunicationItem item4 = items.get(Integer.parseInt(v.getTag().toString()));

                if (dialog == null) {
                    dialog = new CommunicationCommitDialog(getContext());
                }
                dialog.setMode(1);
                dialog.setReplyTo(item4.getSenderName());
                dialog.initView();
                dialog.setCommitReplyListener(new CommitReplyListener() {
                    @Override
                    public void commitReply(String content, int number) {
                        // The reply is addressed to the post's sender and carries the current
                        // user's name.
                        presenter.addReply(true, groupId, "", "", content, item4.getId(), item4.getId(), number, item4.getSenderId(), UserManager.getInstance().getUserName(), item4.getSenderName());
                    }
                });
                dialog.show();

                break;
        }

    }

    /**
     * Opens the dialog in main-post mode (0), with the group owner's id. The reply-target fields
     * are sent empty because the new entry has no parent. onCommunicationAdded then inserts the
     * result at the top.
     */
    private void addMainComment() {
        if (dialog == null) {
            dialog = new CommunicationCommitDialog(getContext());
        }
        dialog.setMode(0);
        dialog.setGroupUserId(groupUserId);
        dialog.initView();
        dialog.setCommitReplyListener(new CommitReplyListener() {
            @Override
            public void commitReply(String content, int number) {
                presenter.addCommunication(true, groupId, "", "", content, "", "", number, "", UserManager.getInstance().getUserName(), "");
            }
        });
        dialog.show();
    }

    /**
     * Returns true after launching the login screen when no user is logged in; callers must then
     * stop. Returns false, with no side effect, when a user is already logged in.
     */
    private boolean doLogin(int requestCode) {
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.setClass(getContext(), NewLoginActivity.class);
            startActivityForResult(intent, requestCode);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login does nothing. After any other result, only the main-post request
        // reopens its dialog; the other codes need a fresh tap.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case MAIN_COMMENT_REQUEST:
                addMainComment();
                break;
        }
    }

    /**
     * Linear scan by post id that returns the first match, or null when the post is not in the
     * loaded pages.
     */
    final GroupCommunicationItem getItemById(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(id)) {
                return items.get(i);
            }
        }
        return null;

    }

    /**
     * Finds the post first, then the reply among its loaded replies. Returns null if either one is
     * absent, including replies on pages that have not been fetched.
     */
    final CommunicationReplyItem getReplyItemById(String itemId, String replyId) {
        GroupCommunicationItem item = getItemById(itemId);
        if (item != null) {
            for (int i = 0; i < item.getReply().size(); i++) {
                if (item.getReply().get(i).getId().equals(replyId)) {
                    return item.getReply().get(i);
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Binds one row per post in fragment.items, with a nested view for each loaded reply; item ids
     * are simply positions.
     */
    class InnerAdapter extends BaseAdapter {
        final CommunicationiFragment fragment;

        InnerAdapter(CommunicationiFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return fragment.items.size();
        }

        @Override
        public GroupCommunicationItem getItem(int position) {
            return fragment.items.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The click listeners are attached only when a row is inflated, since they never
            // change. Tags and content are set on every bind because convertView may belong to
            // another post.
            if (convertView == null) {
                convertView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_group_communication, null);
                holder = new ViewHolder(this);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_more_answer = (TextView) convertView.findViewById(R.id.tv_more_anwser);
                // Placeholder only; it is overwritten with the real position further down.
                holder.tv_more_answer.setTag(0);
                holder.tv_more_answer.setOnClickListener(fragment);
                holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
                holder.img_head.setOnClickListener(fragment);
                holder.img_communicate = (ImageView) convertView.findViewById(R.id.img_communication);
                holder.img_communicate.setOnClickListener(fragment);
                holder.layoutReply = (LinearLayout) convertView.findViewById(R.id.layout_anwser_content);
                holder.layoutAnswer = (LinearLayout) convertView.findViewById(R.id.layout_anwser);
                holder.layoutDel = (LinearLayout) convertView.findViewById(R.id.layout_del);
                holder.layoutDel.setOnClickListener(fragment);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final GroupCommunicationItem item = getItem(position);

            holder.img_head.setTag(position);
            holder.img_communicate.setTag(position);
            holder.tv_name.setText(item.getSenderName());
            fragment.imageLoader.downLoadImage(item.getSenderHeadImage(), holder.img_head);
            holder.tv_time.setText(DateUtils.getTimeAgoString(item.getCtime(), "yyyy-MM-dd HH:mm:ss"));
            holder.tv_content.setText(item.getContent());
            holder.tv_content.setTag(position);
            holder.layoutDel.setTag(position);
            // The reply icon is shown when the post allows replies and was not sent by the
            // logged-in user.
            if (item.isShowReplyButton() && !item.getSenderId().equals(UserManager.getInstance().getUserId())) {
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
            // Reply views are reused across binds and never removed. With more replies than child
            // views, the existing children are rebound and the rest are inflated. With fewer, the
            // first ones are rebound and the extras hidden. Example: 2 children and 5 replies
            // rebind 2 and inflate 3; 5 children and 2 replies rebind 2 and hide 3.
            int childCount = holder.layoutReply.getChildCount();
            if (item.getReply().size() > childCount) {
                for (int i = 0; i < item.getReply().size(); i++) {
                    if (i < childCount) {
                        holder.layoutReply.getChildAt(i).setVisibility(View.VISIBLE);
                        ReplyHolder holder2 = (ReplyHolder) holder.layoutReply.getChildAt(i).getTag();
                        setReplyContent(item.getReply().get(i), holder2);
                        continue;
                    }

                    View view2 = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_communication_reply, null);
                    view2.setBackgroundResource(R.drawable.selector_item_d9d9d9);
                    ReplyHolder holder2 = new ReplyHolder(this);
                    holder2.tv_reply = (TextView) view2.findViewById(R.id.tv_reply);
                    holder2.tv_content = (TextView) view2.findViewById(R.id.tv_reply_content);
                    holder2.layoutReply = (LinearLayout) view2.findViewById(R.id.layout_reply);
                    // Taps on a reply row reach the fragment's layout_reply branch, which reads
                    // the reply from its ReplyHolder.
                    holder2.layoutReply.setOnClickListener(fragment);
                    view2.setTag(holder2);
                    setReplyContent(item.getReply().get(i), holder2);
                    holder.layoutReply.addView(view2);
                }
            } else {
                for (int i = 0; i < childCount; i++) {
                    if (i < item.getReply().size()) {
                        holder.layoutReply.getChildAt(i).setVisibility(View.VISIBLE);
                        ReplyHolder holder2 = (ReplyHolder) holder.layoutReply.getChildAt(i).getTag();
                        setReplyContent(item.getReply().get(i), holder2);
                        continue;
                    }
                    holder.layoutReply.getChildAt(i).setVisibility(View.GONE);
                }
            }


            // Once reply pages have been fetched, the label is always visible as an expand or
            // collapse toggle. In NONE it shows how many replies are not held and is hidden once
            // all are held. Example: count 7 with 3 held shows 4.
            if (item.getLoadState() != STATE_NONE) {
                setMoreViewState(item.getLoadState(), holder, position);
                holder.tv_more_answer.setVisibility(View.VISIBLE);
            } else {
                if (item.getReply().size() >= item.getReplyCount()) {
                    holder.tv_more_answer.setVisibility(View.GONE);
                } else {
                    holder.tv_more_answer.setVisibility(View.VISIBLE);
                }


                holder.tv_more_answer.setText(String.format("还有%d条回复", item.getReplyCount() - item.getReply().size()));
                holder.tv_more_answer.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.getResources().getDrawable(R.drawable.arrow_down_1), null);
            }
            // The whole reply block is hidden while no replies are held.
            if (item.getReply().size() == 0) {
                holder.layoutAnswer.setVisibility(View.GONE);
            } else {
                holder.layoutAnswer.setVisibility(View.VISIBLE);
            }
            return convertView;

        }


        /**
         * EXPANDED shows the collapse text with an up arrow and reveals the replies after the
         * third. CLLAPSED shows the expand text with a down arrow and hides them.
         */
        private void setMoreViewState(int moreState, ViewHolder viewHolder,
                                      int position) {
            if (moreState == STATE_EXPANDED) {
                viewHolder.tv_more_answer.setText(fragment.getString(R.string.txt_cllapse));
                viewHolder.tv_more_answer.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.getResources().getDrawable(R.drawable.arrow_up_1), null);
                expandReply(viewHolder.layoutReply, position);
            } else if (moreState == STATE_CLLAPSED) {
                viewHolder.tv_more_answer.setText(fragment.getString(R.string.txt_expand));
                viewHolder.tv_more_answer.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.getResources().getDrawable(R.drawable.arrow_down_1), null);
                collapseReply(viewHolder.layoutReply, position);
            }
        }


        /**
         * Hides child views from index 3 up to the number of loaded replies, so the first three
         * always stay visible. It does nothing when there are three children or fewer. The null
         * check covers indices beyond the current child count.
         */
        private void collapseReply(ViewGroup viewGroup, int position) {
            if (viewGroup.getChildCount() > 3) {
                for (int i = 3; i < getItem(position).getReply().size(); i++) {
                    if (viewGroup.getChildAt(i) != null) {
                        viewGroup.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Mirror of collapseReply: it makes the same range of child views visible again.
         */
        private void expandReply(ViewGroup viewGroup, int position) {
            if (viewGroup.getChildCount() > 3) {
                for (int i = 3; i < getItem(position).getReply().size(); i++) {
                    if (viewGroup.getChildAt(i) != null) {
                        viewGroup.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
            }

        }

        /**
         * Comment type 1 gets a "sender:" header; any other type gets "sender replied to
         * receiver:". The header is coloured with the shared span, and the item is stored on the
         * holder so a tap can find the reply.
         */
        private void setReplyContent(CommunicationReplyItem item, ReplyHolder holder) {
            String head = "";
            if (item.getCommentType() == 1) {
                head = String.format("%s：", item.getSenderName(), item.getReceiverName());
            } else {
                head = String.format("%s回复了%s：", item.getSenderName(), item.getReceiverName());
            }
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(head + item.getContent());
            stringBuilder.setSpan(fragment.replerSpan, 0, head.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_content.setText(stringBuilder);
            holder.item = item;
        }


        /**
         * Cached child views of a post row, stored as the row's tag so recycled rows skip
         * findViewById.
         */
        class ViewHolder {
            final InnerAdapter adapter;
            TextView tv_name;
            TextView tv_time;
            TextView tv_content;
            TextView tv_more_answer;
            ImageView img_head;
            ImageView img_communicate;
            LinearLayout layoutReply;
            LinearLayout layoutAnswer;
            LinearLayout layoutDel;

            ViewHolder(InnerAdapter adapter) {
                this.adapter = adapter;
            }
        }

        /**
         * One per reply view, stored as its tag; item is the reply most recently bound to it.
         */
        class ReplyHolder {
            final InnerAdapter adapter;
            TextView tv_reply;
            TextView tv_content;
            LinearLayout layoutReply;
            CommunicationReplyItem item;

            ReplyHolder(InnerAdapter adapter) {
                this.adapter = adapter;
            }
        }

    }

    /**
     * Builds the page request: the group id is formatted into the URL, and the current page, type
     * and "v" version are sent as parameters.
     */
    @Override
    protected <T> Request<T> getRequest() {
        String url = String.format(ApiUrls.GROUP_COMMUNICATION, groupId);
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", curPage + "");
        params.put("type", communicationType + "");
        params.put("v", "3.0");
        Request request = new JsonRequest(
                0, url, params, null,
                GroupCommunicationResult.class);
        return request;
    }

    @Override
    protected void onReceive(boolean success, String responseFlag, Object result) {
        super.onReceive(success, responseFlag, result);
        if (!success) {
            items.clear();
            mList.stopRefresh();
            mList.stopLoadMore();
        } else {
            mList.stopLoadMore();
        }
        isFirstLoad = true;
        GroupCommunicationData data;
        if (result != null) {
            data = ((GroupCommunicationResult) result).getData();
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

    @Override
    protected void onRefreshPrepear() {
        // A refresh starts again from page 1.
        curPage = 1;
    }

    @Override
    protected void onLoadMorePrepear() {
        // Advanced before the request is built, so getRequest sends the next page.
        curPage++;
    }

    /**
     * Called from InnerReceiver after a login, so posts can be reloaded from page 1 for the new
     * user.
     */
    final void reFresh() {
        curPage = 1;
        load();
    }

    /**
     * Static receiver holding an explicit fragment reference; it reacts only to the
     * "ACTION_LOGIN_SUCCESS" action it was registered for.
     */
    static class InnerReceiver extends BroadcastReceiver {
        final CommunicationiFragment fragment;

        InnerReceiver(CommunicationiFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_LOGIN_SUCCESS")) {
                fragment.reFresh();
            }
        }
    }
}
