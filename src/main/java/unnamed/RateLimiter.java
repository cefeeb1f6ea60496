package unnamed;

/**
 * Utility used for rate limiting
 */
public final class RateLimiter {

    /** Unit convert. */
    private static Long kilo = 1024l;
    
    /** 1kb buffer size. */
    private static Long bufferSize = 1024l;
    
    /** the byte count in current window loop. */
    private int bytesInWindow = 0;

    /** window start time. */
    private long windowStartNanos = System.nanoTime();

    /** max data rate, default value is 1KB. */
    private int maxRate = 1024;

    /**
     * nanoseconds per unit.
     */
    private long nanosPerUnit = (1000 * 1000 * 1000 * bufferSize) / (maxRate * kilo);
    
    /**
     * Default constructor.
     * @param rate The max rate value.
     */
    public RateLimiter(final int rate) {
        this.setMaxRate(rate);
    }

    /**
     * Default acquire method.
     */
    public synchronized void acquire() {
        this.acquire(1);
    }
    
    /**
     * Acquire method.
     * @param acquireSize the acquired data size
     */
    public synchronized void acquire(final int acquireSize) {
        bytesInWindow += acquireSize;
        // The bucket has too much water
        while (bytesInWindow > bufferSize) {
            // Sleep for the rest of the current window
            
            // The current time (number of nanoseconds)
            long nanosNow = System.nanoTime();
            // Time left in this window
            long nanosWaitLeft = nanosPerUnit - (nanosNow - windowStartNanos);
            if (nanosWaitLeft > 0) {
                try {
                    // millions of the nanosecond level (1 million = 1 ms)
                    Thread.sleep(nanosWaitLeft / (1000 * 1000), (int) (nanosWaitLeft % (1000 * 1000)));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
            // Leaving a few units, preferably zero
            bytesInWindow = (int) (bytesInWindow - bufferSize);
            // Move the window forward a whole unit of time
            windowStartNanos = nanosNow + (nanosWaitLeft > 0 ? nanosWaitLeft : 0);
        }
    }
    
    /**
     * Set max data rate.
     * @param newMaxRate Max data rate value
     */
    private synchronized void setMaxRate(final int newMaxRate) {
        if (newMaxRate < 0) {
            throw new IllegalArgumentException("maxRate can not less than 0");
        }
        maxRate = (newMaxRate < 0) ? 0 : newMaxRate;
        if (newMaxRate == 0) {
            nanosPerUnit = 0;
        } else {
            nanosPerUnit = (1000 * 1000 * 1000 * bufferSize) / (maxRate * kilo);
        }
    }
}
