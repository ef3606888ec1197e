/*
 * Builds one Retrofit client for baseUrl, with Gson parsing responses and RxJava 2 Observables as
 * results. Each public method hands its encrypted request body straight to the matching endpoint.
 */
package com.peltario.common.http.data;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one source of the app's remote data, served from baseUrl.
 */
public class DataRepository {

    private final ApiService apiService;

    public DataRepository(String baseUrl) {
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public Observable<BaseResponse> marketAttribution(RequestBody body) {
        return apiService.marketAttribution(body);
    }

    public Observable<BaseResponse> getVideoList(RequestBody body) {
        return apiService.getVideoList(body);
    }

    public Observable<BaseResponse> getWallpaperLibraryList(RequestBody body) {
        return apiService.getWallpaperLibraryList(body);
    }
}
