/*
 * Holds the drugs being added in a list and shows each one as an item_add_drug row with name,
 * disease and count. Callers change the data through setList, addItem, removeItem and clear, and
 * each of these calls notifyDataSetChanged. A row's remove button deletes nothing itself. It
 * passes the row position to the GetPositionInterface, whose handler decides what to do.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.DrugItem;
import com.bellalor.jiatingfubao.interfac.GetPositionInterface;

import java.util.ArrayList;
import java.util.List;

public class DrugAddListAdapter extends BaseAdapter {
    
    private Activity activity;
    /**
     * Static, so every instance shares one list. Each constructor call replaces it with a new
     * empty list, which also empties what any other instance shows.
     */
    private static List<DrugItem> list = null;
    GetPositionInterface positionInterface;

    /**
     * A null argument is stored as a new empty list, so getView and clear always have a list. A
     * non-null list is kept as given, not copied.
     */
    public void setList(ArrayList<DrugItem> list) {
        if (list==null){
            this.list = new ArrayList<DrugItem>();
        }else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    public GetPositionInterface getPositionInterface() {
        return positionInterface;
    }

    public void setPositionInterface(GetPositionInterface positionInterface) {
        this.positionInterface = positionInterface;
    }

    public DrugAddListAdapter(Activity activity) {
        this.activity = activity;
        this.list = new ArrayList<DrugItem>();
    }
    
    public List<DrugItem> getList() {
        return list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_add_drug, null);
            holder = new ViewHolder();
            holder.tv_drug = (TextView) convertView.findViewById(R.id.tv_drug_name);
            holder.tv_margin = (TextView) convertView.findViewById(R.id.tv_drug_margin);
            holder.tv_morning = (TextView) convertView.findViewById(R.id.tv_drug_morning);
            holder.bt_remove = (Button) convertView.findViewById(R.id.bt_item_remove);
            convertView.setTag(holder);
        }else {
            holder =(ViewHolder) convertView.getTag();
        }
        
        DrugItem item = list.get(position);
        holder.tv_drug.setText(item.getDrug());
        // The disease goes into the tv_margin view and the count into tv_morning.
        holder.tv_margin.setText(item.getDisease());
        holder.tv_morning.setText(item.getCount());
        
        // Re-set on every bind so the captured position is that of the row now shown.
        // setPositionInterface must have been called before the button is tapped.
        holder.bt_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionInterface.onTouch(position);
            }
        });
        return convertView;
    }
    public void addItem(DrugItem item){
        if (list==null) {
            list = new ArrayList<DrugItem>();
            list.add(item);
        }else {
            list.add(item);
        }
        notifyDataSetChanged();
    }
    
    /**
     * position is an int, so List.remove(int) removes by index and shifts every later item down
     * one place.
     */
    public void removeItem(int position){
        if (list.get(position)!=null) {
            list.remove(position);    
        }
        notifyDataSetChanged();
    }
    
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }
    
    class ViewHolder{
        TextView tv_drug,tv_margin,tv_morning;
        Button bt_remove;
    }
}
