package androidx.databinding;

/**
 * The app's merged data binder mapper, which the data binding compiler generates in the app (it does not run
 * here; written by hand like BR): the mapper DataBindingUtil asks, holding the app module's mapper
 * (com.jalviza.arrow.DataBinderMapperImpl, added by name: it joins once it is in the build).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private is enough: DataBindingUtil, in the same package, creates the instance.
     */
    DataBinderMapperImpl() {
        addMapper("com.jalviza.arrow.DataBinderMapperImpl");
    }
}
