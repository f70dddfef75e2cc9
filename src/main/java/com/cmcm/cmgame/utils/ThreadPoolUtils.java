package com.cmcm.cmgame.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {

    /**
     * A cached pool reuses idle threads, so a task's name must not outlive the task.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /** 带名字的任务，执行时线程改用这个名字，便于排查 */
    public abstract static class NamedRunnable implements Runnable {
        public abstract String getName();
    }

    public static void execute(final NamedRunnable task) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                String name = thread.getName();
                thread.setName(task.getName());
                try {
                    task.run();
                } finally {
                    // Restored even if the task throws, so a reused thread never carries a stale
                    // name.
                    thread.setName(name);
                }
            }
        });
    }
}
