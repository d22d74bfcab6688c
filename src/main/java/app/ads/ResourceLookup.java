package app.ads;

/**
 * Finds the SDK's layouts and views by name, in packageName or else the app's own package.
 */
public class ResourceLookup {
    public static String packageName;

    private static int getId(String name, String kind) {
        String pkg = packageName != null ? packageName : AdSdkContext.context.getPackageName();
        return AdSdkContext.context.getResources().getIdentifier(name, kind, pkg);
    }

    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getViewId(String name) {
        return getId(name, "id");
    }
}
