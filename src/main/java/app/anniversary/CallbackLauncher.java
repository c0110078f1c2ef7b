package app.anniversary;

import c.c_2;
import c.d_2;

import d.g_2;

/**
 * Wraps an activity result launcher and forwards its results to a replaceable callback.
 */
public class CallbackLauncher {
    private final d_2 launcher;
    /**
     * May be null; a result that arrives while it is null is dropped.
     */
    private ResultCallback callback;

    public interface ResultCallback {
        void onResult(Object result);
    }

    /**
     * Registers the launcher with the given contract and callback
     */
    private CallbackLauncher(c_2 activity,
                                 d.a_2 contract,
                                 ResultCallback listener) {
        this.callback = listener;
        // The lambda reads the field on each result rather than capturing the listener argument.
        // This lets a callback swapped in by launch() receive the result.
        launcher = activity.H(contract, result -> {
            if (callback != null) {
                callback.onResult(result);
            }
        });
    }

    /**
     * Create launcher with the default contract
     */
    public static CallbackLauncher create(c_2 activity) {
        return createWith(activity, new g_2());
    }

    /**
     * Create launcher with custom contract
     */
    public static CallbackLauncher createWith(c_2 activity, d.a_2 contract) {
        // Starts with no callback, so results are dropped until launch() supplies a listener.
        return createWithCallback(activity, contract, null);
    }

    /**
     * Create launcher with contract and callback
     */
    public static CallbackLauncher createWithCallback(c_2 activity,
                                                          d.a_2 contract,
                                                          ResultCallback listener) {
        return new CallbackLauncher(activity, contract, listener);
    }

    /**
     * Launch with input; a non-null listener replaces the current callback
     */
    public void launch(Object input, ResultCallback listener) {
        // A null listener keeps the previous callback rather than clearing it.
        if (listener != null) {
            this.callback = listener;
        }
        launcher.a(input);
    }

}
