package com.teldevel.libcocoscreator2dx.net;

import com.teldevel.libcocoscreator2dx.advertisement.bean.KvBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/** The game server's API, relative to RetrofitManager.domainBaseUrl. */
public interface DomainService {
    /** The stored value of a key (query "key"). */
    @GET("kv")
    Observable<KvBean> getKv(@QueryMap Map<String, String> param);
}
