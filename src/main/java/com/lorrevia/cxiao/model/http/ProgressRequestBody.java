/*
 * Wraps a RequestBody so that upload progress is reported to a TransferListener while the body is
 * written. Content type and length come straight from the wrapped body. When OkHttp writes to a
 * real sink, that sink is wrapped in a ProgressSink, which counts the bytes passing through and
 * calls the listener after each chunk.
 */
package com.lorrevia.cxiao.model.http;

import com.lorrevia.cxiao.util.TransferListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private RequestBody delegate;
    private TransferListener progressListener;

    /**
     * Holds the buffered wrapper from the latest writeTo call.
     */
    private BufferedSink sink;

    public ProgressRequestBody(RequestBody delegate, TransferListener progressListener) {
        this.delegate = delegate;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A Buffer target is an in-memory copy, such as an interceptor reading the body. It is
        // written without the listener, so such copies do not count as upload progress.
        if (sink instanceof Buffer) {
            delegate.writeTo(sink);
            sink.flush();
        } else {
            // Each write wraps the sink it is given, so a resent body goes to the new connection.
            this.sink = Okio.buffer(new ProgressSink(sink));
            delegate.writeTo(this.sink);
            this.sink.flush();
        }
    }

    /**
     * Inner and non-static so it can reach the outer contentLength() and listener. A new instance
     * is made per writeTo, so bytesWritten starts at zero on each attempt.
     */
    class ProgressSink extends ForwardingSink {

        private long contentLength;
        private long bytesWritten;

        ProgressSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);

            // The length is fetched on the first write. If it is 0, it is fetched again on each
            // write. An unknown length (-1) stays -1.
            if (contentLength == 0) contentLength = ProgressRequestBody.this.contentLength();
            bytesWritten += byteCount;
            // Calls the listener with the running total, the size of this chunk and the full
            // length. For a 20000-byte body written as 8192, 8192 and 3616 bytes, it is called
            // with (8192, 8192, 20000), (16384, 8192, 20000) and (20000, 3616, 20000).
            progressListener.onTransfer(bytesWritten, (int)byteCount, contentLength);
        }
    }
}
