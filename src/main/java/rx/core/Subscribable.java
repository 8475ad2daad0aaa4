/*
 * The single method through which an Observer attaches to a source of events.
 */
package rx.core;

/**
 * A source that an Observer subscribes to.
 */
public interface Subscribable<T> {
    void subscribe(Observer<? super T> observer);
}
