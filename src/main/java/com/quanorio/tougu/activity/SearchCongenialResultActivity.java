/*
 * Shows one search result page, chosen by the intent's type extra. onCreate sets the title and,
 * when asked, shows a search bar whose search action calls showResult. showResult maps the type to
 * a fragment class name and puts a new instance, carrying the keyword, into the result container.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorio.tougu.R;

/**
 * Search results of one kind (BINDLE_PARAM_TYPE "adviser", "view" opinions or "ques" questions) for
 * the keyword BINDLE_PARAM_KEYWORD; with BINDLE_PARAM_SHOWSEARCHBAR a search bar above them asks
 * for another keyword.
 */
public class SearchCongenialResultActivity extends BaseActivity {

	private static final String ADVISER_SEARCH = "unnamed.AdviserSearchFragment";
	private static final String OPINION_SEARCH = "unnamed.OpinionSearchFragment";
	private static final String QUESTION_SEARCH = "unnamed.QuestionSearchFragment";

	public static void gotoSearchResult(Context context, String type, String keyword) {
		Intent intent = new Intent(context, SearchCongenialResultActivity.class);
		intent.putExtra("BINDLE_PARAM_TYPE", type);
		intent.putExtra("BINDLE_PARAM_KEYWORD", keyword);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_congenial_result);
		String type = getIntent().getStringExtra("BINDLE_PARAM_TYPE");
		// Any type other than view or ques, including a missing type, gets the adviser title.
		setTitle(getString("view".equals(type) ? R.string.tip_search_opinion
				: "ques".equals(type) ? R.string.tip_search_question : R.string.tip_search_adviser));
		final EditText searchBar = (EditText) findViewById(R.id.et_search);
		if (getIntent().getBooleanExtra("BINDLE_PARAM_SHOWSEARCHBAR", false)) {
			searchBar.setVisibility(View.VISIBLE);
			searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Only the keyboard's search action runs a search; other actions return false,
					// so the default handling goes on.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						hideSoftInput();
						showResult(v.getText().toString().trim());
						return true;
					}
					return false;
				}
			});
		}
		String keyword = getIntent().getStringExtra("BINDLE_PARAM_KEYWORD");
		// On a recreated screen the fragment manager restores the shown result itself, so the
		// intent's keyword is applied only on a first start; a null or empty keyword shows
		// nothing.
		if (savedInstanceState == null && keyword != null && keyword.length() > 0) {
			showResult(keyword);
		}
	}

	private void showResult(String keyword) {
		String type = getIntent().getStringExtra("BINDLE_PARAM_TYPE");
		String fragment = "adviser".equals(type) ? ADVISER_SEARCH
				: "view".equals(type) ? OPINION_SEARCH : "ques".equals(type) ? QUESTION_SEARCH : null;
		// An empty keyword or an unknown type leaves the current result unchanged; for example,
		// input of only spaces trims to empty and returns here.
		if (keyword.length() == 0 || fragment == null) {
			return;
		}
		Bundle args = new Bundle();
		args.putString("KEYWORD", keyword);
		// replace, not add, so each new search swaps out the previous result fragment.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.search_result, Fragment.instantiate(this, fragment, args)).commit();
	}
}
