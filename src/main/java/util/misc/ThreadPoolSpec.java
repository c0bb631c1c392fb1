package util.misc;

/**
 * Sizes of a thread pool: core threads, the most threads, and how long idle extra threads live
 * (seconds).
 */
public final class ThreadPoolSpec {
    public final int corePoolSize;
    public final int maxPoolSize;
    public final long keepAliveSeconds;

    public ThreadPoolSpec(int corePoolSize, int maxPoolSize, long keepAliveSeconds) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveSeconds = keepAliveSeconds;
    }
}
