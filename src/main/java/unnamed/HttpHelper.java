/*
 * Static HTTP helpers: GET and POST calls that return the body as a string or null, a multipart
 * upload that returns a status code, and a bitmap download that scales the image and caches it on
 * disk. GET and POST apply the session auth through AuthToken, take their timeouts from
 * NetworkPollConfig, attach ErrorHandler to the request and pass the response headers back to
 * ErrorHandler for cookie handling. Failures are logged and swallowed, so callers see them only as
 * null or negative returns.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dalrovan.icity.mobile.json.SuperJson;
import com.dalrovan.scity.ICityApplication;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
	
    /**
     * Log tag for every method in this class.
     */
    private static String tag = HttpHelper.class.getSimpleName();

	/**
	 * Sends a plain GET with a new DefaultHttpClient, without auth or timeouts. It returns the
	 * body stream only for status 200, and null otherwise or on any exception. The client is
	 * created per call, so the returned stream owns it, and callers must close the stream.
	 */
	private static InputStream fetchStream(String url)
	{
		InputStream is = null;
		if(url != null) {
			HttpGet httpGet = new HttpGet(url);

			try {
				ErrorHandler.attach(httpGet);
				final HttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(httpGet);
				Log.i(tag, response.getStatusLine().toString() + url);
				if (response.getStatusLine().getStatusCode() == 200) {
					is = new FilterInputStream(response.getEntity().getContent()) {
						@Override
						public void close() throws IOException {
							try {
								super.close();
							} finally {
								httpClient.getConnectionManager().shutdown();
							}
						}
					};
				}
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
	            e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		return is;
	}
    
	/**
	 * Builds a path suffix from the values only, in list order, each prefixed with a slash; names
	 * are ignored and values go in as they are. For example, values a and 7 give /a/7, and an
	 * empty list gives an empty string.
	 */
	public static String joinValues(List<NameValuePair> params){
		 StringBuffer sb=null;
		 sb =new StringBuffer();
		 for (NameValuePair param : params) {
			sb.append("/"+param.getValue());
		 }
		 return sb.toString();
	}

    /**
     *  发起Http GET请求，并将返回结果转成String对象
     * @param urlPath 请求Url
     * @return 服务器返回数据的String形式。如发生异常或者服务器返回码不是200，返回null。调用层必须识别null返回的情况。
     */
    public static synchronized String httpGet(String urlPath) {

        String result = null;

        if(urlPath != null){
            try {
                HttpGet httpGet = new HttpGet(urlPath);
                // applyTo returns the request to use, so the result replaces the local reference.
                httpGet = AuthToken.applyTo(httpGet, ICityApplication.getInstance().getUserSession());
                httpGet.addHeader("Accept", "text/plain");
                // Selects the browser-compatible cookie spec for this request.
                httpGet.getParams().setParameter(
                        ClientPNames.COOKIE_POLICY,
                        CookiePolicy.BROWSER_COMPATIBILITY);

                /* 设置超时时间 */
                HttpConnectionParams.setConnectionTimeout(
                        httpGet.getParams(),
                        NetworkPollConfig.timeout);
                // The same NetworkPollConfig value bounds both the connect and each socket read.
                HttpConnectionParams.setSoTimeout(
                        httpGet.getParams(),
                        NetworkPollConfig.timeout);

                ErrorHandler.attach(httpGet);

                // Every GET calls clearClient() before getHttpClient(), while httpPost reuses the
                // client as it is. Both methods are static synchronized on this class, so only one
                // GET or POST runs at a time.
                HttpRequestManager.clearClient();
                HttpResponse response = HttpRequestManager.getHttpClient().execute(httpGet);

                Log.i(tag, response.getStatusLine().toString());

                // Cookies go to ErrorHandler for every response, including non-200 ones, before
                // the body is read.
                ErrorHandler.handleCookies(response.getAllHeaders(), URI.create(urlPath));

                if (response.getStatusLine().getStatusCode() == 200) {
                	// UTF-8 is used only when the response declares no charset of its own.
                	result = EntityUtils.toString(response.getEntity(), "UTF-8");
                } else {
                    Log.e(tag, urlPath + response.getStatusLine().toString());
                }
            } catch (ClientProtocolException e) {
                // ClientProtocolException is an IOException, so all three handlers behave the
                // same: they log, and null is returned.
                e.printStackTrace();
            } catch (IOException e) {
	            e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
		} 
		return result;
	}

    /**
     *  发起Http POST请求，并将返回结果转成String对象
     * @param urlPath 请求Url
     * @param urlParams 请求参数。如无参数，传null
     * @return 服务器返回数据的String对象。如发生异常或者服务器返回码不是200，返回null。调用层必须识别null返回的情况。
     */
	public static synchronized String httpPost(String urlPath, List<NameValuePair> urlParams) {
		
		String result = null;
		
		// Without a URL no request is made and null is returned.
		if (urlPath != null) {
			try {
				HttpPost httpPost = new HttpPost(urlPath);
				httpPost = AuthToken.applyTo(httpPost, ICityApplication.getInstance().getUserSession());
				httpPost.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
		        httpPost.addHeader("Accept", "text/plain");         

                ErrorHandler.attach(httpPost);
                /* 设置超时时间 */
				HttpConnectionParams.setConnectionTimeout(httpPost
		                .getParams(), NetworkPollConfig.timeout);
                HttpConnectionParams.setSoTimeout(httpPost.getParams(), NetworkPollConfig.timeout);
                
                // With null params no entity is set, so the POST goes out with an empty body.
                if (urlParams != null) {
                	// Form-encodes the pairs as UTF-8 name=value joined by &, then relabels the
                	// entity as text/plain.
                	UrlEncodedFormEntity postEntity = new UrlEncodedFormEntity(urlParams, HTTP.UTF_8);
                	postEntity.setContentType("text/plain");
					httpPost.setEntity(postEntity);
                }
				HttpResponse response = HttpRequestManager.getHttpClient().execute(httpPost);
				String body;
				if (response.getStatusLine().getStatusCode() == 200) {
					// Without a charset argument, EntityUtils falls back to ISO-8859-1 when the
					// response declares no charset.
					body = EntityUtils.toString(response.getEntity());
                } else {
                    Log.e(tag, urlPath + response.getStatusLine().toString());
                    body = null;
                }
                // Cookies are handled after the body is read, so an exception while reading the
                // body skips cookie handling.
                ErrorHandler.handleCookies(response.getAllHeaders(), URI.create(urlPath));
                result = body;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
	            e.printStackTrace();
            } catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
    
    /**
     * 把服务返回的数据流转换成String
     * @param is 服务器返回流
     * @return String
     */
    public static String readStreamToString(InputStream is) {

        try {
            // Appends lines without separators, so line breaks are dropped: the lines a and b
            // become ab.
            BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            // The input is closed only on the success path; every exception path returns null.
            is.close();
            return buffer.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Closes a possibly null resource, logging an IOException instead of throwing it; the upload's
     * failure path uses it.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a multipart form with userAccount, Info and file parts, sending the session auth and
     * the ErrorHandler cookie. It returns 0 when the JSON reply has code "0", -2 for any other
     * code, -3 when the reply parses to null, and -1 for any exception. fileName only sets the
     * part's filename attribute; the bytes are read from file.
     */
    public static int uploadFile(File file, String fileName, String url)  {
        final int UPLOAD_ERROR_INNER = -1;
        final int UPLOAD_ERROR_NETWORK = -2;
        final int UPLOAD_ERROR_PROTOCOL = -3;
    	String end = "\r\n";
		String twoHyphens = "--";
		// Every part opens with -- plus the boundary and CRLF, and the body ends with the boundary
		// followed by two hyphens.
		String boundary = "*****Acme*****";
		HttpURLConnection httpUrlConnection = null;
		DataOutputStream dos = null;
		FileInputStream l_fileInputStream = null;
		try {
			URL l_url = new URL(url);			
			httpUrlConnection = (HttpURLConnection) l_url.openConnection();

			httpUrlConnection.setDoInput(true);

			httpUrlConnection.setDoOutput(true);

			httpUrlConnection.setUseCaches(false);
			
			httpUrlConnection.setRequestMethod("POST");

            AuthToken.applyTo(httpUrlConnection, ICityApplication.getInstance().getUserSession());

			httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");

			httpUrlConnection.setRequestProperty("Charset", "UTF-8"); 
			
			httpUrlConnection.setRequestProperty("Cookie", ErrorHandler.getCookie());

			httpUrlConnection.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);

			// getOutputStream() opens the connection, so all request properties must be set before
			// this line.
			dos = new DataOutputStream(httpUrlConnection.getOutputStream());

			dos.writeBytes(twoHyphens + boundary + end);

			// Each part is a header line, a blank line, the value and CRLF; the extra blank line
			// after the value adds one more CRLF before the next boundary.
			dos.writeBytes("Content-Disposition: form-data; name=\"userAccount\""
					+ end);
			
			dos.writeBytes(end);
			
			// The user name is written as UTF-8 bytes, whereas writeBytes keeps only the low byte
			// of each char, which is enough for the ASCII header text.
			dos.write((ICityApplication.getOrLoadUser().getName() + end).getBytes("UTF-8"));
			
			dos.writeBytes(end);

			dos.writeBytes(twoHyphens + boundary + end);

			dos.writeBytes("Content-Disposition: form-data; name=\"Info\""
					+ end);
			
			dos.writeBytes(end);
			
			dos.writeBytes("TBD" + end);
			
			dos.writeBytes(end);
			
			dos.writeBytes(twoHyphens + boundary + end);
			
			dos.writeBytes("Content-Disposition: form-data; name=\"FileName\";"
					+ "filename=\"" + fileName + "\"" + end);

			dos.writeBytes(end);

			l_fileInputStream = new FileInputStream(file);
			
			byte[] buffer = new byte[1024];

			int count = 0;
			
			// Copies the file in 1024-byte chunks until read returns -1.
			while ((count = l_fileInputStream.read(buffer)) != -1) {
				dos.write(buffer, 0, count);
			}
			
			dos.writeBytes(end);

			dos.writeBytes(twoHyphens + boundary + twoHyphens + end);

			l_fileInputStream.close();
			
			dos.flush();
			
			// getInputStream() sends the request and waits for the reply; a status of 400 or above
			// throws here, and the catch turns it into -1.
			InputStream is = httpUrlConnection.getInputStream();
			
			int ch;
			StringBuffer b = new StringBuffer();
			// Appends each byte as one char, which is enough for the ASCII code field checked
			// below.
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}
			String responseText = b.toString().trim();
			Log.i(tag, "上传头像成功, 服务端返回：" + responseText);
			dos.close();
			
            // A null parse result gives -3, while a parse exception reaches the catch and gives
            // -1.
            SuperJson response = new JsonMapper().parse(responseText, SuperJson.class);
            if (response != null) {
                if ("0".equals(response.getCode())) {
                    return 0;
                } else {
                    Log.i(tag, "上传头像失败: " + response.getMsg());
                    return UPLOAD_ERROR_NETWORK;
                }
            } else {
                Log.i(tag, "上传头像失败: json格式错误");
                return UPLOAD_ERROR_PROTOCOL;
            }
		} catch (Exception e) {
			Log.i(tag, "上传头像失败: " + e.toString());
			closeQuietly(l_fileInputStream);
			closeQuietly(dos);
			if (httpUrlConnection != null) {
				httpUrlConnection.disconnect();
			}
			return UPLOAD_ERROR_INNER;
		}
	}

	/**
	 * 下载图片，缩放后保存到本地
	 * @param urlPath 图片Url
	 * @param filename 保存的文件名
	 * @param parent 保存的子目录
	 * @return 缩放后的图片，失败返回null
	 */
	public static Bitmap downloadBitmap(String urlPath, String filename, String parent){
		Bitmap bitmap =null;
		try {
			// A non-200 status or a network error gives a null stream, and so a null result.
			InputStream is = fetchStream(urlPath);

			if (is != null) {
				Bitmap temp;
				try {
					// SkipFullyInputStream makes skip() continue until the requested count is
					// reached or a call skips nothing.
					temp = BitmapFactory.decodeStream(new SkipFullyInputStream(is));
				} finally {
					// Closing the wrapper from fetchStream also shuts down its per-call client.
					is.close();
				}
				// If decodeStream returns null for undecodable data, createScaledBitmap throws and
				// the outer catch returns null. The output is a square with sides of dpToPx(70),
				// whatever the source aspect ratio.
				Bitmap scaled = Bitmap.createScaledBitmap(temp, NetworkUtils.dpToPx(ICityApplication.getInstance(), 70.0F),
						NetworkUtils.dpToPx(ICityApplication.getInstance(), 70.0F), true); 
				File dir = new File(NetworkUtils.getUserDir(), parent);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File path = new File(dir, filename);
				if (!path.exists()) {
					// If creating the file fails, the error is only logged; FileOutputStream below
					// then reports its own error.
					try {
						path.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				try {
					FileOutputStream out = new FileOutputStream(path);
					// The saved file is the scaled image at JPEG quality 100, not the downloaded
					// bytes.
					scaled.compress(Bitmap.CompressFormat.JPEG,100,out);
					out.flush();
					out.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The scaled bitmap is returned even if saving it failed.
				bitmap = scaled;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
