/*
 * Callback that receives each decoded Metadata object.
 */
package metadata;

import androidx.media2.exoplayer.external.metadata.Metadata;

public interface MetadataOutput {
    void onMetadata(Metadata metadata);
}
