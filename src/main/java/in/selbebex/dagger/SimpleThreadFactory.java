package in.selbebex.dagger;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes named threads of one priority for an executor, e.g. "Executor-1", "Executor-2".
 */
public class SimpleThreadFactory implements ThreadFactory {

    private final String mNamePrefix;
    private final int mPriority;
    private final AtomicInteger mThreadNumber = new AtomicInteger(1);

    /**
     * @param namePrefix prefix of every thread's name
     * @param priority   a {@link Thread} priority, e.g. {@link Thread#MIN_PRIORITY}
     */
    public SimpleThreadFactory(String namePrefix, int priority) {
        mNamePrefix = namePrefix;
        mPriority = priority;
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        Thread thread = new Thread(runnable, mNamePrefix + "-" + mThreadNumber.getAndIncrement());
        thread.setPriority(mPriority);
        return thread;
    }
}
