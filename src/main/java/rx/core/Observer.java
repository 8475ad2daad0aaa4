/*
 * Stream consumer callbacks: subscription handle, each item, error, completion.
 */
package rx.core;

import handles.TaskHandle;

public interface Observer<T> {
    void onSubscribe(TaskHandle handle);
    void onNext(T t);
    void onError(Throwable e);
    void onComplete();
}
