package metadata;

public final class MetadataInputBuffer extends androidx.media2.exoplayer.external.decoder.DecoderInputBuffer {
    public MetadataInputBuffer() {
        super(1);
    }
}
