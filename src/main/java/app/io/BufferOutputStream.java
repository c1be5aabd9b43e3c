/*
 * Adapts an okio Buffer to OutputStream: writes append to the wrapped buffer, while flush and
 * close do nothing and leave it usable.
 */
package app.io;

import java.io.OutputStream;

import okio.Buffer;

public class BufferOutputStream extends OutputStream {

    public final Buffer buffer;

    public BufferOutputStream(Buffer buffer) {
        super();
        this.buffer = buffer;
    }

    @Override
    public void write(byte[] data, int offset, int length) {
        buffer.write(data, offset, length);
    }

    @Override
    public void write(int data) {
        // Keeps only the low eight bits of data, so 257 is written as 1.
        buffer.writeByte((byte) data);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return this.buffer + ".outputStream()";
    }
}
