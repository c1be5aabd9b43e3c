/*
 * Most helpers stand alone and share no state. The one link is that findEndOfCentralDirectory
 * calls requireLittleEndian on the buffer it has just set to little-endian. Instances also serve
 * as a target action that forwards to an overlay host, and as a value supplier that reads the
 * current flag value.
 */
package media.core;

import android.util.Pair;

import kotlin.collections.CollectionsKt;

import ads.SwitchHandler;
import ads.TargetAction;

import kotlin.collections.EmptyList;

import kotlin.text.CharsKt;

import flags.FlagHolder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.text.StringsKt;

import measurement.FlagRegistry;
import measurement.FlagSet;
import measurement.ValueSupplier;

import overlay.OverlayHost;

import kotlin.io.FilePathComponents;

/**
 * Static helpers for file paths, ASCII case conversion, 16-byte block operations and ZIP
 * end-of-central-directory lookup.
 */
public class MiscUtils implements TargetAction, ValueSupplier {

  public static final MiscUtils INSTANCE = new MiscUtils();
  public static final SwitchHandler SWITCH_HANDLER = new SwitchHandler(1);
  public static final MiscUtils ALTERNATE_INSTANCE = new MiscUtils();

  /**
   * Cloning a float array copies every element, so changes to the result do not reach the input.
   */
  public static final float[] cloneMatrix(float[] matrix) {
    return (float[])matrix.clone();
  }

  /**
   * Returns the same String when it has no A-Z. At the first capital it copies the characters and
   * flips bit 0x20 on that capital and each later one, so "aBc" becomes "abc". Non-letters and
   * non-ASCII characters are left as they are.
   */
  public static String toLowerAscii(String s) {
    for (int i = 0, length = s.length(); i < length; i++) {
      char c = s.charAt(i);
      if (c >= 'A' && c <= 'Z') {
        char[] obj = s.toCharArray();
        while (i < length) {
          c = obj[i];
          if (c >= 'A' && c <= 'Z') {
            obj[i] = (char) (c ^ 32);
          }
          i++;
        }
        return String.valueOf(obj);
      }
    }
    return s;
  }

  /**
   * Mirrors toLowerAscii for a-z: "aBc" becomes "ABC", and a string with no lowercase letters is
   * returned as is.
   */
  public static String toUpperAscii(String s) {
    for (int i = 0, length = s.length(); i < length; ++i) {
      final char c = s.charAt(i);
      if (c >= 'a' && c <= 'z') {
        final char[] obj = s.toCharArray();
        for (; i < length; ++i) {
          final char c1 = obj[i];
          if (c1 >= 'a' && c1 <= 'z') {
            obj[i] = (char) (c1 ^ 0x20);
          }
        }
        return String.valueOf(obj);
      }
    }
    return s;
  }

  /**
   * The input must be shorter than 16 bytes. The result is the data, then one 0x80 byte, then
   * zeros. Three input bytes give bytes 0-2 copied, byte 3 set to 0x80 and bytes 4-15 zero; an
   * empty input gives 0x80 followed by fifteen zeros.
   */
  public static byte[] padToBlock(byte[] data) {
    int lenX = data.length;
    if (lenX >= 16) {
      throw new IllegalArgumentException("x must be smaller than a block.");
    }
    data = Arrays.copyOf(data, 16);
    data[lenX] = -128;
    return data;
  }

  /** Shifts the 16-byte block left by one bit and folds the carried-out bit back in with 0x87. */
  public static byte[] doubleBlock(byte[] block) {
    if (block.length != 16) {
      throw new IllegalArgumentException("value must be a block.");
    }
    byte[] doubled = new byte[16];
    for (int i = 0; i < 16; i++) {
      // Adding a byte to itself and masking with 0xFE shifts it left by one bit; the next byte's
      // top bit then fills bit 0.
      doubled[i] = ((byte)((block[i] + block[i]) & 0xFE));
      if (i < 15)
      {
        doubled[i] = ((byte)(doubled[i] | block[(i + 1)] >> 7 & 0x1));
      }
    }
    int last = doubled.length - 1;
    // block[0] >> 7 is all ones when its top bit is set and 0 otherwise, so the last byte is
    // either XORed with 0x87 or left alone. For example, block[0]=0x80 with every other byte zero
    // gives fifteen zeros and a last byte of 0x87.
    doubled[last] = ((byte)(doubled[last] ^ (byte)((block[0] >> 7 & 0x87))));
    return doubled;
  }

