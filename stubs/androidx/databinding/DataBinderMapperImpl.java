// Stand-in for the app's generated androidx.databinding.DataBinderMapperImpl (data binding is not
// served by the registry): the root mapper DataBindingUtil uses; it holds the app's mapper, which
// brings in its dependencies.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lorrevia.cxiao.LayoutDataBinderMapper());
    }
}
