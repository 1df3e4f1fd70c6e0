// Stand-in for androidx.databinding's MergedDataBinderMapper (the data binding runtime is not served by the
// registry): asks each added mapper (and the mappers they depend on) in turn. A mapper added by class name
// is loaded when that class is in the build, as the runtime loads feature modules' mappers.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MergedDataBinderMapper extends DataBinderMapper {
    private final List<DataBinderMapper> mappers = new ArrayList<>();
    private final List<Class<?>> added = new ArrayList<>();

    public void addMapper(DataBinderMapper mapper) {
        if (added.contains(mapper.getClass())) return;
        added.add(mapper.getClass());
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) addMapper(dependency);
    }

    protected void addMapper(String className) {
        try {
            // The mapper is loaded here at once; the library keeps only the name and loads it when
            // a lookup finds no binding.
            addMapper((DataBinderMapper) Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException notInTheBuild) {
            // that module's layouts have no bindings
        }
    }

    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(view, layoutId);
            if (binding != null) return binding;
        }
        return null;
    }
}
