package app.diskcache;

import E4.a_2;
import J3.F_2;
import J3.I;
import J3.b_2;
import J3.n_2;
import J3.u_2;
import V1.f_2;

import java.io.Closeable;

/**
 * Reads one cached file; closing it also releases the lock passed in, if there is one.
 */
public final class FileDiskSnapshot extends DiskSnapshot {
    public boolean closed;
    public I bufferedSource;
    public final F_2 fileSystem;
    public final u_2 path;
    public final String key;
    public final Closeable lock;

    public FileDiskSnapshot(F_2 fileSystem, u_2 path, String key, Closeable closeable) {
        this.fileSystem = fileSystem;
        this.path = path;
        this.key = key;
        this.lock = closeable;
    }

    @Override // app.diskcache.DiskSnapshot
    public final a_2 metadata() {
        // Always null: this snapshot carries no metadata.
        return null;
    }

    @Override // app.diskcache.DiskSnapshot
    public final synchronized n_2 openSource() {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        I i = this.bufferedSource;
        if (i != null) {
            return i;
        }
        return this.bufferedSource = b_2.c(this.fileSystem.k(this.path));
    }

    @Override // app.diskcache.DiskSnapshot, java.io.Closeable, java.lang.AutoCloseable
    public final synchronized void close() {
        // Marked closed first so openSource fails from now on, even while the source and lock are
        // being released.
        this.closed = true;
        I i = this.bufferedSource;
        if (i != null) {
            f_2.a(i);
        }
        Closeable closeable = this.lock;
        if (closeable != null) {
            f_2.a(closeable);
        }
    }
}
