/*
 * Wraps the dialog_usecoin layout. inflate creates the view tree and passes it to bind, which
 * finds the background LinearLayout, the cancel and watch buttons, the icon ImageView and the
 * description TextView, and keeps them alongside the RelativeLayout root. bind can be used on its
 * own for a root inflated elsewhere, as long as that root is a RelativeLayout holding all five
 * ids. The fields are final and filled only through the private constructor, so a binding either
 * has every view or is never created.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlerix.R;

public final class DialogUsecoinBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout dialogUsecoinBackgroundLayout;

    @NonNull
    public final Button dialogUsecoinBtnCancel;

    @NonNull
    public final Button dialogUsecoinBtnWatch;

    @NonNull
    public final ImageView dialogUsecoinImgIcon;

    @NonNull
    public final TextView dialogUsecoinTvDesc;

    private DialogUsecoinBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout dialogUsecoinBackgroundLayout,
            @NonNull Button dialogUsecoinBtnCancel, @NonNull Button dialogUsecoinBtnWatch,
            @NonNull ImageView dialogUsecoinImgIcon, @NonNull TextView dialogUsecoinTvDesc) {
        this.rootView = rootView;
        this.dialogUsecoinBackgroundLayout = dialogUsecoinBackgroundLayout;
        this.dialogUsecoinBtnCancel = dialogUsecoinBtnCancel;
        this.dialogUsecoinBtnWatch = dialogUsecoinBtnWatch;
        this.dialogUsecoinImgIcon = dialogUsecoinImgIcon;
        this.dialogUsecoinTvDesc = dialogUsecoinTvDesc;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The return type is narrowed from View to RelativeLayout, so callers can use
        // RelativeLayout methods on the root directly.
        return rootView;
    }

    @NonNull
    public static DialogUsecoinBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root is detached and gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUsecoinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_usecoin, parent, false);
        // Attaching is done here rather than by the inflater. parent must be non-null on this
        // branch, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUsecoinBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id left in place for the error below.
        int id;
        // The checks run in field order. A layout missing only dialog_usecoin_btnWatch passes the
        // background and cancel checks, breaks at the third check and reports btnWatch; the icon
        // and description are then never searched.
        missingId: {
            id = R.id.dialog_usecoin_background_layout;
            LinearLayout dialogUsecoinBackgroundLayout = rootView.findViewById(id);
            if (dialogUsecoinBackgroundLayout == null) {
                break missingId;
            }

            id = R.id.dialog_usecoin_btnCancel;
            Button dialogUsecoinBtnCancel = rootView.findViewById(id);
            if (dialogUsecoinBtnCancel == null) {
                break missingId;
            }

            id = R.id.dialog_usecoin_btnWatch;
            Button dialogUsecoinBtnWatch = rootView.findViewById(id);
            if (dialogUsecoinBtnWatch == null) {
                break missingId;
            }

            id = R.id.dialog_usecoin_imgIcon;
            ImageView dialogUsecoinImgIcon = rootView.findViewById(id);
            if (dialogUsecoinImgIcon == null) {
                break missingId;
            }

            id = R.id.dialog_usecoin_tvDesc;
            TextView dialogUsecoinTvDesc = rootView.findViewById(id);
            if (dialogUsecoinTvDesc == null) {
                break missingId;
            }

            // This line is reached only when all five lookups succeeded. The cast throws
            // ClassCastException if the root is not a RelativeLayout.
            return new DialogUsecoinBinding((RelativeLayout) rootView, dialogUsecoinBackgroundLayout,
                    dialogUsecoinBtnCancel, dialogUsecoinBtnWatch, dialogUsecoinImgIcon,
                    dialogUsecoinTvDesc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning a binding with null fields, keeps every @NonNull
        // field non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
