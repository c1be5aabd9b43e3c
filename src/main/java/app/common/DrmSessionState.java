/*
 * Plain holder pairing a media format with its DRM session and an enabled flag.
 */
package app.common;

import androidx.media2.exoplayer.external.Format;

public final class DrmSessionState {
    public Format format;
    public androidx.media2.exoplayer.external.drm.DrmSession<?> drmSession;
    public boolean enabled;

}
