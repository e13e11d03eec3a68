/*
 * Migrates an existing database schema step by step when its stored version is older than the
 * current one. Each block runs when oldVersion is below its step, and the blocks are separate ifs
 * rather than else-ifs. So a database at version 1 passes through steps 2 to 8 in order, while one
 * at version 6 only gets steps 7 and 8.
 */
package com.eldanix.base.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.eldanix.base.greendao.DaoMaster;
import com.eldanix.base.util.QDLog;

import org.greenrobot.greendao.database.Database;

/**
 * The type Qd open helper.
 * 用来用于数据库升级的工具类
 */
public class QDOpenHelper extends DaoMaster.OpenHelper {
    /**
     * Instantiates a new Qd open helper.
     *
     * @param context the context
     * @param name    the name
     */
    public QDOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Instantiates a new Qd open helper.
     *
     * @param context the context
     * @param name    the name
     * @param factory the factory
     */
    public QDOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The superclass upgrade runs first, then the version steps; newVersion is only used in
        // the log line.
        super.onUpgrade(db, oldVersion, newVersion);
        QDLog.e("QDOpenHelper", "the old version is:" + oldVersion + ", the new version is:" + newVersion);
        //可以在这里写特殊sql升级语句
        //change v2
        if (oldVersion < 2) {
            // IF NOT EXISTS lets this statement run even when the table is already there, but the
            // ALTER TABLE statements have no such guard and fail on a column that already exists,
            // so a step must only run for databases older than it.
            db.execSQL("CREATE TABLE IF NOT EXISTS \"BadWord\" (\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TYPE\" TEXT,\"WORD\" TEXT);");
            // 缺省等级为99
            db.execSQL("UPDATE \"USER\" SET \"LEVEL\" = 99");
            // APP表增加IS_HIDDEN字段
            db.execSQL("ALTER TABLE \"APP\" ADD \"IS_HIDDEN\" INTEGER");
        }
        //change v3
        if (oldVersion < 3) {
            // 缺省阅读时间为0
            db.execSQL("ALTER TABLE \"MESSAGE\" ADD \"READ_TIME\" INTEGER");
            // ALTER TABLE leaves the new column NULL in existing rows, so this fill to 0 has to
            // come after the ADD within the same step.
            db.execSQL("UPDATE \"MESSAGE\" SET \"READ_TIME\" = 0");
        }
        //change v4
        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE \"MESSAGE\" ADD \"SOURCE_MSG_ID\" TEXT");
            db.execSQL("CREATE TABLE IF NOT EXISTS \"SOURCE_MESSAGE\" (\"CHAT_ID\" TEXT PRIMARY KEY NOT NULL ,\"CHAT_TYPE\" INTEGER NOT NULL ,\"MSG_ID\" TEXT,\"EXT_DATA\" TEXT,\"MSG_TYPE\" TEXT,\"CONTENT_TYPE\" TEXT,\"CONTENT\" TEXT,\"SENDER_NAME\" TEXT,\"SUBJECT\" TEXT);");
        }
        //change v5
        if (oldVersion < 5) {
            // Relies on BadWord having been created in step 2; a database older than 2 gets both,
            // in order, within this same call.
            db.execSQL("ALTER TABLE \"BadWord\" ADD \"LEVEL\" INTEGER");
        }
        //change v6
        if (oldVersion < 6) {
            db.execSQL("CREATE TABLE IF NOT EXISTS \"BLACK_USER\" (\"USER_ID\" TEXT PRIMARY KEY NOT NULL ,\"USER_NAME\" TEXT,\"USER_AVATAR\" TEXT);");
        }
        //change v7
        if (oldVersion < 7) {
            db.execSQL("ALTER TABLE \"MESSAGE\" ADD \"IS_AT_SELF\" INTEGER");
            db.execSQL("ALTER TABLE \"CONVERSATION\" ADD \"IS_AT_SELF\" INTEGER");
        }
        //change v8
        if (oldVersion < 8) {
            db.execSQL("ALTER TABLE \"MESSAGE\" ADD \"KEYWORD\" TEXT");
            db.execSQL("ALTER TABLE \"CONVERSATION\" ADD \"SORT\" INTEGER");
            db.execSQL("ALTER TABLE \"CONVERSATION\" ADD \"TOP_TYPE\" INTEGER");
            db.execSQL("ALTER TABLE \"CONVERSATION\" ADD \"IS_HIDE\" INTEGER");
            db.execSQL("ALTER TABLE \"CONVERSATION\" ADD \"DISTURB\" INTEGER");

            // Rows that existed before this step hold NULL in the two new columns until something
            // writes them.
            db.execSQL("ALTER TABLE \"GroupMember\" ADD \"MUTE\" INTEGER");
            db.execSQL("ALTER TABLE \"GroupMember\" ADD \"NOTIFY_TYPE\" INTEGER");

            db.execSQL("ALTER TABLE \"GROUP\" ADD \"IS_REQUEST\" INTEGER");
            db.execSQL("ALTER TABLE \"GROUP\" ADD \"VISIT_TYPE\" INTEGER");
            db.execSQL("ALTER TABLE \"GROUP\" ADD \"IS_VERIFY\" INTEGER");
            db.execSQL("ALTER TABLE \"USER\" ADD \"FRIEND_CONFIRM\" INTEGER");

            db.execSQL("ALTER TABLE \"FINVITE\" ADD \"INVITE_ID\" TEXT");
            db.execSQL("ALTER TABLE \"FINVITE\" ADD \"INVITE_NAME\" TEXT");
            // A later schema change goes in another oldVersion check after this block, so it runs
            // after step 8 for every older database.
            db.execSQL("ALTER TABLE \"FINVITE\" ADD \"TYPE\" INTEGER");
        }
    }
}
