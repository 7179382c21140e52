/*
 * Turns a Volley response body into the single adview row. It parses the body as a JSON object,
 * stores the object's values as text in column order, and replaces the stored row inside a
 * transaction. It then asks the splash screen to reload AdConfig. A body that is not a JSON object
 * stops the method before the database is touched.
 */
package c.app.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.volley.Response;
import com.welrolio.phoneupdatef3.UU3_Splash;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import app.ads.AdDatabaseHelper;

/**
 * Takes the ad settings row: a JSON object whose values, in order, are the adview columns. It
 * replaces the stored row and loads it into AdConfig; any other body leaves the row as it was.
 */
public class SplashResponseListener implements Response.Listener<String> {
    public final UU3_Splash splash;

    public SplashResponseListener(UU3_Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onResponse(String body) {
        ContentValues row = new ContentValues();
        try {
            JSONObject settings = new JSONObject(body);
            Iterator<String> keys = settings.keys();
            // Values fill the columns in the order the object's keys iterate and stop at 50. Any
            // extra keys are dropped, and columns with no matching value are left out of the
            // inserted row.
            for (int column = 0; column < AdDatabaseHelper.COLUMNS && keys.hasNext(); column++) {
                row.put("adviewColumn" + column, settings.getString(keys.next()));
            }
        } catch (JSONException e) {
            Log.e("SplashResponse", "ad settings are no JSON object, the stored row stays", e);
            // Returning here leaves both the table and AdConfig untouched.
            return;
        }
        SQLiteDatabase db = splash.dbHelper.getWritableDatabase();
        // The delete and the insert are committed together, and an exception between them rolls
        // the delete back, so the old row is not lost halfway through.
        db.beginTransaction();
        try {
            db.delete("adview", null, null);
            db.insert("adview", null, row);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The reload runs only after the transaction has ended, so AdConfig reads the row that was
        // just written.
        splash.loadAdConfig();
    }
}
