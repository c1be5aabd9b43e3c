/*
 * Extractor factory that always supplies exactly one MP4 extractor, building a fresh array and
 * extractor on each call. FALLBACK and DEFAULT are separate instances with identical behaviour.
 */
package extractor;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public final class SingleExtractorFactory implements ExtractorsFactory {
    public static final SingleExtractorFactory FALLBACK = new SingleExtractorFactory();
    public static final SingleExtractorFactory DEFAULT = new SingleExtractorFactory();

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new com.google.android.exoplayer2.extractor.mp4.Mp4Extractor()};
    }
}
