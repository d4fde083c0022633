// Stand-in for the KS3 SDK's com.ksyun.ks3.services.ServerDateAuthListener: signs each request (called off the main thread).
package com.ksyun.ks3.services;

public interface ServerDateAuthListener {
    AuthResult onCalculateAuth(String httpMethod, String contentMD5, String contentType, String date, String resource, String headers);
}
