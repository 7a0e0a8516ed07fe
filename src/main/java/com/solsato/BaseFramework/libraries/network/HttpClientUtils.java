/*
 * Performs one blocking HTTP exchange with the Apache HttpClient and turns every outcome into a
 * NetAccessResult status code instead of throwing. doRequest sets timeouts, the user agent and
 * UTF-8, then sends either a multipart POST built from the request model's non-null fields plus
 * any files, wrapped for upload progress, or a plain GET. A 200 or 206 reply is either read as
 * text, decrypted and optionally parsed as a NetAccessResult envelope, or, when a range model is
 * given, streamed into the file that model names. The connection manager is shut down after each
 * call, so no connection is reused between requests.
 */
package com.solsato.BaseFramework.libraries.network;

import android.text.TextUtils;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.libraries.common.model.DownloadResponseModel;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.util.io.StreamCloser;
import com.solsato.BaseFramework.libraries.common.util.log.DebugLogger;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.crypto.StringCrypto;
import com.solsato.BaseFramework.libraries.common.util.network.ModelParser;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * HttpClient请求操作工具类
 */
class HttpClientUtils {

    /**
     * An empty or null httpType selects POST and any other value selects GET. Success gives status
     * 1 with the response text, the parsed envelope in net-cache mode, or 10 with the range model
     * after a download. Failures map to 106–112, to 101–105 by exception type, or to 0 for
     * anything else.
     */
    static NetAccessResult doRequest(
			String userAgent,
			String fileFieldName,
			String proxy,
			String fileName,
			String url,
			ProgressListener downloadListener,
			ProgressListener uploadListener,
			int[] timeout,
			DownloadResponseModel rangeModel,
			String reqType,
			int netCacheMode,
			String[] filePaths,
			CryptoConfig cryptoConfig,
			RequestModel model, String httpType) {
        NetAccessResult accessResult;
        DefaultHttpClient httpClient = null;
        try {
			DebugLogger.log("URL", url);
			DebugLogger.log("Params", reqType);
			// The request model must be non-null, because its toString is called here; a null
			// model ends in the generic catch with status 0.
			DebugLogger.log("reqModel", model.toString());
			int connectTimeout, readTimeout;
			// Timeouts default to 5000 ms for connecting and 10000 ms for reading, and a negative
			// entry is replaced on its own; for example {-1, 3000} gives 5000 and 3000. A non-null
			// array needs at least two entries.
			if (timeout == null) {
				connectTimeout = 5000;
				readTimeout = 10000;
			} else {
				connectTimeout = timeout[0];
				if(connectTimeout < 0)
					connectTimeout = 5000;
				readTimeout = timeout[1];
				if(readTimeout < 0)
					readTimeout = 10000;
			}
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setUserAgent(params, userAgent);
			HttpProtocolParams.setHttpElementCharset(params, "utf-8");
			HttpProtocolParams.setContentCharset(params, "utf-8");
			HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
			HttpConnectionParams.setSoTimeout(params, readTimeout);
			httpClient = new DefaultHttpClient(params);
			HttpResponse hRespon;
			if(TextUtils.isEmpty(httpType)) {
				DebugLogger.log("reqType", "post");
				if(proxy!=null) {
					// The proxy must be "host:port", for example "proxy.local:8080" gives host
					// proxy.local and port 8080; a string without a colon throws and ends as
					// status 0. GET requests ignore the proxy.
					HttpHost httpHost = new HttpHost(proxy.substring(0, proxy.indexOf(":")), Integer.parseInt(proxy.substring(proxy.indexOf(":")+1)));
					httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
				}
				HttpPost httpPost = new HttpPost(url);
				// A Range header lets a partial download resume where the range model says it
				// stopped.
				if(rangeModel!=null) {
					String rangeHeader = rangeModel.getHeaderForRange();
					if(rangeHeader!=null) {
						httpPost.setHeader("Range", rangeHeader);
					}
				}
				boolean res = buildMultipartEntity(httpPost, fileFieldName, fileName, uploadListener, reqType, netCacheMode, filePaths, cryptoConfig, model);
				if(!res) {
					return new NetAccessResult(106, "数据编码/加密异常，请求报文创建失败!");
				}
				hRespon = httpClient.execute(httpPost);
			} else {
				DebugLogger.log("reqType", "get");
				HttpGet httpGet = new HttpGet(url);
				if(rangeModel!=null) {
					String rangeHeader = rangeModel.getHeaderForRange();
					if(rangeHeader!=null) {
						httpGet.setHeader("Range", rangeHeader);
					}
				}
				hRespon = httpClient.execute(httpGet);
			}
            String statusLine = hRespon.getStatusLine().toString();
            DebugLogger.log("StatusLine", statusLine);
            int statusCode = hRespon.getStatusLine().getStatusCode();
            // Only 200 and 206 are treated as success; any other status becomes 108 with the code
            // in the message.
            if(statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
            	// Without a range model the body is read as text; with one, it is written to the
            	// model's file.
            	if (rangeModel == null) {
            		String responseText = readString(hRespon.getEntity(), downloadListener, "utf-8");
            		if(responseText != null) {
            			// Decryption uses the same crypto settings as the request, and a null
            			// result is reported as 107.
            			responseText = StringCrypto.decrypt(responseText, cryptoConfig);
                        if (responseText == null) {
                            return new NetAccessResult(107, "数据解码/解密异常，Json2Model失败!");
                        }
            			DebugLogger.log("Response", responseText);
            			// In net-cache mode the body is itself a serialized NetAccessResult, so
            			// its own status decides success; if Gson throws or returns null, for
            			// example on an empty body, the result is 109.
            			if(RequestOptions.isNetCacheMode(netCacheMode)) {
            				try {
            					accessResult = ModelParser.toModel(responseText, NetAccessResult.class);
            				} catch (Exception ex) {
            					ex.printStackTrace();
            					accessResult = null;
            				}
            				if(accessResult==null) {
            					accessResult = new NetAccessResult(109, "服务器响应数据有误，Json2Model失败!");
            				}
            				return accessResult;
            			} else {
            				return new NetAccessResult(1, responseText);
            			}
            		} else {
                        return new NetAccessResult(109, "服务器响应数据有误，Json2Model失败!");
            		}
            	} else {
            		// The file is appended to only when the model asks for it and the server
            		// answered 206; a 200 reply carries the whole file, so the file is
            		// overwritten.
            		File file = downloadToFile(hRespon.getEntity(), downloadListener, rangeModel.getFileSavePath(), rangeModel.isAppend() && statusCode == HttpStatus.SC_PARTIAL_CONTENT);
            		if(file == null) {
                        return new NetAccessResult(112, rangeModel.getFileSavePath() + " 下载失败!");
            		} else {
                        return new NetAccessResult(10, rangeModel);
            		}
            	}
            } else {
                return new NetAccessResult(108, "服务器响应异常，状态码为: " + statusCode);
            }
		} catch (UnsupportedEncodingException e) {
            accessResult = new NetAccessResult(101, "不支持的编码格式异常".concat("\n").concat(e.toString()));
		} catch (ClientProtocolException e) {
            accessResult = new NetAccessResult(102, "客户端协议异常".concat("\n").concat(e.toString()));
		} catch (ConnectTimeoutException e) {
            accessResult = new NetAccessResult(103, "连接超时异常".concat("\n").concat(e.toString()));
		} catch (IOException e) {
            accessResult = new NetAccessResult(104, "数据读写异常".concat("\n").concat(e.toString()));
		} catch (ParseException e) {
            accessResult = new NetAccessResult(105, "数据解析异常".concat("\n").concat(e.toString()));
		} catch (Exception e) {
            accessResult = new NetAccessResult(0, "网络异常".concat("\n").concat(e.toString()));
		} finally {
			if (httpClient != null) {
				// This runs after early returns too, so each call releases its connections.
				httpClient.getConnectionManager().shutdown();
			}
		}
        return accessResult;
	}

