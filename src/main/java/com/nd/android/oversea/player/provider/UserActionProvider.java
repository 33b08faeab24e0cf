/*
 * Records user actions whose IDs are in a fixed whitelist. Each accepted action is appended to an
 * in-memory log on PlayerApplication and stored as one row in the action_data table of the shared
 * player database. Every method builds its own helper, opens a fresh connection and closes it in
 * finally, so calls can come in any order. listAllUserAction reads the rows back, and
 * removeAllUserAction empties the table.
 */
package com.nd.android.oversea.player.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.android.oversea.player.PlayerApplication;
import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.model.bean.UserActionBean;
import com.nd.android.oversea.player.sessionmanage.SessionManage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户操作数据表
 * 
 */
public class UserActionProvider {
	// 数据库的版本，这里我没有对数据库进行升级操作，所以传入1
	private static final int VERSION = 1;

	// 数据库表名
	public static final String USER_ACTION_TABLE = "action_data";
	
	//需要录入的userAction
	private static List<String> includeActionList = new ArrayList<String>(); 
	
	static
	{
		// insertUserAction silently drops any action ID that is not in this list.
		String[] includeActionArray=new String[]{"000","001","002","100","101","102","103","104","105",
													"106","107","108","109","110","111","112","113","114",
													"115","116"};
		// Arrays.asList gives a fixed-size list, so add or remove on includeActionList throws
		// UnsupportedOperationException.
		includeActionList=Arrays.asList(includeActionArray);
	}

	/**
	 * userAction记录到内存中的字符串里，并逐条入库
	 * @param actionId
	 * @param context
	 */
	public static void insertUserAction(String actionId,Context context){
		// A null or unlisted ID returns here, so nothing is added to the log or the table.
		if(!includeActionList.contains(actionId))
			return;
		long nowTime = System.currentTimeMillis();
		// Each entry is "|elapsed,actionId", with elapsed measured from
		// PlayerApplication.startTime. For example, action "101" taken 1500 ms after start appends
		// "|1500,101".
		PlayerApplication.userActionStr.append("|"+ (nowTime - PlayerApplication.startTime) + "," + actionId);
		// Calling insertUserActionDb directly skips both the whitelist and the in-memory log.
		insertUserActionDb(actionId, context);
	}
	
	/**
	 * userAction数据入库，采用单条入库的形式
	 * @param action
	 * @param context
	 */
	public static void insertUserActionDb(String action,Context context) {
		// create or open the database
		PlayerDataBaseHelper databaseHelper = new PlayerDataBaseHelper(context,
				SystemConst.PLAYER_DATABASE, null, VERSION);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		try {
			// 往数据库插入数据
			ContentValues values = new ContentValues();
			// 主键
			values.put("id", System.currentTimeMillis());
			// 当前登陆用户名
			if (SessionManage.getSessionUserInfo() != null) {
				// With no session the user column gets an empty string, not NULL.
				values.put("user", SessionManage.getSessionUserInfo()
						.getUserId());
			} else
				values.put("user", "");
			values.put("time", System.currentTimeMillis());
			values.put("actionId", action);
			values.put("version", PlayerApplication.versionName);
			// 统计用户操作次数时有用，暂时都录入1
			values.put("number", "1");
			db.insert(USER_ACTION_TABLE, "", values);
		} finally {
			// Closing in finally releases the connection even when the insert throws.
			db.close();
		}
	}

	public static List<UserActionBean> listAllUserAction(Context context) {
		// create or open the database
		PlayerDataBaseHelper databaseHelper = new PlayerDataBaseHelper(context,
				SystemConst.PLAYER_DATABASE, null, VERSION);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		List<UserActionBean> userActionBeans = new ArrayList<UserActionBean>();
		try {
			// All columns with no ordering, so rows come back in whatever order SQLite returns
			// them.
			Cursor c = db.query(USER_ACTION_TABLE, null, null, null, null, null,
					null);
			while (c.moveToNext()) {
				UserActionBean info = new UserActionBean();
				// Columns are read by position. This relies on the table order id, user, time,
				// actionId, version, number, the same keys that insertUserActionDb writes.
				info.setId(c.getLong(0));
				info.setUser(c.getString(1));
				info.setTime(c.getLong(2));
				info.setFunctionId(c.getString(3));
				info.setVersion(c.getString(4));
				info.setNumber(c.getInt(5));
				userActionBeans.add(info);
			}
			c.close();
		} finally {
			db.close();
		}
		return userActionBeans;
	}

	/**
	 * 清空数据库
	 * 
	 * @param context
	 */
	public static void removeAllUserAction(Context context) {
		// create or open the database
		PlayerDataBaseHelper databaseHelper = new PlayerDataBaseHelper(context,
				SystemConst.PLAYER_DATABASE, null, VERSION);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		try {
			// A null where-clause deletes every row in the table.
			db.delete(USER_ACTION_TABLE, null, null);
		} finally {
			db.close();
		}
	}
}
