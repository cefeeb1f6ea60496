/*
 * Builds GET requests for the app's remote price and recipe endpoints and hands each one to
 * HttpRequestManager together with a caller-supplied JsonResponseHandler. Every fetch method
 * follows the same path: the application domain, then an endpoint string looked up through
 * ApiConfig, then a query string from buildQuery, all joined into one URL. If building or sending
 * the request throws, the exception is only logged here. fetchPriceUpAndDown reads the shared
 * VegetablesPriceApplication.currentCity instead of taking a parameter.
 */
package unnamed;

import android.util.Log;

import com.dalrovan.vegetablesPrice.VegetablesPriceApplication;
import com.dalrovan.vegetablesPrice.json.GoodsSortAndGoodsListResult;
import com.dalrovan.vegetablesPrice.json.MaterialResult;
import com.dalrovan.vegetablesPrice.json.MenuDetailResult;
import com.dalrovan.vegetablesPrice.json.MenuListResult;
import com.dalrovan.vegetablesPrice.json.PriceUpAndDownResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;

public class ApiClient {

	/**
	 * Log tag shared by every request and failure message in this class.
	 */
	private final static String TAG = ApiClient.class.getSimpleName();

	/**
	 * 拼接请求参数
	 */
	private static String buildQuery(List<NameValuePair> params) {
		// Only values are URL-encoded as UTF-8; names are appended as given. The result is
		// appended directly after the endpoint string with no separator, so that string must
		// already end with whatever comes before the query.
		StringBuffer paramStr = new StringBuffer();
		try {
			for (int i = 0; i < params.size(); i++) {
				// The last pair gets no trailing ampersand, so lat=31.2 and lng=121.4 give
				// lat=31.2&lng=121.4, and an empty list gives an empty string.
				if (i == params.size() - 1)
					paramStr.append(params.get(i).getName() + "="	+ URLEncoder.encode(params.get(i).getValue(), "UTF-8"));
				else
					paramStr.append(params.get(i).getName() + "="	+ URLEncoder.encode(params.get(i).getValue(), "UTF-8") + "&");
			}
		} catch (UnsupportedEncodingException e) {
			// On this exception, the pairs appended so far are returned as a partial query.
			e.printStackTrace();
		}
		return paramStr.toString();
	}

	/**
	 * 获取材料详情
	 */
	public static void fetchMaterial(JsonResponseHandler<MaterialResult> handler, String name) {
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append(VegetablesPriceApplication.getInstance().getDomain());
			// The endpoint path is resolved through ApiConfig using the application instance, so
			// the application must be initialised before any fetch.
			buffer.append(ApiConfig.getInstance(VegetablesPriceApplication.getInstance()).getString(StringResources.getMaterial));
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("name", name));
			buffer.append(buildQuery(paramList));
			HttpGet httpGet = new HttpGet(buffer.toString());
			// The full URL, including the encoded query values, is logged at error level on every
			// request.
			Log.e(TAG, buffer.toString());
			HttpRequestManager.getInstance().get(httpGet, handler);
		} catch (Exception e) {
			// Any failure is only logged, including a null parameter value rejected by URLEncoder;
			// it is not reported to the handler here.
			Log.e(TAG, "",  e);
		}
	}

	/**
	 * 按经纬度获取分类和商品
	 */
	public static void fetchGoodsSortAndGoods(String lat,String lng, JsonResponseHandler<GoodsSortAndGoodsListResult> handler) {
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append(VegetablesPriceApplication.getInstance().getDomain());
			buffer.append(ApiConfig.getInstance(VegetablesPriceApplication.getInstance()).getString(StringResources.getGoodsSortAndGoodsList));
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			// Latitude and longitude travel as text in the given order, so the query is
			// lat=...&lng=....
			paramList.add(new BasicNameValuePair("lat", lat));
			paramList.add(new BasicNameValuePair("lng", lng));
			buffer.append(buildQuery(paramList));
			HttpGet httpGet = new HttpGet(buffer.toString());
			Log.e(TAG, buffer.toString());
			HttpRequestManager.getInstance().get(httpGet, handler);
		} catch (Exception e) {
			Log.e(TAG, "",  e);
		}
	}

	/**
	 * 获取商品价格涨跌
	 */
	public static void fetchPriceUpAndDown(JsonResponseHandler<PriceUpAndDownResult> handler) {
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append(VegetablesPriceApplication.getInstance().getDomain());
			buffer.append(ApiConfig.getInstance(VegetablesPriceApplication.getInstance()).getString(StringResources.getGoodsUpOrDown));
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			// The city comes from shared static state, so it must be set before this call; a null
			// city makes the encode step throw.
			paramList.add(new BasicNameValuePair("m", VegetablesPriceApplication.currentCity));
			buffer.append(buildQuery(paramList));
			HttpGet httpGet = new HttpGet(buffer.toString());
			Log.e(TAG, buffer.toString());
			HttpRequestManager.getInstance().get(httpGet, handler);
		} catch (Exception e) {
			Log.e(TAG, "",  e);
		}
	}

	/**
	 * 获取关键词下的菜单列表
	 */
	public static void fetchMenuList(String name,JsonResponseHandler<MenuListResult> handler) {
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append(VegetablesPriceApplication.getInstance().getDomain());
			buffer.append(ApiConfig.getInstance(VegetablesPriceApplication.getInstance()).getString(StringResources.getMenuList));
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			// The keyword is sent under the single-letter key n, and the recipe id below is sent
			// under i.
			paramList.add(new BasicNameValuePair("n", name));
			buffer.append(buildQuery(paramList));
			HttpGet httpGet = new HttpGet(buffer.toString());
			Log.e(TAG, buffer.toString());
			HttpRequestManager.getInstance().get(httpGet, handler);
		} catch (Exception e) {
			Log.e(TAG, "",  e);
		}
	}

	/**
	 * 获取菜谱详情
	 */
	public static void fetchMenuDetail(String id,JsonResponseHandler<MenuDetailResult> handler) {
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append(VegetablesPriceApplication.getInstance().getDomain());
			buffer.append(ApiConfig.getInstance(VegetablesPriceApplication.getInstance()).getString(StringResources.getMenuDetail));
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("i", id));
			buffer.append(buildQuery(paramList));
			HttpGet httpGet = new HttpGet(buffer.toString());
			Log.e(TAG, buffer.toString());
			HttpRequestManager.getInstance().get(httpGet, handler);
		} catch (Exception e) {
			Log.e(TAG, "",  e);
		}
	}
}
