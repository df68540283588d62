/*
 * Runs a combined search screen. updateView switches between two panels: state 0 shows hot words
 * and saved history, and state 1 shows up to three local stock matches plus adviser, opinion and
 * question sections. Each of those three sections is filled by its own SearchPresenter callback,
 * which clears and rebuilds only its own container, so the replies can arrive in any order.
 * Tapping a result records the trimmed input at the front of a history list of at most ten words,
 * stored in SharedPreferences. Local broadcasts registered in onAttach update the follow and
 * self-stock markers on rows that are already built.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.views.InputDelayRespondEditText;
import com.quanorio.tougu.MyApplication;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.AskDetailActivity;
import com.quanorio.tougu.activity.AttentionDetailActivity1;
import com.quanorio.tougu.activity.StockSearchActivity;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.activity.SearchCongenialResultActivity;
import com.quanorio.tougu.activity.user.NewLoginActivity;
import com.quanorio.tougu.module.optionalstock.activity.OptionalStockGroupActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.module.search.presenter.HotWordsPresenter;
import com.quanorio.tougu.module.search.presenter.SearchPresenter;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResultCodeInteger;
import com.quanorio.tougu.net.result.TouguBaseResult;
import com.quanorio.tougu.net.result.common.UserInfoResult;
import com.quanorio.tougu.net.result.newstock.StockAddResult;
import com.quanorio.tougu.net.result.newstock.StockListByGroupResult;
import com.quanorio.tougu.net.result.search.AdviserSearchResult;
import com.quanorio.tougu.net.result.search.HotWordSearchResult;
import com.quanorio.tougu.net.result.search.OpinionSearchResult;
import com.quanorio.tougu.net.result.search.OpinionSearchResult.OpinionSearchItem;
import com.quanorio.tougu.net.result.search.QuestionSearchResult;
import com.quanorio.tougu.net.result.search.QuestionSearchResult.QuestionSearchItem;
import com.quanorio.tougu.presenter.IMyStockNewPresenter;
import com.quanorio.tougu.stock.SyncManager;
import com.quanorio.tougu.stock.dao.MyStockCombination;
import com.quanorio.tougu.stock.dao.MyStockListItem;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;
import com.quanorio.tougu.stock.local.LocalStockProxy;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.utils.SpannableUtils;
import com.quanorio.tougu.views.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import com.quanorio.stock.trade.commen.DeviceStatus;

/**
 * 搜索页
 */
public class GeneralSearchFragment extends BaseSearchFragment {

	/**
	 * The default panel (hot words and history) and the result panel are always set to opposite
	 * visibility, here in initView and again in each branch of updateView.
	 */
	private LinearLayout layoutDefault;
	private LinearLayout layoutSearchResult;
	private LinearLayout layoutHistory;


	private FlowLayout layoutHotWord;
	private View layoutClearHis;

	private LinearLayout layoutAdviser;
	private LinearLayout layoutOpinion;
	private LinearLayout layoutQuestion;
	private LinearLayout layoutAdviserItems;
	private LinearLayout layoutOpinionItems;
	private LinearLayout layoutQuestionItems;
	private SearchPresenter adviserPresenter;
	private SearchPresenter opinionPresenter;
	private SearchPresenter questionPresenter;
	private View layoutHot;
	private View adviserMore;
	private View opinionMore;
	private View questionMore;
	private ScrollView svResult;
	private SearchActionReceiver innerReceiver;

	/**
	 * Stays true until the keyboard is reported as shown, so the layout listener keeps trying to
	 * open the keyboard on every layout pass until then.
	 */
	private boolean first = true;// 第一次获取焦点弹出键盘
	/**
	 * Passed as the page size of every section search, and matches the three-row cap on stock
	 * results in updateView.
	 */
	private int searchCount = 3; // 搜索个数

	private LinearLayout lv_search_result;
	private LinearLayout ll_stocks_item;
	private TextView tv_no_stocks;
	private TextView rl_check_more_stocks;

	/**
	 * Upper bound on stored history words; setHisWord drops the oldest entry once the list holds
	 * this many.
	 */
	private final int HISWORD_COUNT = 10;

	/**
	 * Key inside a preferences file named "hisword_" plus the runtime class name, so a subclass
	 * gets its own history file.
	 */
	private final String HISWORDS = "hisword";
	private List<String> hiswords;
	private List<String> hotwords;
	/**
	 * Set by setHisWord even though it tracks history; updateView state 0 rebuilds the history
	 * views only while it is true, which avoids reinflating on every return to the default panel.
	 */
	private boolean hotwordchanged = false;
	private HotWordsPresenter hotWordsPresenter;

