/*
 * Column names for the _TrafficStates table, concatenated into its CREATE statement by
 * ICityDbHelper; the inherited BaseColumns._ID value "_id" matches that table's key.
 */
package unnamed;

import android.provider.BaseColumns;

/**
 *  流量统计数据表的字段
 */
public final class TrafficColumns implements BaseColumns{
	
	public static String startTime = "_StartTime";
	public static String endTime = "_EndTime";
	public static String maxRx = "_MaxRX";
	public static String maxTx = "_MaxTX";
	public static String avgRx = "_AvgRX";
	public static String avgTx = "_AvgTX";
	public static String appCode = "_AppCode";
	public static String packageName = "_PackageName";
}
