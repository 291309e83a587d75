/*
 * Binds the dialog_share layout to typed fields. inflate builds the view tree from that layout and
 * passes it to bind. bind looks up the four numbered buttons, the cancel button and the top
 * LinearLayout by id, then stores them with the RelativeLayout root. A caller can also pass a root
 * inflated elsewhere straight to bind. Either way, each public field is set once in the private
 * constructor and never changes afterwards.
 */
package garlerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlerix.R;

public final class DialogShareBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button dialogShareBtn1;

    @NonNull
    public final Button dialogShareBtn2;

    @NonNull
    public final Button dialogShareBtn3;

    @NonNull
    public final Button dialogShareBtn4;

    @NonNull
    public final Button dialogShareBtnCancel;

    @NonNull
    public final LinearLayout dialogShareLlTop;

    private DialogShareBinding(@NonNull RelativeLayout rootView, @NonNull Button dialogShareBtn1,
            @NonNull Button dialogShareBtn2, @NonNull Button dialogShareBtn3,
            @NonNull Button dialogShareBtn4, @NonNull Button dialogShareBtnCancel,
            @NonNull LinearLayout dialogShareLlTop) {
        this.rootView = rootView;
        this.dialogShareBtn1 = dialogShareBtn1;
        this.dialogShareBtn2 = dialogShareBtn2;
        this.dialogShareBtn3 = dialogShareBtn3;
        this.dialogShareBtn4 = dialogShareBtn4;
        this.dialogShareBtnCancel = dialogShareBtnCancel;
        this.dialogShareLlTop = dialogShareLlTop;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same view that bind received, already cast to RelativeLayout, so callers get
        // the narrower type without casting it themselves.
        return rootView;
    }

    @NonNull
    public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached, so
        // the caller must add it somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot stays false lets the inflater build layout params from
        // parent without adding the view, so the addView below runs at most once. A true
        // attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShareBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id left in place for the error below.
        int id;
        // Views are looked up in field order, and the first one not found stops the search, so
        // only that one id is reported even if later views are missing too.
        missingId: {
            id = R.id.dialog_share_btn1;
            Button dialogShareBtn1 = rootView.findViewById(id);
            if (dialogShareBtn1 == null) {
                break missingId;
            }

            id = R.id.dialog_share_btn2;
            Button dialogShareBtn2 = rootView.findViewById(id);
            if (dialogShareBtn2 == null) {
                break missingId;
            }

            id = R.id.dialog_share_btn3;
            Button dialogShareBtn3 = rootView.findViewById(id);
            if (dialogShareBtn3 == null) {
                break missingId;
            }

            id = R.id.dialog_share_btn4;
            Button dialogShareBtn4 = rootView.findViewById(id);
            if (dialogShareBtn4 == null) {
                break missingId;
            }

            id = R.id.dialog_share_btnCancel;
            Button dialogShareBtnCancel = rootView.findViewById(id);
            if (dialogShareBtnCancel == null) {
                break missingId;
            }

            id = R.id.dialog_share_llTop;
            LinearLayout dialogShareLlTop = rootView.findViewById(id);
            if (dialogShareLlTop == null) {
                break missingId;
            }

            // This line is reached only when all six lookups succeeded. The cast requires the root
            // to be a RelativeLayout; any other root type throws ClassCastException here.
            return new DialogShareBinding((RelativeLayout) rootView, dialogShareBtn1, dialogShareBtn2,
                    dialogShareBtn3, dialogShareBtn4, dialogShareBtnCancel, dialogShareLlTop);
        }
        // getResourceName turns the numeric id into its package-qualified name, for example one
        // ending in id/dialog_share_btn3 when the third button is absent, so the message names the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
