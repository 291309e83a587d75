/*
 * Binds the layout_addcoin layout. inflate builds it, and bind finds the flag ImageView and the
 * layoutAddcoinVtCount TextView inside the RelativeLayout root, failing with an error that names
 * the first absent id. The binding then holds those two views and the root for the caller to
 * update.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlerix.R;

public final class LayoutAddcoinBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView flag;

    @NonNull
    public final TextView layoutAddcoinVtCount;

    private LayoutAddcoinBinding(@NonNull RelativeLayout rootView, @NonNull ImageView flag,
            @NonNull TextView layoutAddcoinVtCount) {
        this.rootView = rootView;
        this.flag = flag;
        this.layoutAddcoinVtCount = layoutAddcoinVtCount;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddcoinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddcoinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params from it. Adding
        // happens in the next step when attachToParent is true, and that step needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_addcoin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddcoinBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id left in place for the error below.
        int id;
        missingId: {
            // flag is checked first, so if both views are missing the error reports flag, not the
            // TextView.
            id = R.id.flag;
            ImageView flag = rootView.findViewById(id);
            if (flag == null) {
                break missingId;
            }

            id = R.id.layout_addcoin_vtCount;
            TextView layoutAddcoinVtCount = rootView.findViewById(id);
            if (layoutAddcoinVtCount == null) {
                break missingId;
            }

            // The root must itself be a RelativeLayout; a root of any other type passed to bind
            // throws ClassCastException here.
            return new LayoutAddcoinBinding((RelativeLayout) rootView, flag, layoutAddcoinVtCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Every failed lookup ends here, so a caller gets a NullPointerException rather than a
        // binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
