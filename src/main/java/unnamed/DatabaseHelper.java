/*
 * Opens the local database vegetable_price.db through one shared SQLiteOpenHelper and defines its
 * only table, T_WATCH, which holds watched goods with their price, trend, focus flag and sort.
 * Creation, upgrade and downgrade all end up in onUpgrade, which drops and recreates that table.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <p>A subclass implementation of SQLiteOpenHelper</p>
 *
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes existing installs run onUpgrade, which erases every saved watch
     * row.
     */
    private static final int DATABASE_VERSION = 1;

    // Prevents multiple instances of DatabaseHelper
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context, String databaseName) {
        super(context, databaseName, null, DATABASE_VERSION);
    }

    /**
     * The context from the first call builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context, "vegetable_price.db");
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Passing old version 0 reuses the upgrade path, so the schema is defined in one place
        // only.
        onUpgrade(db, 0, db.getVersion());
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop old tables
        db.execSQL("DROP TABLE IF  EXISTS T_WATCH");

        // Create new tables
                db.execSQL("CREATE TABLE IF NOT EXISTS T_WATCH (" +
                        "ID INTEGER PRIMARY KEY," +
                        "MENUSORTID VARCHAR," +
                        "PRICE VARCHAR," +
                        "UPORDOWN VARCHAR," +
                        "FOCUSON VARCHAR," +
                        "GOODSID VARCHAR," +
                        "MENUSORTNAME VARCHAR," +
                        "NAME VARCHAR " +
                        ");");
    }
}
