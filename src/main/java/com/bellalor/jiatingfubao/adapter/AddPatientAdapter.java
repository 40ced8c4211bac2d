/*
 * Shows PatientItem rows, each with the patient's name and several buttons, inside a
 * MyStudioActivity. getView inflates item_add_patient only when no row is recycled and keeps the
 * views in a ViewHolder that ButterKnife fills. Each bind writes the name and sets fresh click
 * listeners. The add and give buttons pass the row's item to the activity's changeFragment, with a
 * new AddFamilyFragment or AddPatientFragment respectively.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.fragment.AddFamilyFragment;
import com.bellalor.jiatingfubao.fragment.AddPatientFragment;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AddPatientAdapter extends ArrayListAdapter<PatientItem> {

    private DisplayImageOptions options;
    private MyStudioActivity context;
    private Handler   handler;

    /**
     * The cast throws ClassCastException for any other Activity type, so only a MyStudioActivity
     * may create this adapter.
     */
    public AddPatientAdapter(Activity context) {
        super(context);
        this.context = (MyStudioActivity) context;
    }

    public void SetClick(Handler handler){
        this.handler=handler;



    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The new holder is stored as the row's tag, so a recycled convertView returns it
            // without repeating the view lookups.
            convertView = mContext.getLayoutInflater().inflate(
                    R.layout.item_add_patient, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With an empty list nothing is bound and the row is returned as inflated or recycled;
        // otherwise position must lie within the list.
        if (this.getList().size() > 0) {
            final PatientItem item = this.getList().get(position);
            if (item != null) {
                // Birthdays are parsed as a four-digit year, month and day joined by hyphens; a
                // value that can't be parsed throws ParseException, which is printed while binding
                // goes on with the name.
                SimpleDateFormat simpleDate = new SimpleDateFormat(
                        "yyyy-MM-dd");
                try {
                    if (!StringUtils.isEmpty(item.getBirthDay())) {
                        StringUtils.getAge(simpleDate
                                .parse(item.getBirthDay()));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A null name is shown as empty text, so a recycled row doesn't keep the previous
                // patient's name.
                if (item.getName() != null) {
                    holder.tv_name.setText(item.getName());
                } else {
                    holder.tv_name.setText("");
                }

                // Listeners are replaced on every bind, so a recycled row's buttons act on the
                // current item, which the final local lets the anonymous class capture.
                holder.btn_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        context.changeFragment
                                (new AddFamilyFragment
                                (), item);
                    }
                });
                // 赠送: registers the relative (a patient) with the robot given to them
                holder.btn_give.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        context.changeFragment(new AddPatientFragment(), item);
                    }
                });
        }}

        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.item_addpatient1_name)
        TextView tv_name;
        @Bind(R.id.item_addpatient_add_btn)
        Button btn_add;
        @Bind(R.id.item_addpatient_give_btn)
        Button btn_give;
        @Bind(R.id.item_addpatient_remind_btn)
        Button btn_remind;
        @Bind(R.id.item_addpatient_select_btn)
        Button btn_select;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


    /**
     * Fades an image in over 500 ms only the first time its URI finishes loading; later loads of
     * that URI show without animation, and a null bitmap is ignored without recording the URI.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // The synchronized list lets contains and add be called from more than one thread.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