	/**
	 * The model's fields become text parts only when reqType is non-null; reqType's value itself
	 * isn't used. The whole entity is wrapped so upload bytes reach uploadListener, and any
	 * exception propagates to doRequest's catch chain.
	 */
	private static boolean buildMultipartEntity(HttpPost httpPost, String fileFieldName, String fileName, ProgressListener uploadListener, String reqType, int netCacheMode, String[] filePaths, CryptoConfig cryptoConfig, RequestModel model) throws Exception {
		MultipartEntity multipart = new MultipartEntity();
		if(reqType!=null) {
			addStringParts(toFieldMap(model), multipart);
		}
		if(filePaths!=null) {
			String fn, img;
			for(String s : filePaths) {
				// 未指定名称时以文件名(不含扩展名)作为字段名
				if (fileName == null) {
					// For example "/sdcard/pics/avatar.png" gives the field "avatar"; a file name
					// without a dot throws. When fileName is given, every file shares that one
					// field name.
					fn = s.substring(s.lastIndexOf("/")+1);
					img = fn.substring(0, fn.lastIndexOf("."));
				} else {
					img = fileName;
				}
				FileBody fileBody = new FileBody(new File(s));
				multipart.addPart(img, fileBody);
			}
		}
		ProgressHttpEntity progressHttpEntity = new ProgressHttpEntity(multipart, uploadListener);
		httpPost.setEntity(progressHttpEntity);
		return true;
	}
	
