/*
 * Builds a reusable transformer that starts subscription work on the io scheduler and delivers
 * results on the Android main thread.
 */
package com.telnoren.zhouse.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Describe: 请求在 io 线程执行，结果回到主线程
 */
public class RxSchedulerUtils {

    public static <T> Observable.Transformer<T, T> normalSchedulersTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn sets where upstream work starts and observeOn moves later emissions,
                // so operators added after compose also run on the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
