package com.quanorio.tougu.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.activity.comment.CommentMainActivity;
import com.quanorio.tougu.net.result.comment.AddCommentResult;
import com.quanorio.tougu.net.result.comment.CommentItem;
import com.quanorio.tougu.net.result.comment.CommentReplyResult;
import com.quanorio.tougu.net.result.comment.CommentResult;
import com.quanorio.tougu.net.result.comment.DeleteCommentResult;
import com.quanorio.tougu.net.result.comment.PraiseCommentResult;
import com.quanorio.tougu.presenter.comment.CommentPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.State;

import unnamed.RequestHost;

/**
 * Job 8: a stock's comments screen lists its comments; the comments of a neican report: list,
 * reply, like, delete; an empty comment, someone else's comment and a deleted comment are refused.
 */
public class CommentTest extends AppTestBase {

	static class Recorder extends CommentPresenter {
		CommentResult comments;
		CommentReplyResult replies;
		AddCommentResult.AddCommentData added;
		PraiseCommentResult.PraiseCommentData praised;
		DeleteCommentResult.DeleteCommentData deleted;

		Recorder(RequestHost host) {
			super(host, 3, "7001");
		}

		@Override
		public void getCommentData(CommentResult data) { comments = data; }
		@Override
		public void getReplyData(CommentReplyResult data) { replies = data; }
		@Override
		public void onCommentAdded(AddCommentResult.AddCommentData data) { added = data; }
		@Override
		public void onCommentPraiseAdded(PraiseCommentResult.PraiseCommentData data) { praised = data; }
		@Override
		public void onReplyDeleted(DeleteCommentResult.DeleteCommentData data) { deleted = data; }
	}

	@Test
	public void aStocksCommentsScreenListsItsComments() throws Exception {
		state().table("comments").add(State.row("{id:'9', appId:'201410221', bizType:'4', appItemId:'sh600000', senderId:'20001', senderName:'王牛', content:'放量突破', replyRootId:'', ctime:1712040000000, karma:0}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentMainActivity.class);
		intent.putExtra("stockName", "浦发银行");
		intent.putExtra("stockCode", "600000");
		intent.putExtra("market", "sh");
		intent.putExtra("subTitle", "7.62");
		final CommentMainActivity screen = Robolectric.buildActivity(CommentMainActivity.class, intent).setup().visible().get();
		assertTrue(waitFor(() -> AdviserHomeTest.shows(screen.getWindow().getDecorView(), "王牛：放量突破")));
	}

	@Test
	public void listReplyLikeAndDelete() throws Exception {
		FindAdviserTest.signIn();
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		final Recorder p = new Recorder(host);

		p.getComments(false, 20, 1, 0, 0, "");
		assertTrue(waitFor(() -> p.comments != null));
		List<CommentItem> roots = p.comments.getData().getList();
		assertEquals(2, roots.size());
		assertEquals("仓位怎么控制？", roots.get(0).getContent());
		assertEquals(1, roots.get(1).getReplyCount());

		p.addComment(false, "银行股季度内参", "", "控制在三成以内", "3", "3", 0, "10001", "Demo User", "Demo User");
		assertTrue(waitFor(() -> p.added != null));
		assertEquals("控制在三成以内", p.added.getData().getContent());
		p.getReplys(false, "3", 20, 1, 0, 0, "");
		assertTrue(waitFor(() -> p.replies != null));
		assertEquals(1, p.replies.getData().getList().size());

		p.addCommentPraise(false, "7001", "1", 1);
		assertTrue(waitFor(() -> p.praised != null));
		assertEquals(4, p.praised.getKarma());

		p.deleteComment(false, "3", "0");
		assertTrue(waitFor(() -> p.deleted != null));
		p.comments = null;
		p.getComments(false, 20, 1, 0, 0, "");
		assertTrue(waitFor(() -> p.comments != null));
		assertEquals(1, p.comments.getData().getList().size());
	}

	@Test
	public void emptyForeignAndDeletedCommentsAreRefused() throws Exception {
		FindAdviserTest.signIn();
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		final Recorder p = new Recorder(host);

		p.addComment(false, "银行股季度内参", "", "  ", "", "", 0, "", "Demo User", "");
		assertTrue(waitFor(() -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(p.added);

		p.deleteComment(false, "1", "0");
		assertTrue(waitFor(() -> "只能删除自己的评论".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(p.deleted);

		p.getReplys(false, "99", 20, 1, 0, 0, "");
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals("该评论已被删除", ((TextView) tip.findViewById(R.id.dialog_message)).getText().toString());
		assertNull(p.replies);
		assertNotNull(tip);
	}
}
