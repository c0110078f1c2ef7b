package service;

/**
 * What ProviderFactory hands out.
 */
public interface ProviderInterface {
}
