/*
 * Wraps a Sink so that IOExceptions go to onError instead of being thrown. The first failure in
 * write, flush or close sets hasErrored, and every later write discards its bytes.
 */
package app.diskcache;

import java.io.IOException;

import app.core.FunctionAdapter2;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public final class FaultTolerantSink implements Sink {
    public final Sink delegate;
    public boolean hasErrored;
    public final FunctionAdapter2 onError;

    public FaultTolerantSink(Sink sink, FunctionAdapter2 functionAdapter2) {
        this.delegate = sink;
        this.onError = functionAdapter2;
    }

    @Override
    public final void close() {
        // close and flush still reach the delegate after an error, and each new failure calls
        // onError again.
        try {
            this.delegate.close();
        } catch (IOException e) {
            this.hasErrored = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public final void flush() {
        try {
            this.delegate.flush();
        } catch (IOException e) {
            this.hasErrored = true;
            this.onError.invoke(e);
        }
    }

    @Override
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public final void write(Buffer buffer, long j) {
        if (this.hasErrored) {
            // Skipping still consumes j bytes from the caller's buffer, so the caller sees the
            // write as done.
            buffer.skip(j);
            return;
        }
        try {
            this.delegate.write(buffer, j);
        } catch (IOException e) {
            this.hasErrored = true;
            this.onError.invoke(e);
        }
    }
}
