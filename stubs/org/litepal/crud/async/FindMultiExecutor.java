/*
 * Stand-in for LitePal's asynchronous find (see org/litepal/LitePal.java): listen() runs the query
 * on a background thread and hands the rows to the callback on the main thread.
 */
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;
import java.util.concurrent.Callable;

public class FindMultiExecutor<T> {

    private final Callable<List<T>> query;

    public FindMultiExecutor(Callable<List<T>> query) {
        this.query = query;
    }

    public void listen(final FindMultiCallback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final List<T> list = query.call();
                mainHandler.post(() -> callback.onFinish(list));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
