// Stand-in for the KS3 SDK's com.ksyun.ks3.services.AuthResult: a signature and the date it was made for.
package com.ksyun.ks3.services;

public class AuthResult {
    private final String date, token;

    public AuthResult(String date, String token) {
        this.date = date;
        this.token = token;
    }

    public String getDate() {
        return date;
    }

    public String getToken() {
        return token;
    }
}
