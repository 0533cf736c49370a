/*
 * Retrofit interface: the caller passes the full config URL, and Retrofit appends mId as a query,
 * e.g. ?mId=m1; a null mId is left out.
 */
package com.dalsalia.huyusdk.core;

import com.dalsalia.huyusdk.bean.ADConfigResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiManager {

    @GET
    Call<ADConfigResult> getADConfig(@Url String url, @Query("mId") String mId);
}
