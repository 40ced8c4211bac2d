/*
 * Wraps a failure in one of five byte type codes and is built only through its static factories:
 * four take the causing Exception, and returnCode takes a code string. When the factory is given a
 * cause, the constructor prints the cause's stack trace and passes it to saveErrorLog.
 * saveErrorLog writes the log under the log directory on external storage. makeToast turns the
 * type into a string resource and shows it on the given Activity through UIHelper.
 */
package com.bellalor.jiatingfubao.common.exception;

import android.app.Activity;
import android.os.Environment;

import com.bellalor.jiatingfubao.CommAppConstants;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.common.UIHelper;
import com.wy.exception.AppException;

import java.io.File;

/**
 * @ClassName: SystemException
 * @Description: 该异常代表当前服务器返回的数据有问题或者是解析数据时抛出，应用构建在HTTP请求发送接收模式上，其中数据是以通用的xml字符串或标准的json字符串方式
 *               解析数据，一个undefined字符串或解析异常都可能代表应用程序的逻辑问题或是客户端与服务端协议文件没有达成一致
 */
public class SystemException extends AppException {

	private static final long serialVersionUID = 6806300854081234369L;

	/**
	 * 网络异常(如HTTP连接异常等)
	 */
	public final static byte TYPE_NETWORK = 0x01;
	/**
	 * 数据异常(如字符串格式转换异常、未找到节点)
	 */
	public final static byte TYPE_DATA = 0x02;
	/**
	 * 运行时异常
	 */
	public final static byte TYPE_EXCEPTION = 0x03;
	/**
	 * 返回码错误
	 */
	public final static byte TYPE_RETURNCODE = 0x04;
	/**
	 * sdcard未找到
	 */
	public final static byte TYPE_SDCARD_NOTFOUND = 0x05;

	/**
	 * Holds one of the TYPE_ constants; getType widens it to int, which still matches the byte
	 * case labels in makeToast.
	 */
	private byte type;
	private String jsonCode;
	private Exception excp;

	/**
	 * Field initializers run after super() and before the constructor body, so the constructors
	 * always see both flags as true.
	 */
	protected boolean isDebugInFile = true;
	protected boolean isDebugInConsole = true;

	private SystemException() {
		super();
	}

	private SystemException(byte type, Exception excp) {
		super();
		this.type = type;
		this.excp = excp;
		if (isDebugInConsole && excp != null)// 当前处于debug状态并且有异常时则在控制台抛出异常信息
			this.excp.printStackTrace();
		if (isDebugInFile && excp != null)
			saveErrorLog(this.excp);
	}

	/**
	 * Reached only from returnCode; the string is kept for getXmlCode and no cause is recorded.
	 */
	private SystemException(byte type, String xmlCode) {
		super();
		this.type = type;
		this.jsonCode = xmlCode;
		if (isDebugInConsole && excp != null)// 当前处于debug状态并且有异常时则在控制台抛出异常信息
			excp.printStackTrace();
		if (isDebugInFile && excp != null)
			saveErrorLog(this.excp);
	}

	public int getType() {
		return type;
	}

	public static SystemException data(Exception excp) {
		return new SystemException(TYPE_DATA, excp);
	}

	public static SystemException network(Exception excp) {
		return new SystemException(TYPE_NETWORK, excp);
	}

	public static SystemException exc(Exception excp) {
		return new SystemException(TYPE_EXCEPTION, excp);
	}

	public static SystemException returnCode(String jsonCode) {
		return new SystemException(TYPE_RETURNCODE, jsonCode);
	}

	public static SystemException sdCardNotFound(Exception excp) {
		return new SystemException(TYPE_SDCARD_NOTFOUND, excp);
	}

	/**
	 * TYPE_RETURNCODE has no case here, so such an exception shows no toast.
	 */
	public void makeToast(Activity ctx) {
		switch (this.getType()) {
		case TYPE_DATA:
			UIHelper.ToastMessage(ctx, R.string.app_data_error);
			break;
		case TYPE_NETWORK:
			UIHelper.ToastMessage(ctx, R.string.app_network_not_connected);
			break;
		case TYPE_EXCEPTION:
			UIHelper.ToastMessage(ctx, R.string.app_exception);
			break;
		case TYPE_SDCARD_NOTFOUND:
			UIHelper.ToastMessage(ctx, R.string.app_sdcard_notfound);
			break;
		}

	}

	public String getXmlCode() {
		return jsonCode;
	}

	/**
	 * Writes only when external storage is mounted, and otherwise logs nothing. The directory is
	 * created if missing before its path goes to the base class.
	 */
	@Override
	public void saveErrorLog(Exception ex) {
		String savePath = "";
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + CommAppConstants.WY_LOG_PATH;
			File file = new File(savePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			super.saveErrorLog(ex, savePath);
		}
	}
}
