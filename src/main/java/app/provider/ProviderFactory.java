/*
 * Hands out a new DefaultProvider, typed as ProviderInterface, on each call.
 */
package app.provider;

import service.DefaultProvider;
import service.ProviderInterface;

public class ProviderFactory {

    public ProviderInterface createProvider() {
        return new DefaultProvider();
    }
}
