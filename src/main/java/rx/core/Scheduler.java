package rx.core;

import handles.TaskHandle;
import schedulers.ThreadWorker;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Represents an object that schedules units of work.
 */
public abstract class Scheduler {
    static {
        // Reads the drift tolerance property; the result is not kept
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }

    /**
     * <p>Schedules a Runnable for execution without any time-delay.
     * <p>This method is equivalent to invoking {@link #schedule(Runnable, long, TimeUnit)}
     * with {@code 0} delay.
     * @param run the Runnable to schedule, not null
     * @throws NullPointerException if {@code run} is null
     * @return the handle that cancels this particular task.
     */
    public TaskHandle scheduleDirect(Runnable run) {
        // A zero-nanosecond delay is passed, so the task runs as soon as the new worker allows.
        return schedule(run, 0, TimeUnit.NANOSECONDS);
    }

    /**
     * <p>Schedules a Runnable on a new Worker after the given time delay.
     * @param run the Runnable to schedule, not null
     * @param delay the time delay before execution
     * @param unit the time unit of the delay
     * @throws NullPointerException if {@code run} is null
     * @return the handle that cancels this particular task.
     */
    public TaskHandle schedule(Runnable run, long delay, TimeUnit unit) {
        // Each call gets its own Worker, which the returned task cancels once it has run.
        final Worker w = createWorker();

        Objects.requireNonNull(run, "run is null");
        // The wrapper ties the task to its worker, so the returned handle cancels that worker.
        ScheduledRunnable task = new ScheduledRunnable(run, w);

        w.scheduleAt(task, delay, unit);
        return task;
    }

    public abstract Worker createWorker();

    /**
     * A Scheduler's Worker runs the Runnables scheduled on it.
     */
    public abstract static class Worker implements TaskHandle {
        /**
         * <p>Schedules the specified Runnable without delay. This method is equivalent to invoking
         * {@link #scheduleAt(Runnable, long, TimeUnit)} with a delay of {@code 0}.
         * @param run the Runnable to schedule
         * @return the handle that cancels this particular task.
         */
        public TaskHandle schedule(Runnable run) {
            // A zero delay means run as soon as possible on this worker.
            return scheduleAt(run, 0, TimeUnit.NANOSECONDS);
        }
        /**
         * <p>Schedules the specified Runnable for execution after the given amount of time.
         * @param run the Runnable to schedule
         * @param delayTimeAmount the time delay before execution
         * @param unit the time unit of {@code delayTimeAmount}
         * @return the handle that cancels this particular task.
         */
        public abstract TaskHandle scheduleAt(Runnable run, long delayTimeAmount, TimeUnit unit);

        /**
         * Returns the 'current time' of the Worker in the provided time unit.
         */
        public long now(TimeUnit unit) {
            // The value has only millisecond precision, and coarser units truncate. For example,
            // 1500 ms becomes 1 second.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }
    }
    /**
     * Runs a Runnable on a Worker and cancels the Worker once the Runnable has finished.
     */
    public static final class ScheduledRunnable implements TaskHandle, Runnable {

        public final Runnable runnable;

        public final Worker worker;

        /**
         * This is the thread currently running the task, or null before and after a run.
         */
        public Thread runner;

        public ScheduledRunnable(Runnable runnable, Worker worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        @Override
        public void run() {
            // The runner is set before the task runs, so a cancel from inside the task is
            // recognized as coming from its own thread.
            runner = Thread.currentThread();
            try {
                runnable.run();
            } finally {
                // Cancelling in finally releases the worker even if the task throws. The runner is
                // cleared only afterwards, so cancel still sees its own thread.
                cancel();
                runner = null;
            }
        }

        @Override
        public void cancel() {
            // The shutDown flag makes the executor shutdown happen at most once for this worker.
            if (runner == Thread.currentThread() && worker instanceof ThreadWorker) {
                // On its own thread, only shut the executor down instead of cancelling the worker
                ThreadWorker threadWorker = (ThreadWorker) worker;
                if (!threadWorker.shutDown) {
                    threadWorker.shutDown = true;
                    threadWorker.executor.shutdown();
                }
            } else {
                // From another thread, or for other worker types, the whole worker is cancelled.
                worker.cancel();
            }
        }
    }
}
