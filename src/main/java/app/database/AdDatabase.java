/*
 * Stores pairs of text values (Tipe, IDIkeh) in a single SQLite table, monoeigfls. insertRow adds
 * a pair, and getAdId reads back the IDIkeh stored for a given Tipe. The schema is version 1, and
 * an upgrade drops the table and recreates it empty, so stored pairs do not survive a version
 * change.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdDatabase extends SQLiteOpenHelper {

    public AdDatabase(Context context) {
        // Opens pkgezt.db with the default cursor factory at schema version 1; raising that number
        // is what triggers onUpgrade.
        super(context, "pkgezt.db", null, 1);
    }

    public long insertRow(String table, ContentValues values, String nullColumnHack) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert(table, nullColumnHack, values);
    }

    // value of the last row with the given type, or "" when none
    public String getAdId(String type) {
        String adId = "";
        String query = "SELECT * FROM monoeigfls WHERE Tipe = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(type)});
        if (cursor.moveToFirst()) {
            do {
                // Each matching row overwrites adId, so earlier matches are discarded and only the
                // cursor's final row is returned.
                adId = cursor.getString(cursor.getColumnIndexOrThrow("IDIkeh"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return adId;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE monoeigfls(Tipe TEXT,IDIkeh TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS monoeigfls");
        onCreate(db);
    }
}
