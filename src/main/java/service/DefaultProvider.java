package service;

/**
 * The provider ProviderFactory creates.
 */
public class DefaultProvider implements ProviderInterface {
}
