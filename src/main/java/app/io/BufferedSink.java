/*
 * Declares an okio Sink that is also a WritableByteChannel, adding typed writes that return a
 * BufferedSink so calls can chain, plus writeAll, which reports a long count.
 */
package app.io;

import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;
import okio.Source;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer buffer();

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink writeBytes(byte[] source);

    BufferedSink writeByteRange(byte[] source, int offset, int byteCount);

    long writeAll(Source source);

    BufferedSink writeUtf8(String string);

    BufferedSink writeInt(int i);

    BufferedSink writeLong(long v);

    BufferedSink writeShort(int s);

    BufferedSink writeIntLe(int i);

    BufferedSink writeDecimalLong(long v);

    /**
     * Redeclared without a throws clause, so a flush made through this type raises no checked
     * exception.
     */
    @Override
    void flush();
}
