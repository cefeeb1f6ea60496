/*
 * Maps the app's beans (users, districts, weather, air quality, download tasks, usage statistics,
 * push messages and traffic samples) to rows of one SQLite database and maps cursors back into
 * those beans, all through static methods. The helper is taken from the application singleton
 * once, and readable and writable handles are opened lazily into static fields the first time a
 * method needs them, then reused. Most writes pass through insertRow, updateRows and deleteRows,
 * which lock both the class and the writable handle; clearTable, deleteMessage, deleteUser and
 * incrementOperateTime use the writable handle directly. Methods that build beans close their own
 * cursors, while cursors returned by queryTable, queryTableOrdered and rawQuery must be closed by
 * the caller; no method here closes the database.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.dalrovan.icity.mobile.bean.AppBean;
import com.dalrovan.icity.mobile.bean.DistrictBean;
import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.icity.mobile.json.FluxStatistics;
import com.dalrovan.icity.mobile.json.RequestStatistics.AppStatistics;
import com.dalrovan.icity.mobile.json.RequestStatistics.AppStatistics.Operate;
import com.dalrovan.icity.mobile.json.RequestStatistics.InfoStatistics;
import com.dalrovan.icity.mobile.json.RequestStatistics.NIAppStatistics;
import com.dalrovan.icity.mobile.json.WeatherInfo;
import com.dalrovan.icity.mobile.json.WeatherResult;
import com.dalrovan.icity.mobile.push.Messages;
import com.dalrovan.icity.mobile.secret.jni.CryptoUtils;
import com.dalrovan.scity.ICityApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseManager {

	/**
	 * Set once in the static initializer and used by every method that has to open a handle.
	 */
	private static ICityDbHelper dbHelper = null;
	/**
	 * Opened lazily by whichever method first needs each one, then kept for the life of the class;
	 * methods that skip the class lock can race on the first assignment, though both opens go
	 * through the same helper.
	 */
	private static SQLiteDatabase readDb = null, writeDb = null;

	static {
		// Runs at class load, so the application singleton must already exist before any method of
		// this class is first called.
		dbHelper = ICityDbHelper.getInstance(ICityApplication.getInstance());
	}

	/**
	 * Deletes matching rows and returns the count SQLite reports; null whereClause deletes every
	 * row, which clearWeather and clearAirQuality rely on.
	 */
	public static synchronized int deleteRows(String table,
			String whereClause, String[] whereArgs) {
		if(writeDb == null){
			writeDb = dbHelper.getWritableDatabase();
		}
		// The extra lock on the handle also serialises this delete against insertRow and
		// updateRows, which lock the same object.
		synchronized(writeDb) {
			return writeDb.delete(table, whereClause, whereArgs);			
		}
	}

	/**
	 * Checks whether a row exists where key equals value; extraConditions
	 * holds further column/value pairs that must match as well.
	 */
	private static synchronized boolean existsRecord(String table, String key,
			String value, String... extraConditions) {
		if(readDb == null){
			readDb = dbHelper.getReadableDatabase();
		}
		// Builds "key =?" and then appends " AND col =? " for each pair, so extraConditions must
		// hold column, value, column, value in that order with an even length.
		String whereClause = key + " =?";
		String[] whereArgs = null;
		if (extraConditions != null) {
			// One slot for value plus one per pair: with extraConditions {"_userType", "0"} the
			// array has 2 slots, value goes to slot 0 and "0" to slot 1 via index = 0 / 2 + 1.
			whereArgs = new String[(extraConditions.length / 2 + 1)];
		} else {
			whereArgs = new String[1];
		}
		whereArgs[0] = value;
		if (extraConditions != null) {
			int index = 0;
			for (int i = 0; i < extraConditions.length; i += 2) {
				whereClause += (" AND " + extraConditions[i] + " =? ");
				index = i / 2 + 1;
				whereArgs[index] = extraConditions[i + 1];
			}
		}
		// Fetches every column only to test for a first row; the cursor is closed on both the true
		// and the false path.
		Cursor cursor = readDb.query(table, null, whereClause, whereArgs,
				null, null, null);

		if (cursor.moveToFirst()) {
			cursor.close();
			return true;
		}

		cursor.close();

		return false;
	}

	/**
	 * Empties the table without locking the handle object, unlike deleteRows, and ignores the
	 * deleted count.
	 */
	public static synchronized void clearTable(String table) {
		if(writeDb == null){
			writeDb = dbHelper.getWritableDatabase();
		}
		writeDb.delete(table, null, null);
	}

	/**
	 * Reads only the pkgname column with no order, dropping null and empty names, so the list can
	 * be shorter than the table; an empty list means no usable rows.
	 */
	public static List<String> getStoreAppPackages() {

		List<String> ret = new ArrayList<String>();

		Cursor c = queryTableOrdered("_storeapptable",

		new String[] { "pkgname" }, null, null, null);

		if (c != null) {
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					String appName = c.getString(0);
					if(appName!= null && !appName.equals("")){
						ret.add(appName);
					}
				}
			}
			c.close();
		}

		return ret;
	}

	/**
	 * Returns the cached readable handle, opening it on first use; callers share it with every
	 * other method here.
	 */
	public static SQLiteDatabase getReadDb() {

		if (readDb == null) {

			readDb = dbHelper.getReadableDatabase();
		}

		return readDb;

	}

	/**
	 * Loads the stored type 0 user named "guest" so stored columns such as district and service
	 * URLs are kept, or starts from a blank User when none exists; name, password and enable are
	 * then forced regardless of what was stored.
	 */
	public static User getGuestUser() {
		
		long now = System.currentTimeMillis();
		// The two log lines bracket the lookup and report how many milliseconds findUser took.
		Log.d("ICityActivity", "time:" + now);
		User user = DatabaseManager.findUser("guest", 0);
		if(user == null){
			user = new User();			
		}
		user.setName("guest");
		user.setPassword("guest");
		user.setEnable(true);
		Log.d("ICityActivity", "time new :" + System.currentTimeMillis() + " and time passed:" + (System.currentTimeMillis() - now));
		
		return user;
	}

	/**
	 * Looks up by both _username and _userType; returns null when nothing matches, and when
	 * several rows match each one overwrites the previous, so the last row read wins.
	 */
	public static User findUser(String userName, int userType)
			
			{
		User user = null;
		Cursor cursor = queryTable("_user", (String[]) null, "_username=? AND _userType =?", new String[] { userName, userType+""});

		while (cursor.moveToNext()) {
			user = new User();
			// The stored password is decrypted with the cached MAC address as key, the same key
			// saveUser and updateUser pass to CryptoUtils.encrypt, so the stored value is tied to
			// that device value.
			user.setPassword(new ReversibleCipher().decrypt(
					cursor.getString(cursor.getColumnIndex("_passwd")),
					DeviceInfo.getCachedMacAddress()));
			user.setHeartBeatDelay(cursor.getInt(cursor
					.getColumnIndex("_frequency")));
			user.setOMSServiceURL(cursor.getString(cursor
					.getColumnIndex("_OMSServiceURL")));
			user.setBMSServiceRUL(cursor.getString(cursor
					.getColumnIndex("_BMSServiceURL")));
			DistrictBean district = new DistrictBean();
			district.setDistrictId(cursor.getString(cursor
					.getColumnIndex("_districtid")));
			district.setDistrictName(cursor.getString(cursor
					.getColumnIndex("_districtname")));
			district.setCommitteeId(cursor.getString(cursor
					.getColumnIndex("_committeeid")));
			district.setCommitteeName(cursor.getString(cursor
					.getColumnIndex("_committeename")));
			district.setStreetId(cursor.getString(cursor
					.getColumnIndex("_streetid")));
			district.setStreetName(cursor.getString(cursor
					.getColumnIndex("_streetname")));
			district.setPropertyId(cursor.getString(cursor
					.getColumnIndex("_propertyid")));
			district.setPropertyName(cursor.getString(cursor
					.getColumnIndex("_propertyname")));
			district.setGroupId(cursor.getString(cursor
					.getColumnIndex("_groupId")));
			user.setDistrict(district);
			user.setUploadPeriod(cursor.getInt(cursor
					.getColumnIndex("_uploadPeriod")));
			user.setVersionSynchronization(cursor.getInt(cursor
					.getColumnIndex("_versionSynchronization")));
			// Columns enable and RememberPassword hold 1 for true; any other number, including 0
			// and NULL read as 0, gives false.
			user.setEnable(cursor.getInt(cursor
					.getColumnIndex("enable")) == 1 ? true : false);
			user.setRememberPWD(cursor.getInt(cursor
							.getColumnIndex("RememberPassword")) == 1 ? true : false);

			user.setNickName(cursor.getString(cursor.getColumnIndex("_nickname")));
			user.setUserType(cursor.getInt(cursor.getColumnIndex("_userType")));
			// The stored _username goes to getName() for type 0 and to getHicdmaUserName() for
			// every other type, mirroring how saveUser picks the key.
			if(user.getUserType() == 0){
				user.setName(cursor.getString(cursor.getColumnIndex("_username")));
			}else{
				user.setHicdmaUserName(cursor.getString(cursor.getColumnIndex("_username")));
			}
		}

		cursor.close();
		return user;
	}

	/**
	 * Updates when a row with the same key name and type exists and inserts otherwise; returns
	 * false when the update touches no row, the insert fails, or input is rejected.
	 */
	public static boolean saveUser(User user) {
		boolean ret = true;
		
		// The key is getName() for type 0 and getHicdmaUserName() otherwise, combined with
		// _userType, the same pair findUser searches on.
		boolean existsUser = DatabaseManager.existsRecord("_user", "_username", 
				user.getUserType() == 0 ? user.getName() : user.getHicdmaUserName() ,
				"_userType", user.getUserType()+"");
		
		if (existsUser) {
			ret = updateUser(user);
		} else {
			ContentValues values = new ContentValues();
			long rst = -1;
			// The insert path requires getName() to be non-empty even for types other than 0,
			// where getHicdmaUserName() is the value stored.
			if (!TextUtils.isEmpty(user.getName())) {
				if(user.getUserType() == 0){
					values.put("_username", user.getName());
				}else{
					values.put("_username", user.getHicdmaUserName());
				}
				
				if (!TextUtils.isEmpty(user.getPassword())) {
					new ReversibleCipher();
					String encrypted = CryptoUtils.encrypt(0, user.getPassword(),
							DeviceInfo.getCachedMacAddress());
					values.put("_passwd", encrypted);
					if (!TextUtils.isEmpty(user.getOMSServiceURL())) {
						values.put("_OMSServiceURL",
								user.getOMSServiceURL());
					}
					if (!TextUtils.isEmpty(user.getBMSServiceRUL())) {
						values.put("_BMSServiceURL",
								user.getBMSServiceRUL());
					}
					if (user.getDistrict() != null) {
						fillDistrictValues(values, user.getDistrict());
					}
	
					// A heartbeat delay of zero or less is stored as 5 on insert, while updateUser
					// leaves the column untouched in that case.
					if (user.getHeartBeatDelay() > 0) {
						values.put("_frequency",
								user.getHeartBeatDelay());
					} else {
						values.put("_frequency",
								5);
					}
					if (user.getUploadPeriod() > 0) {
						values.put("_uploadPeriod",
								user.getUploadPeriod());
					}
					if (user.getVersionSynchronization() > 0) {
						values.put("_versionSynchronization",
								user.getVersionSynchronization());
					}
					values.put("enable", user.isEnable() ? 1 : 0);
					values.put("RememberPassword", user.isRememberPWD() ? 1 : 0);
					if (!TextUtils.isEmpty(user.getNickName())) {
						values.put("_nickname", user.getNickName());
					}
					values.put("_userType", user.getUserType());
					rst = insertRow("_user", values);
				} else {
					// The negative codes -3 (empty password) and -2 (empty name) are only checked
					// through rst <= 0, so the caller sees plain false.
					rst = -3;// psw invalid
				}

			} else {
				rst = -2;// user invalid;
			}
			// SQLiteDatabase.insert returns -1 on failure and a row id otherwise, so any rst of 0
			// or below becomes false.
			if (rst <= 0) {
				ret = false;
			}
		}

		return ret;
	}

	/**
	 * Writes pwd as given to every row with that _username, whatever its _userType; returns true
	 * when at least one row changed.
	 */
	public static boolean updatePassword(String name, String pwd) {
		ContentValues values = new ContentValues();
		values.put("_passwd", pwd);
		return updateRows("_user", values, "_username=?",
				new String[] { name }) > 0 ? true : false;
	}

	/**
	 * Sets enable to 0 on rows whose _username differs from the bound argument; rows with a NULL
	 * _username never satisfy != in SQL and stay unchanged.
	 */
	public static void disableAllUsers() {
		ContentValues values = new ContentValues();
		values.put("enable", 0);
		DatabaseManager.updateRows("_user", values, "_username!=?", new String[]{""});
	}

	/**
	 * Writes only the fields that are set, plus enable, RememberPassword and _userType which are
	 * always written; returns false when no row was changed.
	 */
	public static boolean updateUser(User user) {
		boolean ret = true;
		ContentValues values = new ContentValues();
		String userName = "";
		// When the key name (getName() for type 0, getHicdmaUserName() otherwise) is empty,
		// userName stays "". The update then targets rows whose _username
		// is the empty string, and _username itself is not written.
		if (!TextUtils.isEmpty(user.getUserType() == 0 ? user.getName() : user.getHicdmaUserName())) {
			if(user.getUserType() == 0){
				userName = user.getName();
			}else{
				userName = user.getHicdmaUserName();
			}
			values.put("_username", userName);
		}
		if (!TextUtils.isEmpty(user.getPassword())) {
			new ReversibleCipher();
			String encrypted = CryptoUtils.encrypt(0, user.getPassword(),
					DeviceInfo.getCachedMacAddress());
			values.put("_passwd", encrypted);
		}
		if (!TextUtils.isEmpty(user.getOMSServiceURL())) {
			values.put("_OMSServiceURL", user.getOMSServiceURL());
		}
		if (!TextUtils.isEmpty(user.getBMSServiceRUL())) {
			values.put("_BMSServiceURL", user.getBMSServiceRUL());
		}
		if (user.getDistrict() != null) {
			fillDistrictValues(values, user.getDistrict());
		}

		if (user.getHeartBeatDelay() > 0) {
			values.put("_frequency", user.getHeartBeatDelay());
		}
		if (user.getUploadPeriod() > 0) {
			values.put("_uploadPeriod", user.getUploadPeriod());
		}
		if (user.getVersionSynchronization() > 0) {
			values.put("_versionSynchronization",
					user.getVersionSynchronization());
		}
		values.put("enable", user.isEnable() ? 1 : 0);
		values.put("RememberPassword", user.isRememberPWD() ? 1 : 0);
		
		if (!TextUtils.isEmpty(user.getNickName())) {
			values.put("_nickname", user.getNickName());
		}
		
		values.put("_userType", user.getUserType());
		
		// The WHERE matches on _username alone, so rows of other user types sharing that name are
		// also updated and get this user's _userType.
		if (updateRows("_user", values, "_username=?",
				new String[] { userName }) <= 0) {
			ret = false;
		}

		return ret;
	}

	/**
	 * Returns the new row id, or -1 when SQLite rejects the row; holds both the class lock and the
	 * handle lock during the insert.
	 */
	public static synchronized long insertRow(String table, ContentValues values) {
		if(writeDb == null){
			writeDb = dbHelper.getWritableDatabase();
		}
		synchronized(writeDb) {
			return writeDb.insert(table, null, values);			
		}
	}

	/**
	 * Each table is cleared before inserting, so afterwards it holds only this result: one row per
	 * WeatherInfo and exactly one air quality row.
	 */
	public static void saveWeatherResult(WeatherResult result) {

		WeatherInfo[] list = result.getWeatherInfoList();
		clearWeather();
		for (WeatherInfo info : list) {
			insertWeatherInfo(info);
		}

		String aqi = result.getAirQuality();
		String pm = result.getPm();
		clearAirQuality();
		insertAirQuality(aqi, pm);
	}

	/**
	 * Returns true unless the insert reported -1; null aqi or pm are stored as NULL.
	 */
	private static synchronized boolean insertAirQuality(String aqi, String pm) {

		ContentValues values = new ContentValues();
		values.put("_aqi", aqi);
		values.put("_pm", pm);

		return insertRow("_airqualitytable", values) != -1;
	}

	/**
	 * Returns true only if at least one row was removed, so an already empty table gives false.
	 */
	private synchronized static boolean clearAirQuality() {

		return deleteRows("_airqualitytable", null, null) > 0;

	}

	/**
	 * Reads the first air quality row; returns "-1" when the table is empty or its _aqi is NULL.
	 */
	public static String getAqi() {

		String ret = null;

		Cursor cursor = queryTable("_airqualitytable", (String[]) null,
				(String) null, (String[]) null);
		if (cursor.moveToFirst()) {
			ret = cursor.getString(cursor.getColumnIndex("_aqi"));
		}
		cursor.close();
		return ret == null ? "-1" : ret;
	}

	/**
	 * Same rule as getAqi for the _pm column: first row, or "-1" when missing.
	 */
	public static String getPm() {

		String ret = null;
		Cursor cursor = queryTable("_airqualitytable", (String[]) null,
				(String) null, (String[]) null);
		if (cursor.moveToFirst()) {
			ret = cursor.getString(cursor.getColumnIndex("_pm"));
		}
		cursor.close();
		return ret == null ? "-1" : ret;
	}

	/**
	 * Copies the ten forecast fields into one row; returns true unless the insert reported -1.
	 */
	private static synchronized boolean insertWeatherInfo(
			WeatherInfo weatherInfo) {

		ContentValues values = new ContentValues();
		values.put("_date", weatherInfo.date);
		values.put("_index", weatherInfo.index);
		values.put("_tempmax", weatherInfo.tempMax);
		values.put("_tempmin", weatherInfo.tempMin);
		values.put("_weather", weatherInfo.weather);
		values.put("_weatherday", weatherInfo.weatherDay);
		values.put("_weathernight", weatherInfo.weatherNight);
		values.put("_weekday", weatherInfo.weekday);
		values.put("_wind", weatherInfo.wind);
		values.put("_windlevel", weatherInfo.windLevel);

		return insertRow("_weathertable", values) != -1;
	}

	private static synchronized boolean clearWeather() {

		return deleteRows("_weathertable", null, null) > 0;
	}

	/**
	 * Returns every stored forecast in the order SQLite yields them, which has no ORDER BY; an
	 * empty table gives an empty list.
	 */
	public static List<WeatherInfo> getWeatherList() {

		List<WeatherInfo> ret = new ArrayList<WeatherInfo>();
		Cursor cursor = queryTable("_weathertable", (String[]) null,
				(String) null, (String[]) null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				WeatherInfo wi = new WeatherInfo();
				wi.date = (cursor.getString(cursor.getColumnIndex("_date")));
				wi.index = (cursor.getInt(cursor.getColumnIndex("_index")));
				wi.tempMax = (cursor.getInt(cursor.getColumnIndex("_tempmax")));
				wi.tempMin = (cursor.getInt(cursor.getColumnIndex("_tempmin")));
				wi.weather = (cursor.getString(cursor.getColumnIndex("_weather")));
				wi.weatherDay = (cursor.getString(cursor
						.getColumnIndex("_weatherday")));
				wi.weatherNight = (cursor.getString(cursor
						.getColumnIndex("_weathernight")));
				wi.weekday = (cursor.getString(cursor.getColumnIndex("_weekday")));
				wi.wind = (cursor.getString(cursor.getColumnIndex("_wind")));
				wi.windLevel = (cursor.getString(cursor
						.getColumnIndex("_windlevel")));

				ret.add(wi);
			}
			cursor.close();
		}
		return ret;
	}

	/**
	 * Matches _index against the given text; returns the first matching row as a WeatherInfo, or
	 * null when none matches.
	 */
	public static WeatherInfo getWeatherByIndex(String kereInd) {
		Cursor cursor = queryTable("_weathertable", (String[]) null,
				"_index=?", new String[] { kereInd });
		WeatherInfo wi = new WeatherInfo();
		if (cursor.moveToFirst()) {
			wi.date = (cursor.getString(cursor.getColumnIndex("_date")));
			wi.index = (cursor.getInt(cursor.getColumnIndex("_index")));
			wi.tempMax = (cursor.getInt(cursor.getColumnIndex("_tempmax")));
			wi.tempMin = (cursor.getInt(cursor.getColumnIndex("_tempmin")));
			wi.weather = (cursor.getString(cursor.getColumnIndex("_weather")));
			wi.weatherDay = (cursor.getString(cursor
					.getColumnIndex("_weatherday")));
			wi.weatherNight = (cursor.getString(cursor
					.getColumnIndex("_weathernight")));
			wi.weekday = (cursor.getString(cursor.getColumnIndex("_weekday")));
			wi.wind = (cursor.getString(cursor.getColumnIndex("_wind")));
			wi.windLevel = (cursor.getString(cursor
					.getColumnIndex("_windlevel")));
		} else {
			wi = null;
		}
		cursor.close();
		return wi;
	}

	/**
	 * Puts all nine district columns even when a getter returns null, so an update through
	 * updateUser stores NULL in those columns.
	 */
	private static void fillDistrictValues(ContentValues values,
			DistrictBean district) {
		values.put("_districtid", district.getDistrictId());
		values.put("_districtname", district.getDistrictName());
		values.put("_streetid", district.getStreetId());
		values.put("_streetname", district.getStreetName());
		values.put("_committeeid", district.getCommitteeId());
		values.put("_committeename", district.getCommitteeName());
		values.put("_propertyid", district.getPropertyId());
		values.put("_propertyname", district.getPropertyName());
		values.put("_groupId", district.getGroupId());
	}

	/**
	 * Always inserts a new row and ignores the insert result, so saving the same district twice
	 * leaves two rows.
	 */
	public static synchronized void saveDistrict(DistrictBean district) {
		ContentValues values = new ContentValues();
		fillDistrictValues(values, district);
		insertRow("_district", values);
	}

	/**
	 * Builds one DistrictBean per row of _district in cursor order; an empty table gives an empty
	 * list.
	 */
	public static synchronized List<DistrictBean> getDistricts() {
		List<DistrictBean> ret = new ArrayList<DistrictBean>();
		Cursor cursor = queryDistricts();
		while (cursor.moveToNext()) {
			DistrictBean district = new DistrictBean();
			district.setDistrictId(cursor.getString(cursor
					.getColumnIndex("_districtid")));
			district.setDistrictName(cursor.getString(cursor
					.getColumnIndex("_districtname")));

			district.setStreetId(cursor.getString(cursor
					.getColumnIndex("_streetid")));
			district.setStreetName(cursor.getString(cursor
					.getColumnIndex("_streetname")));

			district.setCommitteeId(cursor.getString(cursor
					.getColumnIndex("_committeeid")));
			district.setCommitteeName(cursor.getString(cursor
					.getColumnIndex("_committeename")));

			district.setPropertyId(cursor.getString(cursor
					.getColumnIndex("_propertyid")));
			district.setPropertyName(cursor.getString(cursor
					.getColumnIndex("_propertyname")));
			
			district.setGroupId(cursor
					.getString(cursor.getColumnIndex("_groupId")));

			ret.add(district);
		}
		cursor.close();
		return ret;
	}

	public static Cursor queryTable(String table, String[] columns,
			String selection, String[] selectionArgs) {

		return queryTableOrdered(table, columns, selection, selectionArgs, null);
	}

	/**
	 * Lazily opens the readable handle and leaves the returned cursor open; a null orderBy means
	 * SQLite's own row order.
	 */
	public static Cursor queryTableOrdered(String table, String[] columns,
			String selection, String[] selectionArgs, String orderBy) {
		if(readDb == null){
			readDb = dbHelper.getReadableDatabase();
		}
		return readDb.query(table, columns, selection, selectionArgs, null, null, orderBy);
	}

	private static synchronized Cursor queryDistricts() {
		if(readDb == null){
			readDb = dbHelper.getReadableDatabase();
		}
		return readDb
				.query("_district", null, null, null, null, null, null);
	}

	/**
	 * Returns the number of rows changed, which saveUser, updateUser and updatePassword compare
	 * against zero.
	 */
	public static synchronized int updateRows(String table,
			ContentValues values, String whereClause, String[] whereArgs) {
		if(writeDb == null){
			writeDb = dbHelper.getWritableDatabase();
		}
		synchronized(writeDb) {
			return writeDb.update(table, values, whereClause, whereArgs);			
		}
	}

	// Removes the download task rows of the given app code.
	public static int countDownloadTask(String appCode) {
		return deleteRows("download_task", "_appcode=?",
				new String[] { appCode });
	}

	/**
	 * Only updates an existing task whose _appcode equals the app's sub-channel and returns the
	 * changed-row count, 0 when no task exists; unlike insertDownloadTask it leaves
	 * _iconaddrremote unchanged.
	 */
	public static long saveDownloadTask(AppBean app) {
		ContentValues values = new ContentValues();
		values.put("url", app.getAppAddress());
		values.put("pkgname", app.getPackageName());
		values.put("launchable", app.getLaunchableActivity());
		values.put("_appcode", app.getSubChannel());
		values.put("_appname", app.getAppName());
		values.put("size", app.getSize());
		values.put("_versionCode", app.getVersionCode());
		values.put("path", app.getPath());
		values.put("_md5", app.getMd5());
		return updateRows("download_task", values, "_appcode=?",
				new String[] { app.getSubChannel() });
	}

	/**
	 * Inserts a new task row including the remote icon address and returns the row id or -1; it
	 * does not check hasDownloadTask first.
	 */
	public static long insertDownloadTask(AppBean app) {
		ContentValues values = new ContentValues();
		values.put("url", app.getAppAddress());
		values.put("pkgname", app.getPackageName());
		values.put("launchable", app.getLaunchableActivity());
		values.put("_appcode", app.getSubChannel());
		values.put("_appname", app.getAppName());
		values.put("_iconaddrremote", app.getIconAddress());
		values.put("size", app.getSize());
		values.put("_versionCode", app.getVersionCode());
		values.put("path", app.getPath());
		values.put("_md5", app.getMd5());
		return insertRow("download_task", values);
	}

	/**
	 * True when at least one download_task row has the given _appcode.
	 */
	public static boolean hasDownloadTask(String appChannel) {
		boolean ret = false;
		Cursor cursor = queryTable("download_task", (String[]) null,
				"_appcode=?", new String[] { appChannel });
		if (cursor != null) {
			ret = cursor.getCount() > 0;
			cursor.close();
		}

		return ret;
	}
	/**
	 * Runs sql on the readable handle with no bind arguments; the caller owns and must close the
	 * cursor.
	 */
	public static Cursor rawQuery(String sql){
		if (readDb == null) {
			readDb = dbHelper.getReadableDatabase();
		}
		return readDb.rawQuery(sql, null);
	}

	/**
	 * Returns -1 without writing when app is null or has no sub-channel; otherwise returns the
	 * insert result.
	 */
	public static long insertStatistics(AppBean app, String userAccount,
			String regionId, int optFlag, long time) {

		long ret = -1l;
		if (app != null && !TextUtils.isEmpty(app.getSubChannel())) {

			ContentValues values = new ContentValues();
			// Operate types 3 and 5 record the locally installed version, every other type records
			// the app's remote version, so the same app can appear under two versions.
			if (optFlag == 3 || optFlag == 5) {
				values.put("_versionCode", app.getLocalVersionCode());
				values.put("_versionname", app.getLocalVersionName());
			} else {
				values.put("_versionCode", app.getVersionCode());
				values.put("_versionname", app.versionName);
			}
			values.put("_appcode", app.getSubChannel());
			values.put("_appname", app.getAppName());
			values.put("pkgname", app.getPackageName());
			values.put("launchable", app.getLaunchableActivity());
			values.put("_username", userAccount);
			values.put("_regionid", regionId);
			values.put("OperateType", optFlag);
			values.put("OperateTime", time);

			ret = insertRow("statistics_table", values);
		}

		return ret;
	}

	/**
	 * Returns {largest OperateTime, _id of that row} among type 5 rows for this user, region and
	 * app, or {0, 0} when none match.
	 */
	public static long[] getLatestOperateRecord(AppBean app,
			String userAccount, String regionId) {

		// missing values are matched as the text "null"
		String whereClause = "";
		String[] whereArgs;
		if (regionId == null) {
			whereClause = "_username = ? AND _regionid is null "
					+ " AND _appcode = ? AND OperateType =5";
			whereArgs = new String[] { String.valueOf(userAccount),
					String.valueOf(app.getSubChannel()) };
		} else {
			whereClause = "_username = ? AND _regionid = ?"
					+ " AND _appcode = ? AND OperateType =5";
			whereArgs = new String[] { String.valueOf(userAccount), regionId,
					String.valueOf(app.getSubChannel()) };
		}

		Cursor cursor = queryTableOrdered("statistics_table", new String[] {
				"OperateTime", "_id" }, whereClause, whereArgs, null);
		
		if (cursor != null) {
			if(cursor.getCount() > 0){				
				long[] ret = { 0, 0 };
				// ret[0] keeps the largest OperateTime. ret[1] holds the _id of the same row.
				while (cursor.moveToNext()) {
					// The strict comparison keeps the first row on ties; for times 100 (id 7) and
					// 250 (id 9) the result is {250, 9}, and rows with times of 0 or below never
					// replace the initial {0, 0}.
					if(ret[0] < cursor.getLong(0)) {
						ret[0] = cursor.getLong(0);
						ret[1] = cursor.getLong(1);
					}
				}
				cursor.close();
				return ret;
			} else {
				cursor.close();
				return new long[] { 0, 0 };
			}
		}
		return new long[] {0, 0 };
	}

	/**
	 * Passes the id as text, which SQLite compares against the integer _id column by its affinity
	 * rules.
	 */
	public static void deleteRowById(String table, long id) {
		deleteRows(table, "_id=?", new String[] { "" + id });

	}
	
	/**
	 * Looks for a type 1 row matching version, app code, user and region; a null regionId matches
	 * rows whose _regionid IS NULL, and an empty pkg gives false without querying.
	 */
	public static boolean hasStatisticsRecord(String pkg, 
			String username, String regionId, String versionCode) {
		boolean ret = false;
		if(!TextUtils.isEmpty(pkg)) {
			if(readDb == null){
				readDb = dbHelper.getReadableDatabase();
			}
			String whereClause = null;
			String[] whereArgs = null;
			if(regionId == null){
				whereClause = "_versionCode =? AND _appcode =? AND _username =? AND OperateType =? " +
						"AND _regionid is null ";
				whereArgs = new String[] { versionCode, pkg, username, 
						"1" };
			} else {				
				whereClause = "_versionCode =? AND _appcode =? AND _username =? AND _regionid =?" +
						" AND OperateType =?";
				whereArgs = new String[] { versionCode, pkg, username, 
					regionId, "1" };			
			}
			Cursor cursor = readDb.query("statistics_table", null, 
					whereClause, whereArgs, 
					null, null, null);
			
			if (cursor.moveToFirst()) {
				cursor.close();
				ret = true;
			} else {
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * Adds 1 to OperateTime of matching type 1 rows, so for type 1 that column works as a counter
	 * rather than a timestamp; nothing is inserted when no row matches.
	 */
	public static void incrementOperateTime(AppBean app, 
			String username, String regionId) {

		// missing values are matched as the text "null"
		StringBuffer sql = new StringBuffer();
		sql.append("update statistics_table");
		sql.append(" set OperateTime = OperateTime+1");
		sql.append(" where _versionCode=? AND _appcode=? AND _username=? AND OperateType=1");	
		String[] bindArgs;
		if(regionId != null) {
			sql.append(" AND _regionid = ? ");
			bindArgs = new String[] { String.valueOf(app.getVersionCode()),
					String.valueOf(app.getSubChannel()), String.valueOf(username), regionId };
		} else {
			sql.append(" AND _regionid is null");
			bindArgs = new String[] { String.valueOf(app.getVersionCode()),
					String.valueOf(app.getSubChannel()), String.valueOf(username) };
		}
		
		if(writeDb == null){
			writeDb = dbHelper.getWritableDatabase();
		}
		// Runs on the writable handle without the class lock or the handle lock that insertRow and
		// updateRows take.
		writeDb.execSQL(sql.toString(), bindArgs);
	}

	/**
	 * Reads all statistics rows and folds them into one NIAppStatistics per app, user, region and
	 * version; returns null only if the cursor is null.
	 */
	public static List<AppStatistics> getAppStatistics() {
		List<AppStatistics> ret = null;

		Cursor cursor = queryTableOrdered("statistics_table", null, null, null,
				"_appcode");
		if (cursor != null) {
			ret = new ArrayList<AppStatistics>();
			Map<String, AppStatistics> map = new HashMap<String, AppStatistics>();
			while (cursor.moveToNext()) {
				String flag = "";
				String appCode = cursor.getString(cursor
						.getColumnIndex("_appcode"));
				String username = cursor.getString(cursor
						.getColumnIndex("_username"));
				String regionId = cursor.getString(cursor
						.getColumnIndex("_regionid"));
				String versionCode = cursor.getString(cursor
						.getColumnIndex("_versionCode"));
				String versionName = cursor.getString(cursor.getColumnIndex("_versionname"));

				// The key concatenates the four strings with no separator, and a null part becomes
				// "null": app "A1", user "u", null region and version "3" give "A1unull3".
				flag = appCode + username + regionId + versionCode;
				AppStatistics as = map.get(flag);
				if (as == null) {
					as = new NIAppStatistics();
					as.setAppCode(appCode);
					as.setUserAccount(username);
					as.setRegionId(regionId);
					Log.d("Agent", "DBManager | versionCode:" + versionCode);
					Log.d("Agent", "DBManager | versionName:" + versionName);
					((NIAppStatistics) as).setVersionCode(versionCode);
					((NIAppStatistics) as).setVersionName(versionName);
					map.put(flag, as);
				}

				int optFlag = cursor.getInt(cursor.getColumnIndex("OperateType"));
				long operateTime = cursor.getLong(cursor
						.getColumnIndex("OperateTime"));
				// For types 1, 2 and 4 OperateTime is cast to int and added as a count; for 3 and
				// 5 it is treated as milliseconds and formatted into an open or close entry; other
				// types are ignored.
				switch (optFlag) {
				case 1:
					as.addDownload((int) operateTime);
					break;
				case 2:
					as.addInstall((int) operateTime);
					break;
				case 3:
					List<Operate> optHist = as.getOptHist();
					if (optHist == null) {
						optHist = new ArrayList<Operate>();
						as.setOptHist(optHist);
					}
					// Each type 3 row counts as one run regardless of its OperateTime.
					as.addRun(1);
					
					Operate opt = new Operate("open", 
							NetworkUtils.getDateFormat().format(new Date(operateTime)));
					optHist.add(opt);
					break;
				case 4:
					as.addUninstall((int) operateTime);
					// falls through: an uninstall is also recorded as "close"
				case 5:
					optHist = as.getOptHist();
					if (optHist == null) {
						optHist = new ArrayList<Operate>();
						as.setOptHist(optHist);
					}
	
					opt = new Operate("close", 
							NetworkUtils.getDateFormat().format(new Date(operateTime)));
					optHist.add(opt);
					break;
				}

			}
			
			// The list order comes from the HashMap, not from the _appcode ordering of the query.
			ret.addAll(map.values());
			cursor.close();
		}

		return ret;
	}

	/**
	 * Builds one InfoStatistics per row, with readTime stored as milliseconds and returned as
	 * formatted text; returns null only if the cursor is null.
	 */
	public static List<InfoStatistics> getInfoStatistics() {

		List<InfoStatistics> ret = null;
		Cursor cursor = queryTable("InfoStatisticsTable", (String[]) null,
				(String) null, (String[]) null);
		if (cursor != null) {
			ret = new ArrayList<InfoStatistics>();
			while (cursor.moveToNext()) {
				InfoStatistics infoStatistics = new InfoStatistics();

				infoStatistics.setUserAccount(cursor.getString(cursor
						.getColumnIndex("_username")));
				infoStatistics.setRegionId(cursor.getString(cursor
						.getColumnIndex("_regionid")));
				infoStatistics.setIntervalTime(cursor.getLong(cursor
						.getColumnIndex("intervalTime")));
				infoStatistics.setFilterId(cursor.getString(cursor
						.getColumnIndex("filterId")));
				infoStatistics.setReadTime(NetworkUtils.getDateFormat()
						.format(new Date(cursor.getLong(cursor
								.getColumnIndex("readTime")))));
				ret.add(infoStatistics);
			}
			cursor.close();
		}
		return ret;
	}
	
	/**
	 * Returns messages newest first by sorting publish_time as text descending.
	 */
	public static List<Messages> getMessages(){
		List<Messages> ret = new ArrayList<Messages>();
		if (readDb == null) {
			readDb = dbHelper.getReadableDatabase();
		}
		Cursor mCur = readDb.query("_message", null, null, null, null, null, "publish_time DESC");
		Messages mes;
		while(mCur.moveToNext()){
			mes = new Messages();
			mes.setAppName(mCur.getString(mCur.getColumnIndex("_appname")));
			mes.setAppPackage(mCur.getString(mCur.getColumnIndex("pkgname")));
			mes.setContent(mCur.getString(mCur.getColumnIndex("_content")));
			mes.setId(mCur.getInt(mCur.getColumnIndex("msg_id")));
			mes.setTimeliness(mCur.getLong(mCur.getColumnIndex("_time")));
			mes.setDetail(mCur.getString(mCur.getColumnIndex("_title")));
			mes.setType(mCur.getString(mCur.getColumnIndex("_type")));
			mes.setFlag(mCur.getInt(mCur.getColumnIndex("_new")));
			// Keeps only the first 16 characters of publish_time, so every stored value must be at
			// least that long and non-null or substring throws.
			mes.setExtra(mCur.getString(mCur.getColumnIndex("publish_time")).substring(0,16));
			ret.add(mes);
		}
		mCur.close();
		return ret;
	}
	
	/**
	 * True when at least one row with this msg_id was removed.
	 */
	public static boolean deleteMessage(int msg_id){
		boolean ret = false;
		if (writeDb == null) {
			writeDb = dbHelper.getWritableDatabase();
		}
		int delsize = writeDb.delete("_message", "msg_id=?", new String[]{String.valueOf(msg_id)});
		if (delsize != 0) {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Removes every row with this name whatever its _userType; true when any row was removed.
	 */
	public static boolean deleteUser(String userName){
		boolean ret = false;
		if (writeDb == null) {
			writeDb = dbHelper.getWritableDatabase();
		}
		int delsize = writeDb.delete("_user", "_username=?", new String[]{String.valueOf(userName)});
		if (delsize != 0) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Writes one traffic sample using the column names in TrafficColumns; returns false only when
	 * the insert reported -1.
	 */
	public static boolean saveFlux(FluxStatistics fs) {

		ContentValues values = new ContentValues();
		values.put(TrafficColumns.avgRx, fs.getAvgDownstream());
		values.put(TrafficColumns.avgTx, fs.getAvgUpStream());
		values.put(TrafficColumns.endTime, fs.getEndTime());
		values.put(TrafficColumns.maxRx, fs.getPeakDownStream());
		values.put(TrafficColumns.maxTx, fs.getPeakUpStream());
		values.put(TrafficColumns.startTime, fs.getStartTime());
		values.put(TrafficColumns.appCode, fs.getAppCode());
		values.put(TrafficColumns.packageName, fs.getPackageName());

		long id = insertRow("_TrafficStates", values);
		if (id == -1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns every traffic sample in table order, reading averages and peaks as int and start and
	 * end times as long.
	 */
	public static List<FluxStatistics> getFluxStatistics() {
		if(readDb == null){
			readDb = dbHelper.getReadableDatabase();
		}
		Cursor cursor = readDb.query("_TrafficStates", null, null, null, null,
				null, null);
		List<FluxStatistics> fsArray = new ArrayList<FluxStatistics>();
		while (cursor.moveToNext()) {
			FluxStatistics fs = new FluxStatistics();
			fs.setAvgDownstream(cursor.getInt(cursor
					.getColumnIndex(TrafficColumns.avgRx)));
			fs.setAvgUpStream(cursor.getInt(cursor
					.getColumnIndex(TrafficColumns.avgTx)));
			fs.setEndTime(cursor.getLong(cursor
					.getColumnIndex(TrafficColumns.endTime)));
			fs.setPeakDownStream(cursor.getInt(cursor
					.getColumnIndex(TrafficColumns.maxRx)));
			fs.setPeakUpStream(cursor.getInt(cursor
					.getColumnIndex(TrafficColumns.maxTx)));
			fs.setStartTime(cursor.getLong(cursor
					.getColumnIndex(TrafficColumns.startTime)));
			fs.setAppCode(cursor.getString(cursor
					.getColumnIndex(TrafficColumns.appCode)));
			fs.setPackageName(cursor.getString(cursor
					.getColumnIndex(TrafficColumns.packageName)));
			fsArray.add(fs);
		}
		cursor.close();
		
		return fsArray;
	}
}
