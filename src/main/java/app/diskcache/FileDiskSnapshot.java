/*
 * Disk snapshot that reads a file at a path on an okio FileSystem, with an optional lock
 * closeable. openSource opens the file once and returns that same buffered source on later calls.
 * close marks the snapshot closed, then passes the open source, if any, and the lock, if any, to
 * f_2.a. Both methods are synchronized on the snapshot, so an open cannot slip in between the
 * closed check and the caching of the source. After close, openSource throws
 * IllegalStateException.
 */
package app.diskcache;

import E4.a_2;
import V1.f_2;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;
import okio.Path;

public final class FileDiskSnapshot extends DiskSnapshot {
    public boolean closed;
    public BufferedSource bufferedSource;
    public final FileSystem fileSystem;
    public final Path path;
    public final String key;
    public final Closeable lock;

    public FileDiskSnapshot(FileSystem fileSystem, Path path, String key, Closeable closeable) {
        this.fileSystem = fileSystem;
        this.path = path;
        this.key = key;
        this.lock = closeable;
    }

    @Override // app.diskcache.DiskSnapshot
    public final a_2 metadata() {
        // This snapshot type never carries metadata, so callers get null.
        return null;
    }

    @Override // app.diskcache.DiskSnapshot
    public final synchronized BufferedSource openSource() throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // A source opened earlier is returned as is, so repeated calls share one source and its
        // read position.
        BufferedSource i = this.bufferedSource;
        if (i != null) {
            return i;
        }
        return this.bufferedSource = Okio.buffer(this.fileSystem.source(this.path));
    }

    @Override // app.diskcache.DiskSnapshot, java.io.Closeable, java.lang.AutoCloseable
    public final synchronized void close() {
        // The flag is set before anything else is closed, so any later openSource call fails the
        // closed check.
        this.closed = true;
        BufferedSource i = this.bufferedSource;
        if (i != null) {
            f_2.a(i);
        }
        Closeable closeable = this.lock;
        if (closeable != null) {
            f_2.a(closeable);
        }
    }
}
