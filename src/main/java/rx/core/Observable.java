package rx.core;

import errors.FatalErrors;
import operators.SchedulerObservable;
import plugins.ErrorHooks;

import java.util.Objects;

public abstract class Observable<T> implements Subscribable<T> {

    @Override
    public final void subscribe(Observer<? super T> observer) {
        Objects.requireNonNull(observer, "observer is null");
        try {

            subscribeActual(observer);
        } catch (NullPointerException e) {
            // A NullPointerException from subscribeActual is rethrown unchanged.
            throw e;
        } catch (Throwable e) {
            // Fatal errors are rethrown first. Anything else goes to ErrorHooks and is then
            // wrapped as the cause of a NullPointerException, so subscribe throws only that type.
            FatalErrors.throwIfFatal(e);
            ErrorHooks.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }



    /**
     * Wraps this source together with the given Scheduler.
     * @param scheduler the Scheduler to use, not null
     * @return the wrapping Observable
     */
    public final Observable<T> observeOn(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Nothing is subscribed here. The wrapper only holds this source and the scheduler.
        return new SchedulerObservable<>(this, scheduler);
    }

    /**
     * Subscribes the observer to this source; called by subscribe after the observer
     * was checked for null.
     * @param observer the incoming Observer instance
     */
    public abstract void subscribeActual(Observer<? super T> observer);




}
