/*
 * Binds each QuestionDentistBean to an item_question_dentist row: the question behind the "问："
 * prefix, its time formatted by TimeUtils.getTime, and the reply behind "答：" or a fixed waiting
 * text when there is none. The adapter starts with no list, and setList swaps in a whole new one.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.common.util.CommonAdapter;
import com.bellalor.jiatingfubao.common.util.ViewHolder;
import com.bellalor.jiatingfubao.entity.QuestionDentistBean;
import com.wy.utils.TimeUtils;

import java.util.List;

/**
 * Questions to the dentist, each with its time and the answer (or that none came yet).
 */
public class QuestionDentistAdapter extends CommonAdapter<QuestionDentistBean> {

	/**
	 * The list stays null until setList supplies one.
	 */
	public QuestionDentistAdapter(Activity activity) {
		super(activity, null, R.layout.item_question_dentist);
	}

	/** Shows the given questions and redraws. */
	public void setList(List<QuestionDentistBean> list) {
		// The list is held by reference, not copied, so later changes to it show on the next
		// redraw.
		this.mDatas = list;
		notifyDataSetChanged();
	}

	/**
	 * A null content shows the prefix alone; a reply that is null or "" (TextUtils.isEmpty) picks
	 * the waiting text instead of the prefix.
	 */
	@Override
	public void convert(ViewHolder helper, QuestionDentistBean item) {
		((TextView) helper.getView(R.id.item_question_dentist_question))
				.setText("问：" + (item.getContent() == null ? "" : item.getContent()));
		((TextView) helper.getView(R.id.item_question_dentist_time)).setText(TimeUtils.getTime(item.getcTime()));
		((TextView) helper.getView(R.id.item_question_dentist_reply)).setText(TextUtils.isEmpty(item.getReply())
				? "医生尚未回复" : "答：" + item.getReply());
	}
}
