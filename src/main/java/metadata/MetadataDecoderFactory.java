package metadata;

import androidx.media2.exoplayer.external.Format;

public interface MetadataDecoderFactory {
    boolean supportsFormat(Format format);
    MetadataDecoder createDecoder(Format format);
}
