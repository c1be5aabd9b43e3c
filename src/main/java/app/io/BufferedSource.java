/*
 * Declares an okio Source that is also a ReadableByteChannel, with typed reads of bytes, integers,
 * strings and ByteStrings, plus lookups such as indexOf and select. Only require, readUtf8,
 * readUtf8Line and readByteArray declare EOFException; the other methods declare no checked
 * exceptions.
 */
package app.io;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Sink;
import okio.Source;

public interface BufferedSource extends Source, ReadableByteChannel {
    Buffer buffer();

    boolean exhausted();

    void require(long byteCount) throws EOFException;

    String readUtf8(long byteCount) throws EOFException;

    String readUtf8Line() throws EOFException;

    ByteString readByteString(long v);

    byte[] readByteArray(long byteCount) throws EOFException;

    void skip(long v);

    long bytesRemaining();

    long indexOf(byte b);

    @Deprecated
    Buffer deprecatedBuffer();

    long readAll(Sink sink);

    String readString(Charset charset);

    InputStream inputStream();

    int select(Options options);

    byte readByte();

    short readShort();

    short readShortLe();

    int readInt();

    int readIntLe();
}
