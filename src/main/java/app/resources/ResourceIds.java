/*
 * Holds one view id as a public, mutable static int.
 */
package app.resources;

/**
 * 资源 ids
 */
abstract public class ResourceIds {
    public static int bannerViewId = 2131297131;
}
