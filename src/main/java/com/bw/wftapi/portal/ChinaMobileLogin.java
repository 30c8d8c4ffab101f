/*
 * Logs a device into a carrier Wi-Fi portal and keeps the logout URL it finds. login follows the
 * access controller's redirects by hand or, on a 200 page, rebuilds the portal address from hidden
 * inputs or a script redirect, then fetches pages until one carries the cmcccs|login_req marker.
 * The action of that page's first form picks the route: loginGuangdong when it ends in .jsp and
 * contains /bpss/, loginPortal otherwise. Both routes parse a cmcccs|...|code|message HTML comment
 * into a numeric result. On success they store the logout URL in a static field that getLogoutUrl
 * returns and that logout later requests.
 */
package com.bw.wftapi.portal;

import com.bw.wftapi.connect.Credentials;
import com.bw.wftapi.connect.HttpClientFactory;
import com.bw.wftapi.common.Logger;
import com.bw.wftapi.common.ResultHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.FormField;
import net.htmlparser.jericho.Source;
import net.htmlparser.jericho.StartTag;
import net.htmlparser.jericho.StartTagType;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 中国移动认证
 */
public final class ChinaMobileLogin {

	/**
	 * Shared by every instance and written only by buildLogoutUrl after a successful login, so it
	 * is null until then and holds the URL from the last successful login.
	 */
	private static String logoutUrl = null;

