/*
 * Helpers for copying and reading streams. Each overload that takes no buffer size passes -1,
 * which selects the default: 8192 bytes for byte copies, or 4096 chars for character copies. The
 * readString variants wrap the input in a reader and collect it with copyReader into a
 * StringWriter. synchronizedStream wraps an OutputStream so that each write, flush and close holds
 * a lock. None of the copy or read helpers close the streams they are given.
 */
package com.brivovia.payment.lib.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class StreamUtils {
    private static final int defaultBufferSize = 8192;

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        copyStream(in, out, -1);
    }

    public static void copyStream(InputStream in, OutputStream out, int bufferSize) throws IOException {
        byte[] buffer;
        int amount;

        // -1 selects the default size; any other value is used as the array length unchanged.
        buffer = new byte[bufferSize == -1 ? defaultBufferSize : bufferSize];

        while (true) {
            amount = in.read(buffer);
            // Copying stops only when read returns a negative count, which marks the end of the
            // stream; a read of 0 writes nothing and loops again.
            if (amount < 0) return;
            out.write(buffer, 0, amount);
        }
    }

    public static void copyReader(Reader in, Writer out) throws IOException {
        copyReader(in, out, -1);
    }

    public static void copyReader(Reader in, Writer out, int bufferSize) throws IOException {
        char[] buffer;
        int amount;

        // Half of 8192 gives 4096 chars, which is the same 8 KB of storage, since each char takes
        // two bytes.
        buffer = new char[bufferSize == -1 ? (defaultBufferSize / 2) : bufferSize];

        while (true) {
            amount = in.read(buffer);
            if (amount < 0) return;
            out.write(buffer, 0, amount);
        }
    }

    public static OutputStream synchronizedStream(OutputStream out) {
        return new SynchronizedOutputStream(out);
    }

    public static OutputStream synchronizedStream(OutputStream out, Object lock) {
        return new SynchronizedOutputStream(out, lock);
    }

    public static String readString(InputStream in) throws IOException {
        return readString(in, null, -1);
    }

    public static String readString(InputStream in, String encoding) throws IOException {
        return readString(in, encoding, -1);
    }

    public static String readString(InputStream in, String encoding, int bufferSize)
            throws IOException {
        // A null encoding uses the platform default charset; an unknown charset name throws
        // UnsupportedEncodingException, which is an IOException.
        return readString(
                encoding == null ? new InputStreamReader(in) : new InputStreamReader(in, encoding),
                bufferSize);
    }

    public static String readString(Reader reader) throws IOException {
        return readString(reader, -1);
    }

    public static String readString(Reader reader, int bufferSize) throws IOException {
        StringWriter writer = new StringWriter();
        copyReader(reader, writer, bufferSize);
        return writer.toString();
    }

    // Private classes:

    private static class SynchronizedOutputStream extends OutputStream {

        private OutputStream delegate;
        private Object lock;

        SynchronizedOutputStream(OutputStream out) {
            // The stream itself serves as the lock, so other code that synchronizes on the same
            // stream object is kept out of writes too.
            this(out, out);
        }

        /**
         * Wrappers built with the same lock object serialize against each other, even if they wrap
         * different streams.
         */
        SynchronizedOutputStream(OutputStream out, Object lock) {
            this.delegate = out;
            this.lock = lock;
        }

        @Override
        public void write(int datum) throws IOException {
            synchronized (lock) {
                delegate.write(datum);
            }
        }

        @Override
        public void write(byte[] data) throws IOException {
            synchronized (lock) {
                delegate.write(data);
            }
        }

        @Override
        public void write(byte[] data, int offset, int length) throws IOException {
            // The lock is held for the whole delegate call, so this block of bytes is not
            // interleaved with writes made under the same lock.
            synchronized (lock) {
                delegate.write(data, offset, length);
            }
        }

        @Override
        public void flush() throws IOException {
            synchronized (lock) {
                delegate.flush();
            }
        }

        @Override
        public void close() throws IOException {
            synchronized (lock) {
                delegate.close();
            }
        }

    } // StreamUtils.SynchronizedOutputStream
} // StreamUtils
