/*
 * Keeps two SQLite tables in a local database. One lists secret keys marked as hidden, and the
 * other holds full copies of deleted key entries. insertAuthData, isTokenHidden and removeHidden
 * add, look up and delete rows of the hidden table by secret. insertDeleteKey stores a deleted
 * entry's fields, getAllDeletedKey rebuilds them as DeletedKeyModel objects, and deleteKey removes
 * them by issuer. Every method opens the database through getWritableDatabase, which runs onCreate
 * the first time the file is made.
 */
package apps.authenticator.two.factor.authentication.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import apps.authenticator.two.factor.authentication.model.DeletedKeyModel;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Auth_Key.db";

    public static final String SECRET_TABLE_NAME = "tbl_secret_key";
    public static final String SECRET_COLUMN_ID = "id";
    public static final String SECRET_CODE = "secret_key";
    public static final String SECRET_IS_HIDE = "is_hide";

    public static final String DELETED_TABLE_NAME = "tbl_delete_key";
    public static final String ID = "id";
    public static final String LABEL = "label";
    public static final String ISSUER = "issuer";
    public static final String CODE = "code";
    public static final String NEXTCODE = "nextcode";
    public static final String TYPE = "type";
    public static final String ALGORITHM = "algorithm";
    public static final String SECRET = "secret";
    public static final String INTERVAL = "interval";

    /**
     * Schema version 1; passing a higher number makes SQLiteOpenHelper call onUpgrade on an
     * existing file.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The id autoincrements, so each insert gets a new row id; secret_key has no unique
        // constraint, so one secret can be stored twice.
        db.execSQL(
                "create table " + SECRET_TABLE_NAME +
                        " (" + SECRET_COLUMN_ID + " integer primary key AUTOINCREMENT, " + SECRET_CODE + " text, " + SECRET_IS_HIDE + " text)"
        );

        // This table has no primary key, so inserting the same entry twice keeps both rows.
        db.execSQL(
                "create table " + DELETED_TABLE_NAME +
                        " (" + ID + " long, " + LABEL + " text, " + ISSUER + " text," + CODE + " integer," + NEXTCODE + " integer," + TYPE + " text," + ALGORITHM + " text, " + SECRET + " text, " + INTERVAL + " interger)"
        );

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs when the stored version is below the one given to the constructor, and drops both
        // tables with their rows.
        db.execSQL("DROP TABLE IF EXISTS " + SECRET_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + DELETED_TABLE_NAME);
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the insert.
     */
    public long insertAuthData(String secret_code, String is_hide) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(SECRET_CODE, secret_code);
        contentValues.put(SECRET_IS_HIDE, is_hide);
        return db.insert(SECRET_TABLE_NAME, null, contentValues);
    }

    /**
     * Copies each field of a removed entry into one row and returns the row id, or -1 on failure.
     */
    public long insertDeleteKey(long id, String label, String issuer, int code, int nextcode, String type, String algorithm, String secret, int interval) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ID, id);
        contentValues.put(LABEL, label);
        contentValues.put(ISSUER, issuer);
        contentValues.put(CODE, code);
        contentValues.put(NEXTCODE, nextcode);
        contentValues.put(TYPE, type);
        contentValues.put(ALGORITHM, algorithm);
        contentValues.put(SECRET, secret);
        contentValues.put(INTERVAL, interval);
        return db.insert(DELETED_TABLE_NAME, null, contentValues);
    }

    public boolean isTokenHidden(String key) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select * from " + SECRET_TABLE_NAME + " where " + SECRET_CODE + "=?";
        // The key is bound as a parameter rather than joined into the SQL; a null key becomes the
        // text "null" through String.valueOf.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(key)});
        int count = cursor.getCount();
        cursor.close();
        // Hidden means at least one matching row, so duplicate rows still give true.
        return count > 0;
    }

    public boolean removeHidden(String key) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Every row with that secret is deleted; the result is true only if at least one went, so
        // a key that was never hidden returns false.
        return sqLiteDatabase.delete(SECRET_TABLE_NAME, SECRET_CODE + "=?", new String[]{key}) > 0;
    }

    public ArrayList<DeletedKeyModel> getAllDeletedKey() {
        Cursor cursor;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<DeletedKeyModel> arrayList = new ArrayList<>();
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + DELETED_TABLE_NAME, null);
        // With no ORDER BY, rows come back in whatever order SQLite yields them; an empty table
        // gives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DeletedKeyModel dm = new DeletedKeyModel();
                dm.setId(cursor.getLong(cursor.getColumnIndex(ID)));
                dm.setLabel(cursor.getString(cursor.getColumnIndex(LABEL)));
                dm.setIssuer(cursor.getString(cursor.getColumnIndex(ISSUER)));
                dm.setCode(cursor.getInt(cursor.getColumnIndex(CODE)));
                dm.setNextcode(cursor.getInt(cursor.getColumnIndex(NEXTCODE)));
                dm.setType(cursor.getString(cursor.getColumnIndex(TYPE)));
                dm.setAlgorithm(cursor.getString(cursor.getColumnIndex(ALGORITHM)));
                dm.setSecret(cursor.getString(cursor.getColumnIndex(SECRET)));
                dm.setInterval(cursor.getInt(cursor.getColumnIndex(INTERVAL)));

                arrayList.add(dm);
            }
            cursor.close();
        }
        return arrayList;
    }

    public boolean deleteKey(String issuer) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Matches by issuer, so all deleted entries sharing one issuer are removed together;
        // appending "" turns a null issuer into "null".
        return sqLiteDatabase.delete(DELETED_TABLE_NAME, ISSUER + "=?", new String[]{issuer + ""}) > 0;
    }
}
