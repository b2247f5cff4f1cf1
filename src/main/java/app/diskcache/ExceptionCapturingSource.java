/*
 * Okio forwarding source that passes each read to its delegate and, when that read throws, keeps
 * the exception in the public failure field before rethrowing it unchanged. Callers can then
 * inspect failure after the throw; a later failing read replaces the stored exception.
 */
package app.diskcache;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ExceptionCapturingSource extends ForwardingSource {
    public Exception failure;

    public ExceptionCapturingSource(Source delegate) {
        super(delegate);
    }

    @Override // okio.ForwardingSource, okio.Source
    public final long read(Buffer sink, long byteCount) throws IOException {
        try {
            return super.read(sink, byteCount);
        } catch (Exception e) {
            this.failure = e;
            throw e;
        }
    }
}
