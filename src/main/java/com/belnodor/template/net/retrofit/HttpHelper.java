/*
 * Supplies a constant User-Agent string; getUserAgent returns the same literal on every call.
 */
package com.belnodor.template.net.retrofit;

/**  
 * <p>描述:获取网络请求的头信息</p> 
 */
public class HttpHelper {
    /**   
     * <p>描述:获取请求头的User-Agent</p>  
     * <p>返回:String</p>  
     */
    public static String getUserAgent() {
    	return "UA";
    }

}
