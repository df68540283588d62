/*
 * Shows question-and-answer search results for one keyword as a paged list, twenty items per
 * request. onCreateView reads the keyword and sets up the adapter and list, and a row click opens
 * the question's ask detail screen. onRefreshPrepear or onLoadMorePrepear sets pagenum before a
 * load, and getRequest sends it as the "from" offset. onReceive appends each returned page to
 * items, which QuestionAdapter renders and both click handlers index by row position. Avatar taps
 * reach onClick because getView makes the fragment each avatar's listener and tags the avatar with
 * its row position.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.AskDetailActivity;
import com.quanorio.tougu.activity.ViewInvesterInfoActivity;
import com.quanorio.tougu.fragments.base.XListFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.result.common.UserInfoResult;
import com.quanorio.tougu.net.result.search.QuestionSearchResult;
import com.quanorio.tougu.net.result.search.QuestionSearchResult.QuestionSearchItem;
import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.utils.SpannableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionSearchFragment extends XListFragment {

	/**
	 * Search term from the "KEYWORD" argument; it is sent with every request and passed to
	 * SpannableUtils for each answer and question text.
	 */
	private String keyword = "";
	private QuestionAdapter adapter;
	private ImageLoader imageLoader;
	/**
	 * Every row loaded so far, in list order; the adapter's count, getItem and both click handlers
	 * read it by index.
	 */
	private List<QuestionSearchItem> items;
	/**
	 * An item offset rather than a page number: 0 on refresh, otherwise the count of items already
	 * held, so one full page makes the next request use from=20.
	 */
	private int pagenum = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);
		hideTitle();
		// Without arguments the keyword stays empty.
		if (getArguments() != null) {
			keyword = getArguments().getString("KEYWORD");
		}
		adapter = new QuestionAdapter();
		imageLoader = new ImageLoader(getContext());
		items = new ArrayList<QuestionSearchResult.QuestionSearchItem>();
		mList.setDividerHeight(0);
		mList.setAdapter(adapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id comes from getItemId, which returns the row's index into items; rows that
				// report a negative id are ignored.
				if (id >= 0) {
					QuestionSearchItem item = items.get((int) id);
					AskDetailActivity.gotoAskDetail(getContext(), item.getAskId());
				}
			}
		});
		return rootView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.image:
			if (v.getTag() != null) {
				// The tag is the row position stored in getView; toString and parseInt turn it
				// back into an index into items.
				int idx = Integer.parseInt(v.getTag().toString());
				UserInfoResult userInfo = items.get(idx).getUser();
				if (userInfo != null) {
					Intent intent = new Intent(getContext(),
							ViewInvesterInfoActivity.class);
					intent.putExtra("username", userInfo.getUserName());
					intent.putExtra("userid", userInfo.getUserId());
					startActivity(intent);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected <T> Request<T> getRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("stype", "ques");
		params.put("keyword", keyword);
		params.put("from", pagenum + "");
		params.put("size", "20");
		params.put("days", "30");
		params.put("isphrase", "true");
		params.put("issort", "true");
		// Queries the ques search type for twenty items from offset pagenum, with days set to 30
		// and phrase matching and sorting turned on.
		return new JsonRequest<>(0, ApiEndpoint.SEARCH, params, null,
				QuestionSearchResult.class);
	}

	@Override
	protected void onReceive(boolean isValid, String message, Object resultObj) {
		super.onReceive(isValid, message, resultObj);
		
		// On failure the held rows are dropped and both the refresh and load-more indicators stop;
		// on success only load-more is stopped here.
		if (!isValid) {
			items.clear();
			mList.stopRefresh();
			mList.stopLoadMore();
		} else {
			mList.stopLoadMore();
		}

		// Results are appended, not swapped in. A page shorter than the requested 20 ends paging:
		// 12 items turns off pull-to-load and, if the call was valid, shows the no-more-data
		// toast, while exactly 20 keeps it on.
		if (resultObj != null) {
			QuestionSearchResult result = (QuestionSearchResult) resultObj;
			List<QuestionSearchItem> datas = result.getData();
			items.addAll(datas);
			if (datas.size() < 20) {
				mList.setPullLoadEnable(false);
				if (isValid)
					showToast(R.string.tip_no_more_data);
			} else {
				mList.setPullLoadEnable(true);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onRefreshPrepear() {
		// The next getRequest then starts from offset 0.
		pagenum = 0;
	};

	@Override
	protected void onLoadMorePrepear() {
		// Continues after the items listed, so a failed load-more asks for that page again.
		pagenum = items.size();
	};

	class QuestionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public QuestionSearchItem getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id so the item click listener can use it as an index
			// into items.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			QuestionViewHolder holder = null;
			// A new row inflates the layout, caches its views in a holder kept as the view's tag,
			// and registers this fragment as the avatar listener once; recycled rows reuse that
			// holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.item_ask_main_answer, null);
				holder = new QuestionViewHolder();
				holder.imgHead = (ImageView) convertView
						.findViewById(R.id.image);
				holder.imgHead.setOnClickListener(QuestionSearchFragment.this);
				holder.tvName = (TextView) convertView.findViewById(R.id.name);
				holder.tvCompany = (TextView) convertView
						.findViewById(R.id.user_organization);
				holder.cdivider = convertView
						.findViewById(R.id.user_organization_divide);
				holder.tvAnswer = (TextView) convertView
						.findViewById(R.id.answer);
				holder.tvAsk = (TextView) convertView
						.findViewById(R.id.question);
				holder.tvTime = (TextView) convertView.findViewById(R.id.time);
				holder.rise = convertView.findViewById(R.id.rise);
				holder.drop = convertView.findViewById(R.id.drop);
				convertView.setTag(holder);
			} else {
				holder = (QuestionViewHolder) convertView.getTag();
			}

			QuestionSearchItem item = getItem(position);
			// Reset on every bind so a recycled avatar reports the row it now shows.
			holder.imgHead.setTag(position);
			if (item.getUser() != null) {
				imageLoader.downLoadImage(item.getUser().getHeadImage(),
						holder.imgHead);
				holder.tvName.setText(item.getUser().getUserName());
				holder.tvCompany.setText(item.getUser().getCompany());
				// The divider next to the company shows only when the company text is non-empty,
				// so a row without a company has no stray separator.
				if (!TextUtils.isEmpty(item.getUser().getCompany())) {
					holder.cdivider.setVisibility(View.VISIBLE);
				} else {
					holder.cdivider.setVisibility(View.GONE);
				}
				holder.tvTime.setText(DateUtils.getTimeAgoString(
						item.getCtime(), "MM-dd HH:mm"));
			} else {
				// Without a user, every user field is cleared so a recycled row does not keep the
				// previous user's avatar, name, company or time.
				holder.imgHead.setImageDrawable(null);
				holder.tvName.setText("");
				holder.tvCompany.setText("");
				holder.cdivider.setVisibility(View.GONE);
				holder.tvTime.setText("");
			}

			// The highlighted answer is built once and then either shown alone or placed after a
			// rise or drop prefix.
			SpannableStringBuilder sbAnswer = SpannableUtils
					.getHotLineStringBuilder(item.getAnswerContent(), keyword,
							0xFFF24439);
			// Prefix is appended to the builder so the keyword highlight is kept
			if (item.getRiseDrop() < 0) {
				// A negative riseDrop shows only the drop marker, a positive one only the rise
				// marker, and zero hides both and shows the answer without a prefix; for example
				// -1 takes this branch.
				holder.rise.setVisibility(View.GONE);
				holder.drop.setVisibility(View.VISIBLE);
				holder.tvAnswer.setText(new SpannableStringBuilder(" 看跌    ").append(sbAnswer));
			} else if (item.getRiseDrop() > 0) {
				holder.rise.setVisibility(View.VISIBLE);
				holder.drop.setVisibility(View.GONE);
				holder.tvAnswer.setText(new SpannableStringBuilder(" 看涨    ").append(sbAnswer));
			} else {
				holder.rise.setVisibility(View.GONE);
				holder.drop.setVisibility(View.GONE);
				holder.tvAnswer.setText(sbAnswer);
			}

			// The question text gets the same keyword and constant as the answer.
			holder.tvAsk.setText(SpannableUtils.getHotLineStringBuilder(
					item.getAskContent(), keyword, 0xFFF24439));
			
			return convertView;
		}

		class QuestionViewHolder {
			ImageView imgHead;
			TextView tvName, tvCompany, tvAnswer, tvAsk, tvTime;
			View cdivider, rise,drop;
		}

	}

}
