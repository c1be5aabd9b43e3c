package media.sei;

import android.util.Log;

import androidx.media2.exoplayer.external.C;
import androidx.media2.exoplayer.external.util.ParsableByteArray;

import androidx.media2.exoplayer.external.extractor.TrackOutput;

/** Reads caption data from SEI NAL units and writes it to caption track outputs. */
public final class CeaSeiParser {

  /** Accepted value of the country code byte of a registered user data payload. */
  private static final int T35_COUNTRY_CODE_US = 0xB5;

  /** Provider code that is followed by a four byte user identifier. */
  private static final int T35_PROVIDER_CODE_ATSC = 0x0031;

  /** User identifier required after provider code {@link #T35_PROVIDER_CODE_ATSC}. */
  private static final int A53_USER_IDENTIFIER_GA94 = 0x47413934;

  /** Accepted user data type code. */
  private static final int USER_DATA_TYPE_CODE_A53_CLOSED_CAPTION = 0x03;

  /** Creates a new parser. */
  public CeaSeiParser() {}

  /**
   * Reads the SEI payloads in {@code seiBuffer} and writes the caption data of each accepted
   * payload to all of {@code seiTrackOutputs}.
   *
   * @param timeUs The sample time for the caption data.
   * @param seiBuffer The SEI payload data, positioned at the first payload.
   * @param seiTrackOutputs The outputs that receive the caption data.
   */
  public static void parseSeiNalUnits(
      long timeUs, ParsableByteArray seiBuffer, TrackOutput[] seiTrackOutputs) {
    // Each payload starts with a type and a size, so at least two bytes must remain to read
    // another payload.
    while (seiBuffer.bytesLeft() > 1) {
      int payloadType = readVarInt(seiBuffer);
      int payloadSize = readVarInt(seiBuffer);
      // This is computed before the size is checked, and is replaced below when the size is -1 or
      // too large.
      int nextPayloadPosition = seiBuffer.getPosition() + payloadSize;

      if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
        // If the payload size is badly or incorrectly encoded, just ignore the remaining data.
        Log.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
        nextPayloadPosition = seiBuffer.limit();
      } else if (payloadType == 4 && payloadSize >= 8) {
        int countryCode = seiBuffer.readUnsignedByte();
        int providerCode = seiBuffer.readUnsignedShort();
        int userIdentifier = 0;
        if (providerCode == 0x0031) {
          userIdentifier = seiBuffer.readInt();
        }
        int userDataTypeCode = seiBuffer.readUnsignedByte();
        if (providerCode == 0x002F) {
          // Provider code 0x002F has one further byte to skip.
          seiBuffer.skipBytes(1);
        }
        boolean processCaptionData =
            countryCode == T35_COUNTRY_CODE_US
                && (providerCode == T35_PROVIDER_CODE_ATSC || providerCode == 0x002F)
                && userDataTypeCode == USER_DATA_TYPE_CODE_A53_CLOSED_CAPTION;
        // Only provider 0x0031 reads a user identifier, and then it must equal GA94; for 0x002F
        // the identifier stays 0 and is not checked.
        if (providerCode == 0x0031) {
          processCaptionData &= userIdentifier == A53_USER_IDENTIFIER_GA94;
        }
        if (processCaptionData) {
          writeCaptionData(timeUs, seiBuffer, seiTrackOutputs);
        }
      }
      // Seeking to the computed position keeps the next payload aligned however many bytes were
      // read above, including none.
      seiBuffer.setPosition(nextPayloadPosition);
    }
  }

  /** Writes characteristics and caption data if it can be processed. */
  public static void writeCaptionData(
      long timeUs, ParsableByteArray userDataPayload, TrackOutput[] seiTrackOutputs) {
    int ccCount = userDataPayload.readUnsignedByte();
    // Caption data is written only when bit 0x40 of this byte is set.
    if ((ccCount & 0x40) == 0) {
      return;
    }
    userDataPayload.skipBytes(1);

    // The low five bits count three-byte entries, e.g. 0x45 gives 5 entries and 15 bytes.
    int totalBytes = (ccCount & 0x1F) * 3;

    int ccDataIndex = userDataPayload.getPosition();
    for (TrackOutput output : seiTrackOutputs) {
      // Every output reads the same bytes, so the position is reset before each one.
      userDataPayload.setPosition(ccDataIndex);
      output.sampleData(userDataPayload, totalBytes);
      output.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, totalBytes, 0, null);
    }
  }

  /**
   * Reads a value stored as a run of 0xFF bytes plus a final byte, all summed up; returns -1 if
   * the data ends first.
   */
  public static int readVarInt(ParsableByteArray data) {
    // Each 0xFF adds 255 and continues; e.g. FF FF 10 gives 255 + 255 + 16 = 526.
    int value = 0;
    while (true) {
      if (data.bytesLeft() == 0) {
        return -1;
      }
      int nextByte = data.readUnsignedByte();
      value += nextByte;
      if (nextByte != 0xFF) {
        break;
      }
    }
    return value;
  }
}
