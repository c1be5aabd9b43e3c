package app.stream.loader;

import androidx.media2.exoplayer.external.Format;

import f2.h_2;
import f2.k_2;

import java.util.Objects;

public abstract class TimedLoadable
extends Loadable {
    public final long startTimeUs;

    public TimedLoadable(h_2 dataSource, k_2 dataSpec, Format format, int selectionReason, Object selectionData, long periodStart, long periodEnd, long startTimeUs) {
        // Type is always 1. format is checked for null only after the superclass has received it.
        super(dataSource, dataSpec, 1, format, selectionReason, selectionData, periodStart, periodEnd);
        Objects.requireNonNull(format);
        this.startTimeUs = startTimeUs;
    }
}
