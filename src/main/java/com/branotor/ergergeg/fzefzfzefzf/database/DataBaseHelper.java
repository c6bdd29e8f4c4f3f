package com.branotor.ergergeg.fzefzfzefzf.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's SQLite database of texts. On first open it is created from the schema and the data
 * file under assets/database: one statement per schema line, one "title TAB body" per data line.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "texts.db";
    private static final int DATABASE_VERSION = 1;

    private static SQLiteDatabase mDatabase;

    private final Context mContext;

    private DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /** Opens the database once; MainScene and TextListing both call this and share the connection. */
    public static void setmDatabase(Context context) {
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = new DataBaseHelper(context.getApplicationContext()).getWritableDatabase();
        }
    }

    /** Each text as a map with the keys "title" and "body", in the order of the data file. */
    public static List<Map<String, String>> getTexts() {
        List<Map<String, String>> texts = new ArrayList<>();
        Cursor cursor = mDatabase.rawQuery("SELECT title, body FROM texts ORDER BY _id", null);
        while (cursor.moveToNext()) {
            Map<String, String> text = new HashMap<>();
            text.put("title", cursor.getString(0));
            text.put("body", cursor.getString(1));
            texts.add(text);
        }
        cursor.close();
        return texts;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : readAsset("database/schema.sql")) {
            db.execSQL(statement);
        }
        for (String line : readAsset("database/texts.tsv")) {
            db.execSQL("INSERT INTO texts (title, body) VALUES (?, ?)", line.split("\t", 2));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private List<String> readAsset(String name) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(name), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Missing asset " + name, e);
        }
        return lines;
    }
}
