package app.diskcache;

import J3.O_2;
import J3.w_2;

public final class ExceptionCapturingSource extends w_2 {
    public Exception failure;

    public ExceptionCapturingSource(O_2 delegate) {
        super(delegate);
    }

    @Override // J3.w_2, J3.O_2
    public final long read(J3.l_2 sink, long byteCount) {
        try {
            return super.read(sink, byteCount);
        } catch (Exception e) {
            // Keeps the failure for later inspection, then rethrows it unchanged to the caller.
            this.failure = e;
            throw e;
        }
    }
}
