/*
 * An ORMLite open helper for the app's waimaidatabase file at schema version 1, which holds the
 * SearchRecord table.
 */
package com.oblatia.waimai.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.oblatia.waimai.entity.SearchRecord;

import java.sql.SQLException;

/**sqliteOpenHelper**/
public class DataHelper extends OrmLiteSqliteOpenHelper{

	/**
	 * Created on the first getInstance call; later calls return the same instance and ignore the
	 * context they are given.
	 */
	private static DataHelper instance;

	public DataHelper(Context context) {
		super(context, "waimaidatabase", null, 1);
	}

	public static DataHelper getInstance(Context context) {
		if (instance == null)
			instance = new DataHelper(context);
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		//加入表SearchRecord
		try {
			TableUtils.createTable(connectionSource, SearchRecord.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		try {
			//将SearchRecord表销毁
			TableUtils.dropTable(connectionSource, SearchRecord.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
}