	@Override
	public void initView(LayoutInflater inflater, ViewGroup container) {

		// Both lists must exist before fillHisWords at the end of this method and before any
		// hot-word reply arrives.
		hotwords = new ArrayList<String>();
		hiswords = new ArrayList<String>();

		this.mLayoutView = inflater.inflate(
				R.layout.search_history_record_listview_layout, container,
				false);

		mClearView = (TextView) mLayoutView
				.findViewById(R.id.clearEditTextTv);
		mEditText = (InputDelayRespondEditText) mLayoutView
				.findViewById(R.id.StockInput);
		mEditText.setHint("搜索股票/投顾/观点/问答");
		mEditText.requestFocus();

		svResult = (ScrollView) mLayoutView
			.findViewById(R.id.search_sv_result);
		// Every touch on the result or history area closes the soft keyboard; returning false
		// leaves the touch unconsumed, so scrolling still works.
		svResult.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInput();
				return false;
			}
		});

		((ScrollView) mLayoutView
				.findViewById(R.id.search_sv_history))
				.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						hideSoftInput();
						return false;
					}
				});
		mLayoutView.findViewById(R.id.layout_history)
				.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						hideSoftInput();
						return false;
					}
				});

		// 限制最大输入长度
		InputFilter[] FilterArray = new InputFilter[1];
		// Caps the query at 15 characters; longer pastes are truncated by the filter.
		FilterArray[0] = new InputFilter.LengthFilter(15);
		mEditText.setFilters(FilterArray);

		hideTitle();

		setContent(mLayoutView);

		lv_search_result = (LinearLayout) mLayoutView
				.findViewById(R.id.lv_search_result);

		View headView = inflater.inflate(R.layout.general_search_head_view,
				null);

		rl_check_more_stocks = (TextView) headView
				.findViewById(R.id.tv_more_stocks);
		ll_stocks_item = (LinearLayout) headView
				.findViewById(R.id.ll_stocks_item);
		tv_no_stocks = (TextView) headView.findViewById(R.id.tv_no_stocks);

		layoutSearchResult = (LinearLayout) mLayoutView
				.findViewById(R.id.layout_result);
		layoutHistory = (LinearLayout) mLayoutView
				.findViewById(R.id.layout_history);
		layoutDefault = (LinearLayout) this.mLayoutView
				.findViewById(R.id.layout_default);
		
		// The screen opens on the default panel; updateView(1) is what reveals results.
		layoutDefault.setVisibility(View.VISIBLE);
		layoutSearchResult.setVisibility(View.GONE);

		layoutHotWord = (FlowLayout) layoutDefault
				.findViewById(R.id.layout_hotword);
		layoutClearHis = layoutDefault.findViewById(R.id.layout_clearhis);
		layoutClearHis.setOnClickListener(this);
		layoutOpinion = (LinearLayout) layoutSearchResult
				.findViewById(R.id.layout_opinion);
		layoutOpinionItems = (LinearLayout) layoutSearchResult
				.findViewById(R.id.layout_opinion_items);
		layoutQuestion = (LinearLayout) layoutSearchResult
				.findViewById(R.id.layout_question);
		layoutQuestionItems = (LinearLayout) layoutSearchResult
				.findViewById(R.id.layout_question_items);
		
		layoutAdviser = (LinearLayout) layoutSearchResult
				.findViewById(R.id.layout_adviser);
		layoutAdviserItems = (LinearLayout) layoutSearchResult
				.findViewById(R.id.layout_adviser_items);

		layoutHot = mLayoutView.findViewById(R.id.layout_hot);
		layoutClearHis = mLayoutView.findViewById(R.id.layout_clearhis);
		layoutClearHis.setOnClickListener(this);

		adviserMore = layoutSearchResult.findViewById(R.id.tv_adviser_more);
		adviserMore.setOnClickListener(this);
		opinionMore = layoutSearchResult.findViewById(R.id.tv_opinion_more);
		opinionMore.setOnClickListener(this);
		questionMore = layoutSearchResult.findViewById(R.id.tv_question_more);
		questionMore.setOnClickListener(this);
		
		mLayoutView.findViewById(R.id.tv_search_icon).setVisibility(View.GONE);
		mEditText.setBackgroundResource(0);
		mLayoutView.findViewById(R.id.MyinputText).setBackgroundResource(R.drawable.shape_round_corner_efeff4);

		// Inserted at index 0 so the stock block sits above every other child of the result list.
		lv_search_result.addView(headView, 0);

		mClearView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mEditText.setText("");
			}
		});

		// 监听输入法软键盘的回车事件
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// Only hides the keyboard; returning false lets the editor's default action
				// handling continue.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					hideSoftInput();
				}
				return false;
			}
		});
		
		// Fires on every layout pass of the edit text's tree, which is why the first flag is
		// needed to stop it once the keyboard is up.
		mEditText.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// keyboardShowed comes from the base class; if the keyboard never opens, this
				// keeps calling showSoftInput on each layout.
				if (first) {// 第一次自动弹出键盘
					showSoftInput(mEditText);
					// 防止布局刷新一直获取焦点
					if (keyboardShowed) {
						first = false;
					}
				}
			}
		});
		
		mLayoutView.findViewById(R.id.tv_cancel).setOnClickListener(this);
		// Must run first: it creates hotWordsPresenter, which the next line uses, and the three
		// section presenters used by requestData and the receiver.
		initPresenter();
		hotWordsPresenter.search(false);
		fillHisWords();
	}

	/**
	 * Reacts to follow, unfollow, login and self-stock changes by patching the views already on
	 * screen instead of rebuilding the whole page.
	 */
	class SearchActionReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ACTION_ATTENT_SUCCESS")) {
				String userId = intent.getStringExtra("userid");
				// userId must not be null, because updateAdviserAttenedUIByUserId calls equals on
				// it.
				updateAdviserAttenedUIByUserId(userId, true);
			}
			if (intent.getAction().equals("ACTION_UNATTENT_SUCCESS")) {
				String userId = intent.getStringExtra("userid");
				updateAdviserAttenedUIByUserId(userId, false);
			} else if (intent.getAction().equals("ACTION_LOGIN_SUCCESS")) {
				// After login, only the adviser section is requested again with the current input
				// and the same arguments as requestData, so its rows are rebuilt.
				adviserPresenter.search("adviser", userInput, 0,
						searchCount, 30, true, false, false);
			}
			// 我的自选状态修改
			if(intent.getAction().equals("SELF_STOCK_ADDED")
					|| intent.getAction().equals("SELF_STOCK_CANCELED")){
				// Rechecks every visible stock row against local self-stock storage.
				updateStockStateUI();
			}

		}
	}

	/**
	 * Registers with LocalBroadcastManager, so only broadcasts sent through that same manager
	 * reach innerReceiver.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		innerReceiver = new SearchActionReceiver();
		// 注册内部广播接收者
		IntentFilter filter = new IntentFilter("ACTION_ATTENT_SUCCESS");
		filter.addAction("ACTION_LOGIN_SUCCESS");
		filter.addAction("ACTION_UNATTENT_SUCCESS");

		// 自选股变动广播
		filter.addAction("SELF_STOCK_ADDED");
		filter.addAction("SELF_STOCK_CANCELED");

		LocalBroadcastManager.getInstance(activity).registerReceiver(innerReceiver, filter);
	}

	@Override
	public synchronized void onDetach() {
		super.onDetach();
		// getActivity() must still be non-null here to reach the manager the receiver was
		// registered with; otherwise no unregister happens.
		if (innerReceiver != null && getActivity() != null) {
			// 反注册内部广播接收者
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(innerReceiver);
		}
	}

	private void initPresenter() {
		// In each section presenter, onError passes a freshly built result to the same fill
		// method, and since the fill methods clear their container first, items from an earlier
		// query disappear.
		adviserPresenter = new SearchPresenter<AdviserSearchResult>(this) {
			@Override
			public void onSearched(AdviserSearchResult result) {
				super.onSearched(result);
				fillAdviser(result);
			}

			@Override
			public void onError() {
				super.onError();
				fillAdviser(new AdviserSearchResult());
			}
		};
		opinionPresenter = new SearchPresenter<OpinionSearchResult>(this) {
			@Override
			public void onSearched(OpinionSearchResult result) {
				super.onSearched(result);
				fillOpinion(result);
			}

			@Override
			public void onError() {
				super.onError();
				fillOpinion(new OpinionSearchResult());
			}
		};
		questionPresenter = new SearchPresenter<QuestionSearchResult>(this) {
			@Override
			public void onSearched(QuestionSearchResult result) {
				super.onSearched(result);
				fillQuestion(result);
			}

			@Override
			public void onError() {
				super.onError();
				fillQuestion(new QuestionSearchResult());
			}
		};
		hotWordsPresenter = new HotWordsPresenter(this) {
			@Override
			public void onSearched(HotWordSearchResult result) {
				super.onSearched(result);
				// A null reply leaves the current hot-word views untouched; an empty list hides
				// the whole hot block.
				if (result != null)
					fillHotWords(result.getData());
			}
		};
	}

	/**
	 * Rebuilds the hot-word flow from scratch; each chip carries its word as its tag, which
	 * onClick copies into the edit text.
	 */
	private void fillHotWords(List<String> hotwords) {
		layoutHotWord.removeAllViews();
		if (hotwords == null || hotwords.size() == 0) {
			layoutHot.setVisibility(View.GONE);
			return;
		}
		layoutHot.setVisibility(View.VISIBLE);
		for (int i = 0; i < hotwords.size(); i++) {
			View v = LayoutInflater.from(getContext()).inflate(
					R.layout.item_hot_word, null);
			String word = hotwords.get(i);
			v.setTag(word);
			v.setOnClickListener(this);
			((TextView) v.findViewById(R.id.tv_word)).setText(word);
			layoutHotWord.addView(v);

		}
	}

	/**
	 * Reloads history from preferences into hiswords and rebuilds its views. An empty stored
	 * string hides the clear control and leaves the list empty.
	 */
	private void fillHisWords() {
		layoutHistory.removeAllViews();
		hiswords.clear();
		SharedPreferences sp = getContext().getSharedPreferences("hisword_"
				+ getClass().getName(), Context.MODE_PRIVATE);
		String words = sp.getString(HISWORDS, "");
		if (TextUtils.isEmpty(words)) {
			layoutClearHis.setVisibility(View.GONE);
			return;
		}
		// Words are stored comma-joined, for example "abc,600519" becomes two entries in stored
		// order, newest first.
		String[] arrWords = words.split(",");
		for (String w : arrWords) {
			hiswords.add(w);
		}
		if (hiswords.size() == 0) {
			layoutClearHis.setVisibility(View.GONE);
		} else {
			layoutClearHis.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < hiswords.size(); i++) {
			View v = LayoutInflater.from(getContext()).inflate(
					R.layout.item_search_his, null);
			String word = hiswords.get(i);
			v.setTag(word);
			v.setOnClickListener(this);
			((TextView) v.findViewById(R.id.tv_word)).setText(word);
			layoutHistory.addView(v);
		}

	}

	/**
	 * Joins hiswords with commas in list order and writes them synchronously with commit; an empty
	 * list stores "", which fillHisWords treats as no history.
	 */
	private void saveHisWords() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < hiswords.size(); i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(hiswords.get(i));
		}
		SharedPreferences sp = getContext().getSharedPreferences("hisword_"
				+ getClass().getName(), Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(HISWORDS, sb.toString());
		edit.commit();

	}

	/**
	 * Moves or inserts the word at the front. For a full list of 10 without the word, the last
	 * entry is dropped and the size stays 10. If the word is already at index 5, it is removed
	 * first (9 left) and reinserted at 0 (10 again).
	 */
	private void setHisWord(String hiswordStr) {
		int ps = hiswords.indexOf(hiswordStr);
		if (ps != -1) {
			hiswords.remove(ps);
		}
		if (hiswords.size() < HISWORD_COUNT) {
			hiswords.add(0, hiswordStr);
		} else {
			hiswords.remove(hiswords.size() - 1);
			hiswords.add(0, hiswordStr);
		}
		saveHisWords();
		hotwordchanged = true;
	}

	/**
	 * Rebuilds adviser rows from the reply. Each row's tag is its UserInfoResult, which
	 * updateAdviserAttenedUIByUserId and onClick rely on, and each add icon's tag is the user id.
	 */
	private void fillAdviser(AdviserSearchResult result) {
		layoutAdviserItems.removeAllViews();
		if (result == null || result.getData() == null) {
			return;
		}
		for (int i = 0; i < result.getData().size(); i++) {
			View v = LayoutInflater.from(getContext()).inflate(
					R.layout.item_new_adviser, null);
			if (v == null) {
				continue;
			}
			UserInfoResult adviser = result.getData().get(i);
			ImageView ivHead = (ImageView) v.findViewById(R.id.img_head);
			imageLoader.downLoadImage(adviser.getHeadImage(), ivHead);
			((TextView) v.findViewById(R.id.tv_name)).setText(adviser
					.getUserName());
			((TextView) v.findViewById(R.id.tv_brief)).setText(adviser
					.getIntro());
			ImageView img_add = (ImageView) v.findViewById(R.id.img_add);
			img_add.setTag(adviser.getUserId());
			img_add.setOnClickListener(this);
			// The bottom divider is hidden on the last row only when fewer than three advisers
			// came back; with exactly three, the last divider stays.
			if (result.getData().size() < 3
					&& i == result.getData().size() - 1) {
				v.findViewById(R.id.bottom_divider).setVisibility(View.GONE);
			}

			v.setTag(adviser);
			v.setOnClickListener(this);

			// An isFan value of 4 shows the tv_attened label instead of the add icon; any other
			// value shows the add icon.
			if (adviser.getIsFan() == 4) {
				v.findViewById(R.id.img_add).setVisibility(View.GONE);
				v.findViewById(R.id.tv_attened).setVisibility(View.VISIBLE);
			} else {
				v.findViewById(R.id.img_add).setVisibility(View.VISIBLE);
				v.findViewById(R.id.tv_attened).setVisibility(View.GONE);
			}
			layoutAdviserItems.addView(v);

		}

		// No rows gives a single untagged message view in the container.
		if (result.getData().size() == 0) {
			addEmptyView(layoutAdviserItems, "没有相关投顾");
		}
		// The "more" link shows only when the server total exceeds the rows returned, e.g. total
		// 12 with 3 rows shows it, and total 3 with 3 rows hides it.
		if (result.getTotal() <= result.getData().size()) {
			adviserMore.setVisibility(View.GONE);
		} else {
			adviserMore.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Finds rows whose tagged UserInfoResult has this user id and toggles between add icon and
	 * tv_attened label; rows not built by fillAdviser are skipped by the tag check.
	 */
	private void updateAdviserAttenedUIByUserId(String userId, boolean isAtten) {
		for (int i = 0; i < layoutAdviserItems.getChildCount(); i++) {
			View v = layoutAdviserItems.getChildAt(i);
			// The empty-message view from addEmptyView has no tag and is skipped here.
			if (v.getTag() == null)
				continue;
			UserInfoResult ui = (UserInfoResult) v.getTag();
			if (ui != null && userId.equals(ui.getUserId())) {
				if (isAtten) { // 已关注
					v.findViewById(R.id.img_add).setVisibility(View.GONE);
					v.findViewById(R.id.tv_attened).setVisibility(View.VISIBLE);
				} else {// 关注
					v.findViewById(R.id.img_add).setVisibility(View.VISIBLE);
					v.findViewById(R.id.tv_attened).setVisibility(View.GONE);
				}

			}
		}
	}

	/**
	 * Builds opinion rows with the query highlighted in title and summary. The author line reads
	 * "name  |  type    time-ago" and is set only when the item has a user.
	 */
	private void fillOpinion(OpinionSearchResult result) {
		layoutOpinionItems.removeAllViews();
		if (result == null || result.getData() == null) {
			return;
		}

		for (int i = 0; i < result.getData().size(); i++) {
			View v = LayoutInflater.from(getContext()).inflate(
					R.layout.item_opinion, null);
			OpinionSearchItem o = result.getData().get(i);
			UserInfoResult user = o.getUser();
			if (user != null) {
				ImageView ivHead = (ImageView) v.findViewById(R.id.img_head);
				ivHead.setOnClickListener(this);
				ivHead.setTag(user);
				imageLoader.downLoadImage(user.getHeadImage(), ivHead);
				String userinfo = String.format("%s  |  %s    %s",
						user.getUserName(), user.getTypeDesc(),
						DateUtils.getTimeAgoString(o.getCtime(), "yyyy-MM-dd HH:mm"));
				((TextView) v.findViewById(R.id.tv_userinfo)).setText(userinfo);
			}

			((TextView) v.findViewById(R.id.tv_title))
					.setText(SpannableUtils.getHotLineStringBuilder(
							o.getTitle(), userInput, -900039));
			((TextView) v.findViewById(R.id.tv_content))
					.setText(SpannableUtils.getHotLineStringBuilder(
							o.getSummary(), userInput, -900039));
			// The last row loses its divider only when no more results exist, so the divider leads
			// into the visible "more" link otherwise.
			if (i == result.getData().size() - 1
					&& result.getTotal() <= result.getData().size()) {
				v.findViewById(R.id.divider).setVisibility(View.GONE);
			}
			v.setTag(o);
			v.setOnClickListener(this);
			layoutOpinionItems.addView(v);
		}
		if (result.getData().size() == 0) {
			addEmptyView(layoutOpinionItems, "没有相关观点");
		}
		if (result.getTotal() <= result.getData().size()) {
			opinionMore.setVisibility(View.GONE);
		} else {
			opinionMore.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds question rows. The organization views are always hidden, the name gets "  |  company"
	 * when a company is present, and the clickable item_layout carries the ask id for onClick.
	 */
	private void fillQuestion(QuestionSearchResult result) {
		layoutQuestionItems.removeAllViews();
		if (result == null || result.getData() == null) {
			return;
		}

		for (int i = 0; i < result.getData().size(); i++) {
			QuestionSearchItem o = result.getData().get(i);
			UserInfoResult user = o.getUser();
			View v = LayoutInflater.from(getContext()).inflate(
					R.layout.item_ask_main_answer, null);
			v.findViewById(R.id.user_organization_divide).setVisibility(
					View.GONE);
			v.findViewById(R.id.user_organization).setVisibility(View.GONE);
			v.findViewById(R.id.item_ask_divider).setVisibility(View.VISIBLE);
			if (user != null) {
				ImageView ivHead = (ImageView) v.findViewById(R.id.image);
				ivHead.setOnClickListener(this);
				ivHead.setTag(user);
				imageLoader.downLoadImage(user.getHeadImage(), ivHead);
				((TextView) v.findViewById(R.id.name)).setText(user
						.getUserName());
				if (!TextUtils.isEmpty(user.getCompany())) {
					((TextView) v.findViewById(R.id.name)).setText(String
							.format("%s  |  %s", user.getUserName(),
									user.getCompany()));
				}
				((TextView) v.findViewById(R.id.time)).setText(DateUtils
						.getTimeAgoString(o.getCtime(), "MM-dd HH:mm"));

			}

			TextView tvai = (TextView) v.findViewById(R.id.answer);
			SpannableStringBuilder answer = SpannableUtils
					.getHotLineStringBuilder(o.getAnswerContent(), userInput,
							-900039);
			// The sign of getRiseDrop picks the marker: negative shows the drop icon and prefixes
			// " 看跌    ", positive shows rise with " 看涨    ", and zero shows neither and leaves the
			// text as highlighted.
			if (o.getRiseDrop() < 0) {
				v.findViewById(R.id.rise).setVisibility(View.GONE);
				v.findViewById(R.id.drop).setVisibility(View.VISIBLE);
				answer.insert(0, " 看跌    ");
				tvai.setText(answer);
			} else if (o.getRiseDrop() > 0) {
				v.findViewById(R.id.rise).setVisibility(View.VISIBLE);
				v.findViewById(R.id.drop).setVisibility(View.GONE);
				answer.insert(0, " 看涨    ");
				tvai.setText(answer);
			} else {
				v.findViewById(R.id.rise).setVisibility(View.GONE);
				v.findViewById(R.id.drop).setVisibility(View.GONE);
				tvai.setText(answer);
			}

			if (i == result.getData().size() - 1
					&& result.getTotal() <= result.getData().size()) {
				v.findViewById(R.id.item_ask_divider)
						.setVisibility(View.GONE);
			}

			((TextView) v.findViewById(R.id.question))
					.setText(SpannableUtils.getHotLineStringBuilder(
							o.getAskContent(), userInput, -900039));
			// onClick parses this tag with Integer.parseInt, so the ask id's string form must be a
			// valid int.
			v.findViewById(R.id.item_layout).setTag(o.getAskId());
			v.findViewById(R.id.item_layout).setOnClickListener(this);
			layoutQuestionItems.addView(v);
		}
		if (result.getData().size() == 0) {
			addEmptyView(layoutQuestionItems, "没有相关问答");
		}
		if (result.getTotal() <= result.getData().size()) {
			questionMore.setVisibility(View.GONE);
		} else {
			questionMore.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Appends one untagged text view; callers add it after the loop only when the data list is
	 * empty.
	 */
	private void addEmptyView(ViewGroup parentView, String msg) {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.empty_text,
				null);
		((TextView) v.findViewById(R.id.tv_empty)).setText(msg);
		parentView.addView(v);
	}

	/**
	 * Saving the cleared list stores "", so the refill that follows hides the clear control.
	 */
	private void clearHisWords() {
		hiswords.clear();
		saveHisWords();
		fillHisWords();
	}

	/**
	 * Dispatches by view id. Clicks on most results first push the trimmed input into history and
	 * then open the matching detail screen.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_cancel:
			hideSoftInput();
			finish();
			break;
		case R.id.tv_more_stocks:
			// 埋点
			PointLogger.getInstance().addPointLog("click_ksssy_ckgdgp");
			Intent intent = new Intent(mActivity, StockSearchActivity.class);
			intent.putExtra("type", 0);
			if (!TextUtils.isEmpty(userInput)) {
				intent.putExtra("", userInput);
			}
			startActivity(intent);
			break;
		case R.id.item_layout:
			// 埋点
			PointLogger.getInstance().addPointLog("click_ksssy_wd");
			// The tag is the ask id set in fillQuestion; a non-numeric tag would throw
			// NumberFormatException in parseInt.
			if (v.getTag() != null) {
				setHisWord(userInput.trim());
				int askId = Integer.parseInt(v.getTag().toString());
				AskDetailActivity.gotoAskDetail(getContext(), askId);
			}
			break;
		case R.id.item_hot_word:
		case R.id.item_search_his:
			// Hot-word and history chips share one path: their tag text replaces the query and the
			// caret moves to the end.
			hideSoftInput();
			if (v.getTag() != null) {
				if (v.getId() == R.id.item_hot_word) {
					PointLogger.getInstance().addPointLog("click_ssmry_rmss", "0", v.getTag().toString());
				} else {
					PointLogger.getInstance().addPointLog("click_ssmry_lsss", "0", v.getTag().toString());
				}
				
				mEditText.setText(v.getTag().toString());
				mEditText.setSelection(mEditText.getText().length());
			}
			break;
		case R.id.img_add:
			// Logged-out users are sent to the login screen; this returns without reaching the
			// follow request.
			if(!UserManager.getInstance().isLogin()){
				Intent login = new Intent();
				login.putExtra("viewtype", 1);
				login.setClass(getContext(), NewLoginActivity.class);
				startActivity(login);
				return;
			}
			
			if (v.getTag() != null) {
				// The icon's parent is passed because doAttention looks up both img_add and
				// tv_attened inside it, so both views must share that parent.
				doAttention((View) v.getParent(), v.getTag().toString());
			}
			break;
		case R.id.layout_opinion_item:
			// 埋点
			PointLogger.getInstance().addPointLog("click_ksssy_gd");
			if (v.getTag() != null) {
				setHisWord(userInput.trim());
				// Row tags in fillOpinion are OpinionSearchItem objects, which makes this cast
				// match views tagged there.
				OpinionSearchItem data = (OpinionSearchItem) v.getTag();
				if (data != null) {
					Intent intentOpinion = new Intent(getContext(),
							AttentionDetailActivity1.class);
					intentOpinion.putExtra("param_title",
							"内容详情");
					intentOpinion.putExtra("param_id",
							data.getId());

					// The detail address embeds the opinion id through %d, so getId must be an
					// integer type.
					String url = String.format("http://opinion.example/view/mobile/%d.jspa", data.getId());
					intentOpinion
							.putExtra("detail_url",url);
					intentOpinion.putExtra("param_praise",
							data.getPraise());
					intentOpinion.putExtra(
							"BUNDLE_PARAM_TOUGUID", data.getUserId());
					intentOpinion
							.putExtra("BUNDLE_PARAM_OPTITLE",
									data.getTitle());
					intentOpinion
							.putExtra("BUNDLE_PARAM_LIMIT",
									data.getLimits());
                    intentOpinion
							.putExtra("BUNDLE_PARAM_TOUGUNAME",
									data.getUserName());
					startActivity(intentOpinion);
				}
			}
			break;
		case R.id.layout_clearhis:
			clearHisWords();
			break;
		case R.id.tv_adviser_more:
			// Each "more" link records history and opens the full result list with the section
			// keyword also used in requestData: "adviser", "view" or "ques".
			setHisWord(userInput.trim());
			// 埋点
			PointLogger.getInstance().addPointLog("click_ksssy_ckgdtg");
			SearchCongenialResultActivity.gotoSearchResult(getContext(), "adviser", userInput);
			break;
		case R.id.tv_opinion_more:
			setHisWord(userInput.trim());
			// 埋点 
			PointLogger.getInstance().addPointLog("click_ksssy_ckgdgd");
			SearchCongenialResultActivity.gotoSearchResult(getContext(), "view", userInput);
			break;
		case R.id.tv_question_more:
			setHisWord(userInput.trim());
			// 埋点
			PointLogger.getInstance().addPointLog("click_ksssy_ckgdwd");
			SearchCongenialResultActivity.gotoSearchResult(getContext(), "ques", userInput);
			break;
		case R.id.image:
		case R.id.img_head:
		// These views are tagged with UserInfoResult by fillAdviser, fillOpinion and fillQuestion,
		// so one cast serves avatars and adviser rows.
		case R.id.layout_adviser:
			// 添加埋点
			PointLogger.getInstance().addPointLog("click_ksssy_tg");
			if (v.getTag() != null) {
				setHisWord(userInput.trim());
				UserInfoResult ui = (UserInfoResult) v.getTag();
				if (ui != null) {
					Intent toInfo = new Intent(getContext(), ViewInvesterInfoActivity.class);
					toInfo.putExtra("username", ui.getUserName());
					toInfo.putExtra("userid", ui.getUserId());
					startActivity(toInfo);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a GET follow request built from ApiUrls2.ATTENTION with the target id, the current
	 * user id and 1.
	 */
	private void doAttention(final View v, String userId) {
		String uri = String.format(ApiUrls2.ATTENTION, userId,
				UserManager.getInstance().getUserId(), 1);

		JsonRequest<TouguBaseResult> jsonRequest = new JsonRequest<TouguBaseResult>(
				0, uri, new RequestHandlerListener<TouguBaseResult>(
						getContext()) {

					@Override
					public void onStart(Request request) {
						super.onStart(request);

					}

					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
					}

					@SuppressLint("ShowToast")
					@Override
					public void onSuccess(String url, TouguBaseResult result) {
						// A plain success only shows the server message; the row's icon is not
						// switched in this branch.
						showToast(result.getMsg());
					}

					@Override
					public void onFailure(String url, int code, String message,
							Object data) {
						// A failure whose payload is a TouguBaseResult with retCode 2 is handled
						// like a follow: the row switches to tv_attened, a success toast shows and
						// two app flags are set. Any other failure goes to the default handler.
						if (data != null && data instanceof TouguBaseResult) {
							if (((TouguBaseResult) data).getRetCode() == 2) {
								v.findViewById(R.id.img_add).setVisibility(View.GONE);
								v.findViewById(R.id.tv_attened).setVisibility(View.VISIBLE);
								
								showToast("关注成功");
								MyApplication.get().setNewConcent(true);
								UserManager.getInstance().setFirstPage(1);
							} else {
								super.onFailure(url, code, message, data);
							}
						} else {
							super.onFailure(url, code, message, data);
						}
					}
				}, TouguBaseResult.class);
		send(jsonRequest);
	}

	@Override
	public void initData() {
		// The stock "more" link lives in the header view, so its listener is set here rather than
		// with the other links in initView.
		rl_check_more_stocks.setOnClickListener(this);
	}

	/**
	 * Handles the reply from direct adds in addToMyStock. It flips the tapped row to its added
	 * state, writes the added stocks locally with their server ids and starts a group sync.
	 */
	private IMyStockNewPresenter stockPresenter = new IMyStockNewPresenter(this) {
		@Override
		public void onAddMyStockSuccess(String userid,
				List<MyStockListItem> items, String groupid,
				final StockAddResult result, boolean fromDefault) {
			super.onAddMyStockSuccess(userid, items, groupid, result, fromDefault);
			showToast("添加成功");
			mContext.sendBroadcast(new Intent("SELF_STOCK_CHANGED"));

			if (items.size() > 0) {
				// selViews must hold a row for this stock id, or findViewById runs on null;
				// addToMyStock stores it before the request.
				View v = selViews.get(items.get(0).getStockid());
				v.findViewById(R.id.item_textplus).setVisibility(View.VISIBLE);
				v.findViewById(R.id.item_imageplus).setVisibility(View.GONE);
			}
			if (fromDefault) {
				// When fromDefault is true, the local stocks of that group are cleared before the
				// added items are written.
				LocalStockManagePresent.getDefault().clearLocalGroupStocks(
						userid, groupid);
			}

			// Indexes the server data by stock id so each local item gets its server id; items
			// absent from the reply are not stored locally.
			Map<String, StockAddResult.DataItem> mapId = new HashMap<>();
			List<StockAddResult.DataItem> dataItems = result.getData();
			if (dataItems != null) {
				for (StockAddResult.DataItem dataItem : dataItems) {
					mapId.put(dataItem.getStockid(), dataItem);
				}
			}
			for (MyStockListItem localStock : items) {
				if (mapId.containsKey(localStock.getStockid())) {
					StockAddResult.DataItem dataItem = mapId.get(localStock.getStockid());
					localStock.setId(dataItem.getMystockid());
					localStock.setUserid(userid);
					// groupid must be numeric text, because Long.valueOf throws
					// NumberFormatException otherwise.
					localStock.setGroupid(Long.valueOf(groupid));
					LocalStockManagePresent.getDefault().addStockToLocal(localStock);
				}
			}
			SyncManager.getInstance().syncGroups(UserManager.getInstance().getUserId(), false);
		}
	};

	/**
	 * Maps stock id to the row that triggered an add, so the asynchronous success callback can
	 * update that row.
	 */
	Map<String, View> selViews = new HashMap<>();

	// 添加自选
	private void addToMyStock(StockInfo stockRecord, final View row) {
		// A logged-in user with a current group and exactly one local group gets a direct add to
		// that group. With several groups or no current group, the group picker opens instead.
		if(UserManager.getInstance().isLogin()) {
			StockListByGroupResult.StockItem data = new StockListByGroupResult.StockItem();
			data.setUserid(UserManager.getInstance().getUserId());
			data.setStockid(stockRecord.getStid());
			data.setStockCode(stockRecord.getStockCode());
			data.setStockName(stockRecord.getStockName());
			data.setMrkt(stockRecord.getMarketID());
			data.setStockType(stockRecord.getType());
			data.setSourceTitle("搜索");
			ArrayList<StockListByGroupResult.StockItem> stocks = new ArrayList<>();
			stocks.add(data);

			MyStockCombination group = LocalStockManagePresent.getDefault().getCurrentLocalGroup(UserManager.getInstance().getUserId());
			if (group != null && LocalStockManagePresent.getDefault().getLocalGroupCount(UserManager.getInstance().getUserId()) == 1) {
				List<MyStockListItem> items = new ArrayList<>();
				for (StockListByGroupResult.StockItem stock : stocks) {
					MyStockListItem item = new MyStockListItem(stock.getUserid(), group.getGroupid(),
							stock.getStockid());
					item.setRefreshData(stock.getStockCode(), stock.getStockName(), stock.getMrkt(), stock.getStockType());
					item.setSourceTitle(stock.getSourceTitle());
					item.setSourceLink(stock.getSourceLink());
					items.add(item);
					selViews.put(stock.getStockid(), row);
				}
				stockPresenter.addToMystock(UserManager.getInstance().getUserId(), items, String.valueOf(group.getGroupid()), false);
			} else {
				OptionalStockGroupActivity.gotoStockGroupActivity(getContext(), 1, stocks, false);
			}
		}else {
		// A logged-out user adds only to local storage under LOCAL_USERID and group 0, and is
		// refused with a toast once the current group is at its maximum size.
		if (LocalStockManagePresent.getDefault().getCurrentGroupStockCount() >= LocalStockManagePresent.getDefault().getMaxStockCountPerGroup()) {
			showToast(R.string.self_stock_full);
		} else {
			// 个股
			MyStockListItem listItem = new MyStockListItem(LocalStockProxy.LOCAL_USERID, 0L, stockRecord.getStid());
			listItem.setRefreshData(stockRecord.getStockCode(), stockRecord.getStockName(), stockRecord.getMarketID(), stockRecord.getType());
			// The row switches to its added state and the change broadcast is sent only when the
			// local add reports true.
			boolean result = LocalStockManagePresent.getDefault().addStockToLocal(listItem);
			if (result) {
				row.findViewById(R.id.item_textplus).setVisibility(View.VISIBLE);
				row.findViewById(R.id.item_imageplus).setVisibility(View.GONE);
				Toast.makeText(mContext, getString(R.string.tip_check_self_stock_success), Toast.LENGTH_SHORT).show();
				// 通知刷新我的自选
				mContext.sendBroadcast(new Intent("SELF_STOCK_CHANGED"));
			}
		}
	}
	}

	/**
	 * Fires the three section searches with identical paging, starting at 0 with searchCount
	 * items; each reply fills its own section independently.
	 */
	private void requestData() {
		
		adviserPresenter.search("adviser", userInput, 0, searchCount, 30, true, false, false);
		opinionPresenter.search("view", userInput, 0, searchCount, 30, true, false, false);
		questionPresenter.search("ques", userInput, 0, searchCount, 30, true, false, false);

	}

	// 过滤指数、基金、股票类型之外股票
	static class StockTypeFilter extends StockFilter{
		/**
		 * Returns the type list that filterStock uses on local matches in getLocalStocks.
		 */
		@Override
		public String getfilterType() {
			return "s,f,i";
		}
	}

	/**
	 * Looks up stocks stored on the phone for the keyword, then keeps only the types accepted by
	 * StockTypeFilter.
	 */
	@Override
	public Vector<StockInfo> getLocalStocks(String keyword) {
		// 本地手机内查询
		Vector<StockInfo> stocks = LocalStockCache.getInstance().getLocalStocks(keyword, mContext);
		// 过滤非股票类（指数、基金、股票三种类型才显示）
		StockTypeFilter filter = new StockTypeFilter();
		stocks = filter.filterStock(stocks);
		return stocks;
	}

	/**
	 * State 0 returns to the default panel and refreshes history only if it changed since the last
	 * time. State 1 fires the network searches, shows the result panel and rebuilds the stock
	 * header from stockRecoder. Other values do nothing.
	 */
	@Override
	public void updateView(int state) {
		switch (state) {
		case 0:
			mClearView.setVisibility(View.GONE);
			layoutSearchResult.setVisibility(View.GONE);
			layoutDefault.setVisibility(View.VISIBLE);
			if (hotwordchanged) {
				fillHisWords();
				hotwordchanged = false;
			}
			break;
		case 1:
			requestData();
			mClearView.setVisibility(View.VISIBLE);
			layoutSearchResult.setVisibility(View.VISIBLE);
			layoutDefault.setVisibility(View.GONE);
			String stockStr = userInput;
			// Inputs longer than six characters are shortened to six plus "...", e.g. "600519abc"
			// becomes "600519...".
			if (userInput.length() > 6) {
				try {
					stockStr = userInput.substring(0, 6) + "...";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			int stockNumber = stockRecoder.size();

			// Stock rows are rebuilt from scratch on every state-1 call, so rows from the previous
			// query never linger.
			ll_stocks_item.removeAllViews();
			if (stockNumber == 0) {
				rl_check_more_stocks.setVisibility(View.GONE);
				tv_no_stocks.setVisibility(View.VISIBLE);
			} else {
				tv_no_stocks.setVisibility(View.GONE);
				// The "more stocks" link shows only when at least four matches exist, e.g. 5
				// matches give 3 rows and the link, and 3 matches give 3 rows and no link.
				if (stockNumber <= 3) {
					rl_check_more_stocks.setVisibility(View.GONE);
				} else {
					rl_check_more_stocks.setVisibility(View.VISIBLE);
					
				}
				// Builds at most three rows: min(stockNumber, 3).
				for (int i = 0; i < (stockNumber >= 3 ? 3 : stockNumber); i++) {
					final View row = ((Activity) mContext).getLayoutInflater()
							.inflate(R.layout.item_list_querystock, null);
					TextView tvStockName = (TextView) row
							.findViewById(R.id.item_text);
					TextView tvStockCode = (TextView) row
							.findViewById(R.id.item_text_code);

					tvStockName.setText(stockRecoder.get(i).getStockName());
					tvStockCode.setText(stockRecoder.get(i).getStockCode());

					// 添加自选
					TextView tvSelfStock = (TextView) row.findViewById(R.id.item_textplus);
					ImageView ivAddSelfStock = (ImageView) row.findViewById(R.id.item_imageplus);
					ivAddSelfStock.setVisibility(View.VISIBLE);
					final StockInfo stockRecord = stockRecoder.elementAt(i);

					// A stock already in any local group shows the added label and gets no add
					// listener; otherwise the add icon is wired to addToMyStock for this row.
					if (LocalStockManagePresent
							.getDefault()
							.isMyLocalStockInOneGroup(
									UserManager.getInstance().getUserId(),
									stockRecord.getStid(), true)) { // 已经添加
						tvSelfStock.setVisibility(View.VISIBLE);
						ivAddSelfStock.setVisibility(View.GONE);
					} else {// 未添加
						tvSelfStock.setVisibility(View.GONE);
						ivAddSelfStock.setVisibility(View.VISIBLE);
						// The listener reads stockRecoder again at click time using this index, so
						// it picks whatever is at that position then.
						final int temp = i;
						ivAddSelfStock.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (stockRecoder != null) {
									StockInfo stockRecord = stockRecoder.elementAt(temp);
									addToMyStock(stockRecord, row);
								}
							}
						});
					}
					row.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// 埋点
							PointLogger.getInstance().addPointLog(
									"click_ksssy_gp");
							// Opening a quote records history and sends the search counter request
							// before launching the quote screen.
							setHisWord(userInput.trim());
							doRequestStockCounter(stockRecord);
							QuotationActivity.launch(mContext,
									stockRecord.getStockName(),
									stockRecord.getStockCode(),
									stockRecord.getMarketID(),
									stockRecord.getType());
						}
					});
					// Types starting with neither "s" nor "i" (for example "f") never show the add
					// icon, whatever their self-stock state.
					if (!stockRecord.getType().startsWith("s") &&
							!stockRecord.getType().startsWith("i")) {
						ivAddSelfStock.setVisibility(View.GONE);
					}
					// updateStockStateUI reads this tag to find the row's stock.
					row.setTag(stockRecord);
					ll_stocks_item.addView(row);
				}
			}
			break;
		default:
			break;
		}
	}

	// 更新股票项自选状态
	private void updateStockStateUI(){
		// Runs after self-stock broadcasts. Each tagged row is rechecked against local storage and
		// its add icon is rewired, so a row can return to its add state after a removal.
		for (int i = 0; i < ll_stocks_item.getChildCount(); i++) {
			View row = ll_stocks_item.getChildAt(i);
			if(row.getTag() == null)
				continue;
			StockInfo stockRecord = (StockInfo) row.getTag();
			TextView tvSelfStock = (TextView) row.findViewById(R.id.item_textplus);
			final ImageView ivAddSelfStock = (ImageView) row.findViewById(R.id.item_imageplus);
			if (LocalStockManagePresent
					.getDefault()
					.isMyLocalStockInOneGroup(
							UserManager.getInstance().getUserId(),
							stockRecord.getStid(), true)) { // 已经添加
				tvSelfStock.setVisibility(View.VISIBLE);
				ivAddSelfStock.setVisibility(View.GONE);
			} else {// 未添加
				tvSelfStock.setVisibility(View.GONE);
				ivAddSelfStock.setVisibility(View.VISIBLE);
				ivAddSelfStock.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (stockRecoder != null) {
							// Uses the record from the row's own tag rather than an index into
							// stockRecoder.
							addToMyStock(stockRecord, row);
						}
					}
				});
			}
		}
	}
	/**
	 * 发送请求到计数
	 */
	private void doRequestStockCounter(StockInfo info) {
		// Nothing is sent for a null record or an empty stock code.
		if (info == null || info.getStockCode() == null
				|| "".equals(info.getStockCode())) {
			return;
		}

		// Builds the counter code from the market and the stock code: market "cn.sz" with code
		// "000001" gives "SZ_000001"; with no market the code is used alone.
		StringBuffer code = new StringBuffer();

		// 市场ID不为空，则在股票代码前加入市场ID
		if (info.getMarketID() != null && !"".equals(info.getMarketID()))
			code.append(info.getMarketID().replace("cn.", "").toUpperCase())
					.append("_");

		// 加入股票号码
		code.append(info.getStockCode());

		// The app version from DeviceStatus goes into the request after an "itougu_android_"
		// prefix.
		String version = "itougu_android_"
				+ DeviceStatus.getInstance(MyApplication.getInstance()).getAppver();
		String finalGetUrl = String.format(ApiEndpoint.SEARCH_COUNTER, code.toString(),
				version);

		JsonRequest<BaseResultCodeInteger> searchCounter = new JsonRequest<BaseResultCodeInteger>(
				0, finalGetUrl,
				new RequestHandlerListener<BaseResultCodeInteger>(
						getContext()) {
					@Override
					public void onStart(Request request) {
						super.onStart(request);
					}

					@Override
					public void onEnd(Request request) {
						super.onEnd(request);
					}

					@Override
					public void onSuccess(String url,
							BaseResultCodeInteger result) {
					}

					@Override
					public void onFailure(String url, int code, String message,
							Object data) {
						super.onFailure(url, code, message, data);
					}
				}, BaseResultCodeInteger.class);

		// Fire-and-forget: onSuccess ignores the reply and failures go to the default handler.
		RequestManager.getInstance().send(searchCounter);
	}
}
