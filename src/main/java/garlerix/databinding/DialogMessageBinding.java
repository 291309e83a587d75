/*
 * Gives typed access to the views of the dialog_message layout: two buttons and a description text
 * under a RelativeLayout root. Both inflate overloads end in bind, and bind can also wrap a root
 * inflated elsewhere. bind resolves the children by id one after another and builds the instance
 * only when all three are found, so a returned binding never holds a null view.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlerix.R;

public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogGetcoinBtnRemoveAds;

  @NonNull
  public final Button dialogGetcoinBtnWatch;

  @NonNull
  public final TextView dialogGetcoinTvDesc;

  private DialogMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogGetcoinBtnRemoveAds, @NonNull Button dialogGetcoinBtnWatch,
      @NonNull TextView dialogGetcoinTvDesc) {
    this.rootView = rootView;
    this.dialogGetcoinBtnRemoveAds = dialogGetcoinBtnRemoveAds;
    this.dialogGetcoinBtnWatch = dialogGetcoinBtnWatch;
    this.dialogGetcoinTvDesc = dialogGetcoinTvDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards means parent only supplies layout
    // params, and root is always the inflated view rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor while id still
    // holds the id that was not found.
    missingId: {
      id = R.id.dialog_getcoin_btnRemoveAds;
      Button dialogGetcoinBtnRemoveAds = rootView.findViewById(id);
      if (dialogGetcoinBtnRemoveAds == null) {
        break missingId;
      }

      id = R.id.dialog_getcoin_btnWatch;
      Button dialogGetcoinBtnWatch = rootView.findViewById(id);
      if (dialogGetcoinBtnWatch == null) {
        break missingId;
      }

      id = R.id.dialog_getcoin_tvDesc;
      TextView dialogGetcoinTvDesc = rootView.findViewById(id);
      if (dialogGetcoinTvDesc == null) {
        break missingId;
      }

      return new DialogMessageBinding((RelativeLayout) rootView, dialogGetcoinBtnRemoveAds,
          dialogGetcoinBtnWatch, dialogGetcoinTvDesc);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
