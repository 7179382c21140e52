/*
 * Opens adview.db at schema version 1 and, when the file is first created, builds the adview table
 * with its fifty text columns in a loop; SplashResponseListener writes the single row into it.
 */
package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The ad settings store: the table adview holds one row of fifty text columns, which
 * UU3_Splash.loadAdConfig copies into AdConfig.
 */
public class AdDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Used both to build the table and by SplashResponseListener to cap how many values it stores.
     */
    public static final int COLUMNS = 50;

    public AdDatabaseHelper(Context context) {
        super(context, "adview.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("create table adview (");
        for (int column = 0; column < COLUMNS; column++) {
            // Column 0 gets no leading comma, which gives "create table adview (adviewColumn0
            // text, adviewColumn1 text, ...)".
            sql.append(column == 0 ? "" : ", ").append("adviewColumn").append(column).append(" text");
        }
        db.execSQL(sql.append(")").toString());
    }

    /**
     * Empty body: raising the version number above 1 would leave the existing table exactly as it
     * is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
