package com.quanorio.tougu.fragments;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanorio.tougu.R;
import com.quanorio.tougu.net.result.FirstPageResult.DataEntity.MarvellousAnswers;

import java.util.List;

/**
 * The outstanding answers of the discover page: the question and how many answered.
 */
public class WenguAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<MarvellousAnswers> answers;

	public WenguAdapter(FoundFragmentsNew fragment, Activity activity, List<MarvellousAnswers> answers) {
		this.activity = activity;
		this.answers = answers;
	}

	@Override
	public int getCount() {
		return answers == null ? 0 : answers.size();
	}

	@Override
	public Object getItem(int position) {
		return answers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_found_answer, parent, false);
		}
		MarvellousAnswers answer = answers.get(position);
		((TextView) convertView.findViewById(R.id.answer_content)).setText(answer.getContent());
		((TextView) convertView.findViewById(R.id.answer_count)).setText(answer.getAnswerCount() + "人回答");
		return convertView;
	}
}
