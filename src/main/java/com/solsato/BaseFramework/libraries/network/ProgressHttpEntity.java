/*
 * Wraps a request entity so each byte written to the connection is reported to a listener together
 * with the entity's total length, which gives upload progress.
 */
package com.solsato.BaseFramework.libraries.network;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * HttpEntity包装类(上传进度监听)
 */
class ProgressHttpEntity extends HttpEntityWrapper {

    private ProgressListener listener;
	
	ProgressHttpEntity(HttpEntity entity, ProgressListener listener) {
		super(entity);
        this.listener = listener;
	}

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // A stream that is already a progress stream isn't wrapped again, so bytes aren't counted
        // twice.
        OutputStream os = !(outstream instanceof ProgressOutputStream) ? new ProgressOutputStream(outstream) : outstream;
        wrappedEntity.writeTo(os);
    }

    /**
     * OutputStream包装类
     */
    private class ProgressOutputStream extends FilterOutputStream {
        private long bytesWritten;

        private ProgressOutputStream(final OutputStream out) {
            super(out);
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            // Forwarding byte by byte sends every byte through the counting write below, at the
            // cost of one listener call per byte.
            for (int i = 0; i < length; i++) {
                write(buffer[offset + i]);
            }
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            if (listener != null) {
                // The count belongs to this stream instance, so a new writeTo call starts again
                // from zero; without a listener nothing is counted.
                bytesWritten++;
                listener.onProgress(bytesWritten, wrappedEntity.getContentLength());
            }
        }
    }
}
