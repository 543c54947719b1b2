/*
 * Process-wide Executor that runs each submitted Runnable on one shared ThreadPoolExecutor. It
 * keeps three core threads; tasks wait in an unbounded FIFO queue while those threads are busy.
 * The single instance is created lazily the first time getInstance is called.
 */
package in.selbebex.tasks;

import android.support.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class JobExecutor implements Executor {

    private static final int INITIAL_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    private static final int KEEP_ALIVE_TIME = 10;
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    private final ThreadPoolExecutor mPoolExecutor;

    public static JobExecutor getInstance() {
        // The holder class is initialized on the first call here, and JVM class initialization
        // builds exactly one instance even when several threads call at once.
        return LazyHolder.INSTANCE;
    }

    private JobExecutor() {
        BlockingQueue<Runnable> mWorkQueue = new LinkedBlockingQueue<Runnable>();
        // Idle threads above the core count end after KEEP_ALIVE_TIME, here 10 seconds.
        mPoolExecutor = new ThreadPoolExecutor(INITIAL_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT, mWorkQueue);
    }

    @Override
    public void execute(@NonNull final Runnable command) {
        // Hands the command straight to the pool; a null command makes ThreadPoolExecutor throw
        // NullPointerException.
        mPoolExecutor.execute(command);
    }

    private static class LazyHolder {
        private static final JobExecutor INSTANCE = new JobExecutor();
    }
}
