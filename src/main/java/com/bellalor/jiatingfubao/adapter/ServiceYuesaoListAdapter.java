/*
 * Binds each ServiceOrderListItem to a recycled item_service_order row, showing the creation time,
 * service period, prices, star score, status badge and cash-out state. setList must supply the
 * data first, since getCount reports zero rows while the list is null. The Context passed in must
 * be an Activity, because rows are inflated through a cast to Activity. The top-up button opens
 * OrderTopUpActivity only for statuses "1" and "2", and shows a toast for the other known
 * statuses. The confirm and refuse buttons report to the ConfirmOrderInterface, so it must be set
 * before either is tapped.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class ServiceYuesaoListAdapter extends BaseAdapter {
	/**
	 * Used for inflating rows, reading colour resources, building intents and showing toasts.
	 */
	private Context activity;
	/**
	 * Held by reference, so getList returns the same list the adapter renders.
	 */
	private ArrayList<ServiceOrderListItem> list;
	private  int style;
	private int serviceStatus;
	/**
	 * Called with 1 for confirm and -1 for refuse, together with the order id.
	 */
	ConfirmOrderInterface confirmOrderInterface;
	
	public ConfirmOrderInterface getConfirmOrderInterface() {
		return confirmOrderInterface;
	}

	public void setConfirmOrderInterface(
			ConfirmOrderInterface confirmOrderInterface) {
		this.confirmOrderInterface = confirmOrderInterface;
	}

	public ServiceYuesaoListAdapter(Context activity ) {
		this.activity  = activity;
	}
	
	public void setServiceStatus(int serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setList(ArrayList<ServiceOrderListItem> list) {
		this.list = list;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows, so the adapter can be attached before data arrives.
		return list == null ? 0: list.size();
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
		ViewHolder holder ;
		// Only a freshly inflated row looks up its views; the ViewHolder is stored as the tag and
		// reused when the row is recycled.
		if(convertView ==null){
			holder = new ViewHolder();
			convertView = ((Activity) activity).getLayoutInflater().inflate(R.layout.item_service_order, null);
			holder.tv_nanny = (TextView) convertView.findViewById(R.id.tv_item_service_order_nanny);
			holder.tv_remark =(TextView) convertView.findViewById(R.id.tv_item_service_order_remark);
			holder.tv_fprice = (TextView) convertView.findViewById(R.id.tv_item_service_order_fprice);
			holder.tv_status = (TextView)convertView.findViewById(R.id.tv_status);
			holder.tv_fpriceable = (TextView)convertView.findViewById(R.id.tv_fprice);
			holder.tv_fstatus = (TextView)convertView.findViewById(R.id.tv_fstatus);
			holder.bt_topUp = (Button)convertView.findViewById(R.id.bt_topUp);
			holder.tv_creattime = (TextView)convertView.findViewById(R.id.tv_creattime);
			holder.tv_scoreprice = (TextView)convertView.findViewById(R.id.tv_scoreprice);
			holder.ll_bt_group = (LinearLayout)convertView.findViewById(R.id.ll_bt_group);
			holder.bt_confirm =(Button) convertView.findViewById(R.id.bt_msg_confirm);
			holder.bt_refuse =(Button) convertView.findViewById(R.id.bt_msg_refuse);
			holder.iv_score = (ImageView)convertView.findViewById(R.id.iv_score);
			holder.tv_starttime = (TextView)convertView.findViewById(R.id.tv_keeptime);
			convertView.setTag(holder);
		}else{
			holder = (com.bellalor.jiatingfubao.adapter.ServiceYuesaoListAdapter.ViewHolder) convertView.getTag();
		}
	
		// The item is final so the click listeners below capture this row's order. Every bind
		// replaces the listeners, so a recycled row never acts on its previous order.
		final ServiceOrderListItem item = list.get(position);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		// The create time is in seconds, and appending "000" to the string turns it into
		// milliseconds, e.g. "1500000000" becomes 1500000000000L. The value must therefore be a
		// numeric string.
		String time = sdf.format(new Date(Long.parseLong(item.getCreate_time() + "000")));
		holder.tv_creattime.setText(time);
		// Both ends are needed to show a period; otherwise the text is cleared so a recycled row
		// shows no stale dates.
		if(item.getStart_time()!=null&&item.getEnd_time()!=null){
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
			String time1 = sdf1.format(new Date(Long.parseLong(item.getStart_time() + "000")));
			String time2 = sdf1.format(new Date(Long.parseLong(item.getEnd_time() + "000")));
			holder.tv_starttime.setText("服务周期："+time1+"  至  "+time2);
		}else{
			holder.tv_starttime.setText("");
		}

		//服务未接受时显示确认/拒绝按钮
		if(item.getStatus().equals("0")){
			// The confirm/refuse group is shown only for status "0".
			holder.ll_bt_group.setVisibility(View.VISIBLE);
		}else{
			holder.ll_bt_group.setVisibility(View.GONE);
		}
		//月嫂姓名
		if(item.getNanny()!=null){
			holder.tv_nanny.setText("月嫂姓名： "+item.getNanny());
		}else{
			holder.tv_nanny.setText("月嫂姓名： ");
		}
		//服务内容
		if(item.getTitle()!=null){
			holder.tv_remark.setText("服务内容： "+item.getTitle());
		}else{
			holder.tv_remark.setText("服务内容： ");
		}
		//服务价格
		if(item.getPrice()!=null){
			// Prices arrive in fen and are divided by 100, e.g. "12345" shows as 123.45 and
			// "12300" as 123.0.
			holder.tv_fprice.setText("服务价格： "+Float.parseFloat(item.getPrice())/100+"  元");;
		}else{
			holder.tv_fprice.setText("服务价格： N/A  元");
		}
		//服务得分
		if (item.getScore() !=null){
			// Scores "0" to "5" pick the matching star image. Any other score, or a null score,
			// leaves the image the recycled row already had.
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
			case"5":
				holder.iv_score.setImageResource(R.drawable.start5);
				break;
			default:
				break;
			}
		}
		//月嫂可获得的金额
		if(item.getFprice()!=null){
			// Uses the same fen-to-yuan conversion as the price. The line is blanked when the
			// amount is absent.
			holder.tv_scoreprice.setText("月嫂可获得： "+Float.parseFloat(item.getFprice())/100+" 元");
		}else{
			holder.tv_scoreprice.setText("");
		}
		
		if(item.getStatus()!=null){
			// Each known status sets the badge text, colour and background, and shows the top-up
			// button only for "1" and "2". An unknown status leaves the badge and button as the
			// recycled row had them.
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
				// This overrides the resource colour set two lines above, so the final text colour
				// is Color.RED.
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
				break;
			}
		}

		//已充值
		if (item.getYcprice() == null || item.getYcprice().equals("0")) {
			// A null value and "0" both display as zero.
			holder.tv_fpriceable.setText("已充值： 0  元");
		} else {
			//金额以分为单位，换算为元
			holder.tv_fpriceable.setText("已充值： "+Float.parseFloat(item.getYcprice())/100+"  元");;
		}
		//提现状态
		if(item.getFstatus()!=null){
			// Only "1" shows the cash-out text; "0" and null blank it, and other values leave the
			// recycled text.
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
		
		//点击充值
		holder.bt_topUp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The status is read at click time. Statuses "1" and "2" take identical top-up
				// paths.
				switch (item.getStatus()) {
				//服务进行中
				case "1":
					//可充值  进行充值操作
					Intent i1 = new Intent(activity, OrderTopUpActivity.class);
					//设置默认充值额度
					if(item.getFprice()!=null){
						// The default top-up amount is the nanny's amount in yuan, e.g. "50000"
						// gives "500.0". When that amount is absent, the order's total price is
						// used instead.
						i1.putExtra("defaultPrice", ""+Float.parseFloat(item.getFprice())/100);
					}else{
						//默认充值额度 即为 订单总价格
						i1.putExtra("defaultPrice", Float.parseFloat(item.getPrice())/100+"");
					}
					// The order id and title go to the top-up screen together with a fixed payment
					// source of "2".
					i1.putExtra("ord_id", item.getId());
					i1.putExtra("body",item.getTitle());
					//付款来源
					i1.putExtra("payfrom", "2");
					// Started through the adapter's Context, which is the hosting Activity.
					activity.startActivity(i1);
					break;

				case "2":
					//可充值  进行充值操作
					Intent i = new Intent(activity, OrderTopUpActivity.class);
					//设置默认充值额度
					if(item.getFprice()!=null){
						i.putExtra("defaultPrice", ""+Float.parseFloat(item.getFprice())/100);
					}else{
						//默认充值额度 即为 订单总价格
						i.putExtra("defaultPrice", Float.parseFloat(item.getPrice())/100+"");
					}
					i.putExtra("ord_id", item.getId());
					i.putExtra("body",item.getTitle());
					//付款来源
					i.putExtra("payfrom", "2");
					activity.startActivity(i);
					break;
				case "3":
					//已完成付款的服务不可重复充值
					Toast.makeText(activity, "该服务已完成付款，不能继续充值", Toast.LENGTH_SHORT).show();
					break;
				case "0":
					//服务未接受时 不可充值
					Toast.makeText(activity, "该服务还未接受，不能充值", Toast.LENGTH_SHORT).show();
					break;
				case "-1":
					//服务被拒绝 不可充值
					Toast.makeText(activity, "该服务已被拒绝，不能充值", Toast.LENGTH_SHORT).show();
					break;
				
				default:
					break;
				}
			}
		});
		//确认下单
		holder.bt_confirm.setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View v) {
				// Passes 1 and this row's order id.
				confirmOrderInterface.onTouch(1,item.getId());
						
			}
		});
		
		//拒绝下单
		holder.bt_refuse.setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View v) {
				// Passes -1 and this row's order id.
				confirmOrderInterface.onTouch(-1,item.getId());
						
			}
		});
		return convertView;
	}
	
	/**
	 * Non-static inner class; its fields are looked up once per inflated row.
	 */
	class ViewHolder{
		TextView tv_nanny,tv_remark,tv_fprice,tv_fpriceable,tv_fstatus,tv_score,tv_status,tv_creattime,tv_scoreprice,tv_starttime;
		Button bt_confirm, bt_refuse;
		Button bt_topUp;
		LinearLayout ll_bt_group;
		ImageView iv_score;
	}

	/**
	 * Returns the live list reference, not a copy.
	 */
	public ArrayList<ServiceOrderListItem> getList() {
		return list;
	}
	
}
