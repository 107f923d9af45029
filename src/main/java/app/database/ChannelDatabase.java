/*
 * Caches a channel catalogue in SQLite and maps query rows into Channel and Category objects. The
 * main tables are a master channel table, a channel-to-category link table, categories, subtitles
 * and texts; onCreate also makes sixteen numbered channel tables and tbl_iklan, which no method
 * here reads. The write helpers leave the connection open, while each reader runs one query,
 * copies every cursor row into a list, then closes both the cursor and the database. The
 * channel-list readers return only channels whose status_id is 1. At version 1, onUpgrade drops
 * every table and rebuilds it empty.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.model.Category;
import app.model.Channel;

public class ChannelDatabase extends SQLiteOpenHelper {

    public ChannelDatabase(@Nullable Context context) {
        // Opens dataz.db at schema version 1; bumping the version wipes all cached content through
        // onUpgrade.
        super(context, "dataz.db", null, 1);
    }

    //update movie
    public long updateChannel(String table, ContentValues values, int channelId, String unused) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches rows by id_channel, with the id concatenated as an int, and returns the number
        // of rows changed; CONFLICT_REPLACE resolves any unique-key clash the new values cause.
        return db.updateWithOnConflict(table, values, "id_channel=" + channelId, null, SQLiteDatabase.CONFLICT_REPLACE);
    }

    //related channels: same categories as the given channel, or category 5 when it has none
    public ArrayList<Channel> getRelatedChannels(String id_ch) {
        SQLiteDatabase db;
        Cursor cursor1;
        String cat = "";
        String query = "SELECT *  FROM tbl_channel_cat WHERE id_channels = ?";
        db = this.getWritableDatabase();
        cursor1 = db.rawQuery(query, new String[]{String.valueOf(id_ch)});

        // Builds one OR clause from the channel's link rows; categories 3 and 7 give
        // "(tbl_channel_cat.id_cat = 3 or tbl_channel_cat.id_cat = 7)". The outer parentheses keep
        // the ORs from binding against the surrounding AND conditions.
        if (cursor1.moveToFirst()) {
            int index = 0;
            do {
                if (index == 0)
                    cat = "(tbl_channel_cat.id_cat = " + cursor1.getInt(cursor1.getColumnIndexOrThrow("id_cat"));
                else
                    cat += " or tbl_channel_cat.id_cat = " + cursor1.getInt(cursor1.getColumnIndexOrThrow("id_cat"));
                index++;
            } while (cursor1.moveToNext());
            // The closing parenthesis is added only when at least one link row exists; with none,
            // cat stays empty and the fallback query below is chosen.
            cat += ")";
        }

        cursor1.close();
        // The first connection is closed here and a new one is opened below for the second query.
        db.close();
        ArrayList<Channel> db_list = new ArrayList<Channel>();
        if (!cat.isEmpty()) {
            // DISTINCT is needed because the join yields one row per matching category; the
            // channel itself is excluded by the bound id, and the result is 30 random rows at
            // most.
            query = "SELECT DISTINCT tbl_channel_master.id_channel,tbl_channel_master.channel_title,tbl_channel_master.channel_rate,tbl_channel_master.trailer,tbl_channel_master.trailer_yt,tbl_channel_master.thumbnail,tbl_channel_master.imgback,tbl_channel_master.counter,tbl_channel_master.descripsi,tbl_channel_master.trendweek,tbl_channel_master.featured,tbl_channel_master.type,tbl_channel_master.srclink,tbl_channel_master.url FROM tbl_channel_master, tbl_channel_cat WHERE tbl_channel_master.id_channel = tbl_channel_cat.id_channels and tbl_channel_master.status_id = 1 and "
                    + cat + " and tbl_channel_master.id_channel <> ? ORDER BY RANDOM() LIMIT 30";
        } else {
            query = "SELECT DISTINCT tbl_channel_master.id_channel,tbl_channel_master.channel_title,tbl_channel_master.channel_rate,tbl_channel_master.trailer,tbl_channel_master.trailer_yt,tbl_channel_master.thumbnail,tbl_channel_master.imgback,tbl_channel_master.counter,tbl_channel_master.descripsi,tbl_channel_master.trendweek,tbl_channel_master.featured,tbl_channel_master.type,tbl_channel_master.srclink,tbl_channel_master.url FROM tbl_channel_master, tbl_channel_cat WHERE tbl_channel_master.id_channel = tbl_channel_cat.id_channels and tbl_channel_master.status_id = 1 and tbl_channel_cat.id_cat = 5 and tbl_channel_master.id_channel <> ? ORDER BY RANDOM() LIMIT 30";
        }
        db = this.getWritableDatabase();
        // Only the excluded channel id is bound, because the category ids were already inlined as
        // ints read from the cursor.
        cursor1 = db.rawQuery(query, new String[]{String.valueOf(id_ch)});
        if (cursor1.moveToFirst()) {
            do {
                // trendweek and featured are selected but not copied into the Channel; every other
                // selected column is.
                Channel obj = new Channel();
                obj.setId(cursor1.getInt(cursor1.getColumnIndexOrThrow("id_channel")));
                obj.setTitle(cursor1.getString(cursor1.getColumnIndexOrThrow("channel_title")));
                obj.setRate(cursor1.getString(cursor1.getColumnIndexOrThrow("channel_rate")));
                obj.setTrailer(cursor1.getString(cursor1.getColumnIndexOrThrow("trailer")));
                obj.setTrailerYoutube(cursor1.getString(cursor1.getColumnIndexOrThrow("trailer_yt")));
                obj.setThumbnail(cursor1.getString(cursor1.getColumnIndexOrThrow("thumbnail")));
                obj.setBackImage(cursor1.getString(cursor1.getColumnIndexOrThrow("imgback")));
                obj.setCounter(cursor1.getString(cursor1.getColumnIndexOrThrow("counter")));
                obj.setDescription(cursor1.getString(cursor1.getColumnIndexOrThrow("descripsi")));
                obj.setType(cursor1.getString(cursor1.getColumnIndexOrThrow("type")));
                obj.setSourceLink(cursor1.getString(cursor1.getColumnIndexOrThrow("srclink")));
                obj.setUrl(cursor1.getString(cursor1.getColumnIndexOrThrow("url")));
                db_list.add(obj);
            } while (cursor1.moveToNext());
        }
        cursor1.close();
        db.close();
        return db_list;
    }

    public ArrayList<Channel> searchChannels(String name) {
        ArrayList<Channel> db_list = new ArrayList<Channel>();
        Log.w("ContentValues", "SearchMovie: " + name);
        // Three-table join that matches the pattern against either a category name or a channel
        // title. A channel in several categories is collapsed by DISTINCT, and results come newest
        // id first.
        String query = "SELECT DISTINCT tbl_channel_master.id_channel,tbl_channel_master.channel_title,tbl_channel_master.channel_rate,tbl_channel_master.trailer,tbl_channel_master.trailer_yt,tbl_channel_master.thumbnail,tbl_channel_master.imgback,tbl_channel_master.counter,tbl_channel_master.descripsi,tbl_channel_master.trendweek,tbl_channel_master.featured,tbl_channel_master.type,tbl_channel_master.srclink,tbl_channel_master.url FROM tbl_channel_master, tbl_channel_cat, tbl_category WHERE tbl_channel_master.id_channel=tbl_channel_cat.id_channels and tbl_channel_cat.id_cat=tbl_category.id_cate and ( tbl_category.name_cate LIKE ?"
                + " OR tbl_channel_master.channel_title LIKE ?"
                + " )and tbl_channel_master.status_id = 1 ORDER BY tbl_channel_master.id_channel DESC";
        // No % wildcards are added, so a plain term only matches a whole name or title, ignoring
        // ASCII case, unless the caller supplies % or _ itself.
        String pattern = likePattern(name);
        SQLiteDatabase db = this.getWritableDatabase();
        // The same pattern is bound to both LIKE placeholders.
        Cursor cursor = db.rawQuery(query, new String[]{pattern, pattern});
        if (cursor.moveToFirst()) {
            do {
                Channel obj = new Channel();
                obj.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id_channel")));
                obj.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("channel_title")));
                obj.setRate(cursor.getString(cursor.getColumnIndexOrThrow("channel_rate")));
                obj.setTrailer(cursor.getString(cursor.getColumnIndexOrThrow("trailer")));
                obj.setTrailerYoutube(cursor.getString(cursor.getColumnIndexOrThrow("trailer_yt")));
                obj.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("thumbnail")));
                obj.setBackImage(cursor.getString(cursor.getColumnIndexOrThrow("imgback")));
                obj.setCounter(cursor.getString(cursor.getColumnIndexOrThrow("counter")));
                obj.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("descripsi")));
                obj.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                obj.setSourceLink(cursor.getString(cursor.getColumnIndexOrThrow("srclink")));
                obj.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                db_list.add(obj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return db_list;
    }

    /**
     * Turns SQL-literal-style input into a raw value for binding; for example, 'O''Neil' (with its
     * quotes) becomes O'Neil. Null becomes an empty string.
     */
    private static String likePattern(String name) {
        if (name == null) {
            return "";
        }
        // The length check keeps a lone ' from counting as both the opening and closing quote.
        if (name.length() >= 2 && name.startsWith("'") && name.endsWith("'")) {
            return name.substring(1, name.length() - 1).replace("''", "'");
        }
        return name;
    }

    /**
     * nullColumnHack is passed to insert; the result is the new row id, or -1 when the
     * insert fails.
     */
    public long insertRow(String table, ContentValues values, String nullColumnHack) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert(table, nullColumnHack, values);
    }

    /**
     * With CONFLICT_REPLACE, a row that clashes on a unique key, such as id_channel in
     * tbl_channel_master or id_cate in tbl_category, is deleted and the new one is inserted; the
     * result is the new row id, or -1 on failure.
     */
    public long upsertRow(String table, ContentValues values, String nullColumnHack) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Behaves the same as upsertRow: insert, or replace on a unique-key conflict.
     */
    public long upsertRecord(String table, ContentValues values, String nullColumnHack) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * A plain insert: a primary-key clash makes it return -1 instead of replacing the row.
     */
    public long insertEntry(String table, ContentValues values, String nullColumnHack) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert(table, nullColumnHack, values);
    }

    /**
     * The same plain insert as insertRow and insertEntry, returning the row id or -1.
     */
    public long insertItem(String table, ContentValues values, String nullColumnHack) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert(table, nullColumnHack, values);
    }

    /**
     * Reads every category in table order, with no status filter.
     */
    public ArrayList<Category> getCategories() {
        ArrayList<Category> db_list = new ArrayList<Category>();
        String query = "SELECT *  FROM tbl_category";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Category obj = new Category();
                obj.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id_cate")));
                obj.setName(cursor.getString(cursor.getColumnIndexOrThrow("name_cate")));
                obj.setImage(cursor.getString(cursor.getColumnIndexOrThrow("img_cate")));
                db_list.add(obj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return db_list;
    }

    /**
     * Returns the channel's link rows wrapped in Channel objects that carry only the three link
     * ids.
     */
    public ArrayList<Channel> getChannelCategories(String id_cat_ch) {
        ArrayList<Channel> db_list = new ArrayList<Channel>();
        String query = "SELECT *  FROM tbl_channel_cat WHERE id_channels = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id_cat_ch)});
        if (cursor.moveToFirst()) {
            do {
                Channel obj = new Channel();
                obj.setChannelCatId(cursor.getInt(cursor.getColumnIndexOrThrow("id_channel_cat")));
                obj.setCatChannelId(cursor.getInt(cursor.getColumnIndexOrThrow("id_channels")));
                obj.setCatId(cursor.getInt(cursor.getColumnIndexOrThrow("id_cat")));
                db_list.add(obj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return db_list;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates tbl_channel1 through tbl_channel16, which have the master's columns but no
        // primary key; onUpgrade drops the same range, so both counts must change together.
        int channelcountnow = 16;
        for (int i = 1; i < (channelcountnow + 1); i++) {
            db.execSQL("CREATE TABLE tbl_channel" + (i) +
                    "(id_channel INTEGER,"
                    + "channel_title TEXT,"
                    + "channel_rate TEXT,"
                    + "trailer TEXT,"
                    + "trailer_yt TEXT,"
                    + "thumbnail TEXT,"
                    + "imgback TEXT,"
                    + "counter TEXT,"
                    + "status_id TEXT,"
                    + "descripsi TEXT,"
                    + "type TEXT,"
                    + "srclink TEXT,"
                    + "url TEXT,"
                    + "featured TEXT,"
                    + "trendweek INTEGER)");
        }
        // id_channel INTEGER PRIMARY KEY aliases the rowid, so a second row with the same id
        // conflicts, which upsertRow uses to replace it.
        db.execSQL("CREATE TABLE tbl_channel_master("
                + "id_channel INTEGER PRIMARY KEY,"
                + "channel_title TEXT,"
                + "channel_rate TEXT,"
                + "trailer TEXT,"
                + "trailer_yt TEXT,"
                + "thumbnail TEXT,"
                + "imgback TEXT,"
                + "counter TEXT,"
                + "status_id TEXT,"
                + "descripsi TEXT,"
                + "type TEXT,"
                + "srclink TEXT,"
                + "url TEXT,"
                + "featured TEXT,"
                + "trendweek INTEGER)");

        db.execSQL("CREATE TABLE tbl_iklan(Tipe TEXT,IDIklan TEXT)");
        db.execSQL("CREATE TABLE tbl_subtitle(id_sub INTEGER,sub_url TEXT,sub_cc TEXT)");

        db.execSQL("CREATE TABLE tbl_category(id_cate INTEGER PRIMARY KEY,name_cate TEXT,img_cate TEXT)");

        db.execSQL("CREATE TABLE tbl_text(id_text INTEGER,name_text TEXT,total_text TEXT)");

        // Nothing makes the (id_channels, id_cat) pair unique, so the same link can be stored
        // twice; the joined readers use DISTINCT for that reason.
        db.execSQL("CREATE TABLE tbl_channel_cat(id_channel_cat INTEGER PRIMARY KEY,id_channels INTEGER,id_cat INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS makes each drop a no-op when the table is absent, such as tbl_channel, which
        // onCreate never creates.
        db.execSQL("DROP TABLE IF EXISTS tbl_channel");
        for (int i = 1; i < 17; i++) {
            db.execSQL("DROP TABLE IF EXISTS tbl_channel" + i);
        }
        db.execSQL("DROP TABLE IF EXISTS tbl_channel_master");
        db.execSQL("DROP TABLE IF EXISTS tbl_iklan");
        db.execSQL("DROP TABLE IF EXISTS tbl_subtitle");
        db.execSQL("DROP TABLE IF EXISTS tbl_category");
        db.execSQL("DROP TABLE IF EXISTS tbl_text");
        db.execSQL("DROP TABLE IF EXISTS tbl_channel_cat");
        // Rebuilds every table empty, so all cached data is lost on a version change.
        onCreate(db);
    }

    /**
     * Checks only tbl_channel_master, whatever the channel's status_id; the id is inlined as an
     * int.
     */
    public boolean hasChannel(int movie_id, int cat_id_master) {
        boolean isChannel = false;
        String query = "SELECT id_channel FROM tbl_channel_master WHERE id_channel  = " + movie_id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            isChannel = true;
        }
        cursor.close();
        db.close();
        return isChannel;
    }

    // cat_id > 0: one category (random order, or newest first up to limit);
    // -1: all but category 4, -2: featured, -3: by trend
    public ArrayList<Channel> getChannels(int limit, int cat_id, int random_order) {
        // Callers must pass a positive category id or -1, -2 or -3, since only those branches set
        // query before it reaches rawQuery.
        String query = null;
        if (cat_id > 0) {
            // With random_order > 0 the limit is ignored and the whole category is shuffled;
            // otherwise getChannels(10, 3, 0) gives the ten highest ids in category 3.
            if (random_order > 0) {
                query = "SELECT DISTINCT tbl_channel_master.id_channel,tbl_channel_master.channel_title,tbl_channel_master.channel_rate,tbl_channel_master.trailer,tbl_channel_master.trailer_yt,tbl_channel_master.thumbnail,tbl_channel_master.imgback,tbl_channel_master.counter,tbl_channel_master.descripsi,tbl_channel_master.trendweek,tbl_channel_master.featured,tbl_channel_master.type,tbl_channel_master.srclink,tbl_channel_master.url FROM tbl_channel_master, tbl_channel_cat WHERE tbl_channel_master.id_channel = tbl_channel_cat.id_channels and tbl_channel_master.status_id = 1 and tbl_channel_cat.id_cat = "
                        + cat_id + " ORDER BY RANDOM()";
            } else {
                query = "SELECT DISTINCT tbl_channel_master.id_channel,tbl_channel_master.channel_title,tbl_channel_master.channel_rate,tbl_channel_master.trailer,tbl_channel_master.trailer_yt,tbl_channel_master.thumbnail,tbl_channel_master.imgback,tbl_channel_master.counter,tbl_channel_master.descripsi,tbl_channel_master.trendweek,tbl_channel_master.featured,tbl_channel_master.type,tbl_channel_master.srclink,tbl_channel_master.url FROM tbl_channel_master, tbl_channel_cat WHERE tbl_channel_master.id_channel = tbl_channel_cat.id_channels and tbl_channel_master.status_id = 1 and tbl_channel_cat.id_cat = "
                        + cat_id + " ORDER BY tbl_channel_master.id_channel DESC LIMIT " + limit;
            }
        } else if (cat_id == -1) {
            // Excludes only link rows for category 4. A channel that is also linked to another
            // category still appears through that link, and DISTINCT keeps it once.
            query = "SELECT DISTINCT tbl_channel_master.id_channel,tbl_channel_master.channel_title,tbl_channel_master.channel_rate,tbl_channel_master.trailer,tbl_channel_master.trailer_yt,tbl_channel_master.thumbnail,tbl_channel_master.imgback,tbl_channel_master.counter,tbl_channel_master.descripsi,tbl_channel_master.trendweek,tbl_channel_master.featured,tbl_channel_master.type,tbl_channel_master.srclink,tbl_channel_master.url FROM tbl_channel_master, tbl_channel_cat WHERE tbl_channel_master.id_channel = tbl_channel_cat.id_channels and tbl_channel_master.status_id = 1 and tbl_channel_cat.id_cat != (4)  ORDER BY  tbl_channel_master.id_channel DESC";
        } else if (cat_id == -2) {
            // -2 and -3 read the master table alone with SELECT *, which still supplies every
            // column the mapping loop reads.
            query = "SELECT *  FROM tbl_channel_master WHERE featured = 1 and status_id = 1 ORDER BY id_channel DESC";
        } else if (cat_id == -3) {
            query = "SELECT *  FROM tbl_channel_master where status_id = 1 ORDER BY trendweek DESC";
        }

        ArrayList<Channel> db_list = new ArrayList<Channel>();

        SQLiteDatabase db = this.getWritableDatabase();
        // No arguments are bound, because every value was concatenated into the query text.
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Channel obj = new Channel();
                obj.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id_channel")));
                obj.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("channel_title")));
                obj.setRate(cursor.getString(cursor.getColumnIndexOrThrow("channel_rate")));
                obj.setTrailer(cursor.getString(cursor.getColumnIndexOrThrow("trailer")));
                obj.setTrailerYoutube(cursor.getString(cursor.getColumnIndexOrThrow("trailer_yt")));
                obj.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("thumbnail")));
                obj.setBackImage(cursor.getString(cursor.getColumnIndexOrThrow("imgback")));
                obj.setCounter(cursor.getString(cursor.getColumnIndexOrThrow("counter")));
                obj.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("descripsi")));
                obj.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                obj.setSourceLink(cursor.getString(cursor.getColumnIndexOrThrow("srclink")));
                obj.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                db_list.add(obj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return db_list;
    }

    //get subtitle
    public ArrayList<Channel> getSubtitles(String sub_id, Context context) {
        ArrayList<Channel> db_list = new ArrayList<Channel>();
        // Returns every subtitle row for the id, each wrapped in a Channel carrying only the three
        // subtitle fields.
        String query = "SELECT *  FROM tbl_subtitle WHERE id_sub = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(sub_id)});
        if (cursor.moveToFirst()) {
            do {
                Channel obj = new Channel();
                obj.setSubId(cursor.getInt(cursor.getColumnIndexOrThrow("id_sub")));
                obj.setSubUrl(cursor.getString(cursor.getColumnIndexOrThrow("sub_url")));
                obj.setSubCc(cursor.getString(cursor.getColumnIndexOrThrow("sub_cc")));
                db_list.add(obj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return db_list;
    }

    public ArrayList<Channel> getTexts() {
        ArrayList<Channel> db_list = new ArrayList<Channel>();
        String query = "SELECT *  FROM tbl_text";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Channel obj = new Channel();
                obj.setTextId(cursor.getInt(cursor.getColumnIndexOrThrow("id_text")));
                obj.setTextName(cursor.getString(cursor.getColumnIndexOrThrow("name_text")));
                // total_text is declared TEXT but read with getInt, so SQLite's text-to-integer
                // conversion decides the value.
                obj.setTextTotal(cursor.getInt(cursor.getColumnIndexOrThrow("total_text")));
                db_list.add(obj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return db_list;
    }

    //remove channel_category row
    public void removeChannelCategory(int id_ch, int id_cat) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every link row for this channel and category pair, including duplicates.
        db.execSQL("DELETE FROM tbl_channel_cat where id_channels=" + id_ch + " and id_cat=" + id_cat);
        db.close();
    }

    //remove all channels
    public void clearChannels() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears only the master table; tbl_channel_cat links still point at the removed ids.
        db.execSQL("DELETE  FROM tbl_channel_master");
        db.close();
    }

    //remove all categories
    public void clearCategories() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM tbl_category");
        db.close();
    }

    //remove all texts
    public void clearTexts() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM tbl_text");
        db.close();
    }

    //remove all cached content (channels, links, subtitles, categories, texts): with no
    //category 76 channel left, the next start syncs the catalogue anew
    public void clearContent() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the five content tables; tbl_iklan and the numbered channel tables are left as
        // they are.
        db.execSQL("DELETE FROM tbl_channel_master");
        db.execSQL("DELETE FROM tbl_channel_cat");
        db.execSQL("DELETE FROM tbl_subtitle");
        db.execSQL("DELETE FROM tbl_category");
        db.execSQL("DELETE FROM tbl_text");
        db.close();
    }
}
