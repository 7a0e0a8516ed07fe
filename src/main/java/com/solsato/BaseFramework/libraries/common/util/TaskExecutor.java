/*
 * Shared thread pool that runs the library's background work. Callers get the one instance and
 * hand Runnables to execute. Pool threads are named with a fixed prefix and a running number, and
 * each sets its Android thread priority just before running its task.
 */
package com.solsato.BaseFramework.libraries.common.util;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    private static TaskExecutor instance;

    private final Executor executor;

    private TaskExecutor() {
        // The LinkedBlockingDeque has no capacity limit, so tasks beyond the 10 core threads are
        // queued rather than given new threads. Idle threads above the core count end after 5
        // seconds.
        executor = new ThreadPoolExecutor(
                10,
                128,
                5,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory("thread_pool_", 10)
        );
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    class NamedThreadFactory implements ThreadFactory {

        private final String prefix;

        private final int priority;

        // 线程序号，用于生成线程名
        private final AtomicInteger threadNumber = new AtomicInteger();

        public NamedThreadFactory(String prefix, int priority) {
            this.prefix = prefix;
            this.priority = priority;
        }

        @Override
        public Thread newThread(final Runnable r) {
            final Thread thread = new Thread(r, prefix + threadNumber.getAndIncrement()) {

                @Override
                public void run() {
                    // The priority is set inside run because Process.setThreadPriority changes the
                    // calling thread, which here is the new pool thread itself.
                    android.os.Process.setThreadPriority(priority);
                    super.run();
                }
            };
            return thread;
        }

    }

}
