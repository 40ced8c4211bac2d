/*
 * Stores voice records and file download states in a local SQLite file. The outer class creates a
 * DatabaseHelper, and open() forces the database open. The nested helper builds both tables on
 * first open and holds every query and insert. Record reads and writes are scoped by the uid from
 * CommAppContext.getInstance().getUser_2(), so that user must be available before any record
 * method runs. Download rows are matched by source file and type and read back into a
 * DownloadItem.
 */
package com.bellalor.jiatingfubao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.bean.DownloadItem;
import com.bellalor.jiatingfubao.bean.VoiceItem;

import java.io.File;
import java.util.ArrayList;

public class DictionaryOpenHelper {

    /**
     * Static, so the context from the most recently constructed instance is shared by all
     * instances.
     */
    private static Context myContext;
	public static final String PACKAGE_NAME = "robot.ustc.com.familyrobot";
	public static final String DB_PATH = File.separator + "data" + Environment.getDataDirectory().getAbsolutePath()
			+ File.separator + PACKAGE_NAME + File.separator + "databases" + File.separator;
	public DatabaseHelper databaseHelper;
	private SQLiteDatabase myDataBase;

	private static final String DB_NAME = "crabyter.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * These column names must match the TABLE_RECORD_* constants below, because queries and
	 * inserts address columns only through those names.
	 */
	private static final String RECORD_TABLE_CREATE =
			"CREATE TABLE To_Record" +
					"(_id integer primary key autoincrement," +
					"path text," +
					"uid text," +
					"user_uid text," +
					"name text," +
					"type text," +
					"xnid text);";

	private static final String DOWNLOAD_TABLE_CREATE =
			"CREATE TABLE To_Download" +
					"(" +
					"_id integer primary key autoincrement," +
					"path text," +
					"Source_file text," +
					"isDownload text," +
					"type integer);";
	
	public static final String TABLE_RECORD = "To_Record";
	public static final String TABLE_RECORD_ID = "_id";
	public static final String TABLE_RECORD_PATH = "path";
	public static final String TABLE_RECORD_UID = "uid";
	public static final String TABLE_RECORD_USER_UID = "user_uid";
	public static final String TABLE_RECORD_NAME = "name";
	public static final String TABLE_RECORD_TYPE = "type";
	public static final String TABLE_RECORD_XNID = "xnid";
	
	public static final String TABLE_DOWNLOAD = "To_Download";
	public static final String TABLE_DOWNLOAD_ID = "_id";
	public static final String TABLE_DOWNLOAD_PATH = "path";
	public static final String TABLE_DOWNLOAD_SOURCE_FILE = "Source_file";
	public static final String TABLE_DOWNLOAD_ISDOWNLOAD = "isDownload";
	public static final String TABLE_DOWNLOAD_TYPE = "type";

	public static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			// No database is opened here; SQLiteOpenHelper opens or creates the file on the first
			// getWritableDatabase call.
			super(context, DB_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file does not exist yet, so both tables are created
			// together on that first open.
			db.execSQL(RECORD_TABLE_CREATE);
			db.execSQL(DOWNLOAD_TABLE_CREATE);
		}

		/**
		 * Raising DATABASE_VERSION makes the framework call this, and because it does nothing,
		 * tables already on a device keep their old columns.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
		}

		/**
		 * Returns at most 20 records whose uid and xnid match the arguments and whose user_uid is
		 * the current user's; no match gives an empty list. Each row becomes a VoiceItem with only
		 * name, type and path set.
		 */
		public ArrayList<VoiceItem> queryRrcordList(final String uid ,final String xnid){
			ArrayList<VoiceItem> codelist=new ArrayList<VoiceItem>();
			String wheres = TABLE_RECORD_UID + "=? and "+TABLE_RECORD_XNID+"=? and "+ TABLE_RECORD_USER_UID + "=?";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.query(DictionaryOpenHelper.TABLE_RECORD, null,
					wheres, new String[]{uid,xnid, CommAppContext.getInstance().getUser_2().getUid()}, null, null, null,"20");
			while (cursor.moveToNext()) {
				VoiceItem mVoiceItem=new VoiceItem();
				String path = cursor.getString(cursor.getColumnIndex(TABLE_RECORD_PATH));
				String name = cursor.getString(cursor.getColumnIndex(TABLE_RECORD_NAME));
				int type =cursor.getInt(cursor.getColumnIndex(TABLE_RECORD_TYPE));
				mVoiceItem.setName(name);
				mVoiceItem.setType(type);
				mVoiceItem.setPath(path);
				codelist.add(mVoiceItem);
			}
			cursor.close();
			return codelist;
		}

