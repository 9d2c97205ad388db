// The class the binding compiler generates into the app (absent here): it registers the app's LayoutBinderMapper.
package androidx.databinding;

/**
 * Only this one mapper is added, so every layout binding lookup in the app goes through it.
 */
public class DataBinderMapperImpl extends MergedMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tordador.mrmapp.LayoutBinderMapper());
    }
}
