package com.talvito.swiss.core.wallpaper;
// PLACEHOLDER: replaced by its issue
public class NodeCategory implements java.io.Serializable {
public java.util.ArrayList<NodeWallpaper> wallpaperList;
}
