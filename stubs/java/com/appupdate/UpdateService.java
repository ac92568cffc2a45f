package com.appupdate;

/**
 * Stand-in for the app-update service that the settings screen asks (the real service cannot be
 * had here). It knows the latest published version only from what a run publishes, and answers a
 * check by comparing it with the version the app reports.
 */
public final class UpdateService {
    private static int latestVersionCode;
    private static String latestVersionName;

    /** What the update service gives back for a check. */
    public interface Callback {
        void onNewVersion(String versionName);

        void onUpToDate();
    }

    private UpdateService() {
    }

    /** A run publishes a newer build with this. */
    public static synchronized void publish(int versionCode, String versionName) {
        latestVersionCode = versionCode;
        latestVersionName = versionName;
    }

    public static synchronized void check(int currentVersionCode, Callback callback) {
        if (latestVersionCode > currentVersionCode) {
            callback.onNewVersion(latestVersionName);
        } else {
            callback.onUpToDate();
        }
    }
}
