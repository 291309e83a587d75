/*
 * Binds the dialog_more layout, rooted in a RelativeLayout, to typed fields for a button, a
 * WebView and a LinearLayout container. Callers get an instance from inflate, which creates the
 * layout and hands its root to bind, or from bind on an existing root. bind looks up the three ids
 * in order and stops at the first one absent, throwing with that id's resource name.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlerix.R;

public final class DialogMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogGetcoinBtnWatch;

  @NonNull
  public final WebView dialogMoreItemWebview;

  @NonNull
  public final LinearLayout llAsk;

  private DialogMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogGetcoinBtnWatch, @NonNull WebView dialogMoreItemWebview,
      @NonNull LinearLayout llAsk) {
    this.rootView = rootView;
    this.dialogGetcoinBtnWatch = dialogGetcoinBtnWatch;
    this.dialogMoreItemWebview = dialogMoreItemWebview;
    this.llAsk = llAsk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_more, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_getcoin_btnWatch;
      Button dialogGetcoinBtnWatch = rootView.findViewById(id);
      if (dialogGetcoinBtnWatch == null) {
        break missingId;
      }

      id = R.id.dialog_more_item_webview;
      WebView dialogMoreItemWebview = rootView.findViewById(id);
      if (dialogMoreItemWebview == null) {
        break missingId;
      }

      id = R.id.llAsk;
      LinearLayout llAsk = rootView.findViewById(id);
      if (llAsk == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type makes it throw
      // ClassCastException.
      return new DialogMoreBinding((RelativeLayout) rootView, dialogGetcoinBtnWatch,
          dialogMoreItemWebview, llAsk);
    }
    // The exception names only the first missing view; later ids are never checked once one fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
