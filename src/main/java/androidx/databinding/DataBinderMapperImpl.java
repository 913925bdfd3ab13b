package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates; the data-binding compiler would generate it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new best.rtxx.mods.DataBinderMapperImpl());
  }
}
