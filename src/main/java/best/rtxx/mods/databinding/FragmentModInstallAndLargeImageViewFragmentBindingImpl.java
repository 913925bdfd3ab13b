/*
 * Concrete binding for the detail layout. The public constructor maps the root's views into an
 * array, using the slot numbers in sViewsWithIds. The private constructor casts each slot to the
 * view type the base class expects. The dirty-flag methods run the data-binding rebind cycle,
 * which has nothing to bind here.
 */
package best.rtxx.mods.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import best.rtxx.mods.R;

/**
 * The layout has no variables and no expressions, so binding only looks up the views by id.
 */
public class FragmentModInstallAndLargeImageViewFragmentBindingImpl extends FragmentModInstallAndLargeImageViewFragmentBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root, so the ids take slots 1 to 7. For that reason mapBindings is asked for 8
    // slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.button_back, 1);
    sViewsWithIds.put(R.id.button_download, 2);
    sViewsWithIds.put(R.id.button_heart, 3);
    sViewsWithIds.put(R.id.image_large, 4);
    sViewsWithIds.put(R.id.text_download, 5);
    sViewsWithIds.put(R.id.text_main, 6);
    sViewsWithIds.put(R.id.text_name, 7);
  }

  /**
   * All bits start set so that hasPendingBindings is true before the constructor's invalidateAll
   * narrows the flags to bit 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentModInstallAndLargeImageViewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentModInstallAndLargeImageViewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast reads the slot given in the static block. If two ImageView ids traded slots, such
    // as 3 and 4, buttonHeart and imageLarge would be swapped silently.
    super(bindingComponent, root, 0, (Button) bindings[1], (RelativeLayout) bindings[2],
        (ImageView) bindings[3], (ImageView) bindings[4], (TextView) bindings[5],
        (TextView) bindings[6], (TextView) bindings[7]);
    ((View) bindings[0]).setTag(null);
    // setRootTag ties the root view to this binding so DataBindingUtil.getBinding can find it
    // later; invalidateAll then schedules the first rebind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // mDirtyFlags is read and written only while holding this lock, in all three methods that
    // touch it.
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every id is refused and false tells the caller nothing
    // was set.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is the entire binding step; afterwards hasPendingBindings returns false
    // until the next invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
