/*
 * Holds the one Retrofit instance, built at enum initialization from OKHttpFactory's client,
 * URLConstant's base URL and a Gson converter for bodies.
 */
package com.belnodor.template.net.retrofit;

import com.belnodor.template.net.URLConstant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public enum RetrofitClient {
    INSTANCE;
    /** 连接对象 */
    private final Retrofit retrofit = new Retrofit.Builder()
                .client(OKHttpFactory.INSTANCE.getOkHttpClient())
                .baseUrl(URLConstant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    public Retrofit getRetrofit() {
        return retrofit;
    }
}
