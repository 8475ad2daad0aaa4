/*
 * Worker backed by a one-thread scheduled executor, so tasks run one at a time in the order their
 * delays come due. cancel shuts the executor down for good. The thread is a daemon, so a worker
 * that is never cancelled doesn't keep the JVM alive.
 */
package schedulers;

import handles.TaskHandle;
import rx.core.Scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A Worker that runs its tasks, in order, on its own single thread.
 */
public class ThreadWorker extends Scheduler.Worker {
    public final ScheduledExecutorService executor;
    /**
     * volatile so that a cancel on another thread is seen by later scheduleAt calls. After a
     * cancel, scheduling returns a no-op handle and the task never runs.
     */
    public volatile boolean shutDown;

    public ThreadWorker() {
        executor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "ThreadWorker");
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public TaskHandle scheduleAt(Runnable run, long delayTimeAmount, TimeUnit unit) {
        if (shutDown) {
            return () -> { };
        }
        ScheduledFuture<?> future = executor.schedule(run, delayTimeAmount, unit);
        // cancel(true) also interrupts the task if it is already running.
        return () -> future.cancel(true);
    }

    @Override
    public void cancel() {
        if (!shutDown) {
            shutDown = true;
            executor.shutdownNow();
        }
    }
}
