/*
 * Creates, checks, deletes and fills files below the external storage root. The root's absolute
 * path plus a separator is read once in the constructor and put in front of every name.
 * WriteToSDFromInput makes the folder, creates the file and copies the stream into it, leaving the
 * stream open for the caller to close. getVoiceFileName supplies random names.
 */
package com.bellalor.jiatingfubao.common.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * @Function: 语音文件操作类
 */
public class VoiceFileUtils {

	private String szSDPath;

	public VoiceFileUtils() {
		// 得到当前外部存储设备的目录
		szSDPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator;
	}

	/**
	 * 获取外部存储设备的根目录
	 * 
	 * @return 返回当前外部存储设备的目录
	 */
	public String GetSDRootPath() {
		return szSDPath;
	}

	/**
	 * 在SDCard上创建文件夹
	 * 
	 * @param String
	 *            文件夹名字
	 * @return 文件File
	 */
	public File CreateSDDir(String szDir) {
		File dir = new File(szSDPath + szDir + File.separator);
		// mkdir creates only the last folder level and its result is ignored, so if a parent is
		// missing the returned File may not exist.
		dir.mkdir();
		return dir;
	}

	/**
	 * 在SDCard上创建文件
	 * 
	 * @param String
	 *            文件名字
	 * @return 文件File
	 */
	public File CreateSDFile(String szFileName) {
		File file = new File(szSDPath + File.separator + szFileName);
		try {
			// createNewFile leaves an existing file in place; the FileOutputStream opened later
			// truncates it, so a rewrite replaces the old content.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return file;
	}

	/**
	 * 判断SDCard上的文件是否存在
	 * 
	 * @param String
	 *            文件名
	 * @param String
	 *            文件夹名
	 * @return boolean
	 */
	public boolean isFileExist(String szFileName, String folderDir) {
		File file = new File(szSDPath + folderDir + File.separator
				+ szFileName);
		return file.exists();
	}

	/**
	 * 删除sd卡中的文件
	 * 
	 * @param szFileName
	 */
	public void deleteFileIfExists(String szFileName, String folderDir) {
		String path = szSDPath + folderDir + File.separator + szFileName;
		System.out.println("delete path:" + path);

		File file = new File(path);

		if (file.exists()) {
			System.out.println(szFileName + " 文件存在");
			int i = 0;
			boolean result = false;

			// Tries delete at most four times, with i going from 0 to 3, and stops at the first
			// success.
			while (result == false && i <= 3) {
				result = file.delete();
				i++;
			}

			if (result) {
				System.out.println("删除 " + szFileName + "成功");
			} else {
				System.out.println("删除 " + szFileName + "失败");
			}
		} else {
			System.out.println(szFileName + " 文件不存在");
		}

	}

	/**
	 * 将一个InputStream里面的数据写入到SD卡中
	 */
	public File WriteToSDFromInput(String szPath, String szFileName,
			InputStream input) {
		File file = null;
		OutputStream output = null;

		try {
			// 根据传入参数创建文件夹
			CreateSDDir(szPath);
			file = CreateSDFile(szPath + File.separator + szFileName);
			output = new FileOutputStream(file);
			// Copies in 4 KB chunks until read returns -1. A failure partway through is printed
			// and the partly written file is still returned.
			byte buffer[] = new byte[BSIZE];
			while (true) {
				int nTem = input.read(buffer);
				if (nTem == -1)
					break;
				output.write(buffer, 0, nTem);
			}
			output.flush();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (output != null)
					output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	public static String getVoiceFileName() {
		// A random UUID with its dashes removed: 32 hex characters.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

	private static final int BSIZE = 1024 * 4;
}
