package promo;

/**
 * How AdDownloader reports; both are called off the main thread.
 */
public interface DownloadCallback {
    void onAdsLoaded();

    void onDownloadFailed();
}
