package com.zenbefen.android.util;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池工具
 * <p>
 * Short jobs share a cached pool and repeating jobs share a scheduled pool; release the returned
 * handle with {@link #releaseThreadPool(Future)} to stop a job. A repeating job that throws is
 * logged and keeps its schedule.
 */
public final class ThreadPoolUtil {

    private static final String TAG = "ThreadPoolUtil";

    /**
     * Both pools are created on first use and replaced if shut down. Only the synchronized getters
     * assign them.
     */
    private static ExecutorService sCachedPool;
    private static ScheduledExecutorService sScheduledPool;

    private ThreadPoolUtil() {
    }

    /**
     * 在缓存线程池中执行任务
     *
     * @return handle of the job; its result is always null
     */
    public static Future<String> executeCachedThread(Runnable runnable) {
        // submit keeps any exception from the job inside the Future. Unlike scheduled jobs,
        // nothing is logged.
        return getCachedPool().submit(runnable, (String) null);
    }

    /**
     * 在共用的定时线程池中按固定间隔重复执行任务，第一次在一个间隔之后执行
     *
     * @param period interval in milliseconds, e.g. 30000
     * @return handle of the schedule; cancel it with {@link #releaseThreadPool(Future)}
     */
    @SuppressWarnings("unchecked")
    public static Future<String> executeScheduledThread(Runnable runnable, long period) {
        // scheduleAtFixedRate rejects a period of 0 or less, so it is raised to 1 ms: 0 becomes 1.
        long p = Math.max(1, period);
        // ScheduledFuture<?> cannot be cast straight to Future<String>, hence the double cast.
        // get() only ever gives null.
        return (Future<String>) (Future<?>) getScheduledPool()
                .scheduleAtFixedRate(safe(runnable), p, p, TimeUnit.MILLISECONDS);
    }

    /**
     * 新建一个单线程定时器，按固定间隔重复执行任务，第一次立即执行
     *
     * @param period interval in milliseconds, e.g. 15000
     * @return the timer; it runs until shut down with {@link #releaseThreadPool(ExecutorService)}
     */
    public static ScheduledExecutorService executeScheduleAtFixedRate(Runnable runnable, long period) {
        long p = Math.max(1, period);
        // Every call starts its own thread, which lasts until the timer is shut down.
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor(
                new NamedThreadFactory("fixed-rate"));
        // An initial delay of 0 runs the job at once, unlike executeScheduledThread.
        service.scheduleAtFixedRate(safe(runnable), 0, p, TimeUnit.MILLISECONDS);
        return service;
    }

    /**
     * 取消任务；正在运行的任务会被中断
     */
    public static void releaseThreadPool(Future<?> future) {
        if (future != null && !future.isDone()) {
            // true interrupts a run in progress; a cancelled repeating job never runs again.
            future.cancel(true);
        }
    }

    /**
     * 关闭定时器，停止其所有任务
     */
    public static void releaseThreadPool(ExecutorService service) {
        if (service != null && !service.isShutdown()) {
            // shutdownNow interrupts the running job and drops all pending runs.
            service.shutdownNow();
        }
    }

    private static synchronized ExecutorService getCachedPool() {
        if (sCachedPool == null || sCachedPool.isShutdown()) {
            sCachedPool = Executors.newCachedThreadPool(new NamedThreadFactory("cached"));
        }
        return sCachedPool;
    }

    private static synchronized ScheduledExecutorService getScheduledPool() {
        if (sScheduledPool == null || sScheduledPool.isShutdown()) {
            // Two threads serve every repeating job, so a slow job can delay the others. A run
            // that overruns its period makes the next start late, never overlapping.
            sScheduledPool = Executors.newScheduledThreadPool(2, new NamedThreadFactory("scheduled"));
        }
        return sScheduledPool;
    }

    /**
     * An exception would end a fixed-rate schedule, so it is caught and logged instead.
     */
    private static Runnable safe(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    // Log itself can throw, for example in a plain JVM.
                    try {
                        Log.e(TAG, "scheduled task failed", e);
                    } catch (Throwable ignored) {
                        // Logging must not end the schedule either.
                    }
                }
            }
        };
    }

    private static class NamedThreadFactory implements ThreadFactory {
        /**
         * Threads are numbered from 1 per factory, e.g. "ThreadPoolUtil-cached-1".
         */
        private final AtomicInteger mCount = new AtomicInteger(1);
        private final String mName;

        NamedThreadFactory(String name) {
            mName = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ThreadPoolUtil-" + mName + "-" + mCount.getAndIncrement());
            // Daemon threads do not keep the JVM alive once other threads end.
            thread.setDaemon(true);
            return thread;
        }
    }
}
