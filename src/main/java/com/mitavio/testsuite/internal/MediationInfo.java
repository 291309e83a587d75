/*
 * Builds a mediation from its JSON configuration and records one check for each required adapter
 * class, SDK class, activity, permission and meta-data key while parsing. getResult folds the
 * checks into one status, and overall folds several mediations' results the same way. Test ids and
 * ad instances are copied out for other screens.
 */
package com.mitavio.testsuite.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One mediation of the app's configuration with the result of each check against the host app:
 * a missing class, component or meta-data key fails it, a missing permission only warns.
 */
public class MediationInfo {
    public static class CheckItem {
        public String title;
        public String value;
        public ResultStatus status;
    }

    public static class InstanceInfo {
        public int id;
        public String placement;
        public String adType;
    }

    public int id;
    public String name;
    /**
     * Filled by fromJson in parse order and read by getResult and the list tabs.
     */
    public final List<CheckItem> checks = new ArrayList<>();
    public final List<TestIdInfo> testIds = new ArrayList<>();
    public final List<InstanceInfo> instances = new ArrayList<>();

    /**
     * id, name, adapter and sdk are required and throw JSONException when absent; the arrays are
     * optional and skipped when missing. Checks are added in a fixed order: Adapter, SDK,
     * activities, permissions, meta-data.
     */
    public static MediationInfo fromJson(JSONObject json) throws JSONException {
        MediationInfo info = new MediationInfo();
        info.id = json.getInt("id");
        info.name = json.getString("name");
        for (String key : new String[]{"adapter", "sdk"}) {
            String className = json.getString(key);
            info.addCheck(key.equals("sdk") ? "SDK" : "Adapter", className,
                    classExists(className) ? ResultStatus.SUCCESS : ResultStatus.FAILED);
        }
        info.addChecks("Activity", json.optJSONArray("activities"), AppInfoCache.componentSet, ResultStatus.FAILED);
        info.addChecks("Permission", json.optJSONArray("permissions"), AppInfoCache.permissionSet, ResultStatus.WARNING);
        info.addChecks("Meta-data", json.optJSONArray("metaData"), AppInfoCache.metaDataSet, ResultStatus.FAILED);
        JSONArray ids = json.optJSONArray("testIds");
        // Each entry must hold adType and id strings, or parsing throws.
        for (int i = 0; ids != null && i < ids.length(); i++) {
            TestIdInfo testId = new TestIdInfo();
            testId.adType = ids.getJSONObject(i).getString("adType");
            testId.id = ids.getJSONObject(i).getString("id");
            info.testIds.add(testId);
        }
        JSONArray instances = json.optJSONArray("instances");
        for (int i = 0; instances != null && i < instances.length(); i++) {
            InstanceInfo instance = new InstanceInfo();
            instance.id = instances.getJSONObject(i).getInt("id");
            instance.placement = instances.getJSONObject(i).getString("placement");
            instance.adType = instances.getJSONObject(i).getString("adType");
            info.instances.add(instance);
        }
        return info;
    }

    /**
     * A value found in the present set succeeds and any other gets the given missing status; a
     * null array adds nothing.
     */
    private void addChecks(String title, JSONArray required, Set<String> present, ResultStatus missing) throws JSONException {
        for (int i = 0; required != null && i < required.length(); i++) {
            String value = required.getString(i);
            addCheck(title, value, present.contains(value) ? ResultStatus.SUCCESS : missing);
        }
    }

    private void addCheck(String title, String value, ResultStatus status) {
        CheckItem item = new CheckItem();
        item.title = title;
        item.value = value;
        item.status = status;
        checks.add(item);
    }

    /**
     * Passing false for initialize only looks the class up, so its static initializers do not run.
     */
    private static boolean classExists(String className) {
        try {
            Class.forName(className, false, MediationInfo.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * True only for FAILED; a mediation with warnings is not failed.
     */
    public boolean isFailed() {
        return getResult() == ResultStatus.FAILED;
    }

    /**
     * The first FAILED check ends the scan; otherwise one WARNING is enough, and no checks at all
     * give SUCCESS. Example: SUCCESS, WARNING, SUCCESS gives WARNING.
     */
    public ResultStatus getResult() {
        ResultStatus result = ResultStatus.SUCCESS;
        for (CheckItem item : checks) {
            if (item.status == ResultStatus.FAILED) {
                return ResultStatus.FAILED;
            } else if (item.status == ResultStatus.WARNING) {
                result = ResultStatus.WARNING;
            }
        }
        return result;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TestIdInfo> getTestIds() {
        return testIds;
    }

    /**
     * NONE without mediations, else the worst result of them.
     */
    public static ResultStatus overall(List<MediationInfo> mediations) {
        // The same fold as getResult one level up: a single failed mediation makes the whole
        // result FAILED.
        ResultStatus result = mediations.isEmpty() ? ResultStatus.NONE : ResultStatus.SUCCESS;
        for (MediationInfo info : mediations) {
            if (info.getResult() == ResultStatus.FAILED) {
                return ResultStatus.FAILED;
            } else if (info.getResult() == ResultStatus.WARNING) {
                result = ResultStatus.WARNING;
            }
        }
        return result;
    }
}
