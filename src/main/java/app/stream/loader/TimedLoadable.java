/*
 * Abstract Loadable that always passes type 1 to its parent and keeps startTimeUs alongside the
 * period bounds. A null format is rejected with NullPointerException, but only after the parent
 * constructor has run.
 */
package app.stream.loader;

import androidx.media2.exoplayer.external.Format;

import androidx.media2.exoplayer.external.upstream.DataSource;
import androidx.media2.exoplayer.external.upstream.DataSpec;

import java.util.Objects;

public abstract class TimedLoadable
extends Loadable {
    public final long startTimeUs;

    public TimedLoadable(DataSource dataSource, DataSpec dataSpec, Format format, int selectionReason, Object selectionData, long periodStart, long periodEnd, long startTimeUs) {
        super(dataSource, dataSpec, 1, format, selectionReason, selectionData, periodStart, periodEnd);
        Objects.requireNonNull(format);
        this.startTimeUs = startTimeUs;
    }
}
