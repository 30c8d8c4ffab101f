/*
 * Base for HTTP calls: subclasses implement execute2 and call send or sendWithTimeout. Those turn
 * a request object's String fields into form parameters, sent as a POST body or a GET query
 * through Apache HttpClient. The response body is returned only on status 200; otherwise the
 * result is null. Every call ends in cancel, which aborts the request and shuts the client down,
 * so each call builds a fresh client. The client and request objects are instance fields, so two
 * calls at once on one instance share them.
 */
package cn.braretro.net.http;

import com.google.gson.Gson;
import com.pingan.wifi.ConnectionHandle;
import com.pingan.wifi.HttpCharset;
import com.pingan.wifi.HttpMethod;
import com.pingan.wifi.Logger2;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP(s)接口定义 
 */
public abstract class Service {
	/**
	 * Used only to decode response bodies; the request form is always encoded as UTF-8.
	 */
	private HttpCharset charset = HttpCharset.UTF_8;
	protected DefaultHttpClient httpClient = null;
	
	protected Gson gson = new Gson();
	
	protected HttpGet httpGet = null;
	/**HttpPost方式*/
	protected HttpPost httpPost = null;
	
	/**执行网络接口*/
	public abstract ServiceResponse execute2(ServiceRequest request);
	
	private ConnectionHandle connectionHandle = null;
	/**
	 * 构造RequesParam对象
	 * @param request
	 * @return
	 */
	private static List<BasicNameValuePair> toParams(ServiceRequest request) {
		List<BasicNameValuePair> result = new ArrayList<BasicNameValuePair>();
		Field[] fields = request.getClass().getDeclaredFields();//获取所有字段
		for (Field field : fields) {
			String temp = null;
			try {
				// Only fields declared on the concrete request class are read, not inherited ones.
				// Non-String or null values are skipped. Fields this class may not access throw
				// IllegalAccessException, which is printed, and the field is left out.
				if (field.get(request) instanceof String) {
					temp = (String)field.get(request);
				} 
				BasicNameValuePair param = new BasicNameValuePair(field.getName(), temp);
				if (temp != null) {
					result.add(param);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * 调用网络接口
	 * @param url
	 * @param request
	 * @return
	 */
	protected final String send(HttpMethod method,String url,ServiceRequest request){
		// Both the connect and read timeouts are 30000 ms, that is 30 seconds.
		return sendWithTimeout(method, url, request, 30000, 30000);
	}

	public String updateVersion = null;//新版本号
	/**
	 * 调用网络接口
	 * @param url
	 * @param request
	 * @return
	 */
	protected final String sendWithTimeout(HttpMethod method,String url,ServiceRequest request,int connectionTimeout,int readTimeout){
		// cancel sets the client to null after every call, so this normally creates a new client.
		if (httpClient == null) {httpClient = new  DefaultHttpClient();}
		httpClient = httpClient;
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), connectionTimeout); // 连接超时
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), readTimeout);
		// Tags log lines with the subclass name and hash code, such as "LoginService(1234)".
		String TAG = (getClass().getSimpleName() + "(" + hashCode() + ")");
		Logger2.debug(TAG+" request URL:" + url + "," + method);
		String result = null;
		try {
			HttpResponse response = null;
			if (method.equals(HttpMethod.POST)){				
				httpPost = new HttpPost(url);
				UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(toParams(request), "UTF-8");  
				httpPost.setEntity(p_entity);
				// The form entity is repeatable, so reading it here for the log still leaves the
				// body to send.
				Logger2.debug(TAG+" send data "+ EntityUtils.toString(p_entity));
				response = httpClient.execute(httpPost);
			}else{
				// Values are appended URL-encoded as UTF-8. For example, a=1 and b=2 give "?a=1&b=2".
				// With no parameters, the URL ends in a bare "?".
				String p = "?";
				for (BasicNameValuePair param : toParams(request)) {
					if ((p.length() > 1)) {
						p = p + "&";
					}
					p += param.getName() + "=" + URLEncoder.encode(param.getValue(), "UTF-8");
				}
				httpGet = new HttpGet(url+p);
				response = httpClient.execute(httpGet);
			}
			// Any status other than 200, or a missing status line, leaves result null.
			if ((response != null) && (response.getStatusLine() != null)) {
				int statusCode = response.getStatusLine().getStatusCode();
				Logger2.debug(TAG+" response code " + statusCode);
				if (statusCode == HttpStatus.SC_OK) {
					// Decoded with the charset field, UTF-8 unless changed.
					result = EntityUtils.toString(response.getEntity(),charset.context);
				}
 			}
		} catch (Exception localException) {
			// Any failure, including timeouts and unreachable hosts, is only logged, and the
			// method returns null.
			Logger2.error(TAG + " " + localException.getMessage());
		}finally{
			// Runs after the body has been read, releasing the connection on success and failure
			// alike.
			cancel();
		}
		Logger2.debug(TAG+" rev data "+ result);
		return result;
	}
	 
	/**
	 * 取消任务
	 */
	public void cancel(){
		// Each part is guarded, so a second cancel only re-checks the already aborted requests and
		// skips the null client.
		if(httpGet != null){
			if(!httpGet.isAborted())
			httpGet.abort();
		}
		if(httpPost != null){
			if(!httpPost.isAborted())
			httpPost.abort();
		}
		if(connectionHandle != null){
			connectionHandle.close();
		} 
		if(httpClient != null){
			// A shut-down connection manager cannot be reused, so the field is cleared to make the
			// next call create a new client.
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
		}
	}
}
