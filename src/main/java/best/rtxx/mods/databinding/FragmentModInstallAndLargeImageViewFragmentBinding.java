/*
 * Abstract binding for the mod detail layout, holding typed references to its seven views as
 * public final fields. A subclass looks the views up and passes them in through the protected
 * constructor, so the fields are set once and never change afterwards.
 */
package best.rtxx.mods.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_mod_install_and_large_image_view_fragment, in the form the data-binding
 * compiler generates.
 */
public abstract class FragmentModInstallAndLargeImageViewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonBack;

  /**
   * The download control is a RelativeLayout rather than a Button. The tests tap it by the id
   * button_download, and the label in textDownload changes after each tap.
   */
  @NonNull
  public final RelativeLayout buttonDownload;

  @NonNull
  public final ImageView buttonHeart;

  @NonNull
  public final ImageView imageLarge;

  @NonNull
  public final TextView textDownload;

  @NonNull
  public final TextView textMain;

  @NonNull
  public final TextView textName;

  protected FragmentModInstallAndLargeImageViewFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonBack, RelativeLayout buttonDownload, ImageView buttonHeart,
      ImageView imageLarge, TextView textDownload, TextView textMain, TextView textName) {
    // The local field count is the number of observable fields the binding watches; the only
    // subclass shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonDownload = buttonDownload;
    this.buttonHeart = buttonHeart;
    this.imageLarge = imageLarge;
    this.textDownload = textDownload;
    this.textMain = textMain;
    this.textName = textName;
  }
}
