/*
 * Binds the dialog_privatepolicy layout, rooted in a RelativeLayout, to three buttons, a TextView
 * and an ImageView. Both inflate overloads create the layout and pass its root to bind, and bind
 * may also be called on a root inflated elsewhere. bind resolves the five ids in the order the
 * fields are declared and constructs the binding only when all are found; the first missing id
 * ends the search with a NullPointerException carrying its resource name.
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

public final class DialogPrivatepolicyBinding implements ViewBinding {
  /**
   * Private and final; getRoot is the only way out, and it returns the same view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogPrivateplocyBtnDisagree;

  @NonNull
  public final Button dialogPrivatepolicyBtnAgree;

  @NonNull
  public final Button dialogPrivatepolicyBtnOk;

  @NonNull
  public final TextView dialogPrivatepolicyTextview;

  @NonNull
  public final ImageView imageView4;

  private DialogPrivatepolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogPrivateplocyBtnDisagree, @NonNull Button dialogPrivatepolicyBtnAgree,
      @NonNull Button dialogPrivatepolicyBtnOk, @NonNull TextView dialogPrivatepolicyTextview,
      @NonNull ImageView imageView4) {
    this.rootView = rootView;
    this.dialogPrivateplocyBtnDisagree = dialogPrivateplocyBtnDisagree;
    this.dialogPrivatepolicyBtnAgree = dialogPrivatepolicyBtnAgree;
    this.dialogPrivatepolicyBtnOk = dialogPrivatepolicyBtnOk;
    this.dialogPrivatepolicyTextview = dialogPrivatepolicyTextview;
    this.imageView4 = imageView4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivatepolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, which yields a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivatepolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView leaves root as the inflated view
    // itself, not the parent, so bind searches the right tree.
    View root = inflater.inflate(R.layout.dialog_privatepolicy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivatepolicyBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block means the view for the current id was not found; falling through to
    // the return means every lookup succeeded.
    missingId: {
      id = R.id.dialog_privateplocy_btnDisagree;
      Button dialogPrivateplocyBtnDisagree = rootView.findViewById(id);
      if (dialogPrivateplocyBtnDisagree == null) {
        break missingId;
      }

      id = R.id.dialog_privatepolicy_btnAgree;
      Button dialogPrivatepolicyBtnAgree = rootView.findViewById(id);
      if (dialogPrivatepolicyBtnAgree == null) {
        break missingId;
      }

      id = R.id.dialog_privatepolicy_btnOk;
      Button dialogPrivatepolicyBtnOk = rootView.findViewById(id);
      if (dialogPrivatepolicyBtnOk == null) {
        break missingId;
      }

      id = R.id.dialog_privatepolicy_textview;
      TextView dialogPrivatepolicyTextview = rootView.findViewById(id);
      if (dialogPrivatepolicyTextview == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      // Fails with ClassCastException rather than the missing-view error if the layout root is not
      // a RelativeLayout.
      return new DialogPrivatepolicyBinding((RelativeLayout) rootView, dialogPrivateplocyBtnDisagree,
          dialogPrivatepolicyBtnAgree, dialogPrivatepolicyBtnOk, dialogPrivatepolicyTextview,
          imageView4);
    }
    // For example, if R.id.dialog_privatepolicy_textview is absent, the three buttons have already
    // resolved, id holds that text view's id, and the message names it; imageView4 is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
