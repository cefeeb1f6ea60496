/*
 * Reads and writes the per-user rows of a local app table through the DatabaseManager helpers it
 * inherits. saveAppConfig writes a full app record. getAppConfigs and getCardData rebuild such
 * records into AppConfig and CardData objects, reading from a table name the caller passes. The
 * card-index methods read and write only the code, ctid, state and index columns of
 * _storeapptable. countStoreApps, isAppStored, saveCardIndex, getCardIndexes, updateCardIndex and
 * saveAppConfig all scope to the name from ICityApplication.getOrLoadUser(), so a user must be
 * loadable before they run. The two delete methods take their key from the caller instead.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.dalrovan.icity.mobile.json.CardIndex;
import com.dalrovan.icity.mobile.json.card.AppConfig;
import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.scity.ICityApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no state of its own; every member is static and works only through the inherited query,
 * insert, update and delete helpers.
 */
public final class AppStore extends DatabaseManager {

    // 获取应用表
    public static List<AppConfig> getAppConfigs(String tableName, String userName) {
        // ret stays null when the cursor is null, so a failed query returns null while a user with
        // no rows gets an empty list.
        List<AppConfig> ret = null;
        // Rows are sorted by _index ascending, the slot saveAppConfig assigns. String.valueOf
        // turns a null userName into the text "null", which then matches rows stored under that
        // text.
        Cursor cursor = queryTableOrdered(tableName, null, "_username=?", new String[] {String.valueOf(userName)}, "_index ASC");
        if (cursor != null) {
            ret = new ArrayList<>();
            while (cursor.moveToNext()) {
                AppConfig dummy = new AppConfig();
                dummy.setDownloadNum(cursor.getInt(cursor.getColumnIndex("downloadNum")));
                dummy.setPkgName(cursor.getString(cursor.getColumnIndex("pkgname")));
                dummy.setPublisher(cursor.getString(cursor.getColumnIndex("_publisher")));
                dummy.setScore(cursor.getInt(cursor.getColumnIndex("score")));
                dummy.setName(cursor.getString(cursor.getColumnIndex("_appname")));
                dummy.setId(cursor.getString(cursor.getColumnIndex("_appcode")));
                dummy.setLaunchClass(cursor.getString(cursor.getColumnIndex("launchable")));
                dummy.setPubtime(cursor.getLong(cursor.getColumnIndex("releaseTime")));
                dummy.setVersionName(cursor.getString(cursor.getColumnIndex("_versionname")));
                dummy.setVersionCode(cursor.getInt(cursor.getColumnIndex("_versionCode")));
                dummy.setDownloadUrl(cursor.getString(cursor.getColumnIndex("_appaddr")));
                dummy.setDescription(cursor.getString(cursor.getColumnIndex("AppSummary")));
                dummy.setIconUrl(cursor.getString(cursor.getColumnIndex("_iconaddrremote")));
                dummy.setMd5(cursor.getString(cursor.getColumnIndex("_md5")));
                dummy.setAccessUrl(cursor.getString(cursor.getColumnIndex("accessurl")));
                dummy.setType(cursor.getInt(cursor.getColumnIndex("_apptype")));
                dummy.setCtid(cursor.getInt(cursor.getColumnIndex("_ctid")));
                dummy.setCardid(cursor.getInt(cursor.getColumnIndex("_cardid")));
                dummy.setState(cursor.getInt(cursor.getColumnIndex("_state")));
                // The parameter column holds the JSON that saveAppConfig wrote from getParams. A
                // null column leaves params unset. A parse failure is printed and the record is
                // still added without params.
                String paramText = cursor.getString(cursor.getColumnIndex("parameter"));
                if (null != paramText) {
                    try {
                        HashMap param = new JsonMapper().fromJson(paramText, HashMap.class);
                        if (null != param) dummy.setParams(param);
                    } catch (Exception e) { e.printStackTrace(); }
                }
                ret.add(dummy);
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Builds one CardData from the rows matching both user and app code. Unlike getAppConfigs, the
     * query has no ORDER BY.
     */
    public static CardData getCardData(String tableName, String appCode, String userName) {
        CardData cardData = null;
        Cursor cursor = queryTable(tableName, (String[])null, "_username=? AND _appcode=?", new String[] {String.valueOf(userName), String.valueOf(appCode)});
        if (cursor != null) {
            // Created before any row is read, so a query with no matching rows returns an empty
            // CardData rather than null. A null cursor still returns null.
            cardData = new CardData();
            for(; cursor.moveToNext(); ) {
                AppConfig appConfig = new AppConfig();
                appConfig.setDownloadNum(cursor.getInt(cursor.getColumnIndex("downloadNum")));
                appConfig.setPkgName(cursor.getString(cursor.getColumnIndex("pkgname")));
                appConfig.setPublisher(cursor.getString(cursor.getColumnIndex("_publisher")));
                appConfig.setScore(cursor.getInt(cursor.getColumnIndex("score")));
                appConfig.setName(cursor.getString(cursor.getColumnIndex("_appname")));
                appConfig.setId(cursor.getString(cursor.getColumnIndex("_appcode")));
                appConfig.setLaunchClass(cursor.getString(cursor.getColumnIndex("launchable")));
                appConfig.setPubtime(cursor.getLong(cursor.getColumnIndex("releaseTime")));
                appConfig.setVersionName(cursor.getString(cursor.getColumnIndex("_versionname")));
                appConfig.setVersionCode(cursor.getInt(cursor.getColumnIndex("_versionCode")));
                appConfig.setDownloadUrl(cursor.getString(cursor.getColumnIndex("_appaddr")));
                appConfig.setDescription(cursor.getString(cursor.getColumnIndex("AppSummary")));
                appConfig.setIconUrl(cursor.getString(cursor.getColumnIndex("_iconaddrremote")));
                appConfig.setMd5(cursor.getString(cursor.getColumnIndex("_md5")));
                appConfig.setAccessUrl(cursor.getString(cursor.getColumnIndex("accessurl")));
                appConfig.setType(cursor.getInt(cursor.getColumnIndex("_apptype")));
                appConfig.setCtid(cursor.getInt(cursor.getColumnIndex("_ctid")));
                appConfig.setCardid(cursor.getInt(cursor.getColumnIndex("_cardid")));
                appConfig.setState(cursor.getInt(cursor.getColumnIndex("_state")));
                String paramText = cursor.getString(cursor.getColumnIndex("parameter"));
                if (null != paramText) {
                    try {
                        HashMap params = new JsonMapper().fromJson(paramText, HashMap.class);
                        if (null != params) {
                            appConfig.setParams(params);
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                }
                // Each matching row replaces the previous AppConfig, ctid, appid and state. With
                // several matches, the last row the cursor yields decides the result.
                cardData.setAppConfig(appConfig);
                cardData.setCtid(appConfig.getCtid());
                cardData.setAppid(appConfig.getId());
                cardData.setState(appConfig.getState());
            }
            cursor.close();
        }
        return cardData;
    }

    // 统计_username用户等于User.userName的数目
    private static int countStoreApps() {
        // Counts the current user's rows in _storeapptable. Any exception, including one from
        // getOrLoadUser, leaves the count at 0, and the finally block closes the cursor on every
        // path.
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = queryTable("_storeapptable", (String[])null, "_username=?", new String[] {
                                                         ICityApplication.getOrLoadUser().getName()
                                                     });
            if (cursor != null)
                count = cursor.getCount();
        }
        catch (Exception exception) {
            // 查询失败时返回当前计数
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    // 查询应用是否已保存
    public static boolean isAppStored(AppConfig appConfig) {
        Cursor cursor;
        boolean isAppStored;
        cursor = null;
        isAppStored = false;
        try {
            // The StringBuilder turns the id into text, so a null id is searched as "null".
            cursor = queryTable("_storeapptable", (String[])null, "_appcode=? AND _username=?", new String[] {
                                                          (new StringBuilder()).append(appConfig.getId()).toString(), ICityApplication.getOrLoadUser().getName()
                                                      });
            if (cursor != null) {
                // Any matching row for this code and user counts as stored. The result stays false
                // when the query throws.
                if (cursor.getCount() > 0) {
                    isAppStored = true;
                }
            }
        }
        catch (Exception exception) {
            // 查询失败时返回当前结果
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return isAppStored;
    }

    /**
     * Inserts a row holding only user, app code, ctid, state and index. The other app columns are
     * left to the table's defaults. It does not check whether the code is already stored for this
     * user.
     */
    public static void saveCardIndex(CardIndex indexes) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("_username", ICityApplication.getOrLoadUser().getName());
        contentvalues.put("_appcode", indexes.getAppid());
        contentvalues.put("_ctid", Long.valueOf(indexes.getCtid()));
        contentvalues.put("_state", Integer.valueOf(indexes.getState()));
        contentvalues.put("_index", Integer.valueOf(indexes.getIndex()));
        insertRow("_storeapptable", contentvalues);
    }

    /**
     * Unlike getAppConfigs, this never returns null: a null cursor gives an empty list. Rows come
     * back in the order the query returns them, without sorting by _index.
     */
    public static List<CardIndex> getCardIndexes() {
        Cursor cursor = queryTable("_storeapptable", (String[])null, "_username=?", new String[] {
                                       ICityApplication.getOrLoadUser().getName()
                                   });
        List<CardIndex> ret = new ArrayList<>();
        if(cursor != null) {
            while(cursor.moveToNext()) {
                CardIndex dummy = new CardIndex();
                dummy.setAppid(cursor.getString(cursor.getColumnIndex("_appcode")));
                dummy.setCtid(cursor.getLong(cursor.getColumnIndex("_ctid")));
                dummy.setIndex(cursor.getInt(cursor.getColumnIndex("_index")));
                dummy.setState(cursor.getInt(cursor.getColumnIndex("_state")));
                ret.add(dummy);
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Rewrites code, ctid and index for the current user's rows with this app code, leaving _state
     * untouched.
     */
    public static boolean updateCardIndex(CardIndex index) {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("_appcode", index.getAppid());
        contentvalues.put("_ctid", Long.valueOf(index.getCtid()));
        contentvalues.put("_index", Integer.valueOf(index.getIndex()));
        boolean flag;
        // Returns true when at least one row changed, and false when no row matches.
        if(updateRows("_storeapptable", contentvalues, "_appcode=? AND _username=?", new String[] {
                                          String.valueOf(index.getAppid()), ICityApplication.getOrLoadUser().getName()
                                      }) > 0)
            flag = true;
        else
            flag = false;
        return flag;
    }

    // 保存应用程序配置
    public static void saveAppConfig(AppConfig paramAppConfig)
    {
        // Always inserts a new row, with no update of an existing one. Params are written as JSON
        // for getAppConfigs to parse back.
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("_appcode", paramAppConfig.getId());
        localContentValues.put("_appname", paramAppConfig.getName());
        localContentValues.put("_iconaddrremote", paramAppConfig.getIconUrl());
        localContentValues.put("_cardid", Integer.valueOf(paramAppConfig.getCardid()));
        localContentValues.put("_apptype", Integer.valueOf(paramAppConfig.getType()));
        localContentValues.put("AppSummary", paramAppConfig.getDescription());
        localContentValues.put("_state", Integer.valueOf(paramAppConfig.getState()));
        localContentValues.put("_appaddr", paramAppConfig.getDownloadUrl());
        localContentValues.put("_versionCode", Integer.valueOf(paramAppConfig.getVersionCode()));
        localContentValues.put("_versionname", paramAppConfig.getVersionName());
        localContentValues.put("pkgname", paramAppConfig.getPkgName());
        localContentValues.put("launchable", paramAppConfig.getLaunchClass());
        localContentValues.put("parameter", new JsonMapper().toJson(paramAppConfig.getParams()));
        localContentValues.put("accessurl", paramAppConfig.getAccessUrl());
        localContentValues.put("_username", ICityApplication.getOrLoadUser().getName());
        // countStoreApps runs before the insert, so the new row is placed after the existing ones.
        // For example, with 3 stored rows (slots 0 to 2) it gets _index 3 and sorts last in
        // getAppConfigs.
        localContentValues.put("_index", Integer.valueOf(countStoreApps()));
        localContentValues.put("_md5", paramAppConfig.getMd5());
        localContentValues.put("downloadNum", Integer.valueOf(paramAppConfig.getDownloadNum()));
        localContentValues.put("releaseTime", Long.valueOf(paramAppConfig.getPubtime()));
        localContentValues.put("_publisher", paramAppConfig.getPublisher());
        localContentValues.put("_ctid", Integer.valueOf(paramAppConfig.getCtid()));

        insertRow("_storeapptable", localContentValues);
    }

    /**
     * Removes rows with this app code for every user, since the filter ignores _username.
     */
    public static void deleteAppByCode(String s) {
        deleteRows("_storeapptable", "_appcode=?", new String[] {s});
    }

    /**
     * Removes all of the given user's rows, whatever their app code.
     */
    public static void deleteAppsByUser(String s) {
        deleteRows("_storeapptable", "_username=?", new String[] {s});
    }
}
