package extractor;

import v4.Extractor;
import v4.ExtractorsFactory;

public final class SingleExtractorFactory implements ExtractorsFactory {
    public static final SingleExtractorFactory FALLBACK = new SingleExtractorFactory();
    public static final SingleExtractorFactory DEFAULT = new SingleExtractorFactory();

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new container.ContainerExtractor()};
    }
}
