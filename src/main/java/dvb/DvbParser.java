package dvb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.SparseArray;

import com.google.android.exoplayer2.util.ParsableBitArray;

/**
 * The state DvbDecoder keeps between DVB subtitle segments (ETSI EN 300 743), the default
 * display and CLUT, the drawing surface, and the parsing of CLUT definition and object data
 * segments and of the run-length coded pixel data that objects carry.
 */
public final class DvbParser {

    /** Pixel-data sub-block data types (EN 300 743, 7.2.5.1). */
    private static final int DATA_TYPE_2BIT_STRING = 0x10;
    private static final int DATA_TYPE_4BIT_STRING = 0x11;
    private static final int DATA_TYPE_8BIT_STRING = 0x12;
    private static final int DATA_TYPE_2_TO_4_MAP = 0x20;
    private static final int DATA_TYPE_2_TO_8_MAP = 0x21;
    private static final int DATA_TYPE_4_TO_8_MAP = 0x22;
    private static final int DATA_TYPE_END_OF_LINE = 0xF0;

    /** Region depths as coded in a region composition segment. */
    private static final int DEPTH_4BIT = 2;
    private static final int DEPTH_8BIT = 3;

    /** Default map tables, used until an object's pixel data carries its own (10.4 to 10.6). */
    private static final byte[] DEFAULT_2_TO_4_MAP = {0x0, 0x7, 0x8, 0xF};
    private static final byte[] DEFAULT_2_TO_8_MAP = {0x00, 0x77, (byte) 0x88, (byte) 0xFF};
    private static final byte[] DEFAULT_4_TO_8_MAP = new byte[16];

    static {
        // Entry i repeats i in both nibbles, so 0x3 maps to 0x33 and 0xF to 0xFF.
        for (int i = 0; i < 16; i++) {
            DEFAULT_4_TO_8_MAP[i] = (byte) (i * 0x11);
        }
    }

    /**
     * A shared empty block, which paints nothing because a data type needs a whole byte.
     */
    private static final byte[] NO_DATA = new byte[0];

    public final PageState pageState;
    public final DisplayDefinition defaultDisplayDefinition;
    public final ClutDefinition defaultClutDefinition;
    /** Paints object pixels; replaces what lies beneath. */
    public final Paint defaultPaint;
    /** Paints a region's background; goes beneath what the objects drew. */
    public final Paint fillRegionPaint;
    public final Canvas canvas;
    public Bitmap bitmap;

    public DvbParser(int subtitlePageId, int ancillaryPageId) {
        defaultPaint = newPixelPaint();
        fillRegionPaint = new Paint();
        fillRegionPaint.setStyle(Paint.Style.FILL);
        fillRegionPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        canvas = new Canvas();
        // A 720x576 display, the one assumed when a stream sends no display definition.
        defaultDisplayDefinition = new DisplayDefinition(719, 575, 0, 719, 0, 575);
        defaultClutDefinition = new ClutDefinition(0, default2BitClut(), default4BitClut(), default8BitClut());
        pageState = new PageState(subtitlePageId, ancillaryPageId);
    }

