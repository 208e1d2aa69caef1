/*
 * Adapts an RxJava Subscriber so that subclasses implement only onSuccess and onFailure. After the
 * base start, onStart checks connectivity and, when offline, unsubscribes and reports the
 * no_network string. onNext sends a null item to onFailure with the service_error string, and any
 * other item to onSuccess. onError prints the stack trace, logs to logcat and saves the text
 * through FileUtils before reporting service_error. Every failure path passes a null result and
 * error number 0, and onCompleted does nothing.
 */
package com.telnoren.zhouse.http.base;

import android.util.Log;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.util.FileUtils;
import com.telnoren.zhouse.util.NetworkUtils;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    @Override
    public void onStart() {
        super.onStart();
        if (!NetworkUtils.isNetworkConnected(ZHouseApplication.getInstance())) {
            if (!isUnsubscribed()) {
                unsubscribe();
            }
            onFailure(null, 0, ZHouseApplication.getInstance().getString(R.string.no_network));
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {
        if (t == null) {
            onFailure(null, 0, ZHouseApplication.getInstance().getString(R.string.service_error));
        } else
            onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Log.e("TAG", e.toString());

        FileUtils.saveLog(e.toString());
        onFailure(null, 0, ZHouseApplication.getInstance().getString(R.string.service_error));

    }

    public abstract void onFailure(T result, int errorNo, String msg);

    public abstract void onSuccess(T result);

}
