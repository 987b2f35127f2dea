package com.talvito.swiss.core.wallpaper;
// PLACEHOLDER: replaced by its issue
public class NodeWallpaper implements java.io.Serializable {
public String name, url, thumbUrl;
}
