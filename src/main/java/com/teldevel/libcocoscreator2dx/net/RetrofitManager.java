/*
 * Lazily builds one RetrofitManager that holds two services. Each has its own base URL, Gson
 * parsing and an RxJava 2 call adapter, so service methods return Observables.
 */
package com.teldevel.libcocoscreator2dx.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit services of the game's server. */
public class RetrofitManager {
    /** Base URL of the game server's API; read when the singleton is built. */
    public static String domainBaseUrl = "https://api.example/";
    /** Base URL of the video files; read when the singleton is built. */
    public static String videoBaseUrl = "https://static.example/";

    private static RetrofitManager instance;

    private final DomainService domainService;
    private final VideoService videoService;

    private RetrofitManager() {
        // Relative paths are appended to the base, e.g. DomainService's kv becomes domainBaseUrl
        // followed by kv. Retrofit throws when a base URL does not end in a slash.
        domainService = build(domainBaseUrl).create(DomainService.class);
        videoService = build(videoBaseUrl).create(VideoService.class);
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized keeps concurrent first calls from building two instances.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public DomainService getDomainService() {
        return domainService;
    }

    public VideoService getVideoService() {
        return videoService;
    }
}
