package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.ServiceOrderListItem;
import com.bellalor.jiatingfubao.interfac.ConfirmOrderInterface;
import com.bellalor.jiatingfubao.ui.OrderTopUpActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists service orders with dates, prices in yuan, status badges and accept, refuse and top-up
 * actions.
 */
public class ServiceDoctorListAdapter extends BaseAdapter {
	private Context activity;
	private ArrayList<ServiceOrderListItem> list;
	private int serviceStatus;

    public ConfirmOrderInterface getConfirmOrderInterface() {
        return confirmOrderInterface;
    }

    public void setConfirmOrderInterface(ConfirmOrderInterface confirmOrderInterface) {
        this.confirmOrderInterface = confirmOrderInterface;
    }

    ConfirmOrderInterface confirmOrderInterface;
	public ServiceDoctorListAdapter(Context activity){
		this.activity = activity;
	}

	public void setServiceStatus(int serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	private int style;
	public void setStyle(int style) {
		this.style = style;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must refresh after swapping the list.
	 */
	public void setList(ArrayList<ServiceOrderListItem> list) {
		this.list = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if(convertView == null){
			holder = new ViewHolder();
			convertView = ((Activity)activity).getLayoutInflater().inflate(
					R.layout.item_service_order, null);
			holder = new ViewHolder();
			holder.tv_nanny = (TextView) convertView
					.findViewById(R.id.tv_item_service_order_nanny);
			holder.tv_remark = (TextView) convertView
					.findViewById(R.id.tv_item_service_order_remark);
			holder.tv_fprice = (TextView) convertView
					.findViewById(R.id.tv_item_service_order_fprice);
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.tv_fpriceable = (TextView) convertView
					.findViewById(R.id.tv_fprice);
			holder.tv_fstatus = (TextView) convertView
					.findViewById(R.id.tv_fstatus);
			holder.bt_topUp = (Button) convertView
					.findViewById(R.id.bt_topUp);
			holder.tv_creattime = (TextView) convertView.findViewById(R.id.tv_creattime);
            holder.tv_scoreprice = (TextView) convertView.findViewById(R.id.tv_scoreprice);

			holder.ll_bt_group = (LinearLayout) convertView
				.findViewById(R.id.ll_bt_group);
			holder.bt_confirm = (Button) convertView.findViewById(R.id.bt_msg_confirm);
			holder.bt_refuse = (Button) convertView.findViewById(R.id.bt_msg_refuse);
            holder.iv_score = (ImageView) convertView.findViewById(R.id.iv_score);
            holder.tv_starttime = (TextView) convertView.findViewById(R.id.tv_keeptime);

            convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listeners below act on this row's order.
		final ServiceOrderListItem item = list.get(position);

        // Both formats use the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // Stored times are seconds; appending "000" gives milliseconds for Date, e.g. "1500000000"
        // becomes 1500000000000. Values must be numeric strings, or parseLong throws.
        String time = sdf.format(new Date(Long.parseLong((item.getCreate_time()) + "000")));
        holder.tv_creattime.setText(time);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
        String start = sdf2.format(new Date(Long.parseLong((item.getStart_time()) + "000")));
        String end = sdf2.format(new Date(Long.parseLong((item.getEnd_time())+"000")));
        holder.tv_starttime.setText("服务周期："+start+"  至  "+end);
		// The accept and refuse buttons show only for status "0".
		if (item.getStatus().equals("0")){
			holder.ll_bt_group.setVisibility(View.VISIBLE);
		}else {
			holder.ll_bt_group.setVisibility(View.GONE);
		}
		if(item.getNanny()!=null){
			holder.tv_nanny.setText("医生姓名： "+item.getNanny());
		}else{
			holder.tv_nanny.setText("医生姓名： ");
		}
		if(item.getRemark()!=null){
			holder.tv_remark.setText("服务内容： "+item.getTitle());
		}else{
            holder.tv_remark.setText("服务内容： ");
		}
		if(item.getPrice()!=null){
            // Prices are divided by 100 for display in yuan as a float: "12345" shows 123.45 and
            // "1000" shows 10.0. A non-numeric value throws NumberFormatException.
            float a = Float.parseFloat(item.getPrice())/100;
			holder.tv_fprice.setText("服务价格： "+a+"  元");
		}else{
            holder.tv_fprice.setText("服务价格： N/A  元");
		}
        // Only scores "0" to "5" pick an image; any other value, or null, keeps the recycled row's
        // stars.
        if(item.getScore()!= null){
            switch (item.getScore()) {
                case "0":
                    holder.iv_score.setImageResource(R.drawable.start0);
                    break;
                case "1":
                    holder.iv_score.setImageResource(R.drawable.start1);
                    break;
                case "2":
                    holder.iv_score.setImageResource(R.drawable.start2);
                    break;
                case "3":
                    holder.iv_score.setImageResource(R.drawable.start3);
                    break;
                case "4":
                    holder.iv_score.setImageResource(R.drawable.start4);
                    break;
                case "5":
                    holder.iv_score.setImageResource(R.drawable.start5);
                    break;
            }
        }

		if (item.getFprice()==null){
            holder.tv_scoreprice.setText("");
        }else{
            float b = Float.parseFloat(item.getFprice())/100;
            holder.tv_scoreprice.setText("医生可获得： "+b+" 元");
        }
		// "-1" and "5" are refusals (red), "0" and "4" await acceptance (gray), "1" is in progress
		// (orange), and "2" completed and "3" paid are both green. Top-up shows only for "1" and
		// "2". Unknown codes change nothing, so a recycled row keeps its earlier badge.
		if(item.getStatus() != null){
			switch (item.getStatus()) {
				case "-1":
					holder.tv_status.setText("已拒绝该服务");
					holder.tv_status.setTextColor(activity.getResources().getColor(R.color.red));
					holder.tv_status.setBackgroundResource(R.drawable.shape_circle_red_bg);
					holder.tv_status.setTextColor(-65536);
					holder.bt_topUp.setVisibility(View.GONE);
					break;
				case "0":
					holder.tv_status.setText("服务还未接受");
					holder.tv_status.setTextColor(activity.getResources().getColor(R.color.gray));
					holder.tv_status.setBackgroundResource(R.drawable.shape_circle_gray_bg);
					holder.bt_topUp.setVisibility(View.GONE);
					break;
                case "4":
                    holder.tv_status.setText("等待医生接受");
                    holder.tv_status.setTextColor(activity.getResources().getColor(R.color.gray));
                    holder.tv_status.setBackgroundResource(R.drawable.shape_circle_gray_bg);
                    holder.bt_topUp.setVisibility(View.GONE);
                    break;
                case "5":
                    holder.tv_status.setText("医生已拒绝服务");
                    holder.tv_status.setTextColor(activity.getResources().getColor(R.color.red));
                    holder.tv_status.setBackgroundResource(R.drawable.shape_circle_red_bg);
                    holder.bt_topUp.setVisibility(View.GONE);
                    break;
				case "1":
					holder.tv_status.setText("服务进行中");
					holder.tv_status.setTextColor(activity.getResources().getColor(R.color.orange));
					holder.tv_status.setBackgroundResource(R.drawable.shape_circle_orange_bg);
					holder.bt_topUp.setVisibility(View.VISIBLE);
					break;
				case "2":
					holder.tv_status.setText("服务已完成");
					holder.tv_status.setTextColor(activity.getResources().getColor(R.color.green));
					holder.tv_status.setBackgroundResource(R.drawable.shape_circle_green_bg);
					holder.bt_topUp.setVisibility(View.VISIBLE);
					break;
                case "3":
                    holder.tv_status.setText("已确认付款");
                    holder.tv_status.setTextColor(activity.getResources().getColor(R.color.green));
                    holder.tv_status.setBackgroundResource(R.drawable.shape_circle_green_bg);
                    holder.bt_topUp.setVisibility(View.GONE);
                    break;
                default:
					break;
			}
		}
		// A null or "0" amount shows a plain 0 rather than 0.0.
		if(item.getYcprice() ==null || item.getYcprice().equals("0")){
			holder.tv_fpriceable.setText("已充值： 0  元");
		}else{
		    float c = Float.parseFloat(item.getYcprice())/100;
			holder.tv_fpriceable.setText("已充值： "+c+"  元");
		}
		// Only "1" marks the order as withdrawable; values other than "0" and "1" keep the
		// previous text.
		if (item.getFstatus()!=null){
            switch (item.getFstatus()) {
                case "0":
                    holder.tv_fstatus.setText("");
                    break;
                case "1":
                    holder.tv_fstatus.setText("订单可提现");
                    break;
            }
        }else{
            holder.tv_fstatus.setText("");
        }

		// Listeners are replaced on each bind so a recycled row acts on the order now at this
		// position.
		holder.bt_topUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "1" and "2" open the top-up screen; "-1", "0" and "3" only show a toast, and
				// other codes do nothing.
				switch (item.getStatus()) {
					case "-1":
						Toast.makeText(activity, "该服务已被拒绝，不能充值", Toast.LENGTH_SHORT).show();
						break;
					case "0":
						Toast.makeText(activity, "该服务还未接受，不能充值", Toast.LENGTH_SHORT).show();
						break;
					case "1":
						Intent i1 = new Intent(activity, OrderTopUpActivity.class);
                        // The default amount is Fprice when present, otherwise Price, divided by
                        // 100 into a yuan string; e.g. "5000" gives "50.0".
                        if(item.getFprice()!=null){
                            float a = Float.parseFloat(item.getFprice())/100;
                            i1.putExtra("defaultPrice",""+a);
                        }else{
                            float a = Float.parseFloat(item.getPrice())/100;
                            i1.putExtra("defaultPrice",""+a);
                        }
						// Extras passed to OrderTopUpActivity are the order id, its title as body,
						// and payfrom "1".
						i1.putExtra("ord_id", item.getId());
						i1.putExtra("body",item.getTitle());
						i1.putExtra("payfrom","1");
						activity.startActivity(i1);
						break;
					// Same handling as status "1".
					case "2":
						Intent i2 = new Intent(activity, OrderTopUpActivity.class);
                        if(item.getFprice()!=null){
                            float a = Float.parseFloat(item.getFprice())/100;
                            i2.putExtra("defaultPrice",""+a);
                        }else{
                            float a = Float.parseFloat(item.getPrice())/100;
                            i2.putExtra("defaultPrice",""+a);
                        }
						i2.putExtra("ord_id", item.getId());
						i2.putExtra("body",item.getTitle());
						i2.putExtra("payfrom","1");
						activity.startActivity(i2);
						break;
					case "3":
						Toast.makeText(activity, "该服务已完成付款，不能继续充值", Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
				}
			}
		});
		holder.bt_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 1 accepts and -1 refuses the order with this id; confirmOrderInterface must be
				// set before either button is clicked.
				confirmOrderInterface.onTouch(1,item.getId());
			}
		});
		holder.bt_refuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmOrderInterface.onTouch(-1,item.getId());
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_nanny;
		TextView tv_remark;
		TextView tv_fprice;
		TextView tv_status;
		TextView tv_fpriceable;
		TextView tv_fstatus;
		Button bt_topUp;
		TextView tv_creattime;
		LinearLayout ll_bt_group;
		Button bt_confirm;
		Button bt_refuse;
		ImageView iv_score;
		TextView tv_score;
		TextView tv_scoreprice;
		TextView tv_starttime;
		TextView tv_endtime;

	}

	public ArrayList<ServiceOrderListItem> getList(){
		return list;
	}
}