    private static Paint newPixelPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        return paint;
    }

    /**
     * Reads a CLUT definition segment's data field of {@code length} bytes. Entries it does not
     * define keep their default colours.
     */
    public static ClutDefinition parseClutDefinition(ParsableBitArray data, int length) {
        int clutId = data.readBits(8);
        // CLUT_version_number (4) and reserved (4).
        data.skipBits(8);
        // The id and version bytes are already read. Each entry then takes 6 bytes in full range
        // or 4 in reduced range, and a length under 2 reads no entries.
        int remainingLength = length - 2;
        // Each segment gets fresh default arrays, so undefined entries keep their defaults and no
        // definition shares an array with another.
        int[] clut2Bit = default2BitClut();
        int[] clut4Bit = default4BitClut();
        int[] clut8Bit = default8BitClut();
        while (remainingLength > 0) {
            int entryId = data.readBits(8);
            boolean in2BitClut = data.readBit();
            boolean in4BitClut = data.readBit();
            boolean in8BitClut = data.readBit();
            // Reserved bits.
            data.skipBits(4);
            boolean fullRange = data.readBit();
            int y;
            int cr;
            int cb;
            int t;
            if (fullRange) {
                y = data.readBits(8);
                cr = data.readBits(8);
                cb = data.readBits(8);
                t = data.readBits(8);
                remainingLength -= 6;
            } else {
                // Reduced range widens each field to 8 bits by shifting (Y from 6 bits, Cr and Cb
                // from 4, T from 2), so a Y of 0x3F becomes 0xFC.
                y = data.readBits(6) << 2;
                cr = data.readBits(4) << 4;
                cb = data.readBits(4) << 4;
                t = data.readBits(2) << 6;
                remainingLength -= 4;
            }
            // A luma of 0 stands for a fully transparent entry; T is transparency, 0 is opaque.
            int color = y == 0 ? 0 : yCrCbToArgb(y, cr, cb, 255 - t);
            if (in2BitClut) {
                clut2Bit[entryId] = color;
            }
            if (in4BitClut) {
                clut4Bit[entryId] = color;
            }
            if (in8BitClut) {
                clut8Bit[entryId] = color;
            }
        }
        return new ClutDefinition(clutId, clut2Bit, clut4Bit, clut8Bit);
    }

    /**
     * Reads an object data segment's data field. Only objects coded as pixels carry pixel data;
     * for others both fields are empty, so nothing is painted for them.
     */
    public static PixelData parsePixelData(ParsableBitArray data) {
        int objectId = data.readBits(16);
        // object_version_number.
        data.skipBits(4);
        int codingMethod = data.readBits(2);
        boolean nonModifyingColorFlag = data.readBit();
        // Reserved bit.
        data.skipBits(1);
        byte[] topFieldData = NO_DATA;
        byte[] bottomFieldData = NO_DATA;
        // Only coding method 0 is pixel-coded; any other method leaves both blocks empty.
        if (codingMethod == 0) {
            int topFieldLength = data.readBits(16);
            int bottomFieldLength = data.readBits(16);
            topFieldData = new byte[topFieldLength];
            data.readBytes(topFieldData, 0, topFieldLength);
            if (bottomFieldLength > 0) {
                bottomFieldData = new byte[bottomFieldLength];
                data.readBytes(bottomFieldData, 0, bottomFieldLength);
            } else {
                // No bottom field data: the bottom field repeats the top one.
                bottomFieldData = topFieldData;
            }
        }
        return new PixelData(objectId, nonModifyingColorFlag, topFieldData, bottomFieldData);
    }

    /**
     * Paints one field of an object's pixel data at ({@code x}, {@code y}); each end-of-line code
     * moves two lines down, the other field's lines lying in between. {@code depth} is the
     * region's depth, which decides how 2-bit and 4-bit codes are mapped into
     * {@code clutEntries}. A null {@code paint} means the object's non-modifying colour flag is
     * set: pixels of CLUT entry 1 then leave what lies beneath unchanged.
     */
    public static void paintPixelDataSubBlock(byte[] data, int[] clutEntries, int depth, int x, int y,
            Paint paint, Canvas canvas) {
        ParsableBitArray bits = new ParsableBitArray(data);
        boolean keepEntryOne = paint == null;
        // A fresh SRC paint stands in here, so entries other than 1 still replace what lies
        // beneath.
        Paint pixelPaint = keepEntryOne ? newPixelPaint() : paint;
        // The maps restart from their defaults for every field block, and a map sent in a block
        // applies only to strings after it in that block.
        byte[] map2To4 = DEFAULT_2_TO_4_MAP;
        byte[] map2To8 = DEFAULT_2_TO_8_MAP;
        byte[] map4To8 = DEFAULT_4_TO_8_MAP;
        int column = x;
        int line = y;
        // A data type needs a whole byte, so fewer trailing bits end the block.
        while (bits.bitsLeft() >= 8) {
            int dataType = bits.readBits(8);
            switch (dataType) {
                case DATA_TYPE_2BIT_STRING: {
                    // The string is mapped up to the region's depth; in a 2-bit region its codes
                    // index the CLUT directly.
                    byte[] map = depth == DEPTH_8BIT ? map2To8 : depth == DEPTH_4BIT ? map2To4 : null;
                    column = paint2BitString(bits, clutEntries, map, column, line, pixelPaint, keepEntryOne, canvas);
                    // 2-bit and 4-bit strings can end on any bit, so the next data type starts at
                    // the next byte boundary.
                    bits.byteAlign();
                    break;
                }
                case DATA_TYPE_4BIT_STRING: {
                    byte[] map = depth == DEPTH_8BIT ? map4To8 : null;
                    column = paint4BitString(bits, clutEntries, map, column, line, pixelPaint, keepEntryOne, canvas);
                    bits.byteAlign();
                    break;
                }
                case DATA_TYPE_8BIT_STRING:
                    // 8-bit strings always take whole bytes (8, 16 or 24 bits per run), so no
                    // alignment is needed, and their codes are never mapped.
                    column = paint8BitString(bits, clutEntries, column, line, pixelPaint, keepEntryOne, canvas);
                    break;
                case DATA_TYPE_2_TO_4_MAP:
                    // Maps take 16, 32 or 128 bits, which leaves the reader byte-aligned.
                    map2To4 = readMap(bits, 4, 4);
                    break;
                case DATA_TYPE_2_TO_8_MAP:
                    map2To8 = readMap(bits, 4, 8);
                    break;
                case DATA_TYPE_4_TO_8_MAP:
                    map4To8 = readMap(bits, 16, 8);
                    break;
                case DATA_TYPE_END_OF_LINE:
                    column = x;
                    line += 2;
                    break;
                default:
                    // Unknown data types carry nothing this reader knows how to skip.
                    break;
            }
        }
    }

    /** Paints a 2-bit/pixel code string; returns the column after its last pixel. */
    private static int paint2BitString(ParsableBitArray bits, int[] clutEntries, byte[] map, int column,
            int line, Paint paint, boolean keepEntryOne, Canvas canvas) {
        while (true) {
            int runLength;
            int code;
            // A nonzero value is one pixel. After 00, a 1 gives 3 to 10 pixels, so 00 1 101 10 is
            // 8 pixels of code 2. 0 then 1 is one pixel of 0. 0 0 is followed by 00 to end the
            // string, 01 for two pixels of 0, 10 for 12 to 27 pixels, or 11 for 29 to 284.
            int value = bits.readBits(2);
            if (value != 0) {
                runLength = 1;
                code = value;
            } else if (bits.readBit()) {
                runLength = 3 + bits.readBits(3);
                code = bits.readBits(2);
            } else if (bits.readBit()) {
                runLength = 1;
                code = 0;
            } else {
                int switch3 = bits.readBits(2);
                if (switch3 == 0) {
                    return column;
                } else if (switch3 == 1) {
                    runLength = 2;
                    code = 0;
                } else if (switch3 == 2) {
                    runLength = 12 + bits.readBits(4);
                    code = bits.readBits(2);
                } else {
                    runLength = 29 + bits.readBits(8);
                    code = bits.readBits(2);
                }
            }
            paintRun(clutEntries, map, code, column, line, runLength, paint, keepEntryOne, canvas);
            column += runLength;
        }
    }

    /** Paints a 4-bit/pixel code string; returns the column after its last pixel. */
    private static int paint4BitString(ParsableBitArray bits, int[] clutEntries, byte[] map, int column,
            int line, Paint paint, boolean keepEntryOne, Canvas canvas) {
        while (true) {
            int runLength;
            int code;
            // A nonzero value is one pixel. After 0000, a 0 and 3 bits give 3 to 9 pixels of 0, so
            // 0000 0 011 is 5 pixels of 0, and 000 ends the string. 1 0 gives 4 to 7 pixels of a
            // code. 1 1 is followed by 00 for one pixel of 0, 01 for two, 10 for 9 to 24 pixels,
            // or 11 for 25 to 280.
            int value = bits.readBits(4);
            if (value != 0) {
                runLength = 1;
                code = value;
            } else if (!bits.readBit()) {
                int zeros = bits.readBits(3);
                if (zeros == 0) {
                    return column;
                }
                runLength = zeros + 2;
                code = 0;
            } else if (!bits.readBit()) {
                runLength = 4 + bits.readBits(2);
                code = bits.readBits(4);
            } else {
                int switch3 = bits.readBits(2);
                if (switch3 == 0) {
                    runLength = 1;
                    code = 0;
                } else if (switch3 == 1) {
                    runLength = 2;
                    code = 0;
                } else if (switch3 == 2) {
                    runLength = 9 + bits.readBits(4);
                    code = bits.readBits(4);
                } else {
                    runLength = 25 + bits.readBits(8);
                    code = bits.readBits(4);
                }
            }
            paintRun(clutEntries, map, code, column, line, runLength, paint, keepEntryOne, canvas);
            column += runLength;
        }
    }

    /** Paints an 8-bit/pixel code string; returns the column after its last pixel. */
    private static int paint8BitString(ParsableBitArray bits, int[] clutEntries, int column, int line,
            Paint paint, boolean keepEntryOne, Canvas canvas) {
        while (true) {
            int runLength;
            int code;
            // A nonzero byte is one pixel. After a zero byte, 0 and 7 bits give 1 to 127 pixels of
            // 0, with 0 ending the string, and 1 gives a 7-bit length followed by an 8-bit code.
            int value = bits.readBits(8);
            if (value != 0) {
                runLength = 1;
                code = value;
            } else if (!bits.readBit()) {
                runLength = bits.readBits(7);
                if (runLength == 0) {
                    return column;
                }
                code = 0;
            } else {
                runLength = bits.readBits(7);
                code = bits.readBits(8);
            }
            paintRun(clutEntries, null, code, column, line, runLength, paint, keepEntryOne, canvas);
            column += runLength;
        }
    }

    private static void paintRun(int[] clutEntries, byte[] map, int code, int column, int line, int runLength,
            Paint paint, boolean keepEntryOne, Canvas canvas) {
        // Map bytes are signed, so the mask is needed: 0x88 reads as -120 and becomes 136.
        int entry = map == null ? code : map[code] & 0xFF;
        // This is tested after mapping, so a code that maps to entry 1 is left unpainted as well.
        if (keepEntryOne && entry == 1) {
            return;
        }
        paint.setColor(clutEntries[entry]);
        // The rect is one line tall, and right and bottom are exclusive, so column 10 with a run
        // of 8 covers columns 10 to 17.
        canvas.drawRect(column, line, column + runLength, line + 1, paint);
    }

    private static byte[] readMap(ParsableBitArray bits, int size, int bitsPerEntry) {
        byte[] map = new byte[size];
        for (int i = 0; i < size; i++) {
            // Entries are at most 8 bits, so the cast loses nothing; 0xFF is stored as -1 and
            // restored by the mask in paintRun.
            map[i] = (byte) bits.readBits(bitsPerEntry);
        }
        return map;
    }

    /** Default 4-entry CLUT (10.1): transparent, white, black, grey. */
    private static int[] default2BitClut() {
        return new int[] {0, argb(255, 255, 255, 255), argb(255, 0, 0, 0), argb(255, 127, 127, 127)};
    }

    /** Default 16-entry CLUT (10.2): bits 0-2 select red, green, blue; bit 3 halves the level. */
    private static int[] default4BitClut() {
        int[] clut = new int[16];
        for (int i = 1; i < 16; i++) {
            // Entry 9 (bits 3 and 0) is red at level 127, giving 0xFF7F0000.
            int level = (i & 0x8) == 0 ? 255 : 127;
            clut[i] = argb(255, (i & 0x1) != 0 ? level : 0, (i & 0x2) != 0 ? level : 0, (i & 0x4) != 0 ? level : 0);
        }
        return clut;
    }

    /**
     * Default 256-entry CLUT (10.3). Bits 0-2 are the low parts of red, green and blue, bits 4-6
     * their high parts; bits 7 and 3 choose the range and the transparency.
     */
    private static int[] default8BitClut() {
        int[] clut = new int[256];
        for (int i = 1; i < 256; i++) {
            if (i < 8) {
                // Entries 1 to 7 are full colours at alpha 63, while entry 0 stays 0, fully
                // transparent.
                clut[i] = argb(63, (i & 0x1) != 0 ? 255 : 0, (i & 0x2) != 0 ? 255 : 0, (i & 0x4) != 0 ? 255 : 0);
                continue;
            }
            int low = (i & 0x80) == 0 ? 85 : 43;
            int high = (i & 0x80) == 0 ? 170 : 85;
            // For example, 0x11 gives a red of 85 + 170 = 255, with bit 3 and bit 7 clear, so it
            // is opaque red.
            int red = ((i & 0x01) != 0 ? low : 0) + ((i & 0x10) != 0 ? high : 0);
            int green = ((i & 0x02) != 0 ? low : 0) + ((i & 0x20) != 0 ? high : 0);
            int blue = ((i & 0x04) != 0 ? low : 0) + ((i & 0x40) != 0 ? high : 0);
            // Mask 0x88 gives 0x00 for opaque, 0x08 for half transparent, 0x80 for lightened and
            // 0x88 for opaque with the reduced levels.
            switch (i & 0x88) {
                case 0x00:
                    clut[i] = argb(255, red, green, blue);
                    break;
                case 0x08:
                    clut[i] = argb(127, red, green, blue);
                    break;
                case 0x80:
                    // With bit 7 set, red is at most 43 + 85 = 128, so 127 + red stays within 255.
                    clut[i] = argb(255, 127 + red, 127 + green, 127 + blue);
                    break;
                default:
                    clut[i] = argb(255, red, green, blue);
                    break;
            }
        }
        return clut;
    }

    private static int yCrCbToArgb(int y, int cr, int cb, int alpha) {
        // A Y of 128 with Cr and Cb of 128 gives grey 128.
        int red = (int) (y + 1.402 * (cr - 128));
        int green = (int) (y - 0.34414 * (cb - 128) - 0.71414 * (cr - 128));
        int blue = (int) (y + 1.772 * (cb - 128));
        // Results can leave 0..255: a Y of 255 with a Cr of 255 gives a red of 433, which is
        // clamped to 255.
        return argb(alpha, clamp(red), clamp(green), clamp(blue));
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static int argb(int alpha, int red, int green, int blue) {
        // Each component must stay within 0..255 or it spills into the next; an alpha above 127
        // makes the int negative, which Android colour ints allow.
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    /** What the segments of one subtitle service have defined so far. */
    public static final class PageState {
        public final int pageId;
        public final int ancillaryPageId;
        public final SparseArray<RegionComposition> regions = new SparseArray<>();
        public final SparseArray<ClutDefinition> cluts = new SparseArray<>();
        public final SparseArray<PixelData> objects = new SparseArray<>();
        public final SparseArray<ClutDefinition> ancillaryCluts = new SparseArray<>();
        public final SparseArray<PixelData> ancillaryObjects = new SparseArray<>();
        public DisplayDefinition displayDefinition;
        public PageComposition pageComposition;

        public PageState(int pageId, int ancillaryPageId) {
            this.pageId = pageId;
            this.ancillaryPageId = ancillaryPageId;
        }
    }

    /** A page composition segment: the regions shown, keyed by id, with their positions. */
    public static final class PageComposition {
        public final int timeOutSecs;
        public final int version;
        public final int state;
        public final SparseArray<ObjectPosition> regions;

        public PageComposition(int timeOutSecs, int version, int state, SparseArray<ObjectPosition> regions) {
            this.timeOutSecs = timeOutSecs;
            this.version = version;
            this.state = state;
            this.regions = regions;
        }
    }

    /** A region's position on the page. */
    public static final class ObjectPosition {
        public final int x;
        public final int y;

        public ObjectPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /** An object placed in a region, its position relative to the region. */
    public static final class RegionObject {
        public final int type;
        public final int provider;
        public final int horizontalPosition;
        public final int verticalPosition;
        public final int foregroundPixelCode;
        public final int backgroundPixelCode;

        public RegionObject(int type, int provider, int horizontalPosition, int verticalPosition,
                int foregroundPixelCode, int backgroundPixelCode) {
            this.type = type;
            this.provider = provider;
            this.horizontalPosition = horizontalPosition;
            this.verticalPosition = verticalPosition;
            this.foregroundPixelCode = foregroundPixelCode;
            this.backgroundPixelCode = backgroundPixelCode;
        }
    }

    /**
     * A region composition segment. {@code levelOfCompatibility} is the lowest CLUT type a
     * decoder needs to show the region; {@code depth} is the pixel depth the region is coded in
     * (1: 2-bit, 2: 4-bit, 3: 8-bit).
     */
    public static final class RegionComposition {
        public final int id;
        public final boolean fillFlag;
        public final int width;
        public final int height;
        public final int levelOfCompatibility;
        public final int depth;
        public final int clutId;
        public final int pixelCode8Bit;
        public final int pixelCode4Bit;
        public final int pixelCode2Bit;
        public final SparseArray<RegionObject> regionObjects;

        public RegionComposition(int id, boolean fillFlag, int width, int height, int levelOfCompatibility,
                int depth, int clutId, int pixelCode8Bit, int pixelCode4Bit, int pixelCode2Bit,
                SparseArray<RegionObject> regionObjects) {
            this.id = id;
            this.fillFlag = fillFlag;
            this.width = width;
            this.height = height;
            this.levelOfCompatibility = levelOfCompatibility;
            this.depth = depth;
            this.clutId = clutId;
            this.pixelCode8Bit = pixelCode8Bit;
            this.pixelCode4Bit = pixelCode4Bit;
            this.pixelCode2Bit = pixelCode2Bit;
            this.regionObjects = regionObjects;
        }
    }

    /** A colour look-up table in its three sizes, as ARGB colours. */
    public static final class ClutDefinition {
        public final int id;
        /**
         * These hold 4, 16 and 256 entries, and entry 0 of each default table is 0, fully
         * transparent.
         */
        public final int[] clutEntries2Bit;
        public final int[] clutEntries4Bit;
        public final int[] clutEntries8Bit;

        public ClutDefinition(int id, int[] clutEntries2Bit, int[] clutEntries4Bit, int[] clutEntries8Bit) {
            this.id = id;
            this.clutEntries2Bit = clutEntries2Bit;
            this.clutEntries4Bit = clutEntries4Bit;
            this.clutEntries8Bit = clutEntries8Bit;
        }
    }

    /** An object's pixel data, one block per field. */
    public static final class PixelData {
        public final int id;
        public final boolean nonModifyingColorFlag;
        /**
         * Both fields may be the same array when no bottom field was sent, and both are empty for
         * objects not coded as pixels.
         */
        public final byte[] topFieldData;
        public final byte[] bottomFieldData;

        public PixelData(int id, boolean nonModifyingColorFlag, byte[] topFieldData, byte[] bottomFieldData) {
            this.id = id;
            this.nonModifyingColorFlag = nonModifyingColorFlag;
            this.topFieldData = topFieldData;
            this.bottomFieldData = bottomFieldData;
        }
    }

    /** The display size and the window within it that subtitles may use (inclusive bounds). */
    public static final class DisplayDefinition {
        public final int width;
        public final int height;
        public final int horizontalPositionMinimum;
        public final int horizontalPositionMaximum;
        public final int verticalPositionMinimum;
        public final int verticalPositionMaximum;

        public DisplayDefinition(int width, int height, int horizontalPositionMinimum,
                int horizontalPositionMaximum, int verticalPositionMinimum, int verticalPositionMaximum) {
            this.width = width;
            this.height = height;
            this.horizontalPositionMinimum = horizontalPositionMinimum;
            this.horizontalPositionMaximum = horizontalPositionMaximum;
            this.verticalPositionMinimum = verticalPositionMinimum;
            this.verticalPositionMaximum = verticalPositionMaximum;
        }
    }
}
