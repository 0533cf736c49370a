/*
 * @Streaming passes the body on without buffering it, so the subscriber must read and close the
 * ResponseBody itself.
 */
package com.teldevel.libcocoscreator2dx.net;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** The video files, relative to RetrofitManager.videoBaseUrl. */
public interface VideoService {
    @Streaming
    @GET
    Observable<ResponseBody> downloadVideo(@Url String path);
}
