package com.nd.android.oversea.player.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.android.oversea.player.SystemConst;
import com.nd.android.oversea.player.model.bean.UserFeedbackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户反馈类
 * 
 */
public class UserFeedbackProvider {
	// 数据库的版本，这里我没有对数据库进行升级操作，所以传入1
	private static final int VERSION = 1;

	// 数据库表名
	public static final String USER_FEEDBACK_TABLE = "user_feedback";

	/**
	 * 将用户的反馈信息插入数据库中
	 * 
	 * @param info
	 * @param context
	 */
	public static void insertUserFeedback(UserFeedbackBean info,
			Context context) {
		// create or open the database
		PlayerDataBaseHelper databaseHelper = new PlayerDataBaseHelper(context,
				SystemConst.PLAYER_DATABASE, null, VERSION);
		// This opens the same "91Player" database as UserActionProvider, so both must pass the
		// same VERSION. A null user, email or content is stored as NULL and read back as null.
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// 保存反馈信息
		db.execSQL("INSERT INTO " + USER_FEEDBACK_TABLE
				+ "(id,user,time,email,content) values (?,?,?,?,?);",
				new Object[] { String.valueOf(info.getId()),
						info.getUser(),
						String.valueOf(info.getTime()),
						info.getEMail(),
						info.getContent() });
		db.close();
	}

	// 得到所有的用户反馈数据
	public static List<UserFeedbackBean> getAllUserFeedBack(Context context) {
		// create or open the database
		PlayerDataBaseHelper databaseHelper = new PlayerDataBaseHelper(context,
				SystemConst.PLAYER_DATABASE, null, VERSION);
		// Columns are read by position, so SELECT * relies on the table order id, user, time,
		// email, content.
		SQLiteDatabase db = databaseHelper.getReadableDatabase();

		// 查询数据
		Cursor c = db.rawQuery("SELECT * FROM " + USER_FEEDBACK_TABLE, null);
		List<UserFeedbackBean> userFeedbackBeans = new ArrayList<UserFeedbackBean>();
		while (c.moveToNext()) {
			UserFeedbackBean info = new UserFeedbackBean();
			info.setId(c.getLong(0));
			info.setUser(c.getString(1));
			info.setTime(c.getLong(2));
			info.setEMail(c.getString(3));
			info.setContent(c.getString(4));
			userFeedbackBeans.add(info);
		}
		c.close();
		db.close();
		return userFeedbackBeans;
	}

	// 删除一条指定反馈数据
	public static boolean deleteUserFeedBack(Context context, long id) {
		// create or open the database
		PlayerDataBaseHelper databaseHelper = new PlayerDataBaseHelper(context,
				SystemConst.PLAYER_DATABASE, null, VERSION);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		db.execSQL("DELETE FROM " + USER_FEEDBACK_TABLE + " where id=?",
				new Object[] { id });
		db.close();
		// Returns true whether or not a row with this id existed.
		return true;
	}

}
