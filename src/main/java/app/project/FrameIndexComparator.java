/*
 * Orders frame files by the number in their "frame_<n>.<ext>" names, as
 * ProjectFileStore.parseFrameId reads it, so frame_2.mp4 comes before frame_10.mp4, unlike plain
 * string order.
 */
package app.project;

import kotlin.comparisons.ComparisonsKt;

import java.io.File;
import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class FrameIndexComparator<T> implements Comparator {
    public final ProjectFileStore store;

    public FrameIndexComparator(ProjectFileStore projectFileStore) {
        this.store = projectFileStore;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        File it = (File) obj;
        ProjectFileStore projectFileStore = this.store;
        String path = it.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "it.path");
        // Any path that does not match the frame pattern throws IllegalArgumentException, which
        // aborts the sort.
        Integer valueOf = Integer.valueOf(projectFileStore.parseFrameId(path));
        File it2 = (File) obj2;
        ProjectFileStore projectFileStore2 = this.store;
        String path2 = it2.getPath();
        Intrinsics.checkNotNullExpressionValue(path2, "it.path");
        // compareValues on the boxed Integers gives a negative, zero or positive result.
        return ComparisonsKt.compareValues(valueOf, Integer.valueOf(projectFileStore2.parseFrameId(path2)));
    }
}
