/*
 * Takes a network response on the calling thread, turns it into a typed result or an error code,
 * and posts message 0 or 1 to this Handler. The thread whose looper the Handler belongs to then
 * calls onHandlerSuccess or onHandlerFailure. The result and errorCode fields carry the value
 * across, and each is set before its message is posted. onKey, onUnitKey and onCache must be
 * called before onSuccess to take effect.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dalrovan.icity.mobile.json.AuthResult;

public abstract class AbstractResultHandler<T> extends Handler implements ResponseCallback {

	protected static JsonMapper gson = new JsonMapper();

	private final Logger log = LoggerFactory.getLogger(getClass());
	private static TextCipher cryptor = new ReversibleCipher();

	private Class<T> cls;
	private Context mContext;
	private int cacheTime;
	private String cacheKey;
	private String key;
	private String unitKey;

	private T result;

	private int errorCode;

	public AbstractResultHandler() {
	}

	public AbstractResultHandler(Class<T> cls) {
		this.cls = cls;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			onHandlerSuccess(result);
			break;
		case 1:
			onHandlerFailure(errorCode);
			break;
		}
	}

	public abstract void onHandlerSuccess(T result);

	public abstract void onHandlerFailure(int errorCode);

	@Override
	public void onFailure(int errorCode, String message) {
		Log.e("error", errorCode + message);
		// Codes up to 1000 are mapped by range: 503 becomes 3004, 408 becomes 3005 and 404 becomes
		// 3018. A code of 401, or any code above 1000 such as 3020, passes through unchanged.
		if (errorCode <= 1000) {
			if (errorCode >= 500) {
				this.errorCode = 3004;
			} else if (errorCode >= 408) {
				this.errorCode = 3005;
			} else if (errorCode >= 404) {
				this.errorCode = 3018;
			} else {
				this.errorCode = errorCode;
			}
		} else {
			this.errorCode = errorCode;
		}
		sendEmptyMessage(1);
	}


	@Override
	public void onSuccess(String content) {
		if (unitKey!=null){
			content = cryptor.decrypt(content, unitKey);
		}

		// json is the text after the unit-key pass but before the key pass, and that is the form
		// that gets cached.
		String json = content;
		if (key != null) {
			content = cryptor.decrypt(content, key);
			// For AuthResult targets, an empty key-decrypted body becomes a successful result with
			// code 3305 instead of a parse error.
			if (this.cls.equals(AuthResult.class)) {
				if (TextUtils.isEmpty(content)) {
					AuthResult authResult = new AuthResult();
					authResult.setCode("3305");
					result = (T) authResult;
					sendEmptyMessage(0);
					return;
				}
			}
		}
		try {
			 // A cacheTime of -1 turns caching off. Only bodies whose text contains a code of 0
			 // are stored, and cache errors are swallowed so parsing still runs.
			 if (mContext != null && cacheTime!=-1 && !TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(content)) {
				 if (content.contains("\"code\":\"0\"") || content.contains("\"code\":0")) {
					 ResponseCache.getInstance(mContext).put(cacheKey, json, cacheTime);
				 }
			 }
		} catch (Exception e) {
		}
		
		
		try {
			this.result = gson.fromJson(content, cls);
			if (this.result == null) {
				errorCode = 3008;
				sendEmptyMessage(1);
			} else {
				sendEmptyMessage(0);
			}
		} catch (JsonParseException e) {
			errorCode = 3008;
			sendEmptyMessage(1);
		}
	}

	public void onKey(String key) {
		this.key = key;
	}

	public void onUnitKey(String unitKey) {
		this.unitKey = unitKey;
	}

	@Override
	public void onCache(Context context, String cacheKey, long time) {
		this.mContext = context;
		this.cacheTime = (int) time;
		this.cacheKey = cacheKey;
	}

}
