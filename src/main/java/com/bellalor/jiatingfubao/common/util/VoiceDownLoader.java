/*
 * Fetches a URL either as text or into a file on external storage. The text overload returns the
 * body, or null on any error. The file overload returns 1 when the file exists and replacement is
 * off, 0 after a write, and -1 otherwise. It writes through VoiceFileUtils and closes the input
 * stream itself. Every call overwrites the url field.
 */
package com.bellalor.jiatingfubao.common.util;

import com.bellalor.jiatingfubao.CommAppConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * @Function: 文件下载器
 */
public class VoiceDownLoader {
	private URL url = null;

	/**
	 * 用字符流读取URL对象的内容
	 * 
	 * @param urlStr
	 *            网址URL
	 * @return 解析后的字符串内容
	 */
	public String Download(String urlStr) {
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		try {
			url = new URL(urlStr);
			URLConnection urlConn = url.openConnection();
			urlConn.setConnectTimeout(3000);
			// 将URLConnection返回的数据放入缓冲流中
			buffer = new BufferedReader(new InputStreamReader(
					urlConn.getInputStream()));
			// readLine strips line terminators, so the lines are joined with no separators.
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				buffer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return sb.toString();
	}

	public int Download(String szurl, String szPath, String szFileName,
			boolean IsReplace) {
		int nRet = -1;
		InputStream input = null;
		VoiceFileUtils fileTool = new VoiceFileUtils();
		try {
			// With IsReplace true the file is downloaded again even if it exists.
			if (fileTool.isFileExist(szFileName,
					CommAppConstants.WY_VOICE_PATH_DIR)
					&& (IsReplace == false)) {
				// 文件存在，并且不需要进行替换
				nRet = 1;
				return nRet;
			} else {
				url = new URL(szurl);
				URLConnection urlConn = url.openConnection();
				urlConn.setConnectTimeout(3000);
				input = urlConn.getInputStream();

				if (input == null)
					return -1;

				// 将网络输入流写入文件
				File file = fileTool.WriteToSDFromInput(szPath, szFileName,
						input);
				// A null file means the target could not be created, and nRet is still -1.
				if (file == null) {
					return nRet;
				}
			}
			nRet = 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null)
				try {
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

		}
		return nRet;
	}

}
