/*
 * Fills reusable item_found_answer rows from the answers list, one row per answer, writing the
 * question text and its answer count.
 */
package com.quanorio.tougu.fragments;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.FirstPageResult.DataEntity.MarvellousAnswers;

import java.util.List;

import unnamed.BaseListAdapter;

/**
 * The outstanding answers of the discover page: the question and how many answered.
 */
public class WenguAdapter extends BaseListAdapter<MarvellousAnswers> {

	public WenguAdapter(FoundFragmentsNew fragment, Activity activity, List<MarvellousAnswers> answers) {
		super(activity, answers);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is refilled in place; inflation happens only when the list has no row to
		// give.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_found_answer, parent, false);
		}
		// The count below gets the suffix 人回答, so 12 reads as 12人回答.
		MarvellousAnswers answer = mList.get(position);
		((TextView) convertView.findViewById(R.id.answer_content)).setText(answer.getContent());
		((TextView) convertView.findViewById(R.id.answer_count)).setText(answer.getAnswerCount() + "人回答");
		return convertView;
	}
}
