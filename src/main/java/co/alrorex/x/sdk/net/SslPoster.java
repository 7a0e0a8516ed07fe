/*
 * Posts an encoded string as an octet-stream body to a URL with Apache HttpClient and returns an
 * int code. It returns 0 for a 200 reply, -1 for an empty URL, a non-200 or missing response, or
 * an unexpected error, and -2 for connect or read timeouts and refused connections. Each call
 * builds and shuts down its own connection manager, so calls share only the static timeout.
 */
package co.alrorex.x.sdk.net;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import co.alrorex.x.sdk.util.DataEncoder;
import co.alrorex.x.sdk.util.LogUtil;

public class SslPoster {
	/**
	 * 10 * 1000 = 10000 ms, used as the connection timeout and the socket read timeout.
	 */
	private static int timeout = 10 * 1000;
	
	/**
	 * Runs synchronously on the calling thread and returns only after the response body has been
	 * read or an error has been handled.
	 */
	public static int sendPost(String dataString,String urlString)
	{
		LogUtil.log("XSDK_DataReporter", "sendPost");
		// -2 also marks "no status mapped yet", which the Throwable handler checks.
		int ret = -2;
		// Returns before the try, so no client or manager is created for an empty or null URL.
		if(TextUtils.isEmpty(urlString))
			return -1;
		
		// Declared outside the try so the finally block can shut it down whether execute succeeds
		// or throws.
		ClientConnectionManager cm = null;
		try {
			// 第1步：创建HttpPost对象
			HttpPost httpPost = new HttpPost(urlString);

			// 第2步：创建封装数据的对象ByteArrayEntity
			byte[] dataByteArray = DataEncoder.encode(dataString);
			System.out.println(dataString);
			System.out.println("sendSSLPost:data.length()=" + dataString.length());
			System.out.println("sendSSLPost:dataByteArray.length="
					+ dataByteArray.length);
			ByteArrayEntity byteArrayEntity = new ByteArrayEntity(
					dataByteArray);
			byteArrayEntity.setContentType("application/octet-stream");

			// 第3步：为httpPost设置byteArrayEntity
			httpPost.setEntity(byteArrayEntity);
			

			// 第4步：将httpPost设置为httpClient的Entity参数，并且创建一个新的HTTP响应httpResponse对象
			HttpParams params = new BasicHttpParams();
			params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
			params.setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			// With expect-continue on, the client sends the headers first and waits for the
			// server's 100 Continue before it sends the body.
			HttpProtocolParams.setUseExpectContinue(params, true);

			SchemeRegistry schreg = new SchemeRegistry();
			schreg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			// Only http and https are registered, and https uses the socket factory from
			// SslSocketFactories.
			schreg.register(new Scheme("https", SslSocketFactories.getSocketFactory(), 443));
			cm = new ThreadSafeClientConnManager(params,
					schreg);

			HttpClient httpClient = new DefaultHttpClient(cm, params);
			System.out.println("sendSSLPost:httpClient=" + httpClient);
			System.out.println("urlString=" + urlString);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			System.out.println("httpResponse=" + httpResponse);
			if (httpResponse != null) {
				StatusLine statusline = httpResponse.getStatusLine();
				System.out.println("sendSSLPost:statusLine=" + statusline);
				System.out.println("sendSSLPost:statusLine.getStatusCode()="
						+ statusline.getStatusCode());

				// Only exactly 200 counts as success, so a 201 or 204 reply also gives -1.
				if (statusline == null || statusline.getStatusCode() != 200) {
					ret = -1;
				}
				else {
					ret = 0;
				}

				// 第5步：使用getEntity方法活得返回结果
				HttpEntity httpEntity = httpResponse.getEntity();
				// The body is read only to print it, and read errors are caught here, so it never
				// changes ret.
				if (httpEntity != null) {
					InputStream is = httpEntity.getContent();
					if (is != null) {
						BufferedReader in = new BufferedReader(
								new InputStreamReader(is));
						StringBuilder strResult = new StringBuilder();
						String line = null;
						try {
							while ((line = in.readLine()) != null) {
								strResult.append(line + "/n");
							}
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						System.out.println("sendSSLPost:response=" + strResult.toString());
					}
				}
			}
			else {
				ret = -1;
			}
		} catch (SocketTimeoutException e) {
			// Read timeouts, connect timeouts and refused connections all map to -2, which keeps
			// network failures apart from server errors.
			e.printStackTrace();
			// 超时或连接失败时返回-2
			ret = -2;
		}catch (ConnectTimeoutException e) {
			e.printStackTrace();
			ret = -2;
		} catch (ConnectException e) {
			e.printStackTrace();
			ret = -2;
		} catch (Throwable e) {
			// Any other failure gives -1 only if ret is still -2; if ret was already set to 0 or
			// -1, it stays.
			e.printStackTrace();
			// 状态码尚未确定时返回-1，否则保留状态码对应的结果
			if (ret == -2)
				ret = -1;
		}
			finally {
				// Closes the connections that this call's manager opened.
				if(cm != null)
					cm.shutdown();
		}
		return ret;
	}
}
