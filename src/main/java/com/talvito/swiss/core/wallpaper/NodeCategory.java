package com.talvito.swiss.core.wallpaper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A category of the feed with its wallpapers.
 */
public class NodeCategory implements Serializable {

    public String name;
    public ArrayList<NodeWallpaper> wallpaperList = new ArrayList<NodeWallpaper>();

    public NodeCategory(String name) {
        this.name = name;
    }
}
