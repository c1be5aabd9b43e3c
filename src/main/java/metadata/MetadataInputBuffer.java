/*
 * Decoder input buffer for metadata samples, using normal buffer replacement.
 */
package metadata;

public final class MetadataInputBuffer extends androidx.media2.exoplayer.external.decoder.DecoderInputBuffer {
    public MetadataInputBuffer() {
        super(BUFFER_REPLACEMENT_MODE_NORMAL);
    }
}
