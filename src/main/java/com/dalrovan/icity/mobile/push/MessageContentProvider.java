/*
 * Exposes a message table through a content provider, with message and command URIs that each come
 * in a collection form or a per-package item form. Every entry point first runs checkPermission
 * with the calling process id. insert and delete refuse any other process. query and update let
 * outside packages through if they are seeded or recorded in the app store table, and then only
 * for their own package segment. insert counts down batch totals in pendingCounts so that
 * observers are notified once per batch. query registers its cursor on the same URI so those
 * notifications reach it.
 */
package com.dalrovan.icity.mobile.push;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;
import android.os.Process;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import unnamed.DatabaseManager;

public class MessageContentProvider extends ContentProvider {

	public static final Uri messageUri = Uri
			.parse("content://com.dalrovan.scity.provider/message");
	public static final Uri commandUri = Uri
			.parse("content://com.dalrovan.scity.provider/command");
	/**
	 * Codes 1 and 3 match the collection URIs, and codes 2 and 4 match the item URIs, whose last
	 * segment is a package name. Every switch below depends on these numbers.
	 */
	private static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.dalrovan.scity.provider", "message", 1);
		uriMatcher.addURI("com.dalrovan.scity.provider", "message/*", 2);
		uriMatcher.addURI("com.dalrovan.scity.provider", "command", 3);
		uriMatcher.addURI("com.dalrovan.scity.provider", "command/*", 4);
	}

	/**
	 * 此数键值记录查询消息的对象URI和对应的应该查询到INSERTCOUNT的总数.
	 */
	private ConcurrentMap<Uri, Integer> pendingCounts = new ConcurrentHashMap<Uri, Integer>();

	/**
	 * 相关包可以通过ContentProvider进行数据操作
	 */
	private List<String> allowedPackages = new ArrayList<String>();

	public MessageContentProvider() {
		super();
	}

	@Override
	public boolean onCreate() {
		// Seeds the one package that skips the store table lookup in checkPermission.
		allowedPackages.add("com.dalrovan.mobile.icity.inforelease");
		return true;
	}

	@Override
	public void onLowMemory() {
		// Dropping the counts means a batch in progress starts over: its next insert sets the
		// remaining count from its own _count again.
		pendingCounts.clear();
		allowedPackages.clear();
		// Restores the seeded package after the clear, so that it keeps skipping the store table
		// lookup.
		allowedPackages.add("com.dalrovan.mobile.icity.inforelease");
		super.onLowMemory();
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		// Collection URIs get a dir MIME type and item URIs get an item type. Anything else throws
		// instead of returning null.
		switch (uriMatcher.match(uri)) {
		case 1:
			type = "vnd.android.cursor.dir/message";
			break;
		case 2:
			type = "vnd.android.cursor.item/message";
			break;
		case 3:
			type = "vnd.android.cursor.dir/command";
			break;
		case 4:
			type = "vnd.android.cursor.item/command";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Only the provider's own process may insert, because isignore false makes any other pid
		// fail here.
		checkPermission(Binder.getCallingPid(), false,
				uri.getLastPathSegment());
		// _count is the size of the batch this row belongs to. When it is null, the row notifies
		// observers at once.
		Integer pendingcount = values.getAsInteger("_count"); // 随同消息附带的插入接受到的消息的总数
		long inserted = -1;
		switch (uriMatcher.match(uri)) {
		case 1: // 根据客户端的发送来决定插入对应的应用的状态信息
		{
			// The collection form has no package in its path, so the row must name its own.
			if (TextUtils.isEmpty(values.getAsString("pkgname"))) {
				throw new IllegalArgumentException("缺少应用参数!");
			}
			inserted = DatabaseManager.insertRow("_message", values);
		}
			break;
		case 2:
		{
			// The item form takes the package from the URI and overwrites any pkgname already in
			// values.
			values.put("pkgname", uri.getLastPathSegment());
			inserted = DatabaseManager.insertRow("_message", values);
		}
			break;
		case 4:
		{
			// Commands are stored in the same table, marked with _new 2. They notify observers
			// right away, whatever the insert result or _count.
			values.put("pkgname", uri.getLastPathSegment());
			values.put("_new", 2); 
			DatabaseManager.insertRow("_message", values);
			getContext().getContentResolver().notifyChange(uri, null);
			return uri;
		}
		// The collection command URI (code 3) and unmatched URIs insert nothing.
		default:
			return null;
		}

		// A row id of -1 means the insert failed: no count is spent and no observer is notified.
		if (inserted == -1) {
			return null;
		}else  if (pendingcount!=null) { // 插过的北行数大于1的时候判断当前插入的行数是否是总数;
			// Example with _count 3: the first row stores 2, the second 1 and the third 0. The
			// third removes the entry and sends the single notification.
			if(pendingCounts.get(uri)!=null){
				pendingCounts.put(uri, pendingCounts.get(uri)-1);
			}else{
				pendingCounts.put(uri, pendingcount-1);
			}
			
			if (Integer.valueOf(0).equals(pendingCounts.get(uri))) {
				pendingCounts.remove(uri);
				getContext().getContentResolver().notifyChange(uri, null);
			}
		}else{
			// Rows outside a batch notify observers of this URI immediately.
			getContext().getContentResolver().notifyChange(uri, null);
		}

		return uri;
	}

	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {
		// As with insert, only the provider's own process may delete.
		checkPermission(Binder.getCallingPid(), false,
				uri.getLastPathSegment());
		StringBuffer selection = new StringBuffer();
		List<String> bindArgs = new ArrayList<String>();
		// Item URIs are always scoped to the package in the path. When selectionArgs is null, the
		// selection covers every row of that package.
		if (uriMatcher.match(uri) == 2 || uriMatcher.match(uri) == 4) {
			selection.append("pkgname = ? ");
			bindArgs.add(uri.getLastPathSegment());
			if (selectionArgs != null) { // 遍历所有条件删除单条记录或者多条记录
				selection.append("AND msg_id in ");
				selection.append("(");
				// Empty ids are skipped. Example: args {"a","","b"} on message/pkg gives "pkgname
				// = ? AND msg_id in (?,?)" bound to pkg, a and b.
				for (String id : selectionArgs) {
					if (!TextUtils.isEmpty(id)) {
						selection.append("?,");
						bindArgs.add(id);
					}
				}
				// Drops the comma left after the last placeholder.
				if (selection.charAt(selection.length() - 1) == ',') {
					selection.deleteCharAt(selection.length() - 1);
				}
				selection.append(")");
			}
		} else if (uriMatcher.match(uri) == 1) {
			if (selectionArgs != null) { // 遍历所有条件删除单条记录或者多条记录
				selection.append("msg_id in ");
				selection.append("(");
				for (String id : selectionArgs) {
					if (!TextUtils.isEmpty(id)) {
						selection.append("?,");
						bindArgs.add(id);
					}
				}
				if (selection.charAt(selection.length() - 1) == ',') {
					selection.deleteCharAt(selection.length() - 1);
				}
				selection.append(")");
			}
		} else {
			throw new IllegalArgumentException("Unsupported URI " + uri);
		}
		// When there are no bind arguments, null is passed instead of an empty array.
		int count = DatabaseManager.deleteRows("_message", selection.toString(),
				bindArgs.isEmpty() ? null : bindArgs.toArray(new String[bindArgs.size()]));
		return count;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] args, String sortOrder) {
		// With isignore true, other processes may read, subject to the package checks.
		checkPermission(Binder.getCallingPid(), true, uri.getLastPathSegment());
		SQLiteQueryBuilder sqlb = new SQLiteQueryBuilder();
		sqlb.setTables("_message");
		// Strict mode has the builder check that the caller's selection cannot break out of the
		// appended package clause.
		sqlb.setStrict(true);
		// Only item URIs can be read. The package segment is quoted and escaped into the WHERE
		// clause.
		if (uriMatcher.match(uri) == 2 || uriMatcher.match(uri) == 4) {
			sqlb.appendWhere("pkgname=");
			sqlb.appendWhereEscapeString(uri.getLastPathSegment());
		} else {
			throw new IllegalArgumentException("Unsupported URI " + uri);
		}
		Cursor cursor = sqlb.query(DatabaseManager.getReadDb(), projection,
				selection, args, null, null, sortOrder);
		// Ties the cursor to this URI so that the notifyChange calls in insert reach its
		// observers.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] args) {
		checkPermission(Binder.getCallingPid(), true, uri.getLastPathSegment());
		// Only message item URIs can be updated. A command item URI is rejected here.
		if (uriMatcher.match(uri) == 2) {
			values.put("pkgname", uri.getLastPathSegment());
			// A msg_id in values is required even when the caller supplies its own selection.
			if(TextUtils.isEmpty(values.getAsString("msg_id"))){
				throw new NullPointerException("message id is null!");
			}
			
			// Without both a selection and its args, the update targets the row whose msg_id is in
			// values.
			if(selection==null || args==null){
				selection = "msg_id=?";
				args = new String[]{values.getAsString("msg_id")};
			}
			// The package argument goes first to match the prefixed clause. Example: selection
			// "flag=?" with {"3"} becomes "pkgname=? AND (flag=?)" with {pkg,"3"}. The parentheses
			// keep an OR in the caller's selection inside the package scope.
			String[] scopedArgs = new String[args.length + 1];
			scopedArgs[0] = uri.getLastPathSegment();
			System.arraycopy(args, 0, scopedArgs, 1, args.length);
			selection = "pkgname=? AND (" + selection + ")";
			args = scopedArgs;
			// Every update marks the row with _new 1, unlike commands, which are inserted with 2.
			values.put("_new", 1);
			return DatabaseManager.updateRows("_message", values, selection, args);
		} else {
			throw new IllegalArgumentException("Unsupported URI " + uri);
		}
	}

	/**
	 * 验证所属的
	 * 
	 * @param pid
	 * @param isignore
	 * @param pkgname
	 */
	private void checkPermission(int pid, boolean isignore, String pkgname) {
		// Calls from the provider's own process pass without further checks.
		if (pid != Process.myPid()) {
			if (!isignore) {
				throw new SecurityException("不是本程序，没有操作权限!");
			}
			String callingpkg = null;
			// The caller's package is taken as the process name of the running process that has
			// this pid.
			List<RunningAppProcessInfo> runningInfo = ((ActivityManager) getContext()
					.getSystemService(Context.ACTIVITY_SERVICE))
					.getRunningAppProcesses();
			for (RunningAppProcessInfo info : runningInfo) {
				if (info.pid == pid) {
					callingpkg = info.processName;
					break;
				}
			}
			// A package outside the seeded list must have a row in _storeapptable. A null cursor
			// or zero rows denies access.
			if (!allowedPackages.contains(callingpkg)) {
				Cursor cursor = DatabaseManager.rawQuery("select * from _storeapptable where pkgname = "
						+ DatabaseUtils.sqlEscapeString(String.valueOf(callingpkg)));
				if(cursor == null){
					throw new  SecurityException("没有操作权限!");
				} 
				if(cursor.getCount()<=0){
					cursor.close();
					throw new  SecurityException("没有操作权限!");
				}else{
					cursor.close();
				}
				// not cached in allowedPackages: that would let the app reach other apps' messages next time
				if(!callingpkg.equals(pkgname))
				{
					// A registered package may only act on messages filed under its own name,
					// which is the last URI segment.
					throw new  SecurityException("不能操作向其他应用的APK所推送的消息，没有操作权限!");
				}
			}
		}
	}
}
