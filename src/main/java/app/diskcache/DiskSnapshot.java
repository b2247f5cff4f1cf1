/*
 * Abstract closeable snapshot that exposes an a_2 metadata value and a buffered source for reading
 * its bytes.
 */
package app.diskcache;

import E4.a_2;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSource;

public abstract class DiskSnapshot implements Closeable {
    public abstract a_2 metadata();

    public abstract BufferedSource openSource() throws IOException;
}
