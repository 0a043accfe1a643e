/*
 * Keeps push messages in one SQLite table, PUSHLIST in pushlist.db, and reads them back as
 * PushItem lists. insert, update and delete each open the writable database, run one bound
 * statement and close it again. SQLite gives each row an autoincrement _id, and getPushlist
 * returns it as the item's pos, with nno as the item's id. onUpgrade does nothing, so raising
 * DB_VERSION leaves an existing table as it is.
 */
package app.push;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class PushDatabase extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;

    public static final String DB_PUSH = "pushlist.db";
    public static final String _TABLENAME = "PUSHLIST";

    /**
     * These column names must match the CREATE TABLE in onCreate.
     */
    public static final String NNO = "nno",
                            MSG = "msg",
                            DATE = "date";

    public static SQLiteDatabase mDB;


    public PushDatabase(Context context)
    {
        this(context, DB_PUSH, null, DB_VERSION);
    }

    public PushDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    /**
     * Runs only when the database file doesn't exist yet; insert's positional VALUES rely on the
     * column order _id, date, msg, nno.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        /**
         * _id : Uniqu 값
         * date: 시간
         * msg: 메세지 디테일
         */
        db.execSQL("CREATE TABLE " + _TABLENAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, msg TEXT, nno TEXT);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insert(String date, String msg, String nno) {
        SQLiteDatabase db = getWritableDatabase();
        // The null lets AUTOINCREMENT pick _id; for example, insert("d", "hi", "7") stores a row
        // (next id, "d", "hi", "7").
        db.execSQL("INSERT INTO " + _TABLENAME + " VALUES(null, ?, ?, ?);", new Object[]{date, msg, nno});
        db.close();
    }

    /**
     * Sets msg to price on every row whose nno equals name; with no match nothing changes, with
     * duplicates they all change.
     */
    public void update(String name, String price) {
        SQLiteDatabase db = getWritableDatabase();

        // 입력한 항목과 일치하는 행의 메세지 수정
        db.execSQL("UPDATE PUSHLIST SET msg=? WHERE nno=?;", new Object[]{price, name});
        db.close();
    }

    /**
     * Removes every row whose nno matches; an unknown nno removes nothing.
     */
    public void delete(String nno) {
        SQLiteDatabase db = getWritableDatabase();
        // 입력한 항목과 일치하는 행 삭제
        db.execSQL("DELETE FROM PUSHLIST WHERE nno=?;", new Object[]{nno});
        db.close();
    }
    public ArrayList<PushItem> getPushlist()
    {
        ArrayList<PushItem> pushitems = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase db = getReadableDatabase();
        // Sorting by _id descending lists the newest inserts first.
        cursor = db.rawQuery("SELECT * FROM " + _TABLENAME + " ORDER BY _id DESC;", null);
        while (cursor.moveToNext())
        {
            PushItem pushitem = new PushItem();
            // Columns are looked up by name, so the order of SELECT * doesn't matter here.
            pushitem.setPos(cursor.getInt(cursor.getColumnIndex("_id")));
            pushitem.setId(cursor.getString(cursor.getColumnIndex(NNO)));
            pushitem.setDate(cursor.getString(cursor.getColumnIndex(DATE)));
            pushitem.setMsg(cursor.getString(cursor.getColumnIndex(MSG)));

            pushitems.add(pushitem);
        }
        cursor.close();

        return pushitems;
    }

    /**
     * DB를 확인하는 코드
     */
    public String getResult() {
        SQLiteDatabase db = getReadableDatabase();
        String str = "";


        // Rows come in table order, one text line each, with columns read by index; an empty table
        // gives "".
        Cursor cursor = db.rawQuery("SELECT * FROM " + _TABLENAME, null);
        while (cursor.moveToNext()) {
            str += cursor.getString(0) + " : "
                    + cursor.getString(1) + " | "
                    + cursor.getInt(2) + "원 "
                    + cursor.getString(3) + "\n";
        }

        return str;
    }

}
