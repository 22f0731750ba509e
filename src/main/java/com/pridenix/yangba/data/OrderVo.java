/*
 * Carries the one token string that HttpApi.getRechargeOrder binds from its answer's data.
 */
package com.pridenix.yangba.data;

public class OrderVo {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
