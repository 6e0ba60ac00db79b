/*
 * Holds the server base URL and endpoint URLs built from it once at class initialization.
 */
package com.belnodor.template.net;

/**  
 * <p>描述:定义所有的网址地址</p> 
 */
public class URLConstant {
    /** baseUrl */
    public static final String BASE_URL = getBaseUrl();

    /** 根据token请求json对象 */
    public static final String GET_LOGIN_BY_AUTHTOKEN = BASE_URL + "user/authToken";

    /** 封装不同的网络路径 */
    public static String getBaseUrl(){
    	// Retrofit rejects a base URL without this trailing slash.
    	return "https://203.0.113.10:51717/smbb/";
    }
}
