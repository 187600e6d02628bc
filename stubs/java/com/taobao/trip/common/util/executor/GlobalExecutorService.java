/* Stand-in for the host's shared background executor: one daemon thread running tasks in the order given. */
package com.taobao.trip.common.util.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GlobalExecutorService extends ThreadPoolExecutor {
    private static final GlobalExecutorService INSTANCE = new GlobalExecutorService();

    private GlobalExecutorService() {
        super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "GlobalExecutorService");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static GlobalExecutorService getInstance() {
        return INSTANCE;
    }
}