	// ----------------------------------------------------------------------
	// ChinaMobile.login
	/**
	 * 登录中国移动portal
	 * @param credentials
	 * @param redirectURL
	 * @return
	 */
	public final int login(Credentials credentials, String redirectURL) {
		Logger.i("PARSE->ri", "=========try connection operator:ChinaMobile=========\n");
		int resCode = 0;
		try {
			HttpClient httpClient = HttpClientFactory.create();
			// Automatic redirects are off so each Location header can be read and followed by the
			// loop below; otherwise the client would follow them itself and the code > 300 branch
			// would not see them.
			httpClient.getParams().setParameter(ClientPNames.HANDLE_REDIRECTS, false); // 不要让httpclient自己处理
			HttpGet httpGet = createGet(redirectURL);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			int code = httpResponse.getStatusLine().getStatusCode();
			Logger.i("PARSE->ri", "ChinaMobile->http firResponseCode:" + code);
			// Any status above 300 counts as a redirect, 4xx and 5xx included; when such a
			// response has no Location header, the loop returns 2008.
			if (code > 300) {
				boolean isRedirect = true;
				String location = getRedirectLocation(httpResponse);
				// The loop ends only on a 200, whose response is then read as pageBody below; a
				// status from 201 to 300 returns 2007.
				while (isRedirect) {
					if (location == null) return 2008;
					httpGet = createGet(location);
					httpResponse = httpClient.execute(httpGet);
					code = httpResponse.getStatusLine().getStatusCode();
					if (code > 300) {
						location = getRedirectLocation(httpResponse);
					} else if (code == 200){
						isRedirect = false;
					} else {
						return 2007;
					}
				}
			} else if (code == 200) {
				String datachangebody = EntityUtils.toString(httpResponse.getEntity());
				// 是否已上线
				if (HtmlUtil.isOnline(datachangebody)) { // 已登录
					return 2000;
				}
				Logger.i("PARSE->ri", "ChinaMobile->code 200 AC response:\n" + datachangebody);
				StringBuffer urlBuffer = new StringBuffer();
				// parse inputs
				Map<String, String> inputsMap = parseInputs(datachangebody);
				if (inputsMap != null && inputsMap.size() > 0) {
					String portalurl = inputsMap.get("portalurl");
					String wlanacname = inputsMap.get("wlanacname");
					String wlanuserip = inputsMap.get("wlanuserip");
					if (portalurl != null && wlanacname != null && wlanuserip != null && portalurl.length()>0 && wlanuserip.length() > 0 && wlanacname.length() > 0) {
						urlBuffer.append(portalurl).append("?wlanacname=").append(wlanacname).append("&wlanuserip=").append(wlanuserip);
						redirectURL = urlBuffer.toString();
					} else {
						// Fallback takes the quoted target of a self.location.href assignment
						// inside a script tag, or null when nothing matches.
						redirectURL = HtmlUtil.matchFirstGroup("[.\n]*<script>\\S*\\s*self.location.href='(.+?)'\\s*\\S*</script>", datachangebody);
					}
				} else { // not found input field
					redirectURL = HtmlUtil.matchFirstGroup("[.\n]*<script>\\S*\\s*self.location.href='(.+?)'\\s*\\S*</script>", datachangebody);
				}
				if (redirectURL == null) {
					return 2007;
				}
				httpGet = createGet(redirectURL);
				httpResponse = httpClient.execute(httpGet);
			} else {
				return 2007;
			}
			// Reached after either the redirect loop's 200 or the GET on the parsed URL;
			// httpResponse holds whichever response came last.
			String pageBody = EntityUtils.toString(httpResponse.getEntity());
			httpGet.abort();
			// not the login page yet: submit the first form
			if (pageBody.indexOf("cmcccs|login_req") == -1) {
				Source source = new Source(pageBody);
				Element element = source.getFirstElement("form");
				if (element != null) {
					String portaladdr = element.getAttributeValue("action");
					if (portaladdr != null) {
						String firstFormName = element.getAttributeValue("name");
						// Falls back to the form name myForm when the first form has no name
						// attribute.
						Map<String, String> mapFields = extractFormFields(pageBody, firstFormName != null ? firstFormName : "myForm");
						String url = portaladdr + "?t=" + System.currentTimeMillis();
						Iterator<String> it = mapFields.keySet().iterator();
						while (it.hasNext()) {
							String key = it.next();
							url += "&" + key + "=" + mapFields.get(key);
						}
						httpGet = createGet(url);
						httpResponse = httpClient.execute(httpGet);
						pageBody = EntityUtils.toString(httpResponse.getEntity());
						httpGet.abort();
					}
				}
			}
			Logger.d("PARSE->ri", "ChinaMobile->open portal response:" + pageBody);
			// parse url
			String portalUrl = null;
			// Only a page with the marker yields a portal URL; any other page ends with 2007.
			if (pageBody.indexOf("cmcccs|login_req") != -1) {
				Element loginForm = new Source(pageBody).getFirstElement("form");
				if (loginForm != null) {
					portalUrl = loginForm.getAttributeValue("action");
				}
			}
			if (portalUrl != null) {
				// An action such as .../bpss/x.jsp selects the Guangdong flow with bpss-prefixed
				// field names; any other action uses the generic USER/PWD post.
				boolean isGuangdong = portalUrl.endsWith(".jsp") && portalUrl.contains("/bpss/");
				if (!isGuangdong) {
					// login
					resCode = loginPortal(credentials, pageBody);
				} else {
					resCode = loginGuangdong(credentials.getUsername(), credentials.getPassword(), pageBody);
					Logger.i("PARSE->ri", "ChinaMobile->[guang dong] login result code:" + resCode);
					if (resCode == 2000) {
						resCode = 2000;
					}
				}
			} else {
				resCode = 2007;
			}
		} catch (Exception e) {
			// Failures in the fetch chain map to 2005; both login helpers catch their own errors
			// and report 2005 the same way.
			e.printStackTrace();
			resCode = 2005;
		}
		return resCode;
	}
	
	/**
	 * Returns the first Location header's value, or null when the response has none.
	 */
	private static String getRedirectLocation(HttpResponse httpResponse) {
		Header locationHeader = httpResponse.getFirstHeader("Location");  
        return locationHeader != null ? locationHeader.getValue() : null;
	}

