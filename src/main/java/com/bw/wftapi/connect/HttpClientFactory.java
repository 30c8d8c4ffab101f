package com.bw.wftapi.connect;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClients;

/**
 * HTTP clients for the portal pages: 10 s timeouts; redirects are not followed, since the pages
 * are read one by one.
 */
public final class HttpClientFactory {
	private HttpClientFactory() {
	}

	public static HttpClient create() {
		RequestConfig config = RequestConfig.custom().setConnectTimeout(10000).setSocketTimeout(10000)
				.setRedirectsEnabled(false).build();
		return HttpClients.custom().setDefaultRequestConfig(config).build();
	}
}
