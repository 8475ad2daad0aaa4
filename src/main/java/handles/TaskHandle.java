/*
 * Handle returned for scheduled or subscribed work; calling cancel stops that work.
 */
package handles;

/**
 * Cancels the task or worker it was handed out for.
 */
public interface TaskHandle {
    void cancel();
}
