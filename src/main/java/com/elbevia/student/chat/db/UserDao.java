/*
 * Saves the chat contacts in a local SQLite table keyed by user name, replacing the whole list on
 * each save.
 */
package com.elbevia.student.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elbevia.student.chat.domain.User;

import java.util.List;

/**
 * The chat contact list kept on the phone, one row per contact in the table "users".
 */
public class UserDao extends SQLiteOpenHelper {
	private static final String TABLE = "users";

	public UserDao(Context context) {
		// Version 1 of "student_chat.db"; the table is created once, on first open.
		super(context, "student_chat.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (username TEXT PRIMARY KEY, nick TEXT, header TEXT, avatar TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Replaces the stored contacts with users. */
	public void saveContactList(List<User> users) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Delete and insert share one transaction, so readers never see a half-written list.
			db.delete(TABLE, null, null);
			for (User user : users) {
				ContentValues values = new ContentValues();
				values.put("username", user.getUsername());
				values.put("nick", user.getNick());
				values.put("header", user.getHeader());
				values.put("avatar", user.getAvatar());
				// replace, not insert: two users with the same name keep only the last one.
				db.replace(TABLE, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			// If an exception skipped setTransactionSuccessful, ending the transaction rolls back
			// and the old contacts remain.
			db.endTransaction();
		}
	}
}
