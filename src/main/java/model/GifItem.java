package model;

/**
 * One GIF template in a grid or strip: a cached one (its gif file under .ics) or a remote one (the
 * URL of its gif and the URL of its layer zip).
 */
public class GifItem {
    private String gifPath;
    private String layerUrl;
    private boolean local;

    public void setLocal(String gifPath) {
        this.gifPath = gifPath;
        this.layerUrl = null;
        this.local = true;
    }

    public void setRemote(String gifUrl, String layerUrl) {
        this.gifPath = gifUrl;
        this.layerUrl = layerUrl;
        this.local = false;
    }

    public boolean isLocal() {
        return local;
    }

    /**
     * The cached file's path for a local item, the gif's URL for a remote one.
     */
    public String getGifPath() {
        return gifPath;
    }

    /**
     * The layer zip's URL; null for a local item.
     */
    public String getLayerUrl() {
        return layerUrl;
    }
}
