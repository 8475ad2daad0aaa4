/*
 * Last-resort outlet for errors that have no observer to receive them. They go to the current
 * thread's uncaught-exception handler.
 */
package plugins;

public final class ErrorHooks {
    private ErrorHooks() {
    }

    /**
     * Reports an error that cannot be delivered to an observer to the current thread's handler.
     */
    public static void onError(Throwable error) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }
}
