/*
 * An abstract Observer: subclasses implement onSubscribe, onNext and the ApiException onError,
 * while onComplete does nothing.
 */
package com.teldevel.libcocoscreator2dx.net.rx;

import com.teldevel.libcocoscreator2dx.net.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.annotations.Nullable;

/** An Observer whose errors arrive as ApiException. */
public abstract class ExceptionObserver<T> implements Observer<T> {
    /** Redeclared as @Nullable, so Kotlin subclasses take the value as nullable. */
    @Override
    public abstract void onNext(@Nullable T t);

    @Override
    public void onError(Throwable e) {
        // from returns an ApiException, so this call picks the abstract overload instead of
        // calling itself.
        onError(ApiException.from(e));
    }

    public abstract void onError(ApiException e);

    @Override
    public void onComplete() {
    }
}
