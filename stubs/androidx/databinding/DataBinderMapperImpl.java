// Stand-in for the app's generated androidx.databinding.DataBinderMapperImpl (made by the data binding
// compiler, which does not run here): the merged mapper DataBindingUtil asks, holding the app module's mapper
// (com.jalviza.arrow.DataBinderMapperImpl, added by name: it joins when it is in the build).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.jalviza.arrow.DataBinderMapperImpl");
    }
}