	// ----------------------------------------------------------------------
	// ChinaMobile.logout
	/**
	 * logout
	 * @param urlStr
	 * @return
	 */
	public final int logout(String urlStr) {
		boolean result = false;
		try {
			HttpGet httpGet = createGet(urlStr);
			HttpClient httpClient = HttpClientFactory.create();
			HttpResponse response = httpClient.execute(httpGet);	
			String loginRBody = EntityUtils.toString(response.getEntity());
			String[] cmcccs = findCmcccsFields(loginRBody);
			// Success needs a cmcccs comment with at least four |-separated parts whose second is
			// offline_res and third is 0, e.g. cmcccs|offline_res|0|msg; anything else, or an
			// exception, returns 0.
			if (cmcccs != null && cmcccs.length > 3 && cmcccs[1].equalsIgnoreCase("offline_res") && cmcccs[2].equalsIgnoreCase("0")) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result ? 1 : 0;
	}

	// ----------------------------------------------------------------------
	// ChinaMobile Login 
	/**
	 * 登录
	 * 
	 * @param credentials 用户名和密码
	 * @param portalString portal页面
	 * @return
	 */
	private int loginPortal(Credentials credentials, String portalString) {
		Logger.i("PARSE->ri", "=========ChinaMobile=========\n");
		int resCode = 0;
		try {
			HttpClient httpClient = HttpClientFactory.create();
			// generate http post
			HttpPost httpPost = buildLoginPost(credentials.getUsername(), credentials.getPassword(), portalString);
			// buildLoginPost returns null when the page has no loginform or the form has no
			// action, and that is reported as 2006.
			if (httpPost == null) {
				return 2006;
			}
			// begin post
			HttpResponse response02 = httpClient.execute(httpPost);
			String resString = EntityUtils.toString(response02.getEntity());
			Logger.d("PARSE->ri", "ChinaMobile->login portal response:\n" + resString);
			// parseLoginResult also stores the message part in ResultHolder.replyMessage, whether
			// or not the login succeeded.
			resCode = parseLoginResult(resString);
			Logger.i("PARSE->ri", "ChinaMobile->login portal result code:" + resCode);
			if (resCode == 2000) {
				// get login/logout url
				String formName = "loginform";
				String secondFormName = formName;
				// Both names are loginform here, so the logout URL is that form's action plus its
				// own fields from the result page. No URL is stored if the page lacks the form.
				buildLogoutUrl(resString, formName, secondFormName);
				// 认证成功
				resCode = 2000;
			}
		} catch (Exception e) {
			e.printStackTrace();
			resCode = 2005;
		}
		return resCode;
	}

	// ----------------------------------------------------------------------
	// guangdong
	/**
	 * 广东移动
	 * @param body
	 * @return
	 */
	private static int loginGuangdong(String username, String password, String body) {
		Logger.i("PARSE->ri", "=========guandong ChinaMobile========= \n");
		int resCode = 0;
		try {
			Source source = new Source(body);
			// A page without a form named loginform (name matched ignoring case) yields 2006.
			Element loginform = source.getFirstElement("name", "loginform", false);
			if (loginform != null) {
				String formAction = loginform.getAttributeValue("action");
				Logger.i("PARSE->ri", "ChinaMobile->login portal url:" + formAction);
				HttpClient httpClient = HttpClientFactory.create();
				HttpPost httpPost = createPost(formAction);
				List<NameValuePair> formParams = new ArrayList<NameValuePair>();
				String formName = "loginform";
				Map<String, String> mapFields = extractFormFields(body, formName);
				// Credentials overwrite any same-named fields scraped from the form, and
				// bpssLoginType is forced to 1.
				mapFields.put("bpssUSERNAME", username);
				mapFields.put("bpssBUSPWD", password);
				mapFields.put("bpssLoginType", "1");
				Iterator<String> it = mapFields.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					String value = mapFields.get(key);
					formParams.add(new BasicNameValuePair(key, value));
				}
				// The form body is encoded as gb2312, matching the Accept-Charset that createPost
				// sends.
				httpPost.setEntity(new UrlEncodedFormEntity(formParams, "gb2312"));
				HttpResponse response = httpClient.execute(httpPost);
				String responseContent = EntityUtils.toString(response.getEntity());
				Logger.d("PARSE->ri", "ChinaMobile->login portal response:[code]" + response.getStatusLine().getStatusCode() + "\n[boay]" + responseContent);
				resCode = parseLoginResult(responseContent);
				if (resCode == 2000) {
					formName = "loginform";
					// The action comes from the response's loginform, but the query fields come
					// from its logoutForm.
					buildLogoutUrl(responseContent, formName, "logoutForm");
					// 认证成功
					resCode = 2000;
				}
			} else {
				resCode = 2006;
			}
		} catch (Exception e) {
			e.printStackTrace();
			resCode = 2005;
		}
		return resCode;
	}

