/*
 * Holds the API base URL, which can be replaced at runtime, plus fixed base URLs for H5 pages and
 * stored image files.
 */
package com.daltevo.internet.doctor.httputil;

public class HttpClientConfig {

    public static String SERVER_BASE_URL_API_HOST = "https://api.vendor.example/";

    public static String getServerBaseUrlApiHost() {


        return SERVER_BASE_URL_API_HOST;
    }

    public static void setServerBaseUrlApiHost(String serverBaseUrlApiHost) {
        // Later reads through the getter see the new host.
        SERVER_BASE_URL_API_HOST = serverBaseUrlApiHost;
    }


    //H5页面链接
    public static final String DOMAINH5 = "https://h5.vendor.example/all/index.html#/";

   // 阿里云服务器图片链接
    public static final String SERVER_BASE_URL_API_ALIYUN = "https://files.vendor.example/";


}
