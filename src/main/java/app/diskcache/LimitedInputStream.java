/*
 * InputStream wrapper that forwards every read, skip and close to its source. available() returns
 * a large fixed count until any read reports end of stream, and 0 after that. skip does not change
 * the count.
 */
package app.diskcache;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
    public final InputStream source;
    // Reported as available until the source hits its end, then 0.
    public int remaining;

    public LimitedInputStream(InputStream source) {
        this.source = source;
        // Starts at 2^30, so available() stays positive for any source until end of stream is
        // seen.
        this.remaining = 1073741824;
    }

    @Override // java.io.InputStream
    public final int available() {
        return this.remaining;
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        this.source.close();
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        int b = this.source.read();
        // Only end of stream changes the count. A read of any number of bytes leaves it unchanged,
        // and once it is 0 no later read resets it.
        if (b == -1) {
            this.remaining = 0;
        }
        return b;
    }

    @Override // java.io.InputStream
    public final long skip(long count) throws IOException {
        return this.source.skip(count);
    }

    @Override // java.io.InputStream
    public final int read(byte[] b) throws IOException {
        int count = this.source.read(b);
        if (count == -1) {
            this.remaining = 0;
        }
        return count;
    }

    @Override // java.io.InputStream
    public final int read(byte[] b, int off, int len) throws IOException {
        int count = this.source.read(b, off, len);
        if (count == -1) {
            this.remaining = 0;
        }
        return count;
    }
}
