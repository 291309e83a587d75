/*
 * Maps the dialog_more_native layout, rooted in a RelativeLayout, onto typed fields for two
 * buttons, a LinearLayout container and a TextView. The inflate overloads produce the view and
 * hand it to bind; bind finds each child by id in order and returns a binding only if all four are
 * present, otherwise it throws naming the first absent id.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlerix.R;

public final class DialogMoreNativeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button dialogMoreNativeBtnCancel;

  @NonNull
  public final LinearLayout dialogMoreNativeScrollviewLayout;

  @NonNull
  public final TextView dialogMoreNativeText;

  private DialogMoreNativeBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull Button dialogMoreNativeBtnCancel,
      @NonNull LinearLayout dialogMoreNativeScrollviewLayout,
      @NonNull TextView dialogMoreNativeText) {
    this.rootView = rootView;
    this.button = button;
    this.dialogMoreNativeBtnCancel = dialogMoreNativeBtnCancel;
    this.dialogMoreNativeScrollviewLayout = dialogMoreNativeScrollviewLayout;
    this.dialogMoreNativeText = dialogMoreNativeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreNativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root stays detached and the caller decides
    // where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_more_native, parent, false);
    // parent is annotated nullable, but it must be non-null whenever attachToParent is true,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreNativeBinding bind(@NonNull View rootView) {
    int id;
    // The label gives every failed lookup one shared exit; id is updated before each lookup so it
    // always names the view being searched for.
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dialog_more_native_btnCancel;
      Button dialogMoreNativeBtnCancel = rootView.findViewById(id);
      if (dialogMoreNativeBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_more_native_scrollview_layout;
      LinearLayout dialogMoreNativeScrollviewLayout = rootView.findViewById(id);
      if (dialogMoreNativeScrollviewLayout == null) {
        break missingId;
      }

      id = R.id.dialog_more_native_text;
      TextView dialogMoreNativeText = rootView.findViewById(id);
      if (dialogMoreNativeText == null) {
        break missingId;
      }

      // The RelativeLayout cast ties this binding to the layout's root type; changing the root in
      // the layout breaks it here.
      return new DialogMoreNativeBinding((RelativeLayout) rootView, button,
          dialogMoreNativeBtnCancel, dialogMoreNativeScrollviewLayout, dialogMoreNativeText);
    }
    // For example, if button and the cancel button are found but the scroll view layout is not, id
    // holds R.id.dialog_more_native_scrollview_layout and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
