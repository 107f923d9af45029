/*
 * Keeps saved channel records in one SQLite table, drkpdqcdb. Rows go in through insertRow as
 * ready-made ContentValues. They come back out whole, as Channel objects built by getAllMovies, or
 * as single duration columns looked up by idmovie. Each read or delete method opens the database
 * through getWritableDatabase and closes it before returning, so the next call reopens it;
 * insertRow leaves it open. The schema is created in onCreate and rebuilt on a version change.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.model.Channel;

public class ChannelMetaStore extends SQLiteOpenHelper {
    String duration;
    String durationFull;

    public ChannelMetaStore(Context context) {
        // Version 1; raising this number triggers onUpgrade, which drops and recreates the table.
        super(context, "laamoodpd.db", null, 1);
    }

    /**
     * Returns the new row's ID, or -1 if SQLite reports an insert error. nullColumnHack names a
     * column to set to NULL when contentValues is empty, since SQLite will not insert a row with
     * no columns.
     */
    public long insertRow(String tableName, ContentValues contentValues, String nullColumnHack) {
        return getWritableDatabase().insert(tableName, nullColumnHack, contentValues);
    }

    /**
     * Range lint is suppressed because getColumnIndex can return -1; the column read is always in
     * the SELECT list here, so its index is found.
     */
    @SuppressLint("Range")
    public String getDuration(String id) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT duration FROM drkpdqcdb WHERE idmovie=?", new String[]{id});
        // Only the first matching row is read; idmovie has no unique constraint, so several rows
        // may share it.
        if (cur.moveToFirst()) {
            duration  = cur.getString(cur.getColumnIndex("duration"));
        } else {
            duration = null;
        }
        cur.close();
        db.close();
        return duration;
    }

    @SuppressLint("Range")
    public String getDurationFull(String id) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT durationfull FROM drkpdqcdb WHERE idmovie=?", new String[]{id});
        if (cur.moveToFirst()) {
            durationFull  = cur.getString(cur.getColumnIndex("durationfull"));
        } else {
            durationFull = null;
        }
        cur.close();
        db.close();
        return durationFull;
    }

    public ArrayList<Channel> getAllMovies() {
        ArrayList<Channel> movies = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        // The highest idmovie comes first. Every column read below must exist in the table, or
        // getColumnIndexOrThrow throws.
        Cursor cur = db.rawQuery("SELECT * " + " FROM drkpdqcdb ORDER BY idmovie DESC", null);
        // An empty table skips the loop and yields an empty list.
        if (cur.moveToFirst()) {
            do {
                Channel channel = new Channel();
                channel.setIdMovie(cur.getInt(cur.getColumnIndexOrThrow("idmovie")));
                channel.setTitle(cur.getString(cur.getColumnIndexOrThrow("title")));
                channel.setRating(cur.getString(cur.getColumnIndexOrThrow("rating")));
                channel.setChannelTrailer(cur.getString(cur.getColumnIndexOrThrow("channel_trailer")));
                channel.setChannelTrailerYoutube(cur.getString(cur.getColumnIndexOrThrow("channel_trailer_youtube")));
                channel.setImage(cur.getString(cur.getColumnIndexOrThrow("image")));
                channel.setImageBackground(cur.getString(cur.getColumnIndexOrThrow("Imageimgbackground")));
                channel.setChannelDesc(cur.getString(cur.getColumnIndexOrThrow("channel_desc")));
                channel.setChannelType(cur.getString(cur.getColumnIndexOrThrow("channel_type")));
                channel.setSrcLink(cur.getString(cur.getColumnIndexOrThrow("SrcLink")));
                channel.setChannelUrl(cur.getString(cur.getColumnIndexOrThrow("channel_url")));
                channel.setLiat(cur.getString(cur.getColumnIndexOrThrow("liat")));
                channel.setDuration(cur.getString(cur.getColumnIndexOrThrow("duration")));
                channel.setDurationFull(cur.getString(cur.getColumnIndexOrThrow("durationfull")));
                movies.add(channel);
            } while (cur.moveToNext());
        }
        cur.close();
        db.close();
        return movies;
    }

    public void deleteMovie(String idMovie) {
        SQLiteDatabase db = getWritableDatabase();
        // idmovie is bound as a parameter and is not unique, so every row holding that value is
        // removed.
        db.execSQL("DELETE FROM  drkpdqcdb " + " WHERE idmovie = ?", new Object[]{idMovie});
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the row key; idmovie, the value the lookups and the delete use, is a plain column.
        db.execSQL("CREATE TABLE drkpdqcdb(id INTEGER PRIMARY KEY NOT NULL,idmovie INTEGER,title TEXT,rating TEXT,channel_trailer TEXT,channel_trailer_youtube TEXT,image TEXT,Imageimgbackground TEXT,channel_desc TEXT,channel_type TEXT,SrcLink TEXT,channel_url TEXT,liat TEXT,duration TEXT,durationfull TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Stored rows are discarded on upgrade, and nothing is migrated.
        db.execSQL("DROP TABLE IF EXISTS drkpdqcdb");
        onCreate(db);
    }
}
