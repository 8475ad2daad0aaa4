/*
 * Wraps a source so that every signal it emits is re-posted as a task on one worker, created per
 * subscription. This keeps the signals in order and takes them off the source's thread. The handle
 * given to the observer cancels both the upstream handle and the worker. A terminal signal cancels
 * the worker after it has been delivered.
 */
package operators;

import handles.TaskHandle;
import rx.core.Observable;
import rx.core.Observer;
import rx.core.Scheduler;

/**
 * Delivers the events of its source to the observer on one worker of the scheduler, in order.
 */
public final class SchedulerObservable<T> extends Observable<T> {
    public final Observable<T> source;
    public final Scheduler scheduler;

    public SchedulerObservable(Observable<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final Observer<? super T> observer) {
        // Each subscribe makes its own worker, so separate subscribers share neither a thread nor
        // an ordering.
        final Scheduler.Worker worker = scheduler.createWorker();
        source.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(final TaskHandle handle) {
                // onSubscribe is also posted, so it reaches the observer before any onNext queued
                // after it.
                worker.schedule(() -> observer.onSubscribe(() -> {
                    handle.cancel();
                    worker.cancel();
                }));
            }

            @Override
            public void onNext(T t) {
                worker.schedule(() -> observer.onNext(t));
            }

            @Override
            public void onError(Throwable e) {
                worker.schedule(() -> {
                    observer.onError(e);
                    // The worker is cancelled only after the terminal call has run, which releases
                    // it once nothing more can follow.
                    worker.cancel();
                });
            }

            @Override
            public void onComplete() {
                worker.schedule(() -> {
                    observer.onComplete();
                    worker.cancel();
                });
            }
        });
    }
}
