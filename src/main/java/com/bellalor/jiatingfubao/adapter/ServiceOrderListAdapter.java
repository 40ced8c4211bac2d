/*
 * Binds a list of service orders to list rows, showing each order's creation time, service period,
 * staff name, content, prices, star rating, status badge, topped-up amount and withdrawal flag.
 * The host activity supplies the data with setList and a ConfirmOrderInterface with
 * setConfirmOrderInterface; getView reads both on every bind. Rows are recycled through a
 * ViewHolder kept in the view's tag. The top-up button opens OrderTopUpActivity for statuses "1"
 * and "2" and shows a toast for the other known statuses. The confirm and refuse buttons report 1
 * or -1, with the order id, to the callback.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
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

public class ServiceOrderListAdapter extends BaseAdapter{
	private Activity activity;
	private ArrayList<ServiceOrderListItem> list;
	private int style;
	private int serviceStatus;
	/**
	 * Called with no null check by the confirm and refuse buttons, so it must be set before those
	 * buttons can be tapped; they are shown only for status "0".
	 */
	ConfirmOrderInterface confirmOrderInterface;
	public ConfirmOrderInterface getConfirmOrderInterface() {
		return confirmOrderInterface;
	}

	public void setConfirmOrderInterface(ConfirmOrderInterface confirmOrderInterface) {
		this.confirmOrderInterface = confirmOrderInterface;
	}

	public ServiceOrderListAdapter(Activity activity) {
		  super(); 
		  this.activity = activity;
	};
	
	public void setServiceStatus(int serviceStatus) {
		this.serviceStatus = serviceStatus;
	}
	
	public void setStyle(int style) {
		this.style = style;
	}
	/**
	 * Stores the caller's list reference as is and does not refresh anything itself, so the
	 * adapter's data-change notification is still needed for the rows to update.
	 */
	public void setList(ArrayList<ServiceOrderListItem> list) {
		  this.list = list;
		 }


	@Override
	public int getCount() {
		   // A null list gives zero rows, so getView is never reached before setList has been
		   // called.
		   return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		   // Positions outside the list throw from ArrayList.get.
		   return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		   // The id is the row position, so it changes whenever items are inserted or removed
		   // above a row.
		   return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holder = null;
		 if (convertView == null) {
		   holder = new ViewHolder();
		   // Inflated without a parent, and the ViewHolder is built only here, so each lookup runs
		   // once per new row view.
		   convertView = activity.getLayoutInflater().inflate(R.layout.item_service_order, null);
		   holder.tv_nanny = (TextView) convertView.findViewById(R.id.tv_item_service_order_nanny);
		   holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_item_service_order_remark);
		   holder.tv_fprice = (TextView) convertView.findViewById(R.id.tv_item_service_order_fprice);
		   holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
		   holder.tv_fpriceable = (TextView) convertView.findViewById(R.id.tv_fprice);
		   holder.tv_fstatus = (TextView) convertView.findViewById(R.id.tv_fstatus);
		   holder.bt_topUp = (Button) convertView.findViewById(R.id.bt_topUp);
		   holder.tv_creattime = (TextView) convertView.findViewById(R.id.tv_creattime);
		   holder.tv_scoreprice = (TextView) convertView.findViewById(R.id.tv_scoreprice);
		   holder.ll_bt_group = (LinearLayout) convertView.findViewById(R.id.ll_bt_group);
		   holder.bt_confirm = (Button) convertView.findViewById(R.id.bt_msg_confirm);
		   holder.bt_refuse = (Button) convertView.findViewById(R.id.bt_msg_refuse);
		   holder.iv_score = (ImageView) convertView.findViewById(R.id.iv_score);
		   holder.tv_starttime = (TextView) convertView.findViewById(R.id.tv_keeptime);
		   convertView.setTag(holder); 
		  } else {
		   holder = (ViewHolder) convertView.getTag();
		  }
		 // Final so the click listeners set below capture the order bound in this call; rebinding
		 // a recycled row replaces those listeners with ones for the new order.
		 final ServiceOrderListItem item = list.get(position);
		 // timestamps are in seconds; appending "000" turns them into milliseconds
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");  
		 // The time field must be a numeric string: "1500000000" becomes "1500000000000" ms. A
		 // null field would become "null000" and fail to parse. The result is formatted in the
		 // device's default time zone.
		 String time = sdf.format(new Date(Long.parseLong(item.getCreate_time()+"000")));
		 holder.tv_creattime.setText(time);
		 
		 SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");  
		 String start =  sdf2.format(new Date(Long.parseLong(item.getStart_time()+"000")));
		 String end =  sdf2.format(new Date(Long.parseLong(item.getEnd_time()+"000")));

		 // Shows the service period as the start date and end date, both day precision.
		 holder.tv_starttime.setText("服务周期：" + start + "  至  "+end);
		// getStatus must be non-null at this point. Only status "0" shows the confirm/refuse
		// group, and every other status hides it, so recycled rows never keep a stale group.
		if(item.getStatus().equals("0")){
			holder.ll_bt_group.setVisibility(View.VISIBLE);
		}else{
			holder.ll_bt_group.setVisibility(View.GONE);
		}
		   if(item.getNanny() != null){
			   holder.tv_nanny.setText("服务员姓名： "+item.getNanny());
		   }else{
			   holder.tv_nanny.setText("服务员姓名： ");
		   }
		   
		   if(item.getTitle() != null){
			   holder.tv_remark.setText("服务内容： "+item.getTitle());
		   }else{
			   holder.tv_remark.setText("服务内容： ");
		   }
		   
		   if(item.getPrice() != null){
			   // Price is stored in hundredths of a yuan and divided as a float, e.g. "12345"
			   // shows as 123.45.
			   holder.tv_fprice.setText("服务价格： "+Float.parseFloat(item.getPrice())/100+"  元");
		   }else{
			   holder.tv_fprice.setText("服务价格： N/A  元");
		   }
		   

		   // Cleared first so a recycled row does not keep the previous star image when the score
		   // is null or outside "0" to "5".
		   holder.iv_score.setImageDrawable(null);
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
			default:
				break;
			}
			   
		   }
		   
		   
		   
		   
		   // Fprice uses the same hundredths scale as price, e.g. "8000" shows as 80.0. A null
		   // value clears the text.
		   if(item.getFprice() != null){
			   holder.tv_scoreprice.setText("服务员可获得： " +Float.parseFloat(item.getFprice())/100+" 元");
		   }else{
			   holder.tv_scoreprice.setText("");
		   }
		   
		   
		   // Each known status sets the badge text, color and background and the top-up button's
		   // visibility, so a recycled row carries nothing over. Only "1" (in progress) and "2"
		   // (completed) show top-up.
		   if(item.getStatus() != null){
		   switch (item.getStatus()) {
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
		case "-1":
			   holder.tv_status.setText("已拒绝该服务");
			   holder.tv_status.setTextColor(activity.getResources().getColor(R.color.red));
			   holder.tv_status.setBackgroundResource(R.drawable.shape_circle_red_bg);
			   // Overrides the resource color set two lines above, so "-1" is always drawn in
			   // Color.RED.
			   holder.tv_status.setTextColor(Color.RED);
			   holder.bt_topUp.setVisibility(View.GONE);
			   
			   
			break;
			
		case "0":
			   holder.tv_status.setText("服务还未接受");
			   holder.tv_status.setTextColor(activity.getResources().getColor(R.color.gray));
			   holder.tv_status.setBackgroundResource(R.drawable.shape_circle_gray_bg);
			   holder.bt_topUp.setVisibility(View.GONE);
			   
			   
			break;

		default:
			   holder.tv_status.setText("");
			   // Unknown statuses clear the badge text and background but keep whatever text color
			   // the row last had.
			   holder.tv_status.setBackgroundResource(0);
			   holder.bt_topUp.setVisibility(View.GONE);
			break;
		}
		   }
		   
		   
		   
		   // A null or "0" amount shows a literal 0 rather than the float form "0.0".
		   if(item.getYcprice() == null || item.getYcprice().equals("0")){
			   holder.tv_fpriceable.setText("已充值： 0  元");
		   }else {
			   holder.tv_fpriceable.setText("已充值： "+Float.parseFloat(item.getYcprice())/100+"  元");
				
			}
		   
		   
		   
		   // "0" or a null flag clears the text, and "1" marks the order as withdrawable.
		   if(item.getFstatus() != null){
			   switch (item.getFstatus()) {
			case "0":
				   holder.tv_fstatus.setText("");
				break;

			case "1":
				   holder.tv_fstatus.setText("订单可提现");
				break;
				

			default:
				break;
			}
			   
		   }else{
			   holder.tv_fstatus.setText("");
		   }
		   
		   
		   // The status is read again when the button is clicked, from the item captured at bind
		   // time.
		   holder.bt_topUp.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					switch (item.getStatus()) {
					case "1":
						Intent i1 = new Intent(activity, OrderTopUpActivity.class);
						// The suggested amount prefers Fprice and falls back to Price, both in
						// hundredths of a yuan, e.g. "8000" becomes "80.0". With neither, none is
						// suggested.
						if(item.getFprice() != null){
							// The suggested amount prefers Fprice and falls back to Price, so an
							// order with Fprice "5000" and Price "8000" suggests "50.0".
							i1.putExtra("defaultPrice",""+(((float)Float.parseFloat(item.getFprice())/100)));
						}else if(item.getPrice() != null){
							i1.putExtra("defaultPrice","" +((float)Float.parseFloat(item.getPrice())/100));
							
						}
						// Passes the order id, the title as "body" and a fixed payfrom of "3" to
						// the top-up screen.
						i1.putExtra("ord_id", item.getId());
						i1.putExtra("body", item.getTitle());
						i1.putExtra("payfrom", "3");
						activity.startActivity(i1);
						break;

					// Handled the same way as status "1", including the Fprice-then-Price fallback
					// for the suggested amount.
					case "2":
						Intent i2 = new Intent(activity, OrderTopUpActivity.class);
						if(item.getFprice() != null){
							i2.putExtra("defaultPrice",""+(((float)Float.parseFloat(item.getFprice())/100)));
						}else if(item.getPrice() != null){
							i2.putExtra("defaultPrice","" +((float)Float.parseFloat(item.getPrice())/100));
						}
						i2.putExtra("ord_id", item.getId());
						i2.putExtra("body", item.getTitle());
						i2.putExtra("payfrom", "3");

						activity.startActivity(i2);
						break;
					// Paid, unaccepted and refused orders only get a toast. Unknown statuses do
					// nothing.
					case "3":
						Toast.makeText(activity, "该服务已完成付款，不能继续充值", Toast.LENGTH_SHORT).show();
						break;
						
					case "0":
						Toast.makeText(activity, "该服务还未接受，不能充值", Toast.LENGTH_SHORT).show();
						break;

					case "-1":
						Toast.makeText(activity, "该服务已被拒绝，不能充值", Toast.LENGTH_SHORT).show();
					break;
						
					default:
						break;
					}
					
				}
			});
		   
		   
		   holder.bt_confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// 1 marks acceptance of this row's order and is passed with its id to the host.
				confirmOrderInterface.onTouch(1, item.getId());
			}
		});
		   
		   
		   holder.bt_refuse.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// -1 marks refusal of this row's order, reported through the same callback as
				// confirm.
				confirmOrderInterface.onTouch(-1, item.getId());
			}
		});
		   
		   
		 return convertView;
		}
	
	
	public ArrayList<ServiceOrderListItem> getList(){
		return list;
	}
	/**
	 * Holds the child views found once when a row is inflated, so later binds of that recycled row
	 * skip findViewById.
	 */
	class ViewHolder{
		TextView tv_score;
		TextView tv_nanny;
		TextView tv_remark;
		TextView tv_fprice;
		TextView tv_status;
		TextView tv_fpriceable;
		TextView tv_fstatus;
		TextView tv_starttime;
		Button bt_topUp;
		TextView tv_creattime;
		TextView tv_scoreprice;
		ImageView iv_score;
		LinearLayout ll_bt_group;
		Button bt_confirm;
		Button bt_refuse;

	}


}
