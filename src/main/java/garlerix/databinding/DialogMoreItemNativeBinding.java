/*
 * Wraps the dialog_more_item_native layout, whose root is a LinearLayout, exposing a button, an
 * ImageView and two TextViews as final fields. inflate builds the layout and forwards the root to
 * bind, and bind fetches the four children by id, stopping at the first missing one with an
 * exception that names it.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlerix.R;

public final class DialogMoreItemNativeBinding implements ViewBinding {
  /**
   * The root type is LinearLayout here, so getRoot returns and bind casts to that type; a layout
   * root of another type fails the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogGetcoinBtnWatch;

  @NonNull
  public final ImageView dialogMoreItemNativeIvIcon;

  @NonNull
  public final TextView dialogMoreItemNativeTvDesc;

  @NonNull
  public final TextView dialogMoreItemNativeTvTitle;

  private DialogMoreItemNativeBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogGetcoinBtnWatch, @NonNull ImageView dialogMoreItemNativeIvIcon,
      @NonNull TextView dialogMoreItemNativeTvDesc, @NonNull TextView dialogMoreItemNativeTvTitle) {
    this.rootView = rootView;
    this.dialogGetcoinBtnWatch = dialogGetcoinBtnWatch;
    this.dialogMoreItemNativeIvIcon = dialogMoreItemNativeIvIcon;
    this.dialogMoreItemNativeTvDesc = dialogMoreItemNativeTvDesc;
    this.dialogMoreItemNativeTvTitle = dialogMoreItemNativeTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreItemNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreItemNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflation so that the later addView, when requested, attaches the view
    // exactly once.
    View root = inflater.inflate(R.layout.dialog_more_item_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreItemNativeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id is also bound in other layouts; findViewById searches only within rootView, so the
      // match comes from this layout's own tree.
      id = R.id.dialog_getcoin_btnWatch;
      Button dialogGetcoinBtnWatch = rootView.findViewById(id);
      if (dialogGetcoinBtnWatch == null) {
        break missingId;
      }

      id = R.id.dialog_more_item_native_ivIcon;
      ImageView dialogMoreItemNativeIvIcon = rootView.findViewById(id);
      if (dialogMoreItemNativeIvIcon == null) {
        break missingId;
      }

      id = R.id.dialog_more_item_native_tvDesc;
      TextView dialogMoreItemNativeTvDesc = rootView.findViewById(id);
      if (dialogMoreItemNativeTvDesc == null) {
        break missingId;
      }

      id = R.id.dialog_more_item_native_tvTitle;
      TextView dialogMoreItemNativeTvTitle = rootView.findViewById(id);
      if (dialogMoreItemNativeTvTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views.
      return new DialogMoreItemNativeBinding((LinearLayout) rootView, dialogGetcoinBtnWatch,
          dialogMoreItemNativeIvIcon, dialogMoreItemNativeTvDesc, dialogMoreItemNativeTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
