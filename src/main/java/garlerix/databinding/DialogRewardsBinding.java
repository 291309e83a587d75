/*
 * Binds the dialog_rewards layout, rooted in a RelativeLayout, to six typed children: three
 * buttons, two TextViews and an ImageView. inflate creates the layout and hands its root to bind,
 * which can also wrap a root built elsewhere. bind looks up the ids one at a time in a fixed order
 * and creates the binding only when all six resolve, so its public fields are never null; any
 * absent view ends the lookup with an exception naming that id.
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

public final class DialogRewardsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogGetcoinBtnCancel;

  @NonNull
  public final Button dialogGetcoinBtnRemoveAds;

  @NonNull
  public final Button dialogGetcoinBtnWatch;

  @NonNull
  public final TextView dialogGetcoinTvDesc;

  @NonNull
  public final TextView dialogIapTvRemoveAds;

  @NonNull
  public final ImageView imgIcon;

  private DialogRewardsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogGetcoinBtnCancel, @NonNull Button dialogGetcoinBtnRemoveAds,
      @NonNull Button dialogGetcoinBtnWatch, @NonNull TextView dialogGetcoinTvDesc,
      @NonNull TextView dialogIapTvRemoveAds, @NonNull ImageView imgIcon) {
    this.rootView = rootView;
    this.dialogGetcoinBtnCancel = dialogGetcoinBtnCancel;
    this.dialogGetcoinBtnRemoveAds = dialogGetcoinBtnRemoveAds;
    this.dialogGetcoinBtnWatch = dialogGetcoinBtnWatch;
    this.dialogGetcoinTvDesc = dialogGetcoinTvDesc;
    this.dialogIapTvRemoveAds = dialogIapTvRemoveAds;
    this.imgIcon = imgIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is returned detached with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens below so the returned root
    // is always the inflated view.
    View root = inflater.inflate(R.layout.dialog_rewards, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardsBinding bind(@NonNull View rootView) {
    int id;
    // Each check breaks out of this labeled block on null, jumping straight to the error path with
    // id still set to the failed lookup.
    missingId: {
      id = R.id.dialog_getcoin_btnCancel;
      Button dialogGetcoinBtnCancel = rootView.findViewById(id);
      if (dialogGetcoinBtnCancel == null) {
        break missingId;
      }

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

      id = R.id.dialog_iap_tvRemoveAds;
      TextView dialogIapTvRemoveAds = rootView.findViewById(id);
      if (dialogIapTvRemoveAds == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      // The constructor is reached only once all six views are non-null, which is what lets the
      // fields be declared NonNull.
      return new DialogRewardsBinding((RelativeLayout) rootView, dialogGetcoinBtnCancel,
          dialogGetcoinBtnRemoveAds, dialogGetcoinBtnWatch, dialogGetcoinTvDesc,
          dialogIapTvRemoveAds, imgIcon);
    }
    // For example, if the cancel, remove-ads and watch buttons resolve but
    // R.id.dialog_getcoin_tvDesc does not, id holds that id, the message names it, and the last
    // two ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
