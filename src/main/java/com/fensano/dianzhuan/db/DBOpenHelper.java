/*
 * Creates and versions a local SQLite database holding one share table of auto-numbered ids and
 * app id strings. Android calls onCreate on the first open and onUpgrade when DBVER is raised
 * above the stored version.
 */
package com.fensano.dianzhuan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String DBNAME="uguo.db";//数据库的名字
    private static final int DBVER=1;

    public DBOpenHelper(Context context) {
        super(context, DBNAME, null, DBVER);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        String Sql_share= "CREATE TABLE share (" +
                "shareid integer primary key autoincrement, " +
                "shareappid varchar(500))";


        db.execSQL(Sql_share);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table and rebuilds it through onCreate, so every stored row is
        // discarded when the version changes.
        db.execSQL("DROP TABLE IF EXISTS share");
        //重新执行创建方法
        this.onCreate(db);
    }
}
