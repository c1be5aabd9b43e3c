package metadata;

public final class MetadataInputBuffer extends decoder.DecoderInputBuffer {
    public MetadataInputBuffer() {
        super(1);
    }
}
