/*
 * Plain holder for a QQ open id, access token and expiry, filled by QQAccessTokenKeeper.loadToken;
 * expiresTime is an epoch-millisecond deadline, not a duration.
 */
package com.pridenix.yangba.share.social;

public class QQOauth2AccessToken {
	private String openId;
	private String accessToken;
	private long expiresTime;

	public final String getOpenId() {
		return openId;
	}

	public final void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	public final void setOpenId(String openId) {
		this.openId = openId;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final long getExpiresTime() {
		return expiresTime;
	}

}
