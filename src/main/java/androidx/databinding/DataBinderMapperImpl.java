package androidx.databinding;

/** The app-level mapper that the data-binding build plugin would generate; it adds the app module's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.bravador.world.DataBinderMapperImpl());
    }
}
