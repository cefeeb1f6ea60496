package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream whose reads are throttled by a rate limiter.
 */
public final class ThrottledInputStream extends InputStream {

    /** input stream. */
    private InputStream input;
    
    /** cached rate limiter. */
    private RateLimiter rateLimiter;
    
    /**
     * Default constructor.
     * @param in Input stream.
     * @param limiter Rate limiter, may be null.
     */
    public ThrottledInputStream(final InputStream in, final RateLimiter limiter) {
        this.input = in;
        this.rateLimiter = limiter;
    }

    /**
     * Read one byte.
     * @return the byte read.
     */
    @Override
    public int read() throws IOException {
        if (rateLimiter != null) {
            rateLimiter.acquire();
        }
        return input.read();
    }

    /**
     * Read bytes into buffer.
     * @param buffer Data buffer.
     * @return bytes count
     */
    @Override
    public int read(final byte[] buffer) throws IOException{
        return this.read(buffer, 0, buffer.length);
    }
    
    /**
     * Read bytes into buffer.
     * @param buffer Data buffer.
     * @param offset Byte offset.
     * @param length Byte length.
     * @return bytes count
     */
    @Override
    public int read(final byte[] buffer, final int offset, final int length) throws IOException{
        if (rateLimiter != null) {
            rateLimiter.acquire(length);
        }
        return input.read(buffer, offset, length);
    }

    /**
     * Close the underlying input stream.
     */
    @Override
    public void close() throws IOException {
        input.close();
    }
    
}