	/**
	 * Buffers the whole body in memory, reporting cumulative bytes against the entity's content
	 * length, which is negative when the server didn't send one.
	 */
	private static String readString(HttpEntity entity, ProgressListener listener, String encoding) throws Exception {
		String responseText = null;
		if(entity!=null) {
			InputStream inputStream = null;
			ByteArrayOutputStream outputStream = null;
			try {
				inputStream = entity.getContent();
				outputStream = new ByteArrayOutputStream();
				long total = 0;
				int count;
				byte[] b = new byte[1024*10];
				while ((count = inputStream.read(b)) != -1) {
					outputStream.write(b, 0, count);
					if(listener!=null) {
						total += count;
						listener.onProgress(total, entity.getContentLength());
					}
				}
				// Decoding waits until all bytes are in, so multi-byte UTF-8 characters split
				// across 10 KB reads stay intact.
				responseText = new String(outputStream.toByteArray(), encoding);
			} finally {
				StreamCloser.closeAll(new Closeable[]{inputStream, outputStream});
			}
		}
		return responseText;
	}
	
	/**
	 * Returns null only when there is no entity; read or write errors propagate as exceptions and
	 * end as status 104.
	 */
	private static File downloadToFile(HttpEntity entity, ProgressListener listener, String filePath, boolean append) throws Exception {
		File file = null;
		if(entity!=null) {
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				is = entity.getContent();
				// With append false an existing file is truncated before the body is written.
				fos = new FileOutputStream(filePath, append);
				long total = 0;
				int count;
				byte[] b = new byte[1024*10];
				while ((count = is.read(b)) != -1) {
					fos.write(b, 0, count);
					if(listener!=null) {
						total += count;
						listener.onProgress(total, entity.getContentLength());
					}
				}
                file = new File(filePath);
			} finally {
				StreamCloser.closeAll(new Closeable[]{is, fos});
			}
		}
		return file;
	}

	/**
	 * 将 Object 对象转换成 map类型
	 *
	 * @param obj Object 要转换的对象
	 * @return HashMap<String, String> 对象中非null字段的名称与值
	 */
    public static HashMap<String, String> toFieldMap(Object obj) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			Field[] fields = obj.getClass().getDeclaredFields();
			for (int j = 0; j < fields.length; j++) {
				Field f = fields[j];
				f.setAccessible(true);
				Object o = f.get(obj);
				if (o != null) {
					map.put(f.getName(), String.valueOf(o));
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return map;
	}

	private static void addStringParts(Map<String, String> parameter, MultipartEntity multipart) throws Exception {
		if (parameter == null || parameter.isEmpty()) {
			return;
		}

		String[] keys = parameter.keySet().toArray(new String[] {});
		// Parts are added in case-insensitive key order so the body's field order is stable; for
		// example keys b, A, c are added as A, b, c.
		Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
		for (String key : keys) {
			String value = parameter.get(key);
            // Each value is sent as a UTF-8 text part, so non-ASCII parameters survive.
            StringBody stringBody = new StringBody(value, Charset.forName("utf-8"));
			multipart.addPart(String.valueOf(key), stringBody);
		}
	}
}
