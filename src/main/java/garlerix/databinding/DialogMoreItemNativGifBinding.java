/*
 * Binds the dialog_more_item_nativ_gif layout, with a RelativeLayout root, to eight typed
 * children: a button, three ImageViews, three TextViews and a nested RelativeLayout. The static
 * inflate methods create the layout and pass its root to bind, which can also wrap a root from
 * elsewhere. bind checks the ids in a fixed order and builds the binding only when every one
 * resolves, so each public field is set once and stays non-null for the life of the instance.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlerix.R;

public final class DialogMoreItemNativGifBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same view bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogMoreBtnOk;

  @NonNull
  public final TextView dialogMoreItemHeartTvCount;

  @NonNull
  public final ImageView dialogMoreItemNativeIvGif;

  @NonNull
  public final ImageView dialogMoreItemNativeIvIcon;

  @NonNull
  public final TextView dialogMoreItemNativeTvDesc;

  @NonNull
  public final TextView dialogMoreItemNativeTvTitle;

  @NonNull
  public final RelativeLayout dialogMoreItemVHeart;

  @NonNull
  public final ImageView imageView;

  private DialogMoreItemNativGifBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogMoreBtnOk, @NonNull TextView dialogMoreItemHeartTvCount,
      @NonNull ImageView dialogMoreItemNativeIvGif, @NonNull ImageView dialogMoreItemNativeIvIcon,
      @NonNull TextView dialogMoreItemNativeTvDesc, @NonNull TextView dialogMoreItemNativeTvTitle,
      @NonNull RelativeLayout dialogMoreItemVHeart, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.dialogMoreBtnOk = dialogMoreBtnOk;
    this.dialogMoreItemHeartTvCount = dialogMoreItemHeartTvCount;
    this.dialogMoreItemNativeIvGif = dialogMoreItemNativeIvGif;
    this.dialogMoreItemNativeIvIcon = dialogMoreItemNativeIvIcon;
    this.dialogMoreItemNativeTvDesc = dialogMoreItemNativeTvDesc;
    this.dialogMoreItemNativeTvTitle = dialogMoreItemNativeTvTitle;
    this.dialogMoreItemVHeart = dialogMoreItemVHeart;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreItemNativGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreItemNativGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while attach
    // stays false so that root is the inflated view and not the parent.
    View root = inflater.inflate(R.layout.dialog_more_item_nativ_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreItemNativGifBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order; a break from any of them skips the constructor and
    // leaves id set to the view that failed.
    missingId: {
      id = R.id.dialog_more_btnOk;
      Button dialogMoreBtnOk = rootView.findViewById(id);
      if (dialogMoreBtnOk == null) {
        break missingId;
      }

      id = R.id.dialog_more_item_heart_tvCount;
      TextView dialogMoreItemHeartTvCount = rootView.findViewById(id);
      if (dialogMoreItemHeartTvCount == null) {
        break missingId;
      }

      id = R.id.dialog_more_item_native_ivGif;
      ImageView dialogMoreItemNativeIvGif = rootView.findViewById(id);
      if (dialogMoreItemNativeIvGif == null) {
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

      // This child is itself a RelativeLayout; a view of another type under this id would throw
      // ClassCastException on assignment instead of returning null.
      id = R.id.dialog_more_item_vHeart;
      RelativeLayout dialogMoreItemVHeart = rootView.findViewById(id);
      if (dialogMoreItemVHeart == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // All eight views come from the same tree, so the binding and getRoot always refer to one
      // inflated layout.
      return new DialogMoreItemNativGifBinding((RelativeLayout) rootView, dialogMoreBtnOk,
          dialogMoreItemHeartTvCount, dialogMoreItemNativeIvGif, dialogMoreItemNativeIvIcon,
          dialogMoreItemNativeTvDesc, dialogMoreItemNativeTvTitle, dialogMoreItemVHeart, imageView);
    }
    // For example, if the first seven views resolve but R.id.imageView does not, id still equals
    // R.id.imageView here and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
