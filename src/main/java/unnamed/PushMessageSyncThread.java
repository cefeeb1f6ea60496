/*
 * Background sync of push messages. On run it deletes stored messages whose expiry has passed,
 * asks ServerApi for a page of 30 messages using lastId and the key, and groups the valid ones by
 * target package name. Each group is bulk-inserted through MessageContentProvider under a URI
 * ending in that package name, and each row carries its group's size. If anything was inserted,
 * CoreService is started with the count, and a page shorter than 30 saves the key to preferences.
 * Along the way, ICityApplication.sessionStartTime tracks the highest message id seen.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dalrovan.icity.mobile.json.ResponsePushMessage;
import com.dalrovan.icity.mobile.push.MessageContentProvider;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.service.CoreService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PushMessageSyncThread extends Thread
{
    /**
     * Set at the start of run() and read by clearExpiredMsg, so clearing must come after it is
     * set.
     */
    private ContextHolder contextHolder;
    /**
     * Messages whose id is not above this value are rejected as invalid.
     */
    private long lastId;
    /**
     * Sent to the server and, once a short page arrives, saved as pushMessageKey.
     */
    private long latestKey;
    /**
     * Must match the 30 requested in ServerApi.fetchPushMessages for the last-page check below to
     * hold.
     */
    private final int pageSize = 30;
    private boolean dedupe;
    private List<Long> seenIds;
    /**
     * Maps each package name to the rows to insert for it; rebuilt on each run.
     */
    private Map<String, List<ContentValues>> pendingValues;
    /**
     * Running total of inserted rows across all packages, passed to CoreService.
     */
    private int insertedCount;

    public PushMessageSyncThread(long lastId, long lastKey)
    {
        dedupe = false;
        insertedCount = 0;
        this.lastId = lastId;
        latestKey = lastKey;
    }

    @Override
    public final void run()
    {
        try
        {
            contextHolder = new ContextHolder(ICityApplication.getInstance());
            // Expired rows are removed before the fetch, even when the fetch then fails.
            clearExpiredMsg();
            ResponsePushMessage respMsg = ServerApi.fetchPushMessages(lastId, latestKey);
            // A null reply or any code other than "0" ends the run with nothing inserted and the
            // key left unsaved.
            if(respMsg == null || !"0".equals(respMsg.getCode()))
            {
                Log.e("MessageManager", "\u83B7\u53D6\u63A8\u9001\u6D88\u606F\u5931\u8D25!");
                return;
            }
            List messagesList = respMsg.getMsgList();
            // An empty page also ends the run early, so the key is not saved in that case.
            if(messagesList == null || messagesList.size() <= 0)
            {
                Log.e("MessageManager", (new StringBuilder("\u5BF9\u5E94\u533A\u57DF\u6CA1\u6709\u63A8\u9001\u6D88\u606F!")).append(ICityApplication.getOrLoadUser().getRegionId()).toString());
                return;
            }
            pendingValues = new HashMap();
            if(dedupe)
                seenIds = new ArrayList();
            Iterator i = messagesList.iterator();
            do
            {
                if(!i.hasNext())
                    break;
                ResponsePushMessage.PushMessages pushMessages = (ResponsePushMessage.PushMessages)i.next();
                // Skips messages with no app code or with an id at or below lastId; with lastId
                // 100, for example, id 100 is logged and skipped.
                if(TextUtils.isEmpty(pushMessages.getAppCode()) || lastId >= pushMessages.getId())
                    Log.w("MessageManager", (new StringBuilder("\u670D\u52A1\u5668\u53D1\u9001\u65E0\u6548\u6570\u636E")).append(pushMessages.getAppCode()).append(":").append(pushMessages.getId()).toString());
                else
                {
                    if(dedupe)
                    {
                        if(seenIds.contains(Long.valueOf(pushMessages.getId())))
                        {
                            Log.w("MessageManager", (new StringBuilder("\u670D\u52A1\u5668\u53D1\u9001\u91CD\u590D\u6570\u636E")).append(pushMessages.getId()).toString());
                            continue;
                        }
                        seenIds.add(Long.valueOf(pushMessages.getId()));
                    }
                    // Raises sessionStartTime to the largest id seen; a short page later
                    // overwrites it with latestKey.
                    if(ICityApplication.sessionStartTime < pushMessages.getId())
                        ICityApplication.sessionStartTime = pushMessages.getId();
                    // App code "0" targets this app itself, under its own package and display
                    // name.
                    if("0".equals(pushMessages.getAppCode()))
                        addToPending(ICityApplication.getInstance().getPackageName(), PackageInfoUtil.getAppName(ICityApplication.getInstance()), pushMessages);
                    else
                    {
                        // look up package name and app name of the store app with this app code
                        Cursor appCursor = DatabaseManager.rawQuery("select pkgname,_appname from _storeapptable where _appcode="
                                + DatabaseUtils.sqlEscapeString(pushMessages.getAppCode()));
                        String appInfo[];
                        // A matching row gives its package and app name; no rows give a pair of
                        // nulls, which the check below drops.
                        if(appCursor != null)
                        {
                            String pkgName = null;
                            String appName = null;
                            if(appCursor.getCount() > 0)
                            {
                                appCursor.moveToFirst();
                                pkgName = appCursor.getString(appCursor.getColumnIndex("pkgname"));
                                appName = appCursor.getString(appCursor.getColumnIndex("_appname"));
                            }
                            appCursor.close();
                            appInfo = new String[] {pkgName, appName};
                        } else
                        {
                            appInfo = null;
                        }
                        // Messages whose store app has no package name are dropped without a log
                        // entry.
                        if(appInfo != null && !TextUtils.isEmpty(appInfo[0]) && !TextUtils.isEmpty(appInfo[0]))
                            addToPending(appInfo[0], appInfo[1], pushMessages);
                    }
                }
            } while(true);
            // One bulkInsert per package, with the package name appended as the last segment of
            // the URI.
            for(Iterator iterator2 = pendingValues.keySet().iterator(); iterator2.hasNext();)
            {
                String pkn = (String)iterator2.next();
                List<ContentValues> values = pendingValues.get(pkn);
                insertedCount += values.size();
                for(ContentValues cvs : values)
                    cvs.put("_count", Integer.valueOf(values.size()));
                Uri uri = Uri.withAppendedPath(MessageContentProvider.messageUri, pkn);
                contextHolder.context.getContentResolver().bulkInsert(uri, values.toArray(new ContentValues[0]));
            }

            // Only a non-zero total starts the CoreService show-message action, with the count as
            // an extra.
            if(insertedCount > 0)
                ICityApplication.getInstance().startService((new Intent(ICityApplication.getInstance(), CoreService.class)).setAction("com.dalrovan.icity.show_message_action").putExtra("ShowMessage", insertedCount));
            // A page shorter than pageSize persists latestKey; a full page leaves the stored key
            // unchanged.
            if(messagesList.size() < pageSize)
            {
                AppPreferences appPreferences = AppPreferences.getInstance();
                long key = latestKey;
                // initPreferences runs only if the preferences are not yet set up, so the edit
                // below has an object to write to.
                if(appPreferences.preferences == null)
                    appPreferences.initPreferences();
                appPreferences.preferences.edit().putLong("pushMessageKey", key).commit();
                // After a short page, sessionStartTime is reset to latestKey, replacing the
                // maximum id set in the loop.
                ICityApplication.sessionStartTime = latestKey;
            }
        }
        catch(Exception e)
        {
            // Any exception ends the run after logging; packages already bulk-inserted keep their
            // rows.
            e.printStackTrace();
        }
    }

    /**
     * Collects the msg_id of every message whose _time expiry, in epoch milliseconds, is before
     * now, then passes those ids to the provider's delete as selection arguments with a null
     * selection.
     */
    private void clearExpiredMsg()
    {
        ContextHolder holder = contextHolder;
        Cursor c = DatabaseManager.rawQuery("select msg_id from _message where _time<" + System.currentTimeMillis());
        if(c != null)
        {
            List ids = new ArrayList();
            for(; c.moveToNext(); ids.add(c.getString(0)));
            c.close();
            // The provider is called only when at least one message has expired.
            if(ids.size() > 0)
                holder.context.getContentResolver().delete(MessageContentProvider.messageUri, null, (String[])ids.toArray(new String[0]));
        }
    }

    /**
     * Maps a server message to a _message row. Optional text columns are set only when non-empty,
     * so absent values stay unset rather than stored as empty strings.
     */
    private static ContentValues buildValues(String packageName, String appName, ResponsePushMessage.PushMessages pushMessages)
    {
        ContentValues cvs = new ContentValues();
        cvs.put("_appcode", pushMessages.getAppCode());
        cvs.put("msg_id", Long.valueOf(pushMessages.getId()));
        cvs.put("pkgname", packageName);
        if(!TextUtils.isEmpty(pushMessages.getContent()))
            cvs.put("_content", pushMessages.getContent());
        cvs.put("publish_time", pushMessages.getPostTime());
        long validTime = parseTime(pushMessages.getPostTime());
        // Expiry is the post time plus liveTime hours in milliseconds: a post at 10:00 with
        // liveTime 2 expires 2 x 60 x 60 x 1000 = 7,200,000 ms later, at 12:00.
        cvs.put("_time", Long.valueOf(validTime + 60L * pushMessages.getLiveTime() * 60L * 1000L));
        if(!TextUtils.isEmpty(pushMessages.getTitle()))
            cvs.put("_title", pushMessages.getTitle());
        if(!TextUtils.isEmpty(pushMessages.getType()))
            cvs.put("_type", pushMessages.getType());
        if(!TextUtils.isEmpty(appName))
            cvs.put("_appname", appName);
        return cvs;
    }

    /**
     * Parses a yyyy-MM-dd HH:mm time in the device's default time zone; an unparsable value falls
     * back to now, so that message expires liveTime hours after the sync.
     */
    private static long parseTime(String input)
    {
        long time;
        try
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            time = dateFormat.parse(input).getTime();
        }
        catch(ParseException e)
        {
            e.printStackTrace();
            time = System.currentTimeMillis();
        }
        return time;
    }

    /**
     * Appends a row for msg to the list for key, creating the list on the first message for that
     * package.
     */
    private void addToPending(String key, String name, ResponsePushMessage.PushMessages msg)
    {
        List list = (List)pendingValues.get(key);
        if(list == null)
        {
            list = new ArrayList();
            list.add(buildValues(key, name, msg));
            pendingValues.put(key, list);
        } else
        {
            list.add(buildValues(key, name, msg));
        }
    }
}
