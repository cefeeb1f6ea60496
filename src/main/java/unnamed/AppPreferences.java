/*
 * Keeps one SharedPreferences file named "config" and offers typed getters and setters for a fixed
 * set of keys. The file is opened through a context created for the app's own package name, with
 * the multi-process flag set. getInstance creates the shared instance on its first call, and the
 * constructor opens the file straight away. Every accessor reopens the file if the field is still
 * null. Reads then fall back to a default, and writes use a synchronous commit whose boolean
 * result is returned wherever the method returns a value.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.dalrovan.scity.ICityApplication;

public final class AppPreferences {
    /**
     * getInstance assigns this only while it is null, so later calls reuse the first instance.
     */
    static AppPreferences instance;
    /**
     * Stays null if opening the file failed, which is why each accessor calls initPreferences
     * first.
     */
    public SharedPreferences preferences;

    public static AppPreferences getInstance() {
        if(AppPreferences.instance == null) {
            AppPreferences.instance = new AppPreferences();
        }

        return AppPreferences.instance;
    }

    public AppPreferences() {
        super();
        this.initPreferences();
    }

    @SuppressLint(value = { "InlinedApi" })
    public final void initPreferences() {
        try {
            // If the package lookup throws NameNotFoundException, the stack trace is printed and
            // preferences keeps its earlier value, which is null on the first attempt.
            this.preferences = ICityApplication.getInstance().createPackageContext(ICityApplication
                    .getInstance().getPackageName(), 2).getSharedPreferences("config",
                    Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        }
        catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final boolean shouldShowGuide() {
        boolean shouldShow = false;
        if(this.preferences == null) {
            this.initPreferences();
        }

        // The guide is due while the stored version is lower than the current version code. A
        // missing key reads as 0, so a fresh install with version code 5 compares 0 < 5 and
        // returns true.
        if(this.preferences.getInt("GUIDE", 0) < PackageInfoUtil.getVersionCode(ICityApplication
                .getInstance())) {
            shouldShow = true;
        }

        return shouldShow;
    }

    public final void saveGuideVersion() {
        if(this.preferences == null) {
            this.initPreferences();
        }

        // Storing the current code makes shouldShowGuide return false until a later install raises
        // the version code. The commit result is ignored here.
        this.preferences.edit().putInt("GUIDE", PackageInfoUtil.getVersionCode(ICityApplication
                .getInstance())).commit();
    }

    public final boolean isAutoUpdate() {
        if(this.preferences == null) {
            this.initPreferences();
        }

        // Defaults to true when the key was never written.
        return this.preferences.getBoolean("AutoUpdate", true);
    }

    public final boolean setAutoUpdate(boolean update) {
        if(this.preferences == null) {
            this.initPreferences();
        }

        return this.preferences.edit().putBoolean("AutoUpdate", update).commit();
    }

    public final long getPushMessageKey() {
        if(this.preferences == null) {
            this.initPreferences();
        }

        // Returns 0 when the key is absent, and no method of this class writes it.
        return this.preferences.getLong("pushMessageKey", 0);
    }

    public final boolean isLoadNewsPage() {
        if(this.preferences == null) {
            this.initPreferences();
        }

        // Defaults to true, and no method of this class writes this key.
        return this.preferences.getBoolean("isLoadNewsPage", true);
    }

    public final boolean setAutoLogin(String value) {
        if(this.preferences == null) {
            this.initPreferences();
        }

        return this.preferences.edit().putString("autoLogin", value).commit();
    }

    public final boolean isTrafficAllowed() {
        if(this.preferences == null) {
            this.initPreferences();
        }

        // Stays false until enableTraffic stores true, and this class has no method that sets it
        // back to false.
        return this.preferences.getBoolean("traffic", false);
    }

    public final boolean enableTraffic() {
        if(this.preferences == null) {
            this.initPreferences();
        }

        return this.preferences.edit().putBoolean("traffic", true).commit();
    }

    public final boolean setFreeTermsVersion(String version) {
        if(this.preferences == null) {
            this.initPreferences();
        }

        return this.preferences.edit().putString("freeterms_versionId", version).commit();
    }

    public final String getFreeTermsContent() {
        if(this.preferences == null) {
            this.initPreferences();
        }

        // Returns an empty string when the key is absent. setFreeTermsVersion writes only the
        // version id, not this content.
        return this.preferences.getString("freeterms_content", "");
    }
}
