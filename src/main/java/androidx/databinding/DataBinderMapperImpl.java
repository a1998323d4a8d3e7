package androidx.databinding;

/**
 * Generated-form mapper that DataBindingUtil instantiates: it merges the app's mapper (which adds
 * the base adapters mapper as its dependency).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.melmeza.livewire.DataBinderMapperImpl());
  }
}
