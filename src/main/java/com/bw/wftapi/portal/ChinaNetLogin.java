/*
 * Logs into a second carrier's Wi-Fi portal and keeps a logout URL. login fetches the access
 * address and stops with 1000 if the page shows the device online. Otherwise it finds the real
 * portal page through a meta refresh, a script redirect or a mainframe frame, falling back to the
 * first page. buildLoginPost picks one of two form layouts from that page, and parseLoginResult
 * turns the reply into a numeric code. On success the logout URL goes into a static field shared
 * by all instances and the reply message into ResultHolder; logout requests a stored URL and reads
 * the outcome from responsecode or the page text.
 */
package com.bw.wftapi.portal;

import com.bw.wftapi.connect.Credentials;
import com.bw.wftapi.connect.HttpClientFactory;
import com.bw.wftapi.common.Logger;
import com.bw.wftapi.common.ResultHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.FormField;
import net.htmlparser.jericho.Source;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 中国电信
 */
public final class ChinaNetLogin {

	/**
	 * Written by parseLoginResult on success, either from a logoffurl element or from form1's
	 * fields; it keeps its last value otherwise.
	 */
	private static String logoutUrl = null;

	// ----------------------------------------------------------------------
	// ChinaNet.login
	/**
	 * 登录中国电信portal
	 * @param credentials
	 * @param acAddress
	 * @return
	 */
	public final int login(Credentials credentials, String acAddress) {
		int resCode = 0;
		try {
			// get request
			HttpClient httpClient = HttpClientFactory.create();
			HttpGet firstGet = createGet(acAddress);
			HttpResponse firResponse = httpClient.execute(firstGet);
			Logger.i("PARSE->jie", "chinanet code:" + firResponse.getStatusLine().getStatusCode());
			String pageBody1 = EntityUtils.toString(firResponse.getEntity());
			// firstly check if portal is on-line
			if (HtmlUtil.isOnline(pageBody1)) {
				Logger.i("PARSE->jie", "ChinaNet->can to internet");
				return 1000;
			}
			firstGet.abort();
			Logger.d("PARSE->jie", "ChinaNet->portal redirect response1：\n" + pageBody1);
			// secondly newHttp request
			String redirectUrl = HtmlUtil.matchFirstGroup("<meta\\s+http-equiv\\s*=\\s*\"\\s*refresh\\s*\"\\s*content\\s*=\\s*\".+?url=(.+?)\\s*\"", pageBody1);
			if (redirectUrl == null) {
				redirectUrl = HtmlUtil.matchFirstGroup("[.\n]*<script .+?>\\S*\\s*window.location.href =\"(.+?)\";\\s*\\S*</script>", pageBody1);
				if (redirectUrl == null) {
					// parse frame src
					Source source = new Source(pageBody1);
					// As a last resort, the src of the element named mainframe is taken as a path
					// and prefixed with the fixed portal host.
					Element mainframe = source.getFirstElement("name", "mainframe", false);
					if (mainframe  != null) {
						redirectUrl = mainframe.getAttributeValue("src");
					}
					if (redirectUrl != null) {
						redirectUrl = "https://wlan.ct10000.com" + redirectUrl;
					} else {
						redirectUrl = null;
					}
				}
			}
			String pageBody2 = null;
			if (redirectUrl != null) {
				HttpGet secondGet = createGet(redirectUrl);
				HttpResponse secondResponse = httpClient.execute(secondGet);
				// 获得html响应，赋值
				pageBody2 = EntityUtils.toString(secondResponse.getEntity());
				secondGet.abort();
				Logger.d("PARSE->jie", "ChinaNet->portal redirect response2：\n" + pageBody2);
			} else {
				// When no redirect is found, the first page itself is searched for the login form.
				pageBody2 = pageBody1;
			}
			// generate http post
			HttpPost httpPost = buildLoginPost(credentials.getUsername(), credentials.getPassword(), pageBody2);
			// 1002 means buildLoginPost found neither a usable loginurl nor form1.
			if (httpPost == null) {
				return 1002;
			}
			// login post
			HttpResponse loginResponse = httpClient.execute(httpPost);
			String loginRBody = EntityUtils.toString(loginResponse.getEntity());
			httpPost.abort();
			Logger.d("PARSE->jie", "ChinaNet->login portal response：\n" + loginRBody);
			resCode = parseLoginResult(loginRBody);
			Logger.i("PARSE->jie", "ChinaNet->login portal resCode：" + resCode);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in the sequence, including a non-numeric responsecode, returns 1004.
			resCode = 1004;
		}
		return resCode;
	}

