package app.anniversary;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Wraps an activity result launcher and forwards its results to a replaceable callback.
 */
public class CallbackLauncher {
    private final ActivityResultLauncher launcher;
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
    private CallbackLauncher(ActivityResultCaller activity,
                                 ActivityResultContract contract,
                                 ResultCallback listener) {
        this.callback = listener;
        // The lambda reads the field on each result rather than capturing the listener argument.
        // This lets a callback swapped in by launch() receive the result.
        launcher = activity.registerForActivityResult(contract, result -> {
            if (callback != null) {
                callback.onResult(result);
            }
        });
    }

    /**
     * Create launcher with the default contract
     */
    public static CallbackLauncher create(ActivityResultCaller activity) {
        return createWith(activity, new ActivityResultContracts.StartActivityForResult());
    }

    /**
     * Create launcher with custom contract
     */
    public static CallbackLauncher createWith(ActivityResultCaller activity, ActivityResultContract contract) {
        // Starts with no callback, so results are dropped until launch() supplies a listener.
        return createWithCallback(activity, contract, null);
    }

    /**
     * Create launcher with contract and callback
     */
    public static CallbackLauncher createWithCallback(ActivityResultCaller activity,
                                                          ActivityResultContract contract,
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
        launcher.launch(input);
    }

}
