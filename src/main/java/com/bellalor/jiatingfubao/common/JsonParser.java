/*
 * Turns JSON response text into the app's result beans using Gson, with one static method per
 * target type. Every method except getObjects and getObj creates a fresh Gson, deserializes into
 * one fixed class, and on any exception prints the stack trace and returns null. Callers must
 * therefore null-check the result, which covers both malformed text and null or empty input, since
 * Gson returns null for those too. getObjects and getObj build a parameterized wrapper type by
 * hand and let parse exceptions reach the caller. No state is kept between calls, so the methods
 * can be used in any order.
 */
package com.bellalor.jiatingfubao.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bellalor.jiatingfubao.bean.BaseListResult;
import com.bellalor.jiatingfubao.bean.BaseObjResult;
import com.bellalor.jiatingfubao.bean.BingYaoList;
import com.bellalor.jiatingfubao.bean.BlessList;
import com.bellalor.jiatingfubao.bean.CityItem;
import com.bellalor.jiatingfubao.bean.CommentList;
import com.bellalor.jiatingfubao.bean.CommonErrcode;
import com.bellalor.jiatingfubao.bean.CommonStatus;
import com.bellalor.jiatingfubao.bean.CountInfoSuccess;
import com.bellalor.jiatingfubao.bean.DataList;
import com.bellalor.jiatingfubao.bean.DetailSuccess;
import com.bellalor.jiatingfubao.bean.DiseaseList;
import com.bellalor.jiatingfubao.bean.DrugHistoryList;
import com.bellalor.jiatingfubao.bean.DrugRecordList;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.Fprice;
import com.bellalor.jiatingfubao.bean.Fscore;
import com.bellalor.jiatingfubao.bean.GetUserInfo;
import com.bellalor.jiatingfubao.bean.HuList;
import com.bellalor.jiatingfubao.bean.LastTangList;
import com.bellalor.jiatingfubao.bean.LastZhiList;
import com.bellalor.jiatingfubao.bean.LifeBlessList;
import com.bellalor.jiatingfubao.bean.MarginDrugList;
import com.bellalor.jiatingfubao.bean.MessageList;
import com.bellalor.jiatingfubao.bean.NeedDrugList;
import com.bellalor.jiatingfubao.bean.PatientList;
import com.bellalor.jiatingfubao.bean.RecordDrugList;
import com.bellalor.jiatingfubao.bean.RemindItem;
import com.bellalor.jiatingfubao.bean.RemindPlan;
import com.bellalor.jiatingfubao.bean.ServiceDocList;
import com.bellalor.jiatingfubao.bean.ServiceId;
import com.bellalor.jiatingfubao.bean.ServiceOrderList;
import com.bellalor.jiatingfubao.bean.ServicePrice;
import com.bellalor.jiatingfubao.bean.ServiceReplyList;
import com.bellalor.jiatingfubao.bean.ServiceStatus;
import com.bellalor.jiatingfubao.bean.ServiceYcprice;
import com.bellalor.jiatingfubao.bean.TiList;
import com.bellalor.jiatingfubao.bean.Version;
import com.bellalor.jiatingfubao.entity.DentistOrderList;
import com.bellalor.jiatingfubao.entity.QuestionDentistList;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 此类用于解析json数据
 */
public class JsonParser{

