/*
 * Keeps every reminder in one SQLite table keyed by a unique remindID, behind one shared helper
 * opened on the application context. add writes a whole RemindBean as an insert-or-replace. The
 * searches turn rows back into beans by column position through read.
 */
package com.brabevel.yysavedate.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabevel.yysavedate.AD.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Reminders in one SQLite table, one row per remindID.
 */
public class RemindBeanSqlUtil extends SQLiteOpenHelper {

    private static final String TABLE = "remind";
    private static RemindBeanSqlUtil sInstance;
    private final Context mContext;

    private RemindBeanSqlUtil(Context context) {
        super(context, "remind.db", null, 1);
        mContext = context;
    }

    // Opened on the current application context.
    public static synchronized RemindBeanSqlUtil getInstance() {
        // Compared by identity: the helper is rebuilt only when MyApp hands out a different
        // context object than the one it was built on, and is reused otherwise. synchronized keeps
        // two threads from making two helpers at once.
        Context context = MyApp.getContext();
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new RemindBeanSqlUtil(context);
        }
        return sInstance;
    }

    // Column order matches the RemindBean constructor, which read() relies on.
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only id and remindID have declared types, so the other columns keep values as bound.
        // Booleans land as 1 or 0, and read turns them back with != 0.
        db.execSQL("CREATE TABLE " + TABLE + "(id INTEGER PRIMARY KEY AUTOINCREMENT,remindID TEXT UNIQUE,"
                + "remindName,remindType,remindDetail,dateStart,dateEnd,timeStart,timeEnd,img,sortNum,"
                + "isNotic,isFloat,isAlarm,isShow,isDel)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Replaces any record with the same remindID; the row then gets a new id.
    public void add(RemindBean b) {
        ContentValues v = new ContentValues();
        v.put("remindID", b.remindID);
        v.put("remindName", b.remindName);
        v.put("remindType", b.remindType);
        v.put("remindDetail", b.remindDetail);
        v.put("dateStart", b.dateStart);
        v.put("dateEnd", b.dateEnd);
        v.put("timeStart", b.timeStart);
        v.put("timeEnd", b.timeEnd);
        v.put("img", b.img);
        v.put("sortNum", b.sortNum);
        v.put("isNotic", b.isNotic);
        v.put("isFloat", b.isFloat);
        v.put("isAlarm", b.isAlarm);
        v.put("isShow", b.isShow);
        v.put("isDel", b.isDel);
        // CONFLICT_REPLACE relies on the UNIQUE constraint on remindID. A null remindID never
        // conflicts, since SQLite treats nulls in a UNIQUE column as distinct.
        getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<RemindBean> searchAll() {
        List<RemindBean> list = new ArrayList<>();
        // Ordered by sortNum, then id. Because a replace gives a new id, a re-saved reminder moves
        // behind others with the same sortNum. An empty table gives an empty list.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "sortNum,id")) {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        }
        return list;
    }

    public RemindBean searchByID(String remindID) {
        // Null returns null without querying, and no matching row also gives null.
        if (remindID == null) {
            return null;
        }
        try (Cursor c = getReadableDatabase().query(TABLE, null, "remindID=?", new String[]{remindID},
                null, null, null)) {
            return c.moveToFirst() ? read(c) : null;
        }
    }

    public void delByID(String remindID) {
        if (remindID != null) {
            getWritableDatabase().delete(TABLE, "remindID=?", new String[]{remindID});
        }
    }

    /**
     * A query with null columns returns the columns in creation order, so index 0 is id and 15 is
     * isDel.
     */
    private static RemindBean read(Cursor c) {
        return new RemindBean(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                c.getString(5), c.getString(6), c.getLong(7), c.getLong(8), c.getString(9), c.getInt(10),
                c.getInt(11) != 0, c.getInt(12) != 0, c.getInt(13) != 0, c.getInt(14) != 0, c.getInt(15) != 0);
    }
}
