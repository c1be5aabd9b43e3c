package androidx.databinding;

/**
 * The merged mapper DataBindingUtil looks up: it holds the app's mapper (and through it the base
 * adapters' one).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Added at construction, so every binding lookup through this mapper consults the app's
        // mapper.
        addMapper(new com.rentatec.DataBinderMapperImpl());
    }
}
