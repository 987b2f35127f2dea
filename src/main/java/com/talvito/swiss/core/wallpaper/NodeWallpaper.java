package com.talvito.swiss.core.wallpaper;

import java.io.Serializable;

/**
 * One wallpaper of the feed: its name, the full picture and the thumbnail.
 */
public class NodeWallpaper implements Serializable {

    public String name;
    public String url;
    public String thumbUrl;

    public NodeWallpaper(String name, String url, String thumbUrl) {
        this.name = name;
        this.url = url;
        this.thumbUrl = thumbUrl;
    }
}
