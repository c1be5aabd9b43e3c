/*
 * Decodes DVB subtitle packets into bitmap cues. The constructor reads two page ids and builds a
 * DvbParser. Its pageState persists between decode calls, so regions, CLUTs and objects from
 * earlier packets stay usable until a reset or a new page composition clears them. decode first
 * walks the packet segment by segment and stores each parsed structure in that state. It then
 * paints every region listed by the current page composition onto the parser's shared bitmap and
 * canvas, and cuts each painted region out as a Cue.
 */
package dvb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.exoplayer2.util.ParsableBitArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.Subtitle;

public final class DvbDecoder extends SimpleSubtitleDecoder {
    public final DvbParser parser;

    /**
     * Expects at least one initialization entry of four or more bytes; otherwise the indexing
     * throws.
     */
    public DvbDecoder(List<byte[]> initializationData) {
        super("DvbDecoder");
        byte[] bytes = initializationData.get(0);
        int length = bytes.length;
        // The first four bytes hold two big-endian 16-bit ids, so bytes 00 01 00 02 give
        // subtitlePageId 1 and ancillaryPageId 2.
        int subtitlePageId = ((bytes[0] & 255) << 8) | (bytes[1] & 255);
        int ancillaryPageId = ((bytes[2] & 255) << 8) | (bytes[3] & 255);
        this.parser = new DvbParser(subtitlePageId, ancillaryPageId);
    }

