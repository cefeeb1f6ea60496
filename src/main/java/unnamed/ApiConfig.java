package unnamed;

import android.content.Context;

/**
 * Settings and resources looked up by name: the settings are string resources
 * (res/values/config.xml: host, port, ApiServerContext, sign_str and each request's path), getId
 * finds a view id and getResourceId a drawable. A name that does not exist gives null or 0.
 */
public final class ApiConfig {
    private static ApiConfig instance;

    private final Context context;

    private ApiConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ApiConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ApiConfig(context);
        }
        return instance;
    }

    public static ApiConfig from(Context context) {
        return getInstance(context);
    }

    public String getString(String name) {
        int id = find(name, "string");
        return id == 0 ? null : context.getString(id);
    }

    public String getValue(String name) {
        return getString(name);
    }

    public String getPath(String name) {
        return getString(name);
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public int getId(String name) {
        return find(name, "id");
    }

    public int getResourceId(String name) {
        return find(name, "drawable");
    }

    private int find(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