	public static String getLogoutUrl() {
		if (logoutUrl != null) {
			return logoutUrl;
		}
		return null;
	}

	// ----------------------------------------------------------------------
	// ChinaNet.logout
	/**
	 * 登出
	 * 
	 * @param urlStr
	 * @return
	 */
	public final int logout(String urlStr) {
		boolean result = false;
		// &amp; entities copied from page markup are turned back into & before the request is
		// made.
		if (urlStr != null && urlStr.contains("&amp;")) {
			urlStr = urlStr.replaceAll("&amp;", "&");
		}
		try {
			HttpGet httpGet = createGet(urlStr);
			HttpClient httpClient = HttpClientFactory.create();
			HttpResponse response = httpClient.execute(httpGet);
			String body = EntityUtils.toString(response.getEntity());
			Logger.d("PARSE->jie", "ChinaNet->logout response：\n" + body);
			Source source = new Source(body);
			Element responseCode = source.getFirstElement("responsecode");
			// Success is either the success text on a page without a responsecode element or a
			// responsecode of 150; a non-numeric code throws and yields 0.
			if (responseCode == null && body.contains("断开网络成功")) {
				result = true;
			} else if (responseCode != null && responseCode.getContent() != null && Integer.valueOf(responseCode.getContent().toString()) == 150) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result ? 1 : 0;
	}

	private HttpPost buildLoginPost(String username, String password, String pageBody2) {
		String URL = null;
		HttpPost httpPost = null;
		Source source = new Source(pageBody2);
		// There are two layouts. A loginurl element leads to a post of UserName/Password fields;
		// without it, form1's action is posted with a larger field set.
		Element loginurl = source.getFirstElement("loginurl");
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		if (loginurl != null) {
			URL = loginurl.getContent().toString();
			if (URL == null || "".equals(URL) || URL.length() <= 0) {
				return httpPost;
			}
			Logger.d("PARSE->jie", "ChinaNet->：before LoginURL:" + URL);
			if (URL.contains("&amp;")) URL = URL.replaceAll("&amp;", "&");  
			Pattern regex = Pattern.compile("^http[s]?:\\/\\/([\\w-]+\\.)+[\\w-:?]+([\\w-./?%&=]*)?$", Pattern.CASE_INSENSITIVE);
			Matcher matchCPE = regex.matcher(URL);
			if (!matchCPE.find()) {
				Element abortloginurl = source.getFirstElement("abortloginurl");
				if (abortloginurl == null) {
					return httpPost;
				}
				URL = abortloginurl.getContent().toString().trim() + URL;
			}
			// post form
			qparams.add(new BasicNameValuePair("button", "Login"));
			qparams.add(new BasicNameValuePair("UserName", username));
			qparams.add(new BasicNameValuePair("Password", password));
			qparams.add(new BasicNameValuePair("FNAME", "0"));
			qparams.add(new BasicNameValuePair("OriginatingServer", "www.apple.com"));
		} else {
			Element form1 = source.getFirstElement("name", "form1", false);
			if (form1 == null) return httpPost;
			// form1's action is treated as a path under the fixed portal host.
			URL = "https://wlan.ct10000.com" + form1.getAttributeValue("action");
			// post form
			qparams.add(new BasicNameValuePair("UserName", username));
			qparams.add(new BasicNameValuePair("PassWord", password));
			// Null values are passed to UrlEncodedFormEntity, which writes such pairs as a bare
			// name without =.
			qparams.add(new BasicNameValuePair("verifycode", null));
			qparams.add(new BasicNameValuePair("UserType", null));
			Element paramStr = source.getFirstElement("name", "paramStr", false);
			if (paramStr != null) {
				qparams.add(new BasicNameValuePair("paramStr", paramStr.getAttributeValue("value")));
			}
			qparams.add(new BasicNameValuePair("isChCardUser", "false"));
			qparams.add(new BasicNameValuePair("isWCardUser", "true"));
			qparams.add(new BasicNameValuePair("province", null));
			qparams.add(new BasicNameValuePair("isVerifycode", "false"));
			qparams.add(new BasicNameValuePair("randomCode", ""));
			qparams.add(new BasicNameValuePair("UserName1", username));
			qparams.add(new BasicNameValuePair("PassWord1", password));
			qparams.add(new BasicNameValuePair("prov", "qg"));
		}
		try {
			Logger.d("PARSE->jie", "ChinaNet->：after LoginURL:" + URL);
			httpPost = new HttpPost(URL);
			httpPost.addHeader("User-Agent", "CDMA+WLAN");
			httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
			// The body is encoded as gb2312; an encoding failure returns null, the same as a
			// missing form.
			httpPost.setEntity(new UrlEncodedFormEntity(qparams, "gb2312"));
		} catch (Exception e) {
			e.printStackTrace();
			httpPost = null;
		}
		return httpPost;
	}

	private static int parseLoginResult(String body) {
		Source source = new Source(body);
		Element responseCode = source.getFirstElement("responsecode");
		int code = 0;
		// Without a responsecode element the page is judged by its text: the success text gives
		// 1000, anything else 1101.
		if (responseCode == null) {
			if (body.contains("登录成功")) {
				Element form = source.getFirstElement("name", "form1", false);
				if (form != null) {
					// The logout URL is form1's action under the fixed host plus t=1 and each
					// field's first non-null value. paramStr has its whitespace removed and is
					// URL-encoded as UTF-8, while other values are appended raw; e.g. action /out
					// with a=1 gives <host>/out?t=1&a=1.
					String url = "https://wlan.ct10000.com" + form.getAttributeValue("action") + "?t=1";
					Iterable<FormField> formFields = form.getFormFields();
					for (FormField formField : formFields) {
						String formControlName = formField.getFormControl().getName();
						List<String> values = formField.getValues();
						if (values != null && values.size() > 0 && values.get(0) != null) {
							String value = values.get(0);
							if ("paramStr".equalsIgnoreCase(formControlName)) {
								try {
									value = URLEncoder.encode(value.replaceAll("\\s", ""), "UTF-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}
							url += "&" + formControlName + "=" + value;
						}
					}
					logoutUrl = url;
					Logger.i("PARSE->jie", "登出URL：" + logoutUrl);
				}
				code = 1000;
			} else {
				code = 1101;
			}
		} else {
			// Codes 50, 100, 102, 105 and 255 map to 1000, 1005, 1006, 1007 and 1001; any other
			// number leaves 0, and non-numeric content throws.
			switch (Integer.valueOf(responseCode.getContent().toString())) {
				case 50:
					code = 1000;
					// logoffurl supplies the logout URL only with code 50.
					Element logoffurl = source.getFirstElement("logoffurl");
					if (logoffurl != null && logoffurl.getContent() != null) {
						logoutUrl = logoffurl.getContent().toString();
					}
					break;
				case 100:
					code = 1005;
					break;
				case 102:
					code = 1006;
					break;
				case 105:
					code = 1007;
					break;
				case 255:
					code = 1001;
					break;
			}
			// replymessage is recorded whatever the code.
			Element replymessage = source.getFirstElement("replymessage");
			if (replymessage != null && replymessage.getContent() != null) {
				ResultHolder.replyMessage = replymessage.getContent().toString();
			}
		}
		return code;
	}
	
	/**
	 * GETs here send only the User-Agent header, the same value used on the login post.
	 */
	private static HttpGet createGet(String url) {
		HttpGet httpGet = new HttpGet(url);
		httpGet.addHeader("User-Agent", "CDMA+WLAN");
		return httpGet;
	}

}
