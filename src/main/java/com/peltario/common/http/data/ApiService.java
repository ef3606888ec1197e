package com.peltario.common.http.data;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The server's endpoints; each takes {"request": 3DES payload} and answers a BaseResponse.
 */
public interface ApiService {

    @POST("api/market/attribution")
    Observable<BaseResponse> marketAttribution(@Body RequestBody body);

    @POST("api/video/list")
    Observable<BaseResponse> getVideoList(@Body RequestBody body);

    @POST("api/wallpaper/list")
    Observable<BaseResponse> getWallpaperLibraryList(@Body RequestBody body);
}
