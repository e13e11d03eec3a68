/*
 * A read-only pair of an access token string and a long expiry, which reads 0 when unset.
 */
package com.eldanix.base.model.gd;

/**
 * 访问令牌
 */
public class QDSelfTokenModel {

    private String accessToken;
    private long expiresTime;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