    @Override
    public Subtitle decode(byte[] data, int length, boolean reset) {
        List list;
        // A reset drops everything kept from earlier packets, including the ancillary tables and
        // the display definition, so nothing decoded before it can be drawn again.
        if (reset) {
            DvbParser.PageState state = this.parser.pageState;
            state.regions.clear();
            state.cluts.clear();
            state.objects.clear();
            state.ancillaryCluts.clear();
            state.ancillaryObjects.clear();
            state.displayDefinition = null;
            state.pageComposition = null;
        }
        DvbParser parser = this.parser;
        ParsableBitArray reader = new ParsableBitArray(data, length);
        // A segment header is 48 bits (a leading byte, type, page id and length), so a shorter
        // tail is ignored. A leading byte other than 15 has already been consumed when the test
        // fails, and it ends parsing of the rest of the packet.
        while (reader.bitsLeft() >= 48 && reader.readBits(8) == 15) {
            DvbParser.PageState pageState = parser.pageState;
            int segmentType = reader.readBits(8);
            int segmentPageId = reader.readBits(16);
            int dataFieldLength = reader.readBits(16);
            // Byte offset where this segment's data ends. The skip after the branches moves here
            // however many bits a branch consumed, which also steps over segments for other pages
            // and over unknown types.
            int dataFieldLimit = reader.getBytePosition() + dataFieldLength;
            // A declared length longer than what remains discards the rest of the packet, leaving
            // bitsLeft at 0 so the loop exits.
            if (dataFieldLength * 8 > reader.bitsLeft()) {
                Log.w("DvbParser", "Data field length exceeds limit");
                reader.skipBits(reader.bitsLeft());
            } else {
                if (segmentType == 16) {
                    if (segmentPageId == pageState.pageId) {
                        DvbParser.PageComposition previousComposition = pageState.pageComposition;
                        int timeOut = reader.readBits(8);
                        int version = reader.readBits(4);
                        int compositionState = reader.readBits(2);
                        reader.skipBits(2);
                        // Two bytes of the data field were just read, and each region entry takes
                        // six more, so a length of 14 yields two entries.
                        int remainingLength = dataFieldLength - 2;
                        SparseArray<DvbParser.ObjectPosition> regionPositions = new SparseArray<>();
                        while (remainingLength > 0) {
                            int regionId = reader.readBits(8);
                            reader.skipBits(8);
                            int x = reader.readBits(16);
                            int y = reader.readBits(16);
                            remainingLength -= 6;
                            regionPositions.put(regionId, new DvbParser.ObjectPosition(x, y));
                        }
                        DvbParser.PageComposition pageComposition = new DvbParser.PageComposition(timeOut, version, compositionState, regionPositions);
                        // A non-zero state starts afresh: the new composition replaces the old one
                        // and clears the page regions, CLUTs and objects, while the ancillary
                        // tables stay. With state 0 the composition is adopted only when one is
                        // already held with a different version. If none is held it is dropped,
                        // and region segments are then ignored until a non-zero state arrives.
                        if (compositionState != 0) {
                            pageState.pageComposition = pageComposition;
                            pageState.regions.clear();
                            pageState.cluts.clear();
                            pageState.objects.clear();
                        } else if (!(previousComposition == null || previousComposition.version == version)) {
                            pageState.pageComposition = pageComposition;
                        }
                    }
                } else if (segmentType == 17) {
                    DvbParser.PageComposition pageComposition = pageState.pageComposition;
                    // Region segments are accepted only while a page composition is held.
                    if (segmentPageId == pageState.pageId && pageComposition != null) {
                        int regionId = reader.readBits(8);
                        reader.skipBits(4);
                        boolean fillFlag = reader.readBit();
                        reader.skipBits(3);
                        int width = reader.readBits(16);
                        int height = reader.readBits(16);
                        int levelOfCompatibility = reader.readBits(3);
                        int depth = reader.readBits(3);
                        reader.skipBits(2);
                        int clutId = reader.readBits(8);
                        int pixelCode8Bit = reader.readBits(8);
                        int pixelCode4Bit = reader.readBits(4);
                        int pixelCode2Bit = reader.readBits(2);
                        reader.skipBits(2);
                        // The fixed part of a region segment is ten bytes. Each object entry adds
                        // six bytes, plus two for object types 1 and 2, so one type-1 object gives
                        // a length of 18.
                        int remainingLength = dataFieldLength - 10;
                        SparseArray<DvbParser.RegionObject> regionObjects = new SparseArray<>();
                        while (remainingLength > 0) {
                            int objectId = reader.readBits(16);
                            int objectType = reader.readBits(2);
                            int objectProvider = reader.readBits(2);
                            int horizontalPosition = reader.readBits(12);
                            reader.skipBits(4);
                            int verticalPosition = reader.readBits(12);
                            remainingLength -= 6;
                            int foregroundPixelCode;
                            int backgroundPixelCode;
                            if (objectType == 1 || objectType == 2) {
                                foregroundPixelCode = reader.readBits(8);
                                backgroundPixelCode = reader.readBits(8);
                                remainingLength -= 2;
                            } else {
                                foregroundPixelCode = 0;
                                backgroundPixelCode = 0;
                            }
                            regionObjects.put(objectId, new DvbParser.RegionObject(objectType, objectProvider, horizontalPosition, verticalPosition, foregroundPixelCode, backgroundPixelCode));
                        }
                        DvbParser.RegionComposition regionComposition = new DvbParser.RegionComposition(regionId, fillFlag, width, height, levelOfCompatibility, depth, clutId, pixelCode8Bit, pixelCode4Bit, pixelCode2Bit, regionObjects);
                        // With page state 0 the region keeps its previously known objects. They
                        // are put after the new ones, so for a shared object id the earlier entry
                        // replaces the new one.
                        if (pageComposition.state == 0) {
                            DvbParser.RegionComposition existingComposition = pageState.regions.get(regionId);
                            if (existingComposition != null) {
                                SparseArray<DvbParser.RegionObject> existingObjects = existingComposition.regionObjects;
                                for (int index = 0; index < existingObjects.size(); index++) {
                                    regionComposition.regionObjects.put(existingObjects.keyAt(index), existingObjects.valueAt(index));
                                }
                            }
                        }
                        pageState.regions.put(regionComposition.id, regionComposition);
                    }
                } else if (segmentType == 18) {
                    // A CLUT goes to the page table or the ancillary table according to its page
                    // id; a segment for any other page is ignored and skipped.
                    if (segmentPageId == pageState.pageId) {
                        DvbParser.ClutDefinition clutDefinition = DvbParser.parseClutDefinition(reader, dataFieldLength);
                        pageState.cluts.put(clutDefinition.id, clutDefinition);
                    } else if (segmentPageId == pageState.ancillaryPageId) {
                        DvbParser.ClutDefinition clutDefinition = DvbParser.parseClutDefinition(reader, dataFieldLength);
                        pageState.ancillaryCluts.put(clutDefinition.id, clutDefinition);
                    }
                } else if (segmentType == 19) {
                    // Object data is sorted into the page or ancillary table the same way as
                    // CLUTs.
                    if (segmentPageId == pageState.pageId) {
                        DvbParser.PixelData pixelData = DvbParser.parsePixelData(reader);
                        pageState.objects.put(pixelData.id, pixelData);
                    } else if (segmentPageId == pageState.ancillaryPageId) {
                        DvbParser.PixelData pixelData = DvbParser.parsePixelData(reader);
                        pageState.ancillaryObjects.put(pixelData.id, pixelData);
                    }
                } else if (segmentType == 20 && segmentPageId == pageState.pageId) {
                    reader.skipBits(4);
                    boolean hasWindow = reader.readBit();
                    reader.skipBits(3);
                    int width = reader.readBits(16);
                    int height = reader.readBits(16);
                    int horizontalMinimum;
                    int horizontalMaximum;
                    int verticalMinimum;
                    int verticalMaximum;
                    // Without the window flag the window spans the whole display, from 0 up to the
                    // width and height.
                    if (hasWindow) {
                        horizontalMinimum = reader.readBits(16);
                        horizontalMaximum = reader.readBits(16);
                        verticalMinimum = reader.readBits(16);
                        verticalMaximum = reader.readBits(16);
                    } else {
                        horizontalMaximum = width;
                        verticalMaximum = height;
                        horizontalMinimum = 0;
                        verticalMinimum = 0;
                    }
                    pageState.displayDefinition = new DvbParser.DisplayDefinition(width, height, horizontalMinimum, horizontalMaximum, verticalMinimum, verticalMaximum);
                }
                reader.skipBytes(dataFieldLimit - reader.getBytePosition());
            }
        }
        DvbParser.PageState currentState = parser.pageState;
        DvbParser.PageComposition pageComposition = currentState.pageComposition;
        // Without a page composition nothing is painted and the subtitle has no cues.
        if (pageComposition == null) {
            list = Collections.emptyList();
        } else {
            DvbParser.DisplayDefinition displayDefinition = currentState.displayDefinition;
            if (displayDefinition == null) {
                displayDefinition = parser.defaultDisplayDefinition;
            }
            // The bitmap is one pixel larger than the display definition in each dimension, so
            // width 719 gives 720. It is reallocated only when that size changes, and the canvas
            // is then pointed at the new bitmap.
            if (parser.bitmap == null || displayDefinition.width + 1 != parser.bitmap.getWidth() || displayDefinition.height + 1 != parser.bitmap.getHeight()) {
                Bitmap createBitmap = Bitmap.createBitmap(displayDefinition.width + 1, displayDefinition.height + 1, Bitmap.Config.ARGB_8888);
                parser.bitmap = createBitmap;
                parser.canvas.setBitmap(createBitmap);
            }
            ArrayList arrayList = new ArrayList();
            SparseArray<DvbParser.ObjectPosition> regionPositions = pageComposition.regions;
            // Regions are handled in page-composition order; a region listed there but not yet
            // defined is skipped.
            for (int regionIndex = 0; regionIndex < regionPositions.size(); regionIndex++) {
                DvbParser.ObjectPosition regionPosition = regionPositions.valueAt(regionIndex);
                DvbParser.RegionComposition regionComposition = parser.pageState.regions.get(regionPositions.keyAt(regionIndex));
                if (regionComposition == null) {
                    continue;
                }
                // save plus the clip confine drawing to the region, capped at the window's
                // maximum, and restore at the end removes the clip again.
                parser.canvas.save();
                // Region positions are offsets from the window's minimum corner, so region x 40
                // with a horizontal minimum of 10 gives baseX 50.
                int baseX = regionPosition.x + displayDefinition.horizontalPositionMinimum;
                int baseY = regionPosition.y + displayDefinition.verticalPositionMinimum;
                parser.canvas.clipRect(baseX, baseY, Math.min(regionComposition.width + baseX, displayDefinition.horizontalPositionMaximum), Math.min(regionComposition.height + baseY, displayDefinition.verticalPositionMaximum));
                // The CLUT lookup falls back from the page table to the ancillary table and then
                // to the parser default, so a region always has a colour table.
                DvbParser.ClutDefinition clutDefinition = parser.pageState.cluts.get(regionComposition.clutId);
                if (clutDefinition == null) {
                    clutDefinition = parser.pageState.ancillaryCluts.get(regionComposition.clutId);
                    if (clutDefinition == null) {
                        clutDefinition = parser.defaultClutDefinition;
                    }
                }
                SparseArray<DvbParser.RegionObject> regionObjects = regionComposition.regionObjects;
                for (int objectIndex = 0; objectIndex < regionObjects.size(); objectIndex++) {
                    int objectId = regionObjects.keyAt(objectIndex);
                    DvbParser.RegionObject regionObject = regionObjects.valueAt(objectIndex);
                    // Each object is looked up in the page table and then in the ancillary one; an
                    // object with no pixel data yet is skipped.
                    DvbParser.PixelData pixelData = parser.pageState.objects.get(objectId);
                    if (pixelData == null) {
                        pixelData = parser.pageState.ancillaryObjects.get(objectId);
                    }
                    if (pixelData != null) {
                        // Objects with nonModifyingColorFlag set are painted with a null paint
                        // instead of the default one.
                        Paint paint = pixelData.nonModifyingColorFlag ? null : parser.defaultPaint;
                        int level = regionComposition.depth;
                        int x = regionObject.horizontalPosition + baseX;
                        int y = regionObject.verticalPosition + baseY;
                        Canvas canvas = parser.canvas;
                        // The region depth picks the table: 3 selects the 8-bit entries, 2 the
                        // 4-bit entries, and any other value the 2-bit entries.
                        int[] clutEntries = level == 3 ? clutDefinition.clutEntries8Bit : level == 2 ? clutDefinition.clutEntries4Bit : clutDefinition.clutEntries2Bit;
                        // Top and bottom fields are interlaced on alternate lines.
                        DvbParser.paintPixelDataSubBlock(pixelData.topFieldData, clutEntries, level, x, y, paint, canvas);
                        DvbParser.paintPixelDataSubBlock(pixelData.bottomFieldData, clutEntries, level, x, y + 1, paint, canvas);
                    }
                }
                // The fill colour is the region's pixel code for its depth, looked up in the same
                // CLUT, and it is drawn over the whole region rectangle with fillRegionPaint.
                if (regionComposition.fillFlag) {
                    int level = regionComposition.depth;
                    int color = level == 3 ? clutDefinition.clutEntries8Bit[regionComposition.pixelCode8Bit] : level == 2 ? clutDefinition.clutEntries4Bit[regionComposition.pixelCode4Bit] : clutDefinition.clutEntries2Bit[regionComposition.pixelCode2Bit];
                    parser.fillRegionPaint.setColor(color);
                    parser.canvas.drawRect(baseX, baseY, regionComposition.width + baseX, regionComposition.height + baseY, parser.fillRegionPaint);
                }
                // Bitmap.createBitmap throws when the rectangle leaves the source bitmap, so an
                // empty or out-of-bounds region produces no cue. A region at baseX 700 with width
                // 40 on a 720-wide bitmap fails this test.
                if (regionFitsBitmap(parser.bitmap, baseX, baseY, regionComposition.width, regionComposition.height)) {
                    Bitmap regionBitmap = Bitmap.createBitmap(parser.bitmap, baseX, baseY, regionComposition.width, regionComposition.height);
                    float displayWidth = displayDefinition.width;
                    float displayHeight = displayDefinition.height;
                    arrayList.add(new Cue.Builder().setBitmap(regionBitmap).setLine(baseY / displayHeight, Cue.LINE_TYPE_FRACTION).setLineAnchor(Cue.ANCHOR_TYPE_START).setPosition(baseX / displayWidth).setPositionAnchor(Cue.ANCHOR_TYPE_START).setSize(regionComposition.width / displayWidth).setBitmapHeight(regionComposition.height / displayHeight).build());
                }
                // Clearing inside the still-active clip wipes only this region, so a later
                // region's cut never contains its pixels.
                parser.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                parser.canvas.restore();
            }
            list = Collections.unmodifiableList(arrayList);
        }
        return new DvbSubtitle(list);
    }

    /**
     * True only when the rectangle is non-empty and lies wholly inside the bitmap; the long sums
     * keep large offsets from wrapping.
     */
    private static boolean regionFitsBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        return x >= 0 && y >= 0 && width > 0 && height > 0
                && (long) x + width <= bitmap.getWidth()
                && (long) y + height <= bitmap.getHeight();
    }
}
