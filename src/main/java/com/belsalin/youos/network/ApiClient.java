/*
 * Wraps a Retrofit RestAdapter around a caller-supplied OkHttpClient and a Gson instance that
 * reads and writes Date fields through UtcDateTypeAdapter, then creates an implementation of the
 * given API interface. The endpoint comes from buildUrl, which joins the protocol, url and port
 * fields. getApi() returns null until build() has run, and later changes to url, protocol, port or
 * API class take effect only when build() is called again.
 */
package com.belsalin.youos.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class ApiClient<T>
{
	private static final String ISO_8601_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

	private Class<T> apiClass;

	private String url;

	private T api;

	private String protocol;
	private String port;

	private OkHttpClient httpClient;

	private Gson gson;

	public ApiClient(final Class<T> apiClass, OkHttpClient httpClient)
	{
		this(null, null, null, apiClass, httpClient);
	}

	public ApiClient(final String url, final Class<T> apiClass, OkHttpClient httpClient)
	{
		this(url, null, null, apiClass, httpClient);
	}

	public ApiClient(final String url, final String protocol, final String port, final Class<T> apiClass, OkHttpClient httpClient)
	{
		this.url = url;
		this.apiClass = apiClass;
		this.protocol = protocol;
		this.port = port;
		this.httpClient = httpClient;

		// Gson is created once per client and reused by every rebuild, so the date pattern stays
		// fixed for the client's lifetime.
		this.gson = new GsonBuilder()
				.registerTypeAdapter(Date.class, new UtcDateTypeAdapter(ApiClient.ISO_8601_DATE_FORMAT))
				.create();
	}

	private void buildApi()
	{
		RestAdapter.Builder builder = new RestAdapter.Builder()
				.setEndpoint(this.buildUrl());

		builder.setClient(new OkClient(httpClient));

		builder.setConverter(new GsonConverter(gson));

		// BASIC logs only request and response lines, sent to Log.e under the "retrofit" tag.
		builder.setLogLevel(RestAdapter.LogLevel.BASIC)
				.setLog(msg -> Log.e("retrofit", msg));

		api = builder.build().create(apiClass);
	}

	public String buildUrl()
	{
		StringBuilder urlBuilder = new StringBuilder();

		if(StringUtils.isNoneBlank(protocol))
		{
			urlBuilder.append(protocol);
		}
		urlBuilder.append(url);

		if(StringUtils.isNoneBlank(port))
		{
			urlBuilder.append(":").append(port);
		}

		return urlBuilder.toString();
	}

	public void build()
	{
		buildApi();
	}

	public T getApi()
	{
		return api;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(final String url)
	{
		this.url = url;
	}

	public String getProtocol()
	{
		return protocol;
	}

	public void setProtocol(final String protocol)
	{
		this.protocol = protocol;
	}

	public String getPort()
	{
		return port;
	}

	public void setPort(final String port)
	{
		this.port = port;
	}

	public Class<T> getApiClass()
	{
		return apiClass;
	}

	public void setApiClass(final Class<T> apiClass)
	{
		this.apiClass = apiClass;
	}
}