	// ----------------------------------------------------------------------
	// private method
	private static Map<String, String> parseInputs(String redirectBody) {
		// Maps each input's name to its value attribute, so a repeated name keeps the last value.
		// An empty map makes login fall back to the script redirect.
		Map<String, String> map = new HashMap<String, String>();
		Source source = new Source(redirectBody);
		List<Element> inputList = source.getAllElements("input");
		if (inputList == null) return map;
		for (Element input : inputList) {
			String name = input.getAttributeValue("name");
			String value = input.getAttributeValue("value");
			map.put(name, value);
		}
		return map; 
	}
	
	/**
	 * Returns the URL stored by the last successful login, or null before any login has succeeded.
	 */
	public static String getLogoutUrl() {
		if (logoutUrl != null) {
			return logoutUrl;
		}
		return null;
	}

	/**
	 * Builds action?k1=v1&k2=v2 from formName's action and the first values of secondFormName's
	 * fields, e.g. action /out with field id=7 gives /out?id=7. The counter i only decides whether
	 * a leading & is needed. logoutUrl is left unchanged when the form or its action is missing.
	 */
	private static void buildLogoutUrl(String loginRBody, String formName, String secondFormName) {
		Source source = new Source(loginRBody);
		StringBuffer urlBuffer = new StringBuffer();
		Element element = source.getFirstElement("name", formName, false);
		if (element != null) {
			String action = element.getAttributeValue("action");
			urlBuffer.append(action + "?");
			if (action != null) {
				Map<String, String> mapFields = extractFormFields(loginRBody, secondFormName);
				int i = 0;
				Iterator<String> it = mapFields.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					if (i == 0) {
						urlBuffer.append(key + "=" + mapFields.get(key));
					} else {
						urlBuffer.append("&" + key + "=" + mapFields.get(key));
					}
					i++;
				}
				logoutUrl = urlBuffer.toString();
			}
		}
	}

	// parseLoginResult
	private static int parseLoginResult(String resStr) {
		String[] cmcccs = findCmcccsFields(resStr);
		// Expects at least four |-separated parts with login_res second, otherwise 2100. The third
		// part maps 0, 1, 2, 3, 107 and other to 2000 to 2004 and 2009; any other number is
		// returned as is, e.g. 5 gives 5, and non-numeric text throws NumberFormatException.
		if (cmcccs == null || cmcccs.length < 4 || !"login_res".equalsIgnoreCase(cmcccs[1])) {
			return 2100;
		}
		// The fourth part is kept as the reply message even when the code is a failure.
		ResultHolder.replyMessage = cmcccs[3];
		return "0".equalsIgnoreCase(cmcccs[2]) ? 2000 :
				"1".equalsIgnoreCase(cmcccs[2]) ? 2001 :
						"2".equalsIgnoreCase(cmcccs[2]) ? 2002 :
								"3".equalsIgnoreCase(cmcccs[2]) ? 2003 :
										"107".equalsIgnoreCase(cmcccs[2]) ? 2004 :
												"other".equalsIgnoreCase(cmcccs[2]) ? 2009 : // 其他错误
													Integer.valueOf(cmcccs[2]).intValue(); // 以上均不是
	}

	private static HttpPost buildLoginPost(String username, String password, String popupString) {
		Source source = new Source(popupString);
		Element loginform = source.getFirstElement("name", "loginform", false);
		if (loginform == null) {
			return null;
		}
		String formAction = loginform.getAttributeValue("action");
		if (formAction == null) {
			return null;
		}
		// prepare form params
		List<NameValuePair> formParams = new ArrayList<NameValuePair>();
		// extract form
		String formName = "loginform";
		Map<String, String> mapFields = extractFormFields(popupString, formName);
		// The scraped loginform fields are posted back with USER and PWD set to the credentials
		// and fixed forceflag, pwdtype and clienttype values, which override any same-named
		// fields.
		mapFields.put("USER", username);
		mapFields.put("PWD", password);
		mapFields.put("forceflag", "1");
		mapFields.put("pwdtype", "1");
		mapFields.put("clienttype", "UE,Android,6.2.0704");
		Iterator<String> it = mapFields.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			String value = mapFields.get(key);
			formParams.add(new BasicNameValuePair(key, value));
		}
		HttpPost httpPost = null;
		// An encoding failure is reported as null, the same as a missing form.
		try {
			httpPost = createPost(formAction);
			httpPost.setEntity(new UrlEncodedFormEntity(formParams, "gb2312"));
		} catch (Exception e) {
			e.printStackTrace();
			httpPost = null;
		}
		return httpPost;
	}

	private static String[] findCmcccsFields(String body) {
		Source source = new Source(body);
		// Scans HTML comments in document order and splits the first one containing cmcccs on |.
		// When none matches it returns an empty array, never null, which callers reject by its
		// length.
		List<Element> list = source.getAllElements(StartTagType.COMMENT);
		String[] cmcccs = new String[0];
		for (Element element : list) {
			StartTag startTag = element.getStartTag();
			String tagContent = startTag.getTagContent().toString();
			if (tagContent.contains("cmcccs")) {
				cmcccs = tagContent.split("\\|");
				return cmcccs;
			}
		}
		return cmcccs;  
	}

	private static Map<String, String> extractFormFields(String body, String formName) {
		Source source = new Source(body);
		// Finds the first element whose name attribute equals formName ignoring case; an unmatched
		// name yields an empty map.
		Element element = source.getFirstElement("name", formName, false);
		Map<String, String> map = new HashMap<String, String>();
		if (element == null) {
			return map;
		}
		Iterable<FormField> formFields = element.getFormFields();
		for (FormField formField : formFields) {
			// Controls named Submit in any case are dropped. Each other control keeps only its
			// first value, and controls with no values are left out.
			if (!"Submit".equalsIgnoreCase(formField.getFormControl().getName())) { // 排除Submit按钮
				String formControlName = formField.getFormControl().getName();
				List<String> values = formField.getValues();
				if (values != null && values.size() > 0) {
					map.put(formControlName, values.get(0));
				}
			}
		}
		return map;
	}

	private static HttpGet createGet(String url) {
		HttpGet httpGet = new HttpGet(url);
		httpGet.addHeader("User-Agent", "G3WLAN");
		httpGet.addHeader("Accept-Charset", "GBK");
		httpGet.addHeader("Content-Type", "html/xml");
		return httpGet;
	}

	/**
	 * Declares a form-encoded body with gb2312 as the charset, matching the entities the callers
	 * attach.
	 */
	private static HttpPost createPost(String formAction) {
		HttpPost httpPost = new HttpPost(formAction); 
		httpPost.addHeader("User-Agent", "G3WLAN");
		httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded"); 
		httpPost.addHeader("Accept-Charset", "gb2312");
		return httpPost;
	}

}
