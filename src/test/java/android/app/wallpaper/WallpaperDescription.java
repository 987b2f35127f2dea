package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its method
 * signatures, but the SDK 35 android-all has no such class, so WallpaperManager failed to load in
 * tests. Nothing uses it on SDK 35; it only has to exist.
 */
public final class WallpaperDescription {
}
