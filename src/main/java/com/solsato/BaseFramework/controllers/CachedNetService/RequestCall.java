/*
 * Holds the URL, model and options that BaseApplication.sendRequest reads; create uses only the
 * first options argument and falls back to a new RequestOptions, whose mode is 0 (MODE_BOTH), when
 * none is given.
 */
package com.solsato.BaseFramework.controllers.CachedNetService;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

public class RequestCall {
	private String url;
	private RequestModel model;
	private RequestOptions options;
	private RequestCall(String url, RequestModel model, RequestOptions options) {
		this.url = url;
		this.model = model;
		this.options = options;
	}
	
	public static RequestCall create(String url, RequestModel model, RequestOptions... options) {
		if (options != null && options.length > 0) {
			return new RequestCall(url, model, options[0]);
		}
		return new RequestCall(url, model, new RequestOptions());
	}
	
	public String getUrl() {
		return url;
	}
	public RequestModel getModel() {
		return model;
	}
	public RequestOptions getOptions() {
		return options;
	}
}