	/**
	 * For input such as "{" Gson throws a syntax exception; it is caught below, so the caller gets
	 * null instead of an exception.
	 */
	public static CommonStatus getCommonStatus(String jsonData) {
		// Each call gets its own unconfigured Gson, so default field naming applies: a field is
		// filled only from a JSON key of exactly the same name.
		Gson gson = new Gson();
		CommonStatus CommonStatus = null;
		try {
			CommonStatus = gson.fromJson(jsonData, CommonStatus.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null result can mean failed parsing or null/empty input; the method does not tell the
		// two apart.
		return CommonStatus;
	}
	
	public static DetailSuccess getDetail(String jsonData) {
		Gson gson = new Gson();
		DetailSuccess detail = null;
		try {
			// Keys the bean has no field for are ignored, and keys absent from the JSON leave
			// those fields unset rather than causing an error.
			detail = gson.fromJson(jsonData, DetailSuccess.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detail;
	}
	
	/**
	 * The target type is TiList; getList below is the method that yields DataList.
	 */
	public static TiList getDataList(String jsonData) {
		Gson gson = new Gson();
		TiList list = null;
		try {
			list = gson.fromJson(jsonData, TiList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Same null-on-failure contract as the methods above, deserializing into DataList.
	 */
	public static DataList getList(String jsonData) {
		Gson gson = new Gson();
		DataList list = null;
		try {
			list = gson.fromJson(jsonData, DataList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * 解析json返回的lifeBless对象
	 */
	public static LifeBlessList getLifeBlessList(String jsonData) {
		Gson gson = new Gson();
		LifeBlessList data = null;
		try {
			// A value whose JSON type does not match the declared field type, such as text where
			// an object is expected, throws and ends in null here.
			data = gson.fromJson(jsonData, LifeBlessList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public static RemindItem getremindlist(String jsonData) {
		Gson gson = new Gson();
		RemindItem gs = null;
		try {
			// Returns one RemindItem, not a list; getRemindPlan near the end parses the separate
			// RemindPlan type.
			gs = gson.fromJson(jsonData, RemindItem.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gs;
	}
	
	
	/**
	 * 解析json返回的呼吸内科对象
	 */
	public static HuList getHuList(String jsonData) {
		Gson gson = new Gson();
		HuList huList = null;
		try {
			// Same pattern: the HuList bean is built from the whole JSON document.
			huList = gson.fromJson(jsonData, HuList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return huList;
	}
	
	
	/**
	 * Expects a top-level JSON array: "[{...},{...}]" yields a two-element list, while a top-level
	 * object throws and the method returns null.
	 */
	public static List<CityItem> getcityList(String jsonData) {
		Gson gson = new Gson();
		List<CityItem> CityList1 = null;
		try {
			// The anonymous TypeToken subclass keeps List<CityItem> available at runtime; passing
			// List.class alone would leave the elements as Gson's generic maps instead of CityItem
			// objects.
			Type type = new TypeToken<List<CityItem>>(){}.getType();
			CityList1= gson.fromJson(jsonData, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CityList1;
	}
	
	/**
	 * 解析json返回的病友列表对象
	 */
	public static BingYaoList getBingYaoList(String jsonData) {
		Gson gson = new Gson();
		BingYaoList huList = null;
		try {
			// Same pattern, deserializing into BingYaoList despite the local variable's name.
			huList = gson.fromJson(jsonData, BingYaoList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return huList;
	}
	
	/**
	 * 解析json返回的患者列表对象
	 */
	public static PatientList getPatientList(String jsonData) {
		Gson gson = new Gson();
		PatientList huList = null;
		try {
			// Deserializes into PatientList; failures leave the local null.
			huList = gson.fromJson(jsonData, PatientList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return huList;
	}
	
	/**
	 * 服务-医生解析列表
	 */
	public static ServiceDocList getDocServiceList(String jsonData) {
		Gson gson = new Gson();
		ServiceDocList list = null;
		try {
			// Deserializes into ServiceDocList.
			list = gson.fromJson(jsonData, ServiceDocList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 解析Comment列表
	 */
	public static CommentList getCommentList(String jsonData) {
		Gson gson = new Gson();
		CommentList list = null;
		try {
			// Deserializes into CommentList; the caller decides what an absent list means.
			list = gson.fromJson(jsonData, CommentList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	public static BlessList getBlessList(String jsonData) {
		Gson gson = new Gson();
		BlessList list = null;
		try {
			// Deserializes into BlessList, separate from the LifeBlessList parsed by
			// getLifeBlessList.
			list = gson.fromJson(jsonData, BlessList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * 返回出错返回状态
	 */
	public static CommonErrcode getRegisterStatu(String jsonData) {
		Gson gson = new Gson();
		CommonErrcode errcode = null;
		try {
			// Parses CommonErrcode, while getErrcode below parses the separate Errcode type; pick
			// the method by the bean the caller needs.
			errcode = gson.fromJson(jsonData, CommonErrcode.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errcode;
	}
	/**
	 * 解析返回的errcode
	 */
	public static Errcode getErrcode(String jsonData) {
		Gson gson = new Gson();
		Errcode errcode = null;
		try {
			// Deserializes into Errcode with the same null-on-failure contract.
			errcode = gson.fromJson(jsonData, Errcode.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errcode;
	}
	
	/**
	 * 返回口服药数据
	 */
	public static LastTangList getTang(String jsonData) {
		Gson gson = new Gson();
		LastTangList object = null;
		try {
			// Deserializes into LastTangList.
			object = gson.fromJson(jsonData, LastTangList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	/**
	 * 返回注射数据
	 */
	public static LastZhiList getZhi(String jsonData) {
		Gson gson = new Gson();
		LastZhiList object = null;
		try {
			// Deserializes into LastZhiList, the counterpart of getTang.
			object = gson.fromJson(jsonData, LastZhiList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	public static GetUserInfo getuser(String jsonData) {
		Gson gson = new Gson();
		GetUserInfo object = null;
		try {
			// Deserializes into GetUserInfo.
			object = gson.fromJson(jsonData, GetUserInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	public static CountInfoSuccess getCount(String jsonData) {
		Gson gson = new Gson();
		CountInfoSuccess object = null;
		try {
			// Deserializes into CountInfoSuccess.
			object = gson.fromJson(jsonData, CountInfoSuccess.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	/**
	 * 解析版本信息
	 */
	public static Version getVersion(String jsonData) {
		Gson gson = new Gson();
		Version sofst = null;
		try {
			// A null Version means parsing failed or there was no input, so callers cannot tell
			// that case from a missing version.
			sofst = gson.fromJson(jsonData, Version.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sofst;
	}
	
	/**
	 * Type parameters are erased at runtime, so the element class is passed as clazz and wrapped
	 * in a hand-built ParameterizedType; for getObjects(json, Foo.class) Gson sees
	 * BaseListResult<Foo> and fills the generic fields with Foo objects.
	 */
	public static <T> BaseListResult<T> getObjects(String json, final Class<T> clazz) {
		Gson gson = new Gson();
		// BaseListResult<clazz> 的泛型类型
		Type type = new ParameterizedType() {
			@Override
			public Type getRawType() {
				// The raw type tells Gson which class to instantiate; the argument returned below
				// fills its type parameter.
				return BaseListResult.class;
			}
			@Override
			public Type getOwnerType() {
				// No owner type is reported, so the type is treated as top-level rather than as a
				// nested class.
				return null;
			}
			@Override
			public Type[] getActualTypeArguments() {
				// Returns a new one-element array on each call, holding the clazz captured from
				// the enclosing method, which is why that parameter is final.
				return new Type[] { clazz };
			}
		};
		// There is no try/catch here: malformed JSON throws to the caller, while null or empty
		// input still returns null; the cast is unchecked.
		return (BaseListResult<T>) gson.fromJson(json, type);
	}

	/**
	 * Builds the wrapper type the same way as getObjects but for a single-object result:
	 * getObj(json, Foo.class) parses as BaseObjResult<Foo>.
	 */
	public static <T> BaseObjResult<T> getObj(String json, final Class<T> clazz) {
		Gson gson = new Gson();
		// BaseObjResult<clazz> 的泛型类型
		Type type = new ParameterizedType() {
			@Override
			public Type getRawType() {
				return BaseObjResult.class;
			}

			@Override
			public Type getOwnerType() {
				return null;
			}

			@Override
			public Type[] getActualTypeArguments() {
				// Only clazz is supplied, so nested generic types inside T cannot be described
				// this way.
				return new Type[] { clazz };
			}
		};
		// Parse errors propagate here too, so callers must catch them themselves.
		return (BaseObjResult<T>) gson.fromJson(json, type);
	}

	/**
	 * 通知列表
	 */
	public static MessageList getMessageList(String results) {
		// From here on the parameter is named results, but it holds the same raw JSON text as
		// jsonData above.
		Gson gson = new Gson();
		MessageList content = null;
		try {
			content = gson.fromJson(results, MessageList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
	
	// 服务状态
	public static ServiceStatus getServiceStatus(String results) {
		Gson gson = new Gson();
		ServiceStatus content = null;
		try {
			// Deserializes into ServiceStatus; null follows the usual failure rule.
			content = gson.fromJson(results, ServiceStatus.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	// 服务id
	public static ServiceId getServiceId(String results) {
		Gson gson = new Gson();
		ServiceId content = null;
		try {
			// Deserializes into ServiceId.
			content = gson.fromJson(results, ServiceId.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	// 服务金额
	public static ServicePrice getServicePrice(String results) {
		Gson gson = new Gson();
		ServicePrice content = null;
		try {
			// Deserializes into ServicePrice, which is distinct from ServiceYcprice below.
			content = gson.fromJson(results, ServicePrice.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
	
	// 服务医嘱金额
	public static ServiceYcprice getServiceYcPrice(String results) {
		Gson gson = new Gson();
		ServiceYcprice content = null;
		try {
			// Deserializes into ServiceYcprice.
			content = gson.fromJson(results, ServiceYcprice.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	// 服务订单列表
	public static ServiceOrderList getServiceOrderList(String results) {
		Gson gson = new Gson();
		ServiceOrderList content = null;
		try {
			// Deserializes into ServiceOrderList.
			content = gson.fromJson(results, ServiceOrderList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * 咨询评分
	 */
	public static Fscore getOrderScore(String results) {
		Gson gson = new Gson();
		Fscore content = null;
		try {
			// Deserializes into Fscore.
			content = gson.fromJson(results, Fscore.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * 获取咨询金额
	 */
	public static Fprice getOrderPrice(String results) {
		Gson gson = new Gson();
		Fprice content = null;
		try {
			// Deserializes into Fprice.
			content = gson.fromJson(results, Fprice.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * 服务问答列表
	 */
	public static ServiceReplyList getServiceReplyList(String results) {
		Gson gson = new Gson();
		ServiceReplyList content = null;
		try {
			// Deserializes into ServiceReplyList.
			content = gson.fromJson(results, ServiceReplyList.class);
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		return content;
	}

	/**
	 * 用药记录
	 */
	public static DrugHistoryList getDrugHistory(String results) {
		Gson gson = new Gson();
		DrugHistoryList content = null;
		try {
			// Deserializes into DrugHistoryList.
			content = gson.fromJson(results, DrugHistoryList.class);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return content;
	}

	/**
	 * 用药需求
	 */
	public static NeedDrugList getDrugNeedList(String results) {
		Gson gson = new Gson();
		NeedDrugList content = null;
		try {
			// Deserializes into NeedDrugList.
			content = gson.fromJson(results, NeedDrugList.class);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return content;
	}

	/**
	 * 体征记录
	 */
	public static RecordDrugList getDrugRecordList(String results) {
		Gson gson = new Gson();
		RecordDrugList content = null;
		try {
			// Target is RecordDrugList, while getDrugList below targets DrugRecordList; the names
			// cross over, so check the class before choosing a method.
			content = gson.fromJson(results, RecordDrugList.class);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return content;
	}

	/**
	 * 边际效益
	 */
	public static MarginDrugList getDrugMarginList(String results) {
		Gson gson = new Gson();
		MarginDrugList content = null;
		try {
			// Deserializes into MarginDrugList.
			content = gson.fromJson(results, MarginDrugList.class);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return content;
	}

	public static DrugRecordList getDrugList(String results) {
		Gson gson = new Gson();
		DrugRecordList content = null;
		try {
			// Deserializes into DrugRecordList.
			content = gson.fromJson(results, DrugRecordList.class);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return content;
	}
	
	/**
	 * 咳嗽
	 */
	public static DiseaseList getDisease(String results) {
		Gson gson = new Gson();
		DiseaseList content = null;
		try {
			// Deserializes into DiseaseList.
			content = gson.fromJson(results, DiseaseList.class);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return content;
	}
	
	/**
	 * 口腔
	 */
	public static DentistOrderList getDentistOrderList(String results) {
		Gson gson = new Gson();
		DentistOrderList content = null;
		try {
			// DentistOrderList and QuestionDentistList come from the entity package, not the bean
			// package the other targets use.
			content = gson.fromJson(results, DentistOrderList.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
	
	public static QuestionDentistList getQuesDentist(String results) {
		Gson gson = new Gson();
		QuestionDentistList content = null;
		try {
			// Deserializes into QuestionDentistList with the same null-on-failure contract.
			content = gson.fromJson(results, QuestionDentistList.class);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return content;
	}

	/**
	 * 提醒计划列表
	 */
	public static RemindPlan getRemindPlan(String results) {
		Gson gson = new Gson();
		RemindPlan content = null;
		try {
			// Deserializes into RemindPlan; as everywhere else in this class, a null return must
			// be handled by the caller.
			content = gson.fromJson(results, RemindPlan.class);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return content;
	}
}
