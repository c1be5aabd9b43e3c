package metadata;

import androidx.media2.exoplayer.external.metadata.Metadata;

import java.nio.ByteBuffer;

/**
 * Base for decoders that read a whole metadata sample from the input buffer's data (ExoPlayer's
 * SimpleMetadataDecoder, over this package's MetadataDecoder and MetadataInputBuffer).
 */
public abstract class SimpleMetadataDecoder implements MetadataDecoder {

    /**
     * Final, so every subclass gets the sample from the input buffer's data and implements only
     * the two-argument form.
     */
    @Override
    public final Metadata decode(MetadataInputBuffer inputBuffer) {
        ByteBuffer buffer = inputBuffer.data;
        return decode(inputBuffer, buffer);
    }

    /** Decodes the sample held in {@code buffer}; returns null when it holds no metadata. */
    protected abstract Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer);
}
