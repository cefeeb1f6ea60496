/*
 * Builds one HTTP request for an API call from a URL, a method name and a caller-owned parameter
 * list, and derives a cache key for its response. buildRequest creates the request on first call
 * and reuses it afterwards. For GET it adds a millisecond call_id, sorts parameters by name, signs
 * their concatenation plus the configured sign_str, and appends everything to url as a query
 * string. For POST it adds call_id and sends the parameters as a UTF-8 form body. buildRequest
 * changes both params and url, so the cache key depends on whether getCacheKey runs first.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dalrovan.icity.mobile.secret.jni.CryptoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;

public final class ApiRequest
{

    private Context context;
    /**
     * Memoized result of buildRequest. Once it is set, later edits to url or params no longer
     * reach the request.
     */
    HttpRequestBase httpRequest;
    String url;
    ArrayList<NameValuePair> params;
    String method;
    /**
     * HttpRequestManager.request treats -1 as "always go to the network". CachingRequestTask
     * multiplies this value by 3600 to get a lifetime in seconds for onCache.
     */
    int cacheHours;
    /**
     * Filled on the first getCacheKey call and never recomputed while non-empty.
     */
    String cacheKey;

    public final Context getContext()
    {
        return context;
    }

    /**
     * Only the list reference is stored, so buildRequest's additions of call_id and scity_sign
     * show up in the caller's list. GET needs a non-null list.
     */
    public ApiRequest(Context appContext, String url, String method, ArrayList<NameValuePair> params, int cacheHours)
    {
        this.context = appContext;
        this.url = url;
        this.params = params;
        this.method = method;
        this.cacheHours = cacheHours;
    }

    /**
     * The method name is matched case-insensitively. A method other than get or post leaves
     * httpRequest null, so null is returned.
     */
    public final HttpRequestBase buildRequest()
    {
        if(httpRequest != null)
            return httpRequest;
        if(method.equalsIgnoreCase("get"))
        {
            ParamNameComparator comparator = new ParamNameComparator(this);
            ArrayList<NameValuePair> paramsTemp = params;
            // Added before sorting, so the timestamp is part of the signed string and makes each
            // call's signature differ.
            NameValuePair pair = new BasicNameValuePair("call_id", (new StringBuilder(String.valueOf((new Date()).getTime()))).toString());
            paramsTemp.add(pair);
            // String.compareTo orders by UTF-16 code unit, so "Zeta" sorts before "alpha".
            // Collections.sort is stable, so duplicate names keep their insertion order.
            Collections.sort(params, comparator);
            // The signature covers the name-sorted parameters followed by the configured sign string
            StringBuffer sb = new StringBuffer();
            ArrayList<NameValuePair> _tmp = params;
            NameValuePair snv;
            for(Iterator<NameValuePair> iter = _tmp.iterator(); iter.hasNext(); sb.append((new StringBuilder(String.valueOf(snv.getName()))).append(snv.getValue()).toString()))
                snv = iter.next();

            StringBuffer temp = sb.append(ApiConfig.getInstance(context).getValue("sign_str"));
            ArrayList<NameValuePair> _tmp1 = params;
            String encryptParam = CryptoUtils.encrypt(2, temp.toString(), null);
            NameValuePair pair1 = new BasicNameValuePair("scity_sign", encryptParam);
            // scity_sign is added after the signature is computed, so it is not part of its own
            // input and stays last in the list.
            _tmp1.add(pair1);
            url += (new StringBuilder("?")).append(buildQueryString(params)).toString();
            httpRequest = new HttpGet(url);
        } else
        if(method.equalsIgnoreCase("post"))
        {
            HttpPost post = new HttpPost(url);
            httpRequest = post;
            httpRequest.getParams().setParameter("http.protocol.cookie-policy", "compatibility");
            httpRequest.addHeader("Accept", "text/plain");
            // With a null list, the POST goes out with no body and no call_id.
            if(params != null)
                try
                {
                    ArrayList<NameValuePair> _tmp2 = params;
                    NameValuePair pair2 = new BasicNameValuePair("call_id", (new StringBuilder(String.valueOf((new Date()).getTime()))).toString());
                    _tmp2.add(pair2);
                    ArrayList<NameValuePair> _tmp3 = params;
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(_tmp3, "UTF-8");
                    String contentType = "application/x-www-form-urlencoded";
                    entity.setContentType(contentType);
                    post.setEntity(entity);
                }
                catch(Exception exception) { }
        }
        return httpRequest;
    }

    public final String getCacheKey()
    {
        if(TextUtils.isEmpty(cacheKey))
            cacheKey = (new StringBuilder()).append((url + buildQueryString(params)).hashCode()).toString();
        return cacheKey;
    }

    public final String getUrl()
    {
        return url;
    }

    // Values are URL-encoded twice
    private static String buildQueryString(List<NameValuePair> list)
    {
        StringBuffer sb;
        sb = new StringBuffer();
        try
        {
            // Pairs are joined as name=value with "&" between them but not after the last one. An
            // empty list gives "". Names are not encoded, and a null value becomes the text
            // "null". Example: value "a b" gives "a+b" after the first encoding and "a%2Bb" after
            // the second.
            for(int i = 0; i < list.size(); i++)
                if(i == list.size() - 1)
                {
                    StringBuilder _tmp = new StringBuilder((new StringBuilder(String.valueOf(((NameValuePair)list.get(i)).getName()))).append("=").toString());
                    String encode = URLEncoder.encode("" + ((NameValuePair)list.get(i)).getValue(), "UTF-8");
                    encode = URLEncoder.encode(encode, "UTF-8");
                    sb.append(_tmp + encode);
                } else
                {
                    StringBuilder _tmp1 = new StringBuilder((new StringBuilder(String.valueOf(((NameValuePair)list.get(i)).getName()))).append("=").toString());
                    String encode = URLEncoder.encode("" + ((NameValuePair)list.get(i)).getValue(), "UTF-8");
                    encode = URLEncoder.encode(encode, "UTF-8");
                    sb.append(_tmp1 + encode + "&");
                }

        }
        catch(UnsupportedEncodingException e)
        {
            // On encoding failure, whatever was appended so far is returned.
            e.printStackTrace();
        }
        return sb.toString();
    }
    static Md5Cipher lock = new Md5Cipher();
}
