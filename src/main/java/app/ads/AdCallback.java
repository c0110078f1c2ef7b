package app.ads;

/**
 * What runs once a full-screen ad has been shown and dismissed, or at once when none is shown.
 */
public interface AdCallback {
    void onAdFinished();
}
