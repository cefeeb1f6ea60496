/*
 * Stores and reads watched goods in the T_WATCH table through static methods that share lazily
 * opened database handles from DatabaseHelper. Reads turn cursor rows into FocusInfo objects, and
 * GOODSID is the key that every lookup, update and delete matches on. Writes report success as a
 * row id or as a boolean that is true only when at least one row was affected.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrovan.vegetablesPrice.VegetablesPriceApplication;
import com.dalrovan.vegetablesPrice.json.FocusInfo;

import java.util.ArrayList;
import java.util.List;

public final class FocusDao {

    /**
     * Both handles are opened on first use and reused by all later calls; this class never closes
     * them.
     */
    private static SQLiteDatabase readableDb;
    private static SQLiteDatabase writableDb;
    /**
     * Created during class initialisation, so the application instance must exist before FocusDao
     * is first used.
     */
    private static DatabaseHelper helper = DatabaseHelper.getInstance(VegetablesPriceApplication.getInstance());


    /**
     * The class-level lock serialises inserts, and the inner lock on the database object is held
     * while the row is written. SQLiteDatabase.insert returns the new row id, or -1 when the row
     * is rejected.
     */
    private static synchronized long insertRow(String tableName, ContentValues values) {
        if (writableDb == null) {
            writableDb = helper.getWritableDatabase();
        }
        synchronized (writableDb) {
            return writableDb.insert(tableName, null, values);
        }
    }

    /**
     * Returns all columns of the matching rows, with whereArgs bound to the ? placeholders in
     * order; the caller owns the cursor and must close it.
     */
    private static Cursor queryRows(String tableName, String whereClause, String[] whereArgs) {
        if (readableDb == null) {
            readableDb = helper.getReadableDatabase();
        }
        return readableDb.query(tableName, null, whereClause, whereArgs, null, null, null);

    }

    public static FocusInfo findByGoodsId(String goodsId) {
        // Concatenating with an empty string turns a null id into the text "null", so a null id
        // searches for that literal text.
        Cursor cursor = queryRows("T_WATCH", "GOODSID=?", new String[]{goodsId+""});
        FocusInfo info = null;
        // Each matching row replaces info, so if several rows share a GOODSID the last one
        // returned wins; when nothing matches, the method returns null.
        while (cursor.moveToNext()) {
            info = new FocusInfo();
            info.setId(cursor.getString(cursor.getColumnIndex("ID")));
            info.setGoodsId(cursor.getString(cursor.getColumnIndex("GOODSID")));
            info.setMenuSortId(cursor.getString(cursor.getColumnIndex("MENUSORTID")));
            info.setName(cursor.getString(cursor.getColumnIndex("NAME")));
            info.setPrice(cursor.getString(cursor.getColumnIndex("PRICE")));
            info.setUpOrDown(cursor.getString(cursor.getColumnIndex("UPORDOWN")));
            info.setFocusOn(cursor.getString(cursor.getColumnIndex("FOCUSON")));
            info.setMenuSortName(cursor.getString(cursor.getColumnIndex("MENUSORTNAME")));
        }
        cursor.close();
        return info;
    }

    /**
     * Returns an empty list, never null, when the table has no rows.
     */
    public static List<FocusInfo> findAll() {
        Cursor cursor = queryRows("T_WATCH", null, null);
        List<FocusInfo> list = new ArrayList<FocusInfo>();
        while (cursor.moveToNext()) {
            FocusInfo info = new FocusInfo();
            info.setId(cursor.getString(cursor.getColumnIndex("ID")));
            info.setGoodsId(cursor.getString(cursor.getColumnIndex("GOODSID")));
            info.setMenuSortId(cursor.getString(cursor.getColumnIndex("MENUSORTID")));
            info.setName(cursor.getString(cursor.getColumnIndex("NAME")));
            info.setPrice(cursor.getString(cursor.getColumnIndex("PRICE")));
            info.setUpOrDown(cursor.getString(cursor.getColumnIndex("UPORDOWN")));
            info.setFocusOn(cursor.getString(cursor.getColumnIndex("FOCUSON")));
            info.setMenuSortName(cursor.getString(cursor.getColumnIndex("MENUSORTNAME")));
            list.add(info);
        }
        cursor.close();
        return list;
    }


    /**
     * ID is left out so SQLite assigns it as the INTEGER PRIMARY KEY. Nothing enforces a unique
     * GOODSID, so inserting the same goods twice creates two rows.
     */
    public static long insert(FocusInfo focusInfo) {
        ContentValues values = new ContentValues();
        values.put("FOCUSON", focusInfo.getFocusOn());
        values.put("GOODSID", focusInfo.getGoodsId());
        values.put("MENUSORTID", focusInfo.getMenuSortId());
        values.put("NAME", focusInfo.getName());
        values.put("PRICE", focusInfo.getPrice());
        values.put("UPORDOWN", focusInfo.getUpOrDown());
        values.put("MENUSORTNAME", focusInfo.getMenuSortName());
        return FocusDao.insertRow("T_WATCH", values);
    }

    /**
     * Sets PRICE and FOCUSON on every row with this goods id. It returns true if at least one row
     * changed and false if no watch exists for that id.
     */
    public static boolean updateFocusOn(String goodsId, String focusOn, String price) {
        boolean flag = false;
        if (writableDb == null) {
			writableDb = helper.getWritableDatabase();
		}
        ContentValues values = new ContentValues();
        values.put("PRICE", price);
        values.put("FOCUSON", focusOn);
        int count = writableDb.update("T_WATCH", values, "GOODSID =?", new String[]{goodsId});
        if(count!=0){
            flag=true;
        }
        return flag;
    }

    /**
     * Same matching as updateFocusOn, but it writes the trend into UPORDOWN together with the new
     * price.
     */
    public static boolean updateUpOrDown(String goodsId, String upOrDown, String price) {
        boolean flag = false;
        if (writableDb == null) {
            writableDb = helper.getWritableDatabase();
        }
        ContentValues values = new ContentValues();
        values.put("PRICE", price);
        values.put("UPORDOWN", upOrDown);
        int count = writableDb.update("T_WATCH", values, "GOODSID =?", new String[]{goodsId});
        if(count!=0){
            flag=true;
        }
        return flag;
    }

    /**
     * Removes every row with this goods id and returns false only when none existed.
     */
    public static boolean deleteByGoodsId(String goodsId) {
        boolean flag = false;
        if (writableDb == null) {
            writableDb = helper.getWritableDatabase();
        }
        int count=writableDb.delete("T_WATCH", "GOODSID=?", new String[]{goodsId});
        if(count!=0){
            flag=true;
        }
        return flag;
    }

}
