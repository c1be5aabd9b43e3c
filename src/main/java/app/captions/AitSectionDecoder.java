/*
 * Parses one application information table section into Metadata holding an AitDescriptor for each
 * application entry that yields both a URL base and a URL path. It runs ParsableBitArray over the
 * backing array and walks nested length-prefixed loops, applications first and then each
 * application's descriptors. It returns null when the table id is wrong or when no entry is
 * complete.
 */
package app.captions;

import metadata.SimpleMetadataDecoder;

import com.google.common.base.Charsets;

import metadata.MetadataInputBuffer;
import androidx.media2.exoplayer.external.metadata.Metadata;

import com.google.android.exoplayer2.util.ParsableBitArray;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class AitSectionDecoder extends SimpleMetadataDecoder {
    @Override
    public Metadata decode(final MetadataInputBuffer inputBuffer, final ByteBuffer buffer) {
        // table id of an AIT section
        if (buffer.get() != 116) {
            return null;
        }

        // The reader starts at offset 0, so the table id byte already taken by buffer.get() is
        // read again as part of the 12 skipped bits.
        final ParsableBitArray bits = new ParsableBitArray(buffer.array(), buffer.limit());
        bits.skipBits(12);

        final int sectionLength = bits.readBits(12);
        // getBytePosition() counts bytes. The trailing 4 bytes are the CRC, so with position 3 and
        // sectionLength 100, entries end at byte 99.
        final int sectionEnd = bits.getBytePosition() + sectionLength - 4;
        // Skips the rest of the fixed header and then the table-wide descriptor block. The 16 bits
        // after that block are skipped too, because the loop below is bounded by sectionEnd rather
        // than by a length read here.
        bits.skipBits(44);
        bits.skipBytes(bits.readBits(12));
        bits.skipBits(16);
        final ArrayList entries = new ArrayList<>();
        while (bits.getBytePosition() < sectionEnd) {
            // Each application begins with 6 bytes of identifiers, which are skipped to reach the
            // control code.
            bits.skipBits(48);
            final int controlCode = bits.readBits(8);
            bits.skipBits(4);
            final int descriptorsLength = bits.readBits(12);
            final int descriptorsStart = bits.getBytePosition();
            String urlBase = null;
            String urlPath = null;
            while (bits.getBytePosition() < (descriptorsStart + descriptorsLength)) {
                final int descriptorTag = bits.readBits(8);
                final int descriptorLength = bits.readBits(8);
                final int descriptorEnd = bits.getBytePosition() + descriptorLength;
                if (descriptorTag != 2) { // others aren't interesting
                    // Tag 21 carries the path as ASCII; a later tag 21 in the same block replaces
                    // the earlier one.
                    if (descriptorTag == 21) {
                        final Charset charsetName = Charsets.US_ASCII;
                        final byte[] urlPathBytes = new byte[descriptorLength];
                        bits.readBytes(urlPathBytes, 0, descriptorLength);
                        urlPath = new String(urlPathBytes, charsetName);
                    }
                } else {
                    final int protocol = bits.readBits(16);
                    bits.skipBits(8);
                    // Only protocol id 3 is read. The last URL base in the descriptor wins, and
                    // each base's length-prefixed extensions are skipped.
                    if (protocol == 3) {
                        while (bits.getBytePosition() < descriptorEnd) {
                            final int urlBaseLength = bits.readBits(8);
                            final Charset defaultCharset = Charsets.US_ASCII;
                            final byte[] urlBaseBytes = new byte[urlBaseLength];
                            bits.readBytes(urlBaseBytes, 0, urlBaseLength);
                            final String s = new String(urlBaseBytes, defaultCharset);
                            final int extensionCount = bits.readBits(8);
                            for (int i = 0; i < extensionCount; ++i) {
                                final int extensionLength = bits.readBits(8);
                                bits.skipBytes(extensionLength);
                            }
                            urlBase = s;
                        }
                    }
                }
                // Jumping to the declared end stops unknown tags or unread tails from shifting the
                // next descriptor, and the application's whole block is realigned the same way
                // below.
                bits.setPosition(descriptorEnd * 8);
            }
            bits.setPosition((descriptorsLength + descriptorsStart) * 8);
            if (urlBase != null && urlPath != null) {
                String url;
                // A base of ab with a path of cd gives abcd; an empty path keeps a copy of the
                // base.
                if (urlPath.length() != 0) {
                    url = urlBase.concat(urlPath);
                } else {
                    url = new String(urlBase);
                }

                entries.add(new AitDescriptor(controlCode, url));
            }
        }
        return entries.isEmpty() ? null : new Metadata(entries);
    }
}