		/**
		 * Uses the same filter and 20-row cap as queryRrcordList but keeps only the path column.
		 */
		public ArrayList<String> queryAudioRrcordList(final String uid ,final String xnid){
			ArrayList<String> codelist=new ArrayList<String>();
			String wheres = TABLE_RECORD_UID + "=? and "+TABLE_RECORD_XNID+"=? and "+ TABLE_RECORD_USER_UID + "=?";
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.query(DictionaryOpenHelper.TABLE_RECORD, null,
					wheres, new String[]{uid,xnid, CommAppContext.getInstance().getUser_2().getUid()}, null, null, null,"20");
			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndex(TABLE_RECORD_PATH));
				codelist.add(path);
			}
			cursor.close();
			return codelist;
		}
		/**
		 * The user_uid is taken from the current user, not from the item, so a later query finds
		 * the row only for that same user. A failed insert returns -1 from SQLiteDatabase.insert,
		 * and that result is ignored.
		 */
		public void insertUpload(VoiceItem item){
			ContentValues values=new ContentValues();
			values.put("name",item.getName());
			values.put("path",item.getPath());
			values.put("type",item.getType());
			values.put("uid",item.getUid());
			values.put("user_uid",CommAppContext.getInstance().getUser_2().getUid());
			values.put("xnid",item.getXnid());
			this.getWritableDatabase().insert("To_Record", TABLE_RECORD_ID, values);
		}

		/**
		 * Stores the item's getIsdelete value in the isDownload column; isDownload() reads it back
		 * through setIsdelete. Exceptions, such as a failure to open the database, are swallowed.
		 */
		public void insertdownload(DownloadItem mItem){
			ContentValues values=new ContentValues();
			values.put(TABLE_DOWNLOAD_PATH,mItem.getPath());
			values.put(TABLE_DOWNLOAD_SOURCE_FILE,mItem.getSource_file());
			values.put(TABLE_DOWNLOAD_ISDOWNLOAD,mItem.getIsdelete());
			values.put(TABLE_DOWNLOAD_TYPE,mItem.getType());
			try{
				this.getWritableDatabase().insert("To_Download",TABLE_DOWNLOAD_ID, values);
			}catch(Exception e){

			}
		}
		/**
		 * Always returns a DownloadItem; if no row matches or the query throws, its fields keep
		 * their defaults. When several rows match, each overwrites the last, so the final row
		 * wins. For example, type 2 is bound as "2", which SQLite compares numerically against the
		 * integer type column.
		 */
		public DownloadItem isDownload(String Source_file,int type){
			DownloadItem mItem=new DownloadItem();
			String wheres = TABLE_DOWNLOAD_SOURCE_FILE + "=? and "+TABLE_DOWNLOAD_TYPE+"=?";
			Cursor cursor;
			try{
			cursor = this.getWritableDatabase().query(DictionaryOpenHelper.TABLE_DOWNLOAD, null,wheres,new String[]{Source_file,type+""}, null, null, null,null);
			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndex(TABLE_DOWNLOAD_PATH));
				int isdelete =cursor.getInt(cursor.getColumnIndex(TABLE_DOWNLOAD_ISDOWNLOAD));
				mItem.setPath(path);
				mItem.setIsdelete(isdelete);
			}
				cursor.close();
			}catch (Exception e){

			}

			return mItem;
		}
	}

	public DictionaryOpenHelper(Context context) {
		myContext = context;
		this.databaseHelper = new DatabaseHelper(context);
	}

    /**
     * Opens or creates the database, which runs onCreate on first use, and returns this so the
     * call can be chained after the constructor.
     */
    public DictionaryOpenHelper open() throws SQLException {
		myDataBase = databaseHelper.getWritableDatabase();
		return this;
	}
}
