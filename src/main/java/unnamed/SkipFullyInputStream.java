/*
 * Input stream wrapper whose skip keeps calling the underlying skip until n bytes are skipped or a
 * call skips none.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SkipFullyInputStream extends FilterInputStream {

    protected SkipFullyInputStream(InputStream in) {
        super(in);
    }

    @Override
    public final long skip(long n) throws IOException {
        long skipped = 0;
        while (skipped < n) {
            long m = in.skip(n - skipped);
            // A zero skip ends the loop, so fewer than n bytes may be reported at the end of the
            // stream.
            if (m == 0)
                break;
            skipped += m;
        }
        return skipped;
    }
}
