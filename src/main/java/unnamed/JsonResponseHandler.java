/*
 * Receives raw request outcomes through ResponseCallback, turns them into a typed result or a
 * numeric error code, and delivers them on the Handler's thread through handleMessage.
 * onSuccess(String) may decrypt the body, caches it when onCache has supplied a context and key,
 * parses it into resultClass and posts message 0 or 1; onFailure maps the code and posts 1. result
 * and errorCode are fields shared between the callbacks and handleMessage, so each response
 * overwrites the one before it. Subclasses supply onError and onSuccess(T).
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

/**
 * 响应回调处理,提供一个将字符串自动转对象的方法
 */
public abstract class JsonResponseHandler<T> extends Handler implements ResponseCallback {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * json映射器
     */
    protected  static JsonMapper jsonParser = new JsonMapper();

    /**
     * 解密工具
     */
    private static TextCipher decryptor = new ReversibleCipher();
    /**
     * 返回数据的type
     */
    private Class<T> resultClass;
    /**
     * 上下文context
     */
    private Context context;
    /**
     * 缓存时长
     */
    private int cacheSeconds;
    /**
     * 缓存key
     */
    private String cacheKey;
    /**
     * When set, the body is decrypted with encryptKey first and then again with decryptKey; the
     * cache keeps the body as it stands after the first step.
     */
    private String encryptKey;
    private String decryptKey;


    private int errorCode;
    private T result;

    /**
     * resultClass is the target type handed to JsonMapper for every successful body.
     */
    public JsonResponseHandler(Class<T> resultClass) {
        this.resultClass = resultClass;
    }

    /**
     * Runs on this Handler's looper, so onSuccess(T) and onError arrive on that thread. result and
     * errorCode are always set before the message is sent.
     */
    @Override
    public void handleMessage(Message msg) {
        // 0: success, 1: error
        switch (msg.what) {
            // Values other than 0 and 1 are ignored, so only messages posted by this class have
            // any effect.
            case 0:
                onSuccess(result);
                break;
            case 1:
                int errCode = errorCode;
                onError();
                break;
            default:
                break;
        }

    }

    @Override
    public void onFailure(int errCode, String msg) {
        Log.e("error", errCode + msg);
        // Codes up to 1000 are treated as HTTP statuses: 500 to 1000 become 3004, 408 to 499
        // become 3005, 404 to 407 become 3018, and lower codes pass through. Codes above 1000 also
        // pass through unchanged. For example, 503 becomes 3004, 404 becomes 3018 and 1200 stays
        // 1200.
        if (errCode <= 1000) {
            if (errCode >= 500) {
                errorCode = 3004;
            } else if (errCode >= 408) {
                errorCode = 3005;
            } else if (errCode >= 404) {
                errorCode = 3018;
            } else {
                errorCode = errCode;
            }
        } else {
            errorCode = errCode;
        }
        sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(String response) {
        if (encryptKey != null) {
            response = decryptor.decrypt(response, encryptKey);
        }

        String message = null;
        if (decryptKey != null) {
            message = decryptor.decrypt(response, decryptKey);
        } else {
            message = response;
        }

        try {
            // Caching needs all three values set by onCache: a context, cacheSeconds other than
            // -1, and a non-empty key. Without an onCache call the context stays null and nothing
            // is cached.
            if (context != null && cacheSeconds != -1 && !TextUtils.isEmpty(cacheKey)) {
                if (!TextUtils.isEmpty(message)) {
                    // Only bodies whose code field is 0, written either quoted or bare, are
                    // stored, so error replies are not cached.
                    if (message.contains("\"code\":\"0\"") || message.contains("\"code\":0")) {
                        ResponseCache.getInstance(context).put(cacheKey, response, cacheSeconds);
                    }
                }
            }
        } catch (Exception e) {
            // A caching failure is logged and does not stop parsing and delivery below.
            logger.error("","", e);
        }
        Log.d("message", "response length: " + (message == null ? 0 : message.length()));

        try {
            // A null parse result and a JsonParseException both become error 3008, so onError runs
            // instead of onSuccess(T) with null.
            result = jsonParser.parse(message, resultClass);
            if (result == null) {
                errorCode = 3008;
                sendEmptyMessage(1);
            } else {
                sendEmptyMessage(0);
            }
        } catch (JsonParseException e) {
            logger.error("", "", e);
            errorCode = 3008;
            sendEmptyMessage(1);
        }
    }

    @Override
    public void onCache(Context context, String cacheKey, long cacheSeconds) {
        this.context = context;
        this.cacheSeconds = (int) cacheSeconds;
        this.cacheKey = cacheKey;
    }

    /**
     * 失败时回调
     */
    public abstract void onError();

    /**
     * 成功返回数据
     */
    public abstract void onSuccess(T result);
}
