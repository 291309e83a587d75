/*
 * Binds the layout_morebanner layout: a RelativeLayout root holding two ImageViews, the
 * layoutMorebannerBtnInstall Button, an inner RelativeLayout and two TextViews. inflate creates
 * the tree and hands it to bind. bind looks up each of the six views by id in a fixed order, stops
 * at the first one missing and throws with its resource name. Otherwise the private constructor
 * stores all six with the root, and callers reach them through the public final fields and
 * getRoot.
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

public final class LayoutMorebannerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final Button layoutMorebannerBtnInstall;

    @NonNull
    public final ImageView layoutMorebannerIcon;

    @NonNull
    public final RelativeLayout layoutMorebannerRlbanner;

    @NonNull
    public final TextView layoutMorebannerTDownload;

    @NonNull
    public final TextView layoutMorebannerTvText;

    private LayoutMorebannerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView5,
            @NonNull Button layoutMorebannerBtnInstall, @NonNull ImageView layoutMorebannerIcon,
            @NonNull RelativeLayout layoutMorebannerRlbanner,
            @NonNull TextView layoutMorebannerTDownload, @NonNull TextView layoutMorebannerTvText) {
        this.rootView = rootView;
        this.imageView5 = imageView5;
        this.layoutMorebannerBtnInstall = layoutMorebannerBtnInstall;
        this.layoutMorebannerIcon = layoutMorebannerIcon;
        this.layoutMorebannerRlbanner = layoutMorebannerRlbanner;
        this.layoutMorebannerTDownload = layoutMorebannerTDownload;
        this.layoutMorebannerTvText = layoutMorebannerTvText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the outer root, not the inner layoutMorebannerRlbanner, which is a separate
        // RelativeLayout found by id.
        return rootView;
    }

    @NonNull
    public static LayoutMorebannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with no parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMorebannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater never adds the view itself, and the
        // branch below is the only place it gets attached. Calling with attachToParent true but a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.layout_morebanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMorebannerBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id left in place for the error below.
        int id;
        missingId: {
            // Order matters only for the error. With imageView5 and the button present but
            // layout_morebanner_icon and layout_morebanner_tvText both absent, the lookup breaks
            // at the icon, third in line, and tvText is never checked.
            id = R.id.imageView5;
            ImageView imageView5 = rootView.findViewById(id);
            if (imageView5 == null) {
                break missingId;
            }

            id = R.id.layout_morebanner_btnInstall;
            Button layoutMorebannerBtnInstall = rootView.findViewById(id);
            if (layoutMorebannerBtnInstall == null) {
                break missingId;
            }

            id = R.id.layout_morebanner_icon;
            ImageView layoutMorebannerIcon = rootView.findViewById(id);
            if (layoutMorebannerIcon == null) {
                break missingId;
            }

            id = R.id.layout_morebanner_rlbanner;
            // findViewById searches the root and all its descendants, so this nested
            // RelativeLayout is found however deep it sits. The generic result is cast on
            // assignment, so a view with this id of another type would throw ClassCastException.
            RelativeLayout layoutMorebannerRlbanner = rootView.findViewById(id);
            if (layoutMorebannerRlbanner == null) {
                break missingId;
            }

            id = R.id.layout_morebanner_tDownload;
            TextView layoutMorebannerTDownload = rootView.findViewById(id);
            if (layoutMorebannerTDownload == null) {
                break missingId;
            }

            id = R.id.layout_morebanner_tvText;
            TextView layoutMorebannerTvText = rootView.findViewById(id);
            if (layoutMorebannerTvText == null) {
                break missingId;
            }

            // All six lookups succeeded at this point. The root cast requires rootView to be a
            // RelativeLayout.
            return new LayoutMorebannerBinding((RelativeLayout) rootView, imageView5,
                    layoutMorebannerBtnInstall, layoutMorebannerIcon, layoutMorebannerRlbanner,
                    layoutMorebannerTDownload, layoutMorebannerTvText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // concat appends the package-qualified id name to the fixed prefix, so the message reads
        // Missing required view with ID: followed by that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
