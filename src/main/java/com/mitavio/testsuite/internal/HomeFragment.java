/*
 * When its view is created, the fragment shows the loading theme and fetches the mediations for
 * the session's app key on a background thread. It then posts the outcome to the UI thread.
 * showResult either shows the failure text and theme, or stores the list, shows every entry
 * through filter("") and applies the overall theme from MediationInfo.overall. shown mirrors the
 * visible rows in order, so a list click maps straight to a mediation id. filter rebuilds shown
 * and the rows together.
 */
package com.mitavio.testsuite.internal;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.ListFragment;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.activities.TsDetailActivity;
import com.mitavio.testsuite.activities.TsHomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The suite's home list: every mediation of the app key's configuration with its result.
 */
public class HomeFragment extends ListFragment {
    /**
     * Replaced wholesale by the loaded list. It stays empty until a load succeeds.
     */
    public List<MediationInfo> mediations = new ArrayList<>();
    /**
     * Index i here is list position i.
     */
    public final List<MediationInfo> shown = new ArrayList<>();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hosting activity must be TsHomeActivity, or the cast throws.
        final TsHomeActivity activity = (TsHomeActivity) requireActivity();
        // Read once, so the request and the failure message use the same key.
        final String appKey = SessionManager.getInstance().appId;
        activity.applyTheme(ResultStatus.LOADING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<MediationInfo> list = null;
                String error = null;
                try {
                    // Any exception, network or JSON, leaves list null and keeps the exception's
                    // message, which may itself be null and then formats as "null".
                    list = InspectorUtils.loadMediations(appKey);
                } catch (Exception e) {
                    error = e.getMessage();
                }
                final List<MediationInfo> loaded = list;
                final String message = error;
                // Posted to the UI thread because the adapter, empty text and theme all touch
                // views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResult(activity, appKey, loaded, message);
                    }
                });
            }
        }).start();
    }

    private void showResult(TsHomeActivity activity, String appKey, List<MediationInfo> loaded, String error) {
        // The fragment may have been detached while the load ran; getString and requireContext
        // would then throw.
        if (!isAdded()) {
            return;
        }
        // null means the load failed. An empty list is a success that shows the "no mediation"
        // empty text.
        if (loaded == null) {
            setEmptyText(getString(R.string.adts_load_failed, appKey, error));
            activity.applyTheme(ResultStatus.FAILED);
        } else {
            mediations = loaded;
            setEmptyText(getString(R.string.adts_no_mediation));
            // Every name contains "", so this shows all mediations.
            filter("");
            activity.applyTheme(MediationInfo.overall(loaded));
        }
        activity.showContent();
    }

    /**
     * Shows the mediations whose name contains the text, ignoring case; "" shows them all.
     */
    public void filter(String text) {
        // Both sides are lowercased with Locale.ROOT, so the device locale can't change the case
        // mapping. For example, "AD" matches "MyAds".
        shown.clear();
        List<String[]> rows = new ArrayList<>();
        for (MediationInfo info : mediations) {
            if (info.name.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                shown.add(info);
                rows.add(new String[]{info.name, info.getResult().name()});
            }
        }
        setListAdapter(InspectorUtils.twoLineAdapter(requireContext(), rows));
    }

    @Override
    public void onListItemClick(@NonNull ListView l, @NonNull View v, int position, long id) {
        // position indexes shown, which matches the rows filter last built.
        TsDetailActivity.launch(requireContext(), shown.get(position).id);
    }
}
