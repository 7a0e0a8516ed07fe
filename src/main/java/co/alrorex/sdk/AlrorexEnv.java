/*
 * Holds the REST server and authorisation page addresses, fixed at construction, and derives the
 * report address from the server.
 */
package co.alrorex.sdk;

/**
 * 微贷sdk的服务环境：REST 服务地址（不以 '/' 结尾）和授权页地址
 */
public class AlrorexEnv {

	private final String rock2Server;
	private final String authUrl;

	public AlrorexEnv(String rock2Server, String authUrl) {
		this.rock2Server = rock2Server;
		this.authUrl = authUrl;
	}

	public String getRock2Server() {
		return rock2Server;
	}

	public String getAuthUrl() {
		return authUrl;
	}

	/** 用户信息上报地址 */
	public String getReportUrl() {
		// This is plain concatenation, so a server value that ends in '/' would produce a double
		// slash before api.
		return rock2Server + "/api/v2/partner/report";
	}
}
