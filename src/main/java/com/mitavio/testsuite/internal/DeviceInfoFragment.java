/*
 * Lists four title and value rows (maker and model, Android release and API level, app name and
 * version, and package), taken from Build and AppInfoCache and shown through twoLineAdapter. The
 * AppInfoCache fields are read when the view is created, so unset fields show as "null".
 */
package com.mitavio.testsuite.internal;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.ListFragment;

import com.mitavio.testsuite.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoFragment extends ListFragment {
    public static DeviceInfoFragment newInstance() {
        return new DeviceInfoFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{getString(R.string.adts_device_model), Build.MANUFACTURER + " " + Build.MODEL});
        // Release "14" with SDK_INT 34 shows as "14 (API 34)".
        rows.add(new String[]{getString(R.string.adts_android_version), Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"});
        rows.add(new String[]{getString(R.string.adts_app), AppInfoCache.appName + " " + AppInfoCache.versionName});
        rows.add(new String[]{getString(R.string.adts_package), AppInfoCache.packageName});
        setListAdapter(InspectorUtils.twoLineAdapter(requireContext(), rows));
    }
}
