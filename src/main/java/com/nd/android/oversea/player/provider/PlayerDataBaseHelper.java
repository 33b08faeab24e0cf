/*
 * SQLiteOpenHelper that creates the action and feedback tables, taking their names from constants
 * in UserActionProvider and UserFeedbackProvider.
 */
package com.nd.android.oversea.player.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库"91Player"：用户操作表与用户反馈表，列按位置读取，顺序不可变
 */
public class PlayerDataBaseHelper extends SQLiteOpenHelper {

	public PlayerDataBaseHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Neither table has a primary key or constraint, so rows with duplicate ids are stored
		// separately.
		db.execSQL("CREATE TABLE " + UserActionProvider.USER_ACTION_TABLE
				+ " (id INTEGER, user TEXT, time INTEGER, actionId TEXT, version TEXT, number INTEGER)");
		db.execSQL("CREATE TABLE " + UserFeedbackProvider.USER_FEEDBACK_TABLE
				+ " (id INTEGER, user TEXT, time INTEGER, email TEXT, content TEXT)");
	}

	/**
	 * Nothing happens on upgrade, so raising the version keeps the existing tables unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
