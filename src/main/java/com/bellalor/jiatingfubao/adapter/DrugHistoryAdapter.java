/*
 * Shows DrugBean records as item_drug_history rows: time, drug name, remaining amount, doctor and
 * the four daily doses. The list starts null, and getCount reports 0 until setList supplies one,
 * so getView is not reached before then. setList keeps the caller's list itself, so clear()
 * empties that same list.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.DrugBean;
import com.wy.utils.TimeUtils;

import java.util.List;

public class DrugHistoryAdapter extends BaseAdapter {
    
    private Activity activity;
    private List<DrugBean> list;
    
    public DrugHistoryAdapter(Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        return list==null?0:list.size();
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
        if (convertView==null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_drug_history, null);
            holder = new ViewHolder();
            holder.tv_time= (TextView) convertView.findViewById(R.id.tv_item_drug_time);
            holder.tv_margin= (TextView) convertView.findViewById(R.id.tv_item_drug_margin);
            holder.tv_content= (TextView) convertView.findViewById(R.id.tv_item_drug_content);
            holder.tv_doctor= (TextView) convertView.findViewById(R.id.tv_item_drug_doctor);
            holder.tv_morning= (TextView) convertView.findViewById(R.id.tv_drug_morning);
            holder.tv_noon= (TextView) convertView.findViewById(R.id.tv_drug_noon);
            holder.tv_afternoon= (TextView) convertView.findViewById(R.id.tv_drug_afternoon);
            holder.tv_night= (TextView) convertView.findViewById(R.id.tv_drug_night);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        DrugBean item = list.get(position);
        holder.tv_time.setText(TimeUtils.getTime(item.getCreate_time()));
        holder.tv_content.setText("药品名称："+item.getDrug());
        // A null margin clears the text, so a recycled row does not keep the previous record's
        // remaining amount.
        if (item.getMargin()!=null) {
            holder.tv_margin.setText("药品剩余："+item.getMargin());
        } else {
            holder.tv_margin.setText("");
        }
        holder.tv_doctor.setText("医生："+item.getUsername());
        // Each dose line puts the bean's value between a time-of-day label and a fixed unit
        // suffix. For example, a morning value of 2 reads as the morning label, then 2, then the
        // unit.
        holder.tv_morning.setText("早上："+item.getMonring()+" 片/粒/颗");
        holder.tv_noon.setText("上午："+item.getNoon()+" 片/粒/颗");
        holder.tv_afternoon.setText("中午："+item.getAfternoon()+" 片/粒/颗");
        holder.tv_night.setText("晚间："+item.getNight()+" 片/粒/颗");
        return convertView;
    }
    
    /**
     * The adapter holds this reference without copying it. Later changes to the list appear after
     * the next notifyDataSetChanged.
     */
    public void setList(List<DrugBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
    
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }
    class ViewHolder{
        TextView tv_time,tv_margin,tv_content,tv_doctor,tv_morning,tv_noon,tv_afternoon,tv_night;
    }
}
