/*
 * Unit-tests assorted media pieces under Robolectric: DVB subtitle decoding, AIT and ICY metadata,
 * picture frames, CEA captions carried in SEI, the extractor factory, byte-array chunk loading, a
 * few small value classes and player event dispatch. Most tests build input bytes by hand
 * following the matching broadcast or container format, run a single decoder or helper and check
 * the decoded values. segment, concat and pageAndRegion assemble DVB subtitle segments, and
 * RecordingOutput captures what the SEI parser writes to a track.
 */
package exo;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Parcel;

import androidx.media2.exoplayer.external.Format;
import androidx.media2.exoplayer.external.extractor.ExtractorInput;
import androidx.media2.exoplayer.external.extractor.TrackOutput;
import androidx.media2.exoplayer.external.metadata.Metadata;
import androidx.media2.exoplayer.external.upstream.ByteArrayDataSource;
import androidx.media2.exoplayer.external.upstream.DataSpec;
import androidx.media2.exoplayer.external.util.ParsableByteArray;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.text.Cue;

import android.os.Handler;
import android.os.Looper;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import app.captions.AitDescriptor;
import app.player.PlayerRunnable;
import app.captions.AitSectionDecoder;
import app.common.LongPair;
import app.icy.IcyMetadata;
import app.playback.ads.AdPlaybackState;
import app.stream.loader.ByteArrayLoadable;
import dvb.DvbDecoder;
import extractor.SingleExtractorFactory;
import media.core.AudioCapabilities;
import media.picture.PictureFrame;
import media.sei.CeaSeiParser;
import metadata.MetadataDecoder;
import metadata.MetadataDecoderFactory;
import metadata.MetadataInputBuffer;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A plain Application keeps app-level setup out of these tests.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ExoPlayerPiecesTest {

    // ---- DVB subtitles ----

    private static byte[] segment(int type, int... data) {
        // A DVB subtitling segment is a six-byte header (sync byte 0x0F, segment type, 16-bit page
        // id, 16-bit payload length) followed by the payload.
        byte[] out = new byte[6 + data.length];
        out[0] = 0x0F;
        out[1] = (byte) type;
        out[2] = 0;
        out[3] = 1; // page id 1
        // The length is big-endian: a 260-byte payload gives 0x01 then 0x04.
        out[4] = (byte) (data.length >> 8);
        out[5] = (byte) data.length;
        for (int i = 0; i < data.length; i++) {
            out[6 + i] = (byte) data[i];
        }
        return out;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /** Page with region 0 at (100, 400); region 40x10 with the given level and depth, CLUT 1. */
    private static byte[] pageAndRegion(int level, int depth, int... regionObjects) {
        // After the time-out and state bytes comes one region entry: id 0, a reserved byte, then
        // 16-bit x 0x0064 = 100 and y 0x0190 = 400.
        byte[] page = segment(0x10, 5, 0x08, 0, 0xFF, 0, 100, 0x01, 0x90);
        int[] region = new int[10 + regionObjects.length];
        // The region head gives id 0, width 40 and height 10, then packs compatibility level into
        // the top three bits and depth into the next three: level 3 and depth 3 give 96 + 12 =
        // 0x6C. Then CLUT id 1 and the background codes follow.
        int[] head = {0, 0x08, 0, 40, 0, 10, (level << 5) | (depth << 2), 1, 0x40, 0x34};
        System.arraycopy(head, 0, region, 0, 10);
        // Object references, if any, follow the ten head bytes.
        System.arraycopy(regionObjects, 0, region, 10, regionObjects.length);
        // CLUT 1: 8-bit entry 0x40 full range Y=Cr=Cb=128, opaque.
        byte[] clut = segment(0x12, 1, 0, 0x40, 0x21, 128, 128, 128, 0);
        return concat(page, segment(0x11, region), clut);
    }

    @Test
    public void dvbSegmentsDecodeToRegionCue() {
        // The first two bytes of the initialization data name page 1, the page id every segment
        // helper writes.
        DvbDecoder decoder = new DvbDecoder(Collections.singletonList(new byte[] {0, 1, 0, 2}));
        // Object 7 at (2, 1) in the region: one 8-bit pixel of code 0x40, end of string, end of line.
        byte[] object = segment(0x13, 0, 7, 0x00, 0, 5, 0, 0, 0x12, 0x40, 0x00, 0x00, 0xF0);
        // The region's object reference: object 7, type 0, then 16-bit x 2 and y 1.
        byte[] data = concat(pageAndRegion(3, 3, 0, 7, 0x00, 0x02, 0x00, 0x01), object);

        // decode returns the subtitle for the whole buffer; getCues(0) takes its cues at time 0.
        List<Cue> cues = decoder.decode(data, data.length, false).getCues(0);

        assertEquals(1, cues.size());
        Cue cue = cues.get(0);
        assertEquals(40, cue.bitmap.getWidth());
        assertEquals(10, cue.bitmap.getHeight());
        // Positions are fractions of 719 across and 575 down: x 100 gives about 0.139 and y 400
        // about 0.696.
        assertEquals(100f / 719, cue.position, 1e-6);
        assertEquals(400f / 575, cue.line, 1e-6);
        assertEquals(40f / 719, cue.size, 1e-6);
        assertEquals(10f / 575, cue.bitmapHeight, 1e-6);
    }

    @Test
    public void dvbRegionColoursFollowItsDepthNotItsCompatibilityLevel() {
        // An 8-bit deep region that a 4-bit decoder may also show: its background is 8-bit code 0x40.
        DvbDecoder decoder = new DvbDecoder(Collections.singletonList(new byte[] {0, 1, 0, 2}));
        // Level 2 with depth 3 and no objects, so only the region background is painted.
        byte[] data = pageAndRegion(2, 3);

        decoder.decode(data, data.length, false);

        // With Cr and Cb at 128 the colour carries no tint, so R, G and B all equal Y = 128 =
        // 0x80, and the entry is opaque: 0xFF808080.
        assertEquals(0xFF808080, decoder.parser.fillRegionPaint.getColor());
    }

    // ---- AIT ----

    @Test
    public void aitSectionDecodesToApplicationEntries() {
        byte[] base = "http://example.test/".getBytes(StandardCharsets.US_ASCII);
        byte[] path = "app/index.html".getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream descriptors = new ByteArrayOutputStream();
        // Transport protocol descriptor: protocol 3 (HTTP), label 0, one URL base, no extensions.
        descriptors.write(new byte[] {0x02, (byte) (5 + base.length), 0x00, 0x03, 0x00, (byte) base.length}, 0, 6);
        descriptors.write(base, 0, base.length);
        // Zero extension URLs.
        descriptors.write(0);
        // Simple application location descriptor.
        descriptors.write(0x15);
        descriptors.write(path.length);
        descriptors.write(path, 0, path.length);
        byte[] desc = descriptors.toByteArray();
        ByteArrayOutputStream app = new ByteArrayOutputStream();
        // Organisation id 1, application id 2, control code 1, then 0xF0 over the top four bits of
        // a 12-bit descriptor loop length.
        app.write(new byte[] {0, 0, 0, 1, 0, 2, 0x01, (byte) (0xF0 | desc.length >> 8), (byte) desc.length}, 0, 9);
        app.write(desc, 0, desc.length);
        byte[] entry = app.toByteArray();
        // The section length counts every byte after the length field: nine header bytes, the
        // application entry and the four CRC bytes.
        int sectionLength = 9 + entry.length + 4;
        ByteArrayOutputStream section = new ByteArrayOutputStream();
        // Table id 0x74, the 12-bit section length, the header fields, an empty common descriptor
        // loop (0xF0, 0) and then the 12-bit length of the application loop.
        section.write(new byte[] {0x74, (byte) (0xF0 | sectionLength >> 8), (byte) sectionLength,
                0, 0x10, (byte) 0xC1, 0, 0, (byte) 0xF0, 0, (byte) (0xF0 | entry.length >> 8), (byte) entry.length}, 0, 12);
        section.write(entry, 0, entry.length);
        section.write(new byte[4], 0, 4); // CRC
        MetadataInputBuffer input = new MetadataInputBuffer();
        input.data = ByteBuffer.wrap(section.toByteArray());
        // The factory is asked for a decoder by the AIT MIME type, as the player would ask for it.
        MetadataDecoder decoder = MetadataDecoderFactory.DEFAULT.createDecoder(
                Format.createSampleFormat(null, MetadataDecoderFactory.APPLICATION_AIT, 0));

        Metadata metadata = decoder.decode(input);

        assertEquals(1, metadata.length());
        AitDescriptor ait = (AitDescriptor) metadata.get(0);
        assertEquals(1, ait.controlCode);
        // The URL is the transport descriptor's base joined with the location descriptor's path.
        assertEquals("http://example.test/app/index.html", ait.url);
    }

    @Test
    public void aitDecoderAndFactoryIgnoreOtherInput() {
        MetadataInputBuffer input = new MetadataInputBuffer();
        // A first byte of 0x42 is not the AIT table id 0x74, so the decoder gives null.
        input.data = ByteBuffer.wrap(new byte[] {0x42, 0, 0, 0});
        assertNull(new AitSectionDecoder().decode(input));
        Format id3 = Format.createSampleFormat(null, "application/id3", 0);
        assertTrue(!MetadataDecoderFactory.DEFAULT.supportsFormat(id3));
        // The factory refuses ID3 both when asked if it supports it and when asked to create a
        // decoder.
        assertThrows(IllegalArgumentException.class, () -> MetadataDecoderFactory.DEFAULT.createDecoder(id3));
    }

    // ---- ICY, picture ----

    @Test
    public void icyMetadataGivesTitleAndUrl() {
        byte[] raw = "StreamTitle='Song';StreamUrl='http://example.test/';".getBytes(StandardCharsets.UTF_8);
        // The title and URL are passed in already parsed alongside the raw bytes.
        IcyMetadata icy = new IcyMetadata(raw, "Song", "http://example.test/");
        MediaMetadata.Builder builder = new MediaMetadata.Builder();
        icy.populateMediaMetadata(builder);
        Parcel parcel = Parcel.obtain();
        icy.writeToParcel(parcel, 0);
        // The parcel must be rewound before it is read back.
        parcel.setDataPosition(0);
        IcyMetadata copy = IcyMetadata.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("Song", builder.build().title.toString());
        assertEquals("http://example.test/", copy.url);
        assertEquals("Song", copy.title);
    }

    @Test
    public void pictureFrameGivesArtwork() {
        byte[] image = {1, 2, 3};
        // Picture type 3, a 1x1 image at 24 bits per pixel with no indexed colours, and three
        // bytes of data.
        PictureFrame frame = new PictureFrame(3, "image/png", "cover", 1, 1, 24, 0, image);
        MediaMetadata.Builder builder = new MediaMetadata.Builder();
        frame.populateMediaMetadata(builder);
        assertArrayEquals(image, builder.build().artworkData);
    }

    // ---- CEA-608/708 in SEI ----

    @Test
    public void ceaSeiMessageWritesCaptionBytesToEachOutput() {
        // A user-data SEI message: type 4, size byte, the T.35 country and provider codes and the
        // GA94 identifier, then data type 3. In 0x42 the low five bits give a caption count of 2,
        // so 2 × 3 = 6 caption bytes follow the 0xFF byte, at indices 12 to 17.
        int[] message = {4, 15, 0xB5, 0x00, 0x31, 'G', 'A', '9', '4', 0x03, 0x42, 0xFF,
                0xFC, 0x94, 0x20, 0xFC, 0x94, 0xAE, 0xFF};
        byte[] bytes = new byte[message.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) message[i];
        }
        RecordingOutput first = new RecordingOutput();
        RecordingOutput second = new RecordingOutput();

        // Each output must get the same bytes and timestamp.
        CeaSeiParser.parseSeiNalUnits(1234L, new ParsableByteArray(bytes), new TrackOutput[] {first, second});

        byte[] ccData = Arrays.copyOfRange(bytes, 12, 18);
        for (RecordingOutput output : new RecordingOutput[] {first, second}) {
            assertArrayEquals(ccData, output.data.toByteArray());
            assertEquals(1234L, output.timeUs);
            // The sample size is the six caption bytes.
            assertEquals(6, output.size);
        }
    }

    /**
     * Keeps every byte written and the last sample's time and size; -1 shows no sample was ever
     * written.
     */
    private static final class RecordingOutput implements TrackOutput {
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        long timeUs = -1;
        int size = -1;

        @Override
        public void format(Format format) {
        }

        @Override
        public int sampleData(ExtractorInput input, int length, boolean allowEndOfInput) {
            // The parser is expected to write from a ParsableByteArray; reaching this overload
            // shows up as an exception.
            throw new UnsupportedOperationException();
        }

        @Override
        public void sampleData(ParsableByteArray bytes, int length) {
            byte[] chunk = new byte[length];
            // Reads exactly length bytes, moving the array's position past them.
            bytes.readBytes(chunk, 0, length);
            data.write(chunk, 0, length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            this.timeUs = timeUs;
            this.size = size;
        }
    }

    // ---- extractor factory, chunk loading ----

    @Test
    public void extractorFactoryYieldsMp4Extractor() throws Exception {
        Extractor[] extractors = SingleExtractorFactory.DEFAULT.createExtractors();
        // A 16-byte ftyp box with brand isom and minor version 0x200, then an empty 8-byte free
        // box: 24 bytes in all.
        byte[] ftyp = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 0, 0, 0, 8, 'f', 'r', 'e', 'e'};
        com.google.android.exoplayer2.upstream.ByteArrayDataSource source =
                new com.google.android.exoplayer2.upstream.ByteArrayDataSource(ftyp);
        // The source must be opened before the extractor can read from it.
        source.open(new com.google.android.exoplayer2.upstream.DataSpec(Uri.EMPTY));

        assertEquals(1, extractors.length);
        assertTrue(extractors[0] instanceof Mp4Extractor);
        // The input starts at position 0 and declares the full 24-byte length.
        assertTrue(extractors[0].sniff(new DefaultExtractorInput(source, 0, ftyp.length)));
    }

    @Test
    public void byteArrayChunkLoadsAllBytes() throws Exception {
        byte[] content = new byte[20000];
        for (int i = 0; i < content.length; i++) {
            // The cast wraps, so the values repeat 0 to 255 across the 20000 bytes.
            content[i] = (byte) i;
        }
        byte[][] consumed = new byte[1][];
        ByteArrayLoadable chunk = new ByteArrayLoadable(new ByteArrayDataSource(content),
                new DataSpec(Uri.EMPTY), 0, null, 0, null, null) {
            @Override
            protected void consume(byte[] data, int limit) {
                // Only the first limit bytes of the buffer are content, so the copy stops there.
                consumed[0] = Arrays.copyOf(data, limit);
            }
        };

        chunk.load();

        assertArrayEquals(content, consumed[0]);
        // bytesLoaded must match the 20000 bytes read.
        assertEquals(content.length, chunk.bytesLoaded());
    }

    // ---- small library values ----

    @Test
    public void longPairRejectsNegativeTolerance() {
        assertThrows(IllegalArgumentException.class, () -> new LongPair(-1, 0));
    }

    @Test
    public void adPlaybackStateHasAnUnplayedGroupPerTime() {
        // The two values are the times of two ad groups, so the state has one group for each.
        AdPlaybackState state = new AdPlaybackState(0L, 10_000_000L);
        assertEquals(2, state.adGroupCount);
        assertTrue(state.adGroups[0].hasUnplayedAds() && state.adGroups[1].hasUnplayedAds());
        // Equality is by value: a second state made from the same times is equal, while NONE is
        // not.
        assertEquals(new AdPlaybackState(0L, 10_000_000L), state);
        assertNotEquals(AdPlaybackState.NONE, state);
    }

    @Test
    public void audioCapabilitiesCompareIgnoringEncodingOrder() {
        // The encodings are given out of order with eight channels, yet equal SURROUND.
        assertEquals(AudioCapabilities.SURROUND, new AudioCapabilities(new int[] {6, 5, 2}, 8));
    }

    // ---- player events ----

    @Test
    public void playerRunnablesHandTheirEventToTheDispatchersListener() {
        List<Object> events = new java.util.ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper());
        VideoRendererEventListener video = new VideoRendererEventListener() {
            @Override
            public void onVideoSizeChanged(VideoSize size) {
                events.add(size);
            }
        };
        AudioRendererEventListener audio = new AudioRendererEventListener() {
            @Override
            public void onAudioDecoderReleased(String name) {
                events.add(name);
            }
        };
        VideoSize size = new VideoSize(320, 240);
        new PlayerRunnable(new VideoRendererEventListener.EventDispatcher(handler, video), size, 2).run();
        new PlayerRunnable(new AudioRendererEventListener.EventDispatcher(handler, audio), "aac-decoder", 1).run();
        // The dispatchers deliver on the main-looper handler, so events arrive only when the
        // looper is idled, and in the order they were posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(size, "aac-decoder"), events);
    }
}
