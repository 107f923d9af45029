/*
 * Keeps favourite channels in the single table fitspw of pnrpoklcj.db. insertRow adds a row,
 * getFavorites maps every row into a Channel, hasFavorite tests whether an id is present, and
 * removeFavorite deletes by id. The table has no key, so inserting one id twice stores two rows,
 * and a removal deletes both. A version change drops the table and all favourites.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.model.Channel;

public class FavoriteDatabase extends SQLiteOpenHelper {

    public FavoriteDatabase(Context context) {
        super(context, "pnrpoklcj.db", null, 1);
    }

    /**
     * Returns the new row id, or -1 on failure, and leaves the connection open.
     */
    public long insertRow(String table, ContentValues values, String nullColumnHack) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert(table, nullColumnHack, values);
    }

    /**
     * No ORDER BY is given, so rows come in SQLite's scan order. The liat column fills the
     * Channel's counter.
     */
    public ArrayList<Channel> getFavorites() {
        ArrayList<Channel> db_list = new ArrayList<Channel>();
        String query = "SELECT *  FROM fitspw";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Channel obj = new Channel();
                obj.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                obj.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                obj.setRate(cursor.getString(cursor.getColumnIndexOrThrow("rating")));
                obj.setTrailer(cursor.getString(cursor.getColumnIndexOrThrow("channel_trailer")));
                obj.setTrailerYoutube(cursor.getString(cursor.getColumnIndexOrThrow("channel_trailer_youtube")));
                obj.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                obj.setBackImage(cursor.getString(cursor.getColumnIndexOrThrow("Imageimgbackground")));
                obj.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("channel_desc")));
                obj.setType(cursor.getString(cursor.getColumnIndexOrThrow("channel_type")));
                obj.setSourceLink(cursor.getString(cursor.getColumnIndexOrThrow("SrcLink")));
                obj.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("channel_url")));
                obj.setCounter(cursor.getString(cursor.getColumnIndexOrThrow("liat")));
                db_list.add(obj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return db_list;
    }

    public boolean hasFavorite(String fav_id) {
        boolean isFavorite = false;
        // SQLite binds the named :id placeholder by position to the single argument.
        String query = "SELECT id FROM  fitspw  WHERE id = :id ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{fav_id});
        if (cursor.moveToFirst()) {
            isFavorite = true;
        }
        cursor.close();
        db.close();
        return isFavorite;
    }

    public void removeFavorite(String movie_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row carrying this id, because duplicates are possible.
        db.execSQL("DELETE FROM  fitspw  WHERE id = ?", new Object[]{String.valueOf(movie_id)});
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE fitspw(id INTEGER,"
                + "title TEXT,"
                + "rating TEXT,"
                + "channel_trailer TEXT,"
                + "channel_trailer_youtube TEXT,"
                + "image TEXT,"
                + "Imageimgbackground TEXT,"
                + "channel_desc TEXT,"
                + "channel_type TEXT,"
                + "SrcLink TEXT,"
                + "channel_url TEXT,"
                + "liat TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Recreates fitspw empty, so existing favourites are lost.
        db.execSQL("DROP TABLE IF EXISTS fitspw");
        onCreate(db);
    }
}
