/*
 * Builds a medication alarm for a robot and passes it to the native PPPPAlarmSetting call.
 * AlarmSetting turns each of the three daily Dates into a packed int with StringToInt. StringToInt
 * takes the HH:mm of the Date as the start and the HH:mm of DateUtill.getShiOneDate(date, 1) as
 * the end. returnAlarmState then picks a state number from the current time, and everything goes
 * to NativeCaller.
 */
package com.bellalor.jiatingfubao.common.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import vstc2.nativecaller.NativeCaller;

public class StaticMetodUtil {
	private static String TAG = "StaticMetodUtil";

	/**
	 *
	 * @param roboticId  机器人id
	 * @param moringDate  每天早上吃药时间
	 * @param nonDate     每天中午吃药时间
	 * @param eveningDate   每天晚上吃药时间
	 * @param remindRate
	 */
	public static void AlarmSetting(String roboticId,Date moringDate,Date nonDate,Date eveningDate,int remindRate)
	{
		// A slot stays 0 when its Date is null or its times fail to parse, and the native call
		// receives that 0.
		int morningParam=0;             //早
		int noonParam=0;                 //中
		int eveningParam=0;              //晚
		if(moringDate!=null&&!"".equals(moringDate)){
			try {
				morningParam = StringToInt(DateUtill.getStringHM(moringDate),DateUtill.getStringHM(DateUtill.getShiOneDate(moringDate,1)));
			} catch (ParseException e) {
				morningParam=0;
				e.printStackTrace();
			}
		}

		if(nonDate!=null&&!"".equals(nonDate)){
			try {
				noonParam  = StringToInt(DateUtill.getStringHM(nonDate),DateUtill.getStringHM(DateUtill.getShiOneDate(nonDate,1)));
			} catch (ParseException e) {
				noonParam=0;
				e.printStackTrace();
			}
		}

		if(eveningDate!=null&&!"".equals(eveningDate)){
			try {
				eveningParam = StringToInt(DateUtill.getStringHM(eveningDate),DateUtill.getStringHM(DateUtill.getShiOneDate(eveningDate,1)));
			} catch (ParseException e) {
				eveningParam=0;
				e.printStackTrace();
			}
		}




		try {
			int num =returnAlarmState();
			Log.d(TAG, "用药提醒: \nmorningParam=" + morningParam + "\nnoonParam=" + noonParam + "\neveningParam=" + eveningParam);
			// The three packed values appear twice in the argument list, the first group preceded
			// by a 1, and remindRate goes last. Any exception from the native call is caught and
			// dropped.
			NativeCaller.PPPPAlarmSetting(roboticId,
					num,
					0, 0,
					0, 0,
					0, 0,
					0, 0,
					0, 0,
					0, 0,
					1,morningParam,noonParam,eveningParam, 0, 0, 0,
					0, 0, 0,
					0, 0, 0,
					0, 0, 0,
					0, 0, 0,
					0, 0, 0,
					morningParam,noonParam,eveningParam, 0, 0, 0,
					0, 0, 0,
					0, 0, 0,
					0, 0, 0,
					0, 0, 0,
					0, 0, 0,
					remindRate);

		}catch (Exception e){

		}
	}


	/**
	 * 根据时间返回闹钟状态
	 * @return
	 */
	public static int returnAlarmState(){
		Date currentDate=new Date();
		String YMR = DateUtill.getStringMonthDate(currentDate);  // 年月日
		String mYMR=YMR+" 9:59:00";
		String eYMR=YMR+" 14:59:00";
		long mDate= DateUtill.stringToDateByAll(mYMR).getTime();
		long eDate= DateUtill.stringToDateByAll(eYMR).getTime();
		long current=currentDate.getTime();
		// Strictly before today's 9:59:00 gives 17, strictly after 14:59:00 gives 19, and anything
		// between, both bounds included, gives 18.
		return current<mDate ?17:current>eDate ?19:18;
	}


	/**
	 * Packs two HH:mm strings into one int. Each time becomes minutes since midnight and then
	 * three hex digits, placed after the prefix 7f with the end before the start. Example: start
	 * 08:00 is 480 = 1e0 and end 09:00 is 540 = 21c, giving 0x7f21c1e0. 23:59 is 1439 = 59f, so
	 * three digits always suffice and the result stays a positive int.
	 */
	private static int StringToInt(String sourceState,String sourceEnd) throws ParseException {
		SimpleDateFormat stringToTtime=new SimpleDateFormat("HH:mm");
		Date state,end;
		state=stringToTtime.parse(sourceState);
		end=stringToTtime.parse(sourceEnd);
		int statehour,stateminute,endhour,endminute;
		statehour=state.getHours();
		stateminute=state.getMinutes();
		endhour=end.getHours();
		endminute=end.getMinutes();

		int stateTime=statehour*60+stateminute;
		int endTime=endhour*60+endminute;
		String begTimeString=Integer.toHexString(stateTime);
		String endTimeString=Integer.toHexString(endTime);
		begTimeString=completedString(begTimeString,3);
		endTimeString=completedString(endTimeString, 3);
		return Integer.valueOf("7f"+endTimeString+begTimeString, 16);
	}
	/**
	 * Left-pads s with zeros up to digit characters. The loop bound uses s.length(), which does
	 * not change, so 1e with 3 gives 01e. A string already digit long or longer comes back as is.
	 */
	public static String completedString(String s,int digit){
		String result=s;
		for (int i=0;i<digit-s.length();i++){
			result="0"+result;
		}
		return result;
	}

}
