package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.entity.QuestionDentistBean;
import com.wy.utils.TimeUtils;

import java.util.List;

/**
 * Questions to the dentist, each with its time and the answer (or that none came yet).
 */
public class QuestionDentistAdapter extends BaseAdapter {

	private final Activity activity;
	private List<QuestionDentistBean> list;

	public QuestionDentistAdapter(Activity activity) {
		this.activity = activity;
	}

	/** Shows the given questions and redraws. */
	public void setList(List<QuestionDentistBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_question_dentist, parent, false);
			holder = new ViewHolder();
			holder.tv_question = (TextView) convertView.findViewById(R.id.item_question_dentist_question);
			holder.tv_time = (TextView) convertView.findViewById(R.id.item_question_dentist_time);
			holder.tv_reply = (TextView) convertView.findViewById(R.id.item_question_dentist_reply);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		QuestionDentistBean item = list.get(position);
		holder.tv_question.setText("问：" + (item.getContent() == null ? "" : item.getContent()));
		holder.tv_time.setText(TimeUtils.getTime(item.getcTime()));
		holder.tv_reply.setText(TextUtils.isEmpty(item.getReply()) ? "医生尚未回复"
				: "答：" + item.getReply());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_question;
		TextView tv_time;
		TextView tv_reply;
	}
}
