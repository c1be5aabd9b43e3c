package metadata;

import androidx.media2.exoplayer.external.Format;

public interface MetadataDecoderFactory {
    /** Mime type of DVB application information tables. */
    String APPLICATION_AIT = "application/vnd.dvb.ait";

    /** Picks the decoder for each metadata format the tree can decode (AIT sections). */
    MetadataDecoderFactory DEFAULT = new MetadataDecoderFactory() {
        @Override
        public boolean supportsFormat(Format format) {
            // Only the sample MIME type is checked, and a null type does not match.
            return APPLICATION_AIT.equals(format.sampleMimeType);
        }

        @Override
        public MetadataDecoder createDecoder(Format format) {
            // Any format that supportsFormat rejects throws here, so check supportsFormat first.
            if (supportsFormat(format)) {
                return new app.captions.AitSectionDecoder();
            }
            throw new IllegalArgumentException("Attempted to create decoder for unsupported format");
        }
    };

    boolean supportsFormat(Format format);
    MetadataDecoder createDecoder(Format format);
}
