/*
 * Resolves data-binding layouts for this package. A layout resource ID is turned into a small
 * internal number through INTERNAL_LAYOUT_ID_LOOKUP, the root view's tag is checked, and the
 * matching binding class is built. getLayoutId and convertBrIdToString do the reverse lookups from
 * the two nested tables. Those tables are filled in static initializers and only read afterwards.
 * collectDependencies adds the base-adapters mapper so that its layouts also resolve.
 */
package best.rtxx.mods;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import best.rtxx.mods.databinding.FragmentModInstallAndLargeImageViewFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_FRAGMENTMODINSTALLANDLARGEIMAGEVIEWFRAGMENT = 1;

  /**
   * Maps the app's layout resource ID to the internal case number used by the switch statements
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mod_install_and_large_image_view_fragment, LAYOUT_FRAGMENTMODINSTALLANDLARGEIMAGEVIEWFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, so any layout not in the table fails the >
    // 0 test and gets null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMODINSTALLANDLARGEIMAGEVIEWFRAGMENT: {
          // The root view's tag must be the layout name with the _0 suffix. A null tag throws
          // above, and any other tag throws below, so a layout that was inflated wrongly fails
          // loudly.
          if ("layout/fragment_mod_install_and_large_image_view_fragment_0".equals(tag)) {
            return new FragmentModInstallAndLargeImageViewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mod_install_and_large_image_view_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for a null or empty view array before any lookup, so views[0] below always
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or an unknown tag both map to layout ID 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Example: 1 returns "largeImage", matching BR.largeImage. An ID that is not in the table
    // returns null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Without this mapper, bindings from the base-adapters library would not be resolved.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "largeImage");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_mod_install_and_large_image_view_fragment_0", R.layout.fragment_mod_install_and_large_image_view_fragment);
    }
  }
}
