package com.lorrevia.cxiao.model.http;

import com.lorrevia.cxiao.util.TransferListener;

import j.C;
import j.N;

import java.io.IOException;

import k.g_2;
import k.h_2;
import k.k_2;
import k.s;
import k.z;

/**
 * Wraps another body and reports upload progress to the listener. Content type and length come
 * straight from the delegate.
 */
public class ProgressRequestBody extends N {

    private N delegate;
    private TransferListener progressListener;

    private h_2 sink;

    public ProgressRequestBody(N delegate, TransferListener progressListener) {
        this.delegate = delegate;
        this.progressListener = progressListener;
    }

    @Override
    public C b() {
        return delegate.b();
    }

    @Override
    public long a() throws IOException {
        return delegate.a();
    }

    @Override
    public void a(h_2 sink) throws IOException {
        // Writes of this kind go straight to the delegate, and no progress is reported.
        if (sink instanceof g_2) {
            delegate.a(sink);
            sink.flush();
        } else {
            // The wrapper is built on the first write and then reused by later writes.
            if (this.sink == null) {
                this.sink = s.a(new ProgressSink(sink));
            }
            delegate.a(this.sink);
            this.sink.flush();
        }
    }

    class ProgressSink extends k_2 {

        private long contentLength;
        private long bytesWritten;

        ProgressSink(z delegate) {
            super(delegate);
        }

        @Override
        public void b(g_2 source, long byteCount) throws IOException {
            super.b(source, byteCount);

            // Length is fetched on the first chunk. If the delegate reports 0, it is asked again
            // on every chunk.
            if (contentLength == 0) contentLength = ProgressRequestBody.this.a();
            bytesWritten += byteCount;
            // Progress is reported only after the superclass write returns. For a 20480-byte body
            // written as 8192, 8192 and 4096 bytes, the listener gets 8192, 16384 and 20480 of
            // 20480.
            progressListener.onTransfer(bytesWritten, (int)byteCount, contentLength);
        }
    }
}
