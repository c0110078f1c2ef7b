/*
 * Plain bean for one "more apps" entry, filled through its setters. localIconPath is meant to hold
 * a file AdDownloader saved, and iconLink the remote address that icon came from. Only the name,
 * local icon path and store link have getters.
 */
package promo;

/**
 * One "more apps" entry: what mainAds.txt holds for it.
 */
public class AdItem {
    private String appName;
    private String iconLink;
    private String localIconPath;
    private String storeLink;
    private int version;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public String getLocalIconPath() {
        return localIconPath;
    }

    public void setLocalIconPath(String localIconPath) {
        this.localIconPath = localIconPath;
    }

    public String getStoreLink() {
        return storeLink;
    }

    public void setStoreLink(String storeLink) {
        this.storeLink = storeLink;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
