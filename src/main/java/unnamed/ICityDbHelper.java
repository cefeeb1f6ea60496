/*
 * Single SQLiteOpenHelper for the app database example-icity.db at schema version 26. Creating the
 * database runs the full drop-and-rebuild in onUpgrade and then inserts a guest user. A downgrade
 * repeats onCreate, while an upgrade only rebuilds, so rows in the dropped tables are lost on any
 * version change. getInstance hands out one shared instance.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrovan.icity.mobile.secret.jni.CryptoUtils;

/**
 * sqlite 的 open helper，升级或降级时删除并重建全部数据表。
 */
public final class ICityDbHelper extends SQLiteOpenHelper {

	/**
	 * Held statically, so the Context passed on the first getInstance call stays attached for the
	 * life of the process, and later contexts are ignored.
	 */
	private static ICityDbHelper instance;

	public static ICityDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ICityDbHelper(context, "example-icity.db");
		}
		return instance;
	}

	private ICityDbHelper(Context context, String name) {
		// SQLiteOpenHelper compares version 26 against the stored version to choose onCreate,
		// onUpgrade or onDowngrade; the null factory selects the default cursor factory.
		super(context, name, null, 26);
	}

	/**
	 * Calls onUpgrade first, which ignores its version arguments, so every listed table is dropped
	 * and recreated before the guest row goes in. That order also lets onDowngrade reuse this
	 * method on a populated database, where re-inserting _id 1 needs the old _user table gone.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {

		// 增加匿名用户
		onUpgrade(db, 0, db.getVersion());
		// The guest row is fixed at _id 1, and its password is the CryptoUtils output for "guest"
		// with the cached MAC address. Columns not put here take their declared defaults or null,
		// so RememberPassword is 0.
		ContentValues values = new ContentValues();
		values.put("_id", 1);
		values.put("_username", "guest");
		new ReversibleCipher();
		values.put("_passwd", CryptoUtils.encrypt(0, "guest", DeviceInfo.getCachedMacAddress()));
		values.put("_frequency", 5);
		values.put("enable", 1);
		db.insert("_user", null, values);
	}

	/**
	 * A downgrade rebuilds the same way as a fresh install, guest row included.
	 */
	@Override
	public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	/**
	 * Whatever the versions, this drops the thirteen listed tables and recreates them empty. It
	 * inserts no guest row, so after an upgrade _user has no rows until something else inserts
	 * one.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS keeps these drops from failing on a first create, when none of the tables
		// exist yet.
		db.execSQL("DROP TABLE IF  EXISTS _user");
		db.execSQL("DROP TABLE IF  EXISTS _district");
		db.execSQL("DROP TABLE IF  EXISTS _appgroup");
		db.execSQL("DROP TABLE IF  EXISTS _apptable");
		db.execSQL("DROP TABLE IF  EXISTS _favoriteapptable");
		db.execSQL("DROP TABLE IF  EXISTS _storeapptable");
		db.execSQL("DROP TABLE IF  EXISTS download_task");
		db.execSQL("DROP TABLE IF  EXISTS statistics_table");
		db.execSQL("DROP TABLE IF  EXISTS InfoStatisticsTable");
		db.execSQL("DROP TABLE IF  EXISTS _message");
		db.execSQL("DROP TABLE IF  EXISTS _newsfavoritetable");
		db.execSQL("DROP TABLE IF  EXISTS _weathertable");
		db.execSQL("DROP TABLE IF  EXISTS _airqualitytable");
		// 创建数据表
		String createTab;

		// 用户 表-------------------------------------------------------------
		createTab = "CREATE TABLE IF NOT EXISTS _user (_id INTEGER PRIMARY KEY," +
				"_username VARCHAR," +
				"_passwd VARCHAR," +
				"_frequency INTEGER," +
				"_districtid VARCHAR," +
				"_districtname VARCHAR," +
				"_streetid VARCHAR," +
				"_streetname VARCHAR," +
				"_committeeid VARCHAR," +
				"_committeename VARCHAR," +
				"_propertyid VARCHAR," +
				"_propertyname VARCHAR," +
				"_groupId VARCHAR," +
				"_versionSynchronization INTEGER, " +
				"_uploadPeriod INTEGER," +
				"enable INTEGER DEFAULT 0," +
				"_OMSServiceURL VARCHAR," +
				"RememberPassword INTEGER DEFAULT 0," +
				"_nickname VARCHAR," +
				"_userType INTEGER, " +
				"_BMSServiceURL VARCHAR);";
		// In SQLite, _id INTEGER PRIMARY KEY is the rowid alias, so a row inserted without _id
		// gets an automatically chosen key.
		db.execSQL(createTab);

		// 区域 表-------------------------------------------------------------
		createTab = "CREATE TABLE IF NOT EXISTS _district (_id INTEGER PRIMARY KEY," +
				"_districtid VARCHAR," +
				"_districtname VARCHAR," +
				"_streetid VARCHAR," +
				"_committeeid VARCHAR," +
				"_committeename VARCHAR," +
				"_propertyid VARCHAR," +
				"_propertyname VARCHAR," +
				"_streetname VARCHAR," +
				"_groupId VARCHAR);";
		db.execSQL(createTab);

		// APP group 表-------------------------------------------------------------
		createTab = "CREATE TABLE IF NOT EXISTS _appgroup (_id INTEGER PRIMARY KEY,_appgroupname VARCHAR,_appGroupCode VARCHAR,iconAddr VARCHAR,_appNum INTEGER);";
		db.execSQL(createTab);

		// APP 表-------------------------------------------------------------
		createTab = "CREATE TABLE IF NOT EXISTS _apptable(_id INTEGER PRIMARY KEY,_appcode VARCHAR,_appname VARCHAR,_appaddr VARCHAR,pkgname VARCHAR,launchable VARCHAR,AppSummary VARCHAR,downloadNum INTEGER,_groupid INTEGER,score INTEGER,_versionCode VARCHAR,releaseTime VARCHAR,_versionname VARCHAR,_username VARCHAR,minsystemversion VARCHAR,_cardid INTEGER,_apptype INTEGER,_ctid INTEGER,_index INTEGER,_state INTEGER,Storagetime INTEGER,parameteraccessurl VARCHAR, _publisher VARCHAR,  VARCHAR, _md5 VARCHAR,_iconaddrremote VARCHAR);";
		db.execSQL(createTab);

		// APPSTORE 表-------------------------------------------------------------
		createTab = "CREATE TABLE IF NOT EXISTS _storeapptable(_id INTEGER PRIMARY KEY,_appcode VARCHAR,_appname VARCHAR,_appaddr VARCHAR,pkgname VARCHAR,launchable VARCHAR,AppSummary VARCHAR,downloadNum INTEGER,_groupid INTEGER,score INTEGER,_versionCode VARCHAR,releaseTime VARCHAR,_versionname VARCHAR,accessurl VARCHAR, _publisher VARCHAR, _username VARCHAR,minsystemversion VARCHAR,_cardid INTEGER,_apptype INTEGER,_ctid INTEGER,_index INTEGER,_state INTEGER,Storagetime INTEGER,parameter VARCHAR, _md5 VARCHAR,_iconaddrremote VARCHAR);";
		// _storeapptable and _favoriteapptable share an identical column list, so a row from one
		// fits the other column for column.
		db.execSQL(createTab);

		// Favorite 表-------------------------------------------------------------
		createTab = "CREATE TABLE IF NOT EXISTS _favoriteapptable(_id INTEGER PRIMARY KEY,_appcode VARCHAR,_appname VARCHAR,_appaddr VARCHAR,pkgname VARCHAR,launchable VARCHAR,AppSummary VARCHAR,downloadNum INTEGER,_groupid INTEGER,score INTEGER,_versionCode VARCHAR,releaseTime VARCHAR,_versionname VARCHAR,accessurl VARCHAR, _publisher VARCHAR, _username VARCHAR,minsystemversion VARCHAR,_cardid INTEGER,_apptype INTEGER,_ctid INTEGER,_index INTEGER,_state INTEGER,Storagetime INTEGER,parameter VARCHAR, _md5 VARCHAR,_iconaddrremote VARCHAR);";
		db.execSQL(createTab);

		// 信息收藏 表-------------------------------------------------------------
		createTab = "CREATE TABLE IF NOT EXISTS _newsfavoritetable(_id INTEGER PRIMARY KEY,_title VARCHAR,_content VARCHAR,_author VARCHAR,_homepageURL VARCHAR,_smallImageURL VARCHAR,_filterId INTEGER,_posttime VARCHAR,Storagetime INTEGER);";
		db.execSQL(createTab);

		// 天气 表-------------------------------------------------------------
		createTab = "CREATE TABLE IF NOT EXISTS _weathertable(_id INTEGER PRIMARY KEY,_date VARCHAR,_index INTEGER,_tempmax INTEGER,_tempmin INTEGER,_weather VARCHAR,_weatherday VARCHAR,_weathernight VARCHAR,_weekday VARCHAR,_wind VARCHAR,_windlevel VARCHAR);";
		db.execSQL(createTab);

		// 天气_pmqi 表-------------------------------------------------------------
		createTab = "CREATE TABLE IF NOT EXISTS _airqualitytable(_id INTEGER PRIMARY KEY,_pm VARCHAR,_aqi VARCHAR);";
		db.execSQL(createTab);

		// Download Task 表-------------------------------------------------------------
		createTab = "CREATE TABLE IF NOT EXISTS download_task(_id INTEGER PRIMARY KEY,_appcode VARCHAR,pkgname VARCHAR,launchable VARCHAR,_appname VARCHAR,size VARCHAR,url VARCHAR,_md5 VARCHAR,path VARCHAR,_iconaddrremote VARCHAR,_versionCode VARCHAR,start_time VARCHAR,end_time VARCHAR);";
		db.execSQL(createTab);

		// 统计 表-------------------------------------------------------------
		createTab = "CREATE TABLE IF NOT EXISTS statistics_table(_id INTEGER PRIMARY KEY,_versionCode VARCHAR,_versionname VARCHAR,_appcode VARCHAR,pkgname VARCHAR,launchable VARCHAR,_appname VARCHAR,_username VARCHAR,_regionid VARCHAR,OperateType INTEGER,OperateTime INTEGER);";
		db.execSQL(createTab);

		// 信息统计 表-------------------------------------------------------------
		createTab = "CREATE TABLE IF NOT EXISTS InfoStatisticsTable(_id INTEGER PRIMARY KEY,_username VARCHAR,_regionid VARCHAR,filterId VARCHAR,readTime INTERGER,intervalTime INTERGER);";
		db.execSQL(createTab);

		// Message 表-------------------------------------------------------------
		createTab = "CREATE TABLE IF NOT EXISTS _message(_id INTEGER PRIMARY KEY,msg_id INTEGER,_appcode VARCHAR,_type VARCHAR,pkgname VARCHAR,launchable VARCHAR,_title VARCHAR,_content VARCHAR,_appname VARCHAR,_new INTEGER DEFAULT 0,publish_time VARCHAR,_time DOUBLE,_count INTEGER);";
		// _new defaults to 0 when an insert leaves it out.
		db.execSQL(createTab);

		// 流量统计 表

		createTab = "CREATE TABLE IF NOT EXISTS _TrafficStates(_id INTEGER PRIMARY KEY," + TrafficColumns.startTime + " INTEGER," + TrafficColumns.endTime + " INTEGER," + TrafficColumns.avgRx + " INTEGER," + TrafficColumns.avgTx + " INTEGER," + TrafficColumns.maxRx + " INTEGER," + TrafficColumns.maxTx + " INTEGER," + TrafficColumns.appCode + " VARCHAR," + TrafficColumns.packageName + " VARCHAR,_count INTEGER);";
		// _TrafficStates takes its column names from TrafficColumns and is not in the drop list
		// above, so it and its rows survive every rebuild. Renaming a TrafficColumns field
		// therefore leaves an existing table with the old columns.
		db.execSQL(createTab);

	}
}
