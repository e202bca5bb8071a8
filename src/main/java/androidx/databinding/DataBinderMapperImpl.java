package androidx.databinding;

/**
 * DataBindingUtil instantiates this class by name; data binding generates it in the app module.
 * It hands every layout to this module's mapper (and through it to the adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.galletor.reprime.DataBinderMapperImpl());
  }
}
