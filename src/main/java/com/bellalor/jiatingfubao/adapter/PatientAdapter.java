/*
 * Binds PatientItem rows from the inherited list: avatar, name, an age computed from the birthday,
 * and buttons chosen for each relative. The video and bind buttons only post the button type and
 * row position to the handler set by SetClick, which must look the row up in the same list. The
 * family and manage buttons switch fragments directly by casting the context to MyStudioActivity,
 * so this adapter must be created with that activity. Every listener is replaced on each bind, so
 * a recycled row acts on the item it now shows.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.fragment.AdminPatientFragment;
import com.bellalor.jiatingfubao.fragment.FamilyFragment;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The relatives list. A relative with a bound device (xnId) has a video button, one without has
 * a bind button; both post to the handler a Bundle with "type" (1 video, 2 bind) and "position".
 */
public class PatientAdapter extends ArrayListAdapter<PatientItem> {

	private static final int TYPE_VIDEO = 1;
	private static final int TYPE_BIND = 2;

	private Handler handler;

	public PatientAdapter(Activity context) {
		super(context);
	}

	/**
	 * Despite its name, it only stores the handler that receives video and bind taps; until it is
	 * called, those taps do nothing.
	 */
	public void SetClick(Handler handler) {
		this.handler = handler;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.item_patient, parent, false);
			holder = new ViewHolder();
			holder.img_face = (ImageView) convertView.findViewById(R.id.item_patient_face);
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_patient_name);
			holder.tv_age = (TextView) convertView.findViewById(R.id.item_patient_age);
			holder.btn_video = (Button) convertView.findViewById(R.id.item_patient_video);
			holder.btn_bind = (Button) convertView.findViewById(R.id.item_patient_bind);
			holder.btn_family = (Button) convertView.findViewById(R.id.item_patient_family);
			holder.btn_manage = (Button) convertView.findViewById(R.id.item_patient_manage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PatientItem item = getList().get(position);
		holder.img_face.setImageResource(R.drawable.record_icon);
		if (!TextUtils.isEmpty(item.getFace())) {
			ImageLoader.getInstance().displayImage(item.getFace(), holder.img_face);
		}
		holder.tv_name.setText(item.getName());
		// Age stays 0 when the birthday is empty or is not in yyyy-MM-dd form, so that relative
		// shows as 0岁. A value such as 1950-03-01 is parsed and handed to StringUtils.getAge.
		int age = 0;
		if (!TextUtils.isEmpty(item.getBirthDay())) {
			try {
				age = StringUtils.getAge(new SimpleDateFormat("yyyy-MM-dd").parse(item.getBirthDay()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		holder.tv_age.setText(age + "岁");
		// A non-empty xnId marks a bound device, and exactly one of the video and bind buttons is
		// shown.
		boolean bound = !TextUtils.isEmpty(item.getXnId());
		holder.btn_video.setVisibility(bound ? View.VISIBLE : View.GONE);
		holder.btn_bind.setVisibility(bound ? View.GONE : View.VISIBLE);
		holder.btn_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(TYPE_VIDEO, position);
			}
		});
		holder.btn_bind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(TYPE_BIND, position);
			}
		});
		// Shown only when jinrujiating is 1; any other value hides the button.
		holder.btn_family.setVisibility(item.getJinrujiating() == 1 ? View.VISIBLE : View.GONE);
		holder.btn_family.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyStudioActivity) mContext).changeFragment(new FamilyFragment(), item.getUid());
			}
		});
		// Shown only when yijiazhizhu is 1; any other value hides the button.
		holder.btn_manage.setVisibility(item.getYijiazhizhu() == 1 ? View.VISIBLE : View.GONE);
		holder.btn_manage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyStudioActivity) mContext).changeFragment(new AdminPatientFragment(), item.getUid());
			}
		});
		return convertView;
	}

	/**
	 * Does nothing without a handler. The values go in the message's data Bundle, not in what or
	 * arg1, so the receiver must read them through getData().
	 */
	private void send(int type, int position) {
		if (handler == null) {
			return;
		}
		// obtainMessage sets this handler as the target, so sendMessage delivers the message to
		// it.
		Message msg = handler.obtainMessage();
		msg.getData().putInt("type", type);
		msg.getData().putInt("position", position);
		handler.sendMessage(msg);
	}

	static class ViewHolder {
		ImageView img_face;
		TextView tv_name;
		TextView tv_age;
		Button btn_video;
		Button btn_bind;
		Button btn_family;
		Button btn_manage;
	}
}
