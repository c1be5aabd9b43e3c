/*
 * Contract for turning one metadata input buffer into a Metadata object.
 */
package metadata;

import androidx.media2.exoplayer.external.metadata.Metadata;

public interface MetadataDecoder {
    Metadata decode(MetadataInputBuffer inputBuffer);
}
