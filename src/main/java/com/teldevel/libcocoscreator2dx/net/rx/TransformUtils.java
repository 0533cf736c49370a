/*
 * A reusable Rx step that turns a stream of BaseResponse into a stream of its payload. It turns
 * every error into ApiException and sets which threads do the work and receive the result.
 */
package com.teldevel.libcocoscreator2dx.net.rx;

import com.teldevel.libcocoscreator2dx.net.bean.BaseResponse;
import com.teldevel.libcocoscreator2dx.net.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TransformUtils {
    /**
     * Unwraps the response's data; a code other than 0 and any transport error arrive as
     * ApiException. Runs on io and delivers on the main thread.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> dataSchedulers() {
        return upstream -> upstream
                .map(response -> {
                    // E.g. a reply with code 3 and msg x reaches onError as ApiException(3, "x"),
                    // never onNext.
                    if (response.code != 0) {
                        throw new ApiException(response.code, response.msg);
                    }
                    // RxJava 2 rejects a null from map, so a null data with code 0 arrives as an
                    // error with code -1.
                    return response.data;
                })
                .onErrorResumeNext((Throwable e) -> Observable.<T>error(ApiException.from(e)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
