/*
 * Constant base addresses: the REST API host, a public media prefix served over plain HTTP on port
 * 8181, and an image interface path.
 */
package com.daltevo.internet.doctor.network;

public class HttpClientConfig {
    /**
     * 接口地址
     */
    public static final String SERVER_BASE_URL_API_HOST = "https://www.service.example/app/rest/";
    public static final String SERVER_BASE_URL_API_HOST_GG_IMG = "http://www.media.example:8181";  //公共访问前缀
    public static final String SERVER_BASE_URL_API_HOST_IMG = "https://www.service.example/app/";  //图片接口

}
