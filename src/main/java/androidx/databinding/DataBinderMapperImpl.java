package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up by name; it hands over to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.torretix.magic.retouch.photoretouch.photoeditor.DataBinderMapperImpl());
    }
}