  /**
   * Returns a buffer running from the record's start to the end of the file, together with the
   * record's absolute file offset. It returns null when the file is under 22 bytes or no record
   * matches.
   */
  public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(
          RandomAccessFile file, int maxCommentSize) throws IOException {
    final long fileSize = file.length();
    if (fileSize < 22) {
      return null;
    }

    // End Of Central Directory (EOCD) record is located at the very end of the input file.
    int maxMetadataSize = 22 + (int) Math.min(maxCommentSize, fileSize - 22);
    ByteBuffer potentialMetadata = ByteBuffer.allocate(maxMetadataSize);
    potentialMetadata.order(ByteOrder.LITTLE_ENDIAN);
    long fileOffsetOfPotentialMetadata = fileSize - potentialMetadata.capacity();
    file.seek(fileOffsetOfPotentialMetadata);
    file.readFully(potentialMetadata.array(), potentialMetadata.arrayOffset(),
            potentialMetadata.capacity());

    // Scan the buffer from the end to find the latest offset at which EOCD starts. Later offsets
    // are preferable because the signature may occur inside the ZIP file comment. Such occurrences
    // are not EOCD records, unless the comment size is maxed out and the signature lies on the
    // boundary between the metadata and the input file data.
    MiscUtils.requireLittleEndian(potentialMetadata);

    int eocdStartOffsetInPotentialEocd = -1;
    int eocdSizeWithoutComment = 22;
    // The comment length field is 16 bits wide, so no comment longer than 65535 bytes is tried.
    int maxExpectedCommentSize =
            Math.min(potentialMetadata.capacity() - eocdSizeWithoutComment, 65535);

    for (int expectedCommentSize = 0; expectedCommentSize <= maxExpectedCommentSize;
            expectedCommentSize++) {
      int eocdStartOffset = potentialMetadata.capacity() - eocdSizeWithoutComment
              - expectedCommentSize;
      if (potentialMetadata.getInt(eocdStartOffset) == 0x06054b50
              && (char) potentialMetadata.getShort(eocdStartOffset + 20) == expectedCommentSize ) {
        eocdStartOffsetInPotentialEocd = eocdStartOffset;
        break;
      }
    }
    if (eocdStartOffsetInPotentialEocd == -1) {
      // No EOCD record found in the buffer
      return null;
    }

    // EOCD found
    potentialMetadata.position(eocdStartOffsetInPotentialEocd);
    ByteBuffer eocd = potentialMetadata.slice();
    // slice() starts out in big-endian order, so little-endian is set again for the caller.
    eocd.order(ByteOrder.LITTLE_ENDIAN);
    long eocdStartOffset = fileOffsetOfPotentialMetadata + eocdStartOffsetInPotentialEocd;
    return Pair.create(eocd, eocdStartOffset);
  }

  public static void requireLittleEndian(ByteBuffer buffer) {
    if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
      throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
    }
  }

  public static final FilePathComponents splitPath(File file) {
    final String filePath = file.getPath();
    int fileSeparatorPos = StringsKt.indexOf(filePath, File.separatorChar, 0, false);
    int rootEnd;
    // A path starting with two separators keeps the next two names in the root. For example,
    // "//host/share/dir" has root "//host/share/" and elements [dir]. A single leading separator
    // gives root "/".
    if (fileSeparatorPos == 0) {
      if (filePath.length() > 1 && filePath.charAt(1) == File.separatorChar) {
        fileSeparatorPos = StringsKt.indexOf(filePath, File.separatorChar, 2, false);
        if (fileSeparatorPos >= 0) {
          fileSeparatorPos = StringsKt.indexOf(filePath, File.separatorChar, fileSeparatorPos + 1, false);
          if (fileSeparatorPos >= 0) {
            rootEnd = fileSeparatorPos + 1;
          } else {
            rootEnd = filePath.length();
          }
        } else {
          rootEnd = 1;
        }
      } else {
        rootEnd = 1;
      }
    } else if (fileSeparatorPos > 0 && filePath.charAt(fileSeparatorPos - 1) == ':') {
      rootEnd = fileSeparatorPos + 1;
    } else if (fileSeparatorPos == -1 && filePath.length() > 0
        && CharsKt.equals(filePath.charAt(StringsKt.getLastIndex(filePath)), ':', false)) {
      rootEnd = filePath.length();
    } else {
      rootEnd = 0;
    }
    final String rootName = filePath.substring(0, rootEnd);
    List<File> elements;
    final String rest = filePath.substring(rootEnd);

    // An empty remainder gives no elements. Otherwise the remainder is split on every separator
    // and empty pieces are kept, so "a//b" yields a, an empty name and b, and a trailing separator
    // adds an empty last element.
    if (rest.length() == 0) {
      elements = EmptyList.INSTANCE;
    } else {
      final char separatorChar = File.separatorChar;
      final String str = String.valueOf(separatorChar);
      int startIndex = 0;
      int lastIndex = StringsKt.indexOf(rest, str, 0, false);
      List<String> parts;
      if (lastIndex != -1) {
        final ArrayList<String> list = new ArrayList<>(10);
        do {
          list.add(rest.subSequence(startIndex, lastIndex).toString());
          startIndex = lastIndex + 1;
          lastIndex = StringsKt.indexOf(rest, str, startIndex, false);
        }
        while (lastIndex != -1);
        list.add(rest.subSequence(startIndex, rest.length()).toString());
        parts = list;
      } else {
        parts = CollectionsKt.listOf(rest);
      }
      elements = new ArrayList<>(parts.size());
      for (String part : parts) {
        elements.add(new File(part));
      }
    }
    return new FilePathComponents(new File(rootName), elements);
  }

  @Override
  public Object get() {
    // Reading the field loads FlagRegistry; the value itself is not used.
    FlagSet flags = FlagRegistry.DEFAULTS;
    return FlagHolder.INSTANCE.current().value();
  }

  @Override
  public void apply(Object target) {
    ((OverlayHost) target).handleCallback();
  }
}
