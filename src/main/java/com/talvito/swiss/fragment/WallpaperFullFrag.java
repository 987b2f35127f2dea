/*
 * Shows one wallpaper full screen, lets the user save it or apply it, and hands the applied file
 * to the host activity. The NodeWallpaper arrives in the arguments. onActivityCreated then either
 * shows a no-connection dialog that leaves the screen, or loads the node's URL into the PhotoView,
 * with a progress dialog only when the image is not yet in the disk cache. When loading completes,
 * loadwall picks a target size from the screen size and density and keeps a resized crop in
 * croppedBitmap, while a Palette swatch tints the toolbar and status bar. Save copies the fetched
 * image bytes to external storage; Apply runs an AsyncTask that writes croppedBitmap as a PNG and
 * reports two file URIs through TaskCallbacks, which the host activity must implement.
 */
package com.talvito.swiss.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.talvito.swiss.R;
import com.talvito.swiss.ThemeApp;
import com.talvito.swiss.core.wallpaper.CurrentPixels;
import com.talvito.swiss.core.wallpaper.NetworkUtil;
import com.talvito.swiss.core.wallpaper.NodeWallpaper;
import com.talvito.swiss.core.wallpaper.ScalingUtilities;
import com.talvito.swiss.fragment.drawer.AbstractNavDrawerActivity;
import com.talvito.swiss.util.ApplyTheme;
import com.talvito.swiss.util.GetDeviceInfo;
import com.talvito.swiss.util.booleans.WallpaperBoolean;
import com.crashlytics.android.Crashlytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.analytics.tracking.android.MapBuilder;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class WallpaperFullFrag extends Fragment
{
    /**
     * Serves both as the log tag and as the screen name sent to analytics in onStart.
     */
    public static final String FRAG_TAG = "wallpaperfull";
    /**
     * One key for the NodeWallpaper, used both in the fragment arguments and in the saved instance
     * state.
     */
    public static final String BUNDLE_TAG = "wallpaper_fragment_data";

    /**
     * Set in onAttach and used for resources, window flags and menu invalidation, so those calls
     * need the fragment to be attached.
     */
    private Activity activity;
    public PhotoView mImageView;
    /**
     * The attached activity seen as TaskCallbacks. It is null after onDetach, which is why the
     * apply task checks it before each call.
     */
    private TaskCallbacks mCallbacks;
    private NodeWallpaper mNode;
    /**
     * Folder on external storage built from three string resources joined by "/". Save and apply
     * both create it on demand.
     */
    private File dir;
    /**
     * Toolbar title from before this screen opened; the exit paths put it back.
     */
    public CharSequence oldTitle;
    /**
     * originalBitmap, croppedBitmap, width and height are all set together by loadwall. Width and
     * height are the chosen target size, which need not match croppedBitmap's real size when the
     * original is kept.
     */
    private Bitmap originalBitmap;
    private int width;
    private int height;
    private Bitmap croppedBitmap;
    /**
     * True only between onLoadingStarted finding no cached file and onLoadingComplete. It gates
     * the progress updates and the dismissal, so the dialog field is touched only after it has
     * been built.
     */
    boolean downloading = false;
    private DisplayImageOptions options;
    /**
     * Progress dialog for uncached loads, kept in a field so the progress listener and the
     * completion callback reach the same instance.
     */
    MaterialDialog dialog;

    @Override
    public void onStart()
    {
        Log.i(FRAG_TAG, "onStart");
        super.onStart();
        // Sends a screen view whose "&cd" parameter, the analytics screen name, is FRAG_TAG.
        ThemeApp.getGaTracker().send(MapBuilder
                        .createAppView()
                        .set("&cd", FRAG_TAG)
                        .build()
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Log.i(FRAG_TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Without setHasOptionsMenu the fragment would never get onPrepareOptionsMenu, and Save,
        // Apply and Exit would not appear.
        setHasOptionsMenu(true);
        // A retained instance keeps its fields, including the bitmaps, across configuration
        // changes. onCreate does not run again for it, but onAttach and onActivityCreated do.
        setRetainInstance(true);

        // Resolves to <external storage>/<main folder>/<theme folder>/<wallpaper folder>, with
        // each name taken from a string resource.
        dir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.main_external_storage_folder)
                + "/" + getResources().getString(R.string.theme_external_storage_folder)
                + "/" + getResources().getString(R.string.wallpaper_external_storage_folder));

        // activity is already set because onAttach runs before onCreate. The action bar can be
        // null, and onActivityCreated overwrites oldTitle from the toolbar anyway.
        ActionBar ab = activity.getActionBar();
        if (ab != null)
        {
            oldTitle = ab.getTitle();
        }

        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .showImageForEmptyUri(R.drawable.app_ic_wallpaper_item_image)
                .showImageOnFail(R.drawable.app_ic_wallpaper_item_image)
                .build();
    }

    @Override
    public void onDetach()
    {
        Log.i(FRAG_TAG, "onDetach");
        super.onDetach();
        // Dropping the reference means an apply task that finishes after detach skips its
        // callbacks instead of reaching a detached activity.
        mCallbacks = null;
    }

    /**
     * Implemented by the host activity. The pre call runs on the UI thread before the file is
     * written. The post call receives either an empty list, after an IOException, or two URIs: the
     * written PNG at index 0 and the crop target path at index 1.
     */
    public interface TaskCallbacks
    {
        void onPreExecuteApplyWall();
        void onPostExecuteApplyWall(List<Uri> picUri);
    }

    @Override
    public void onAttach(Activity activity)
    {
        Log.i(FRAG_TAG, "onAttach");
        super.onAttach(activity);
        this.activity = activity;
        // The cast throws ClassCastException at attach time if the host activity does not
        // implement TaskCallbacks.
        mCallbacks = (TaskCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.i(FRAG_TAG, "onCreateView");
        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container itself.
        return inflater.inflate(R.layout.fragment_wallpaper_full, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        Log.i(FRAG_TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // Looked up through the activity because the fragment's view is already in the activity's
        // hierarchy by now. CENTER_CROP fills the view before any zooming.
        mImageView = (PhotoView) activity.findViewById(R.id.wp_image);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Raised while this screen is showing. Both exit paths, Exit and the offline dialog, set
        // it back to false.
        WallpaperBoolean.setWallBackPressed(true);

        Bundle bundle = getArguments();
        if (bundle != null)
        {
            mNode = (NodeWallpaper) bundle.getSerializable(BUNDLE_TAG);
        }

        // Replaces the action-bar title saved in onCreate with the static toolbar's title. Setting
        // the node's name here requires the arguments to have carried a node.
        oldTitle = AbstractNavDrawerActivity.mToolbar.getTitle();
        AbstractNavDrawerActivity.mToolbar.setTitle(mNode.name);

        assert (mNode != null);
        // When there is no network, no load is started at all; the only way forward is the
        // dialog's button, which leaves the screen.
        if (!NetworkUtil.getNetworkState(getActivity()))
        {
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .title(getString(R.string.noconnection))
                    .content(getString(R.string.noconnection_msg))
                    .positiveText("Okay")
                    .positiveColor(getResources().getColor(R.color.theme))
                    .callback(new MaterialDialog.ButtonCallback()
                    {

                        @Override
                        public void onPositive(MaterialDialog dialog)
                        {
                            ThemeApp.getGaTracker().send(MapBuilder.createEvent(
                    "ui_action",  //Event Category
                    "apply_wallpaper",  //Event Action
                    "No Internet",  //Event Label
                    null)       //Event Value
                    .build());

                            // Undoes what this screen changed, in the same order as the Exit menu
                            // item: back stack, title, toolbar colour, status bar, menu and
                            // back-press flag.
                            getFragmentManager().popBackStack();
                            AbstractNavDrawerActivity.mToolbar.setTitle(oldTitle);
                            AbstractNavDrawerActivity.mToolbar.setBackgroundColor(getResources().getColor(R.color.actionbar_bg));

                            // Only API 19 exactly and API 21 exactly are handled. On every other
                            // level the status bar keeps whatever colour it has.
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
                            {
                                SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
                                tintManager.setStatusBarTintEnabled(true);
                                tintManager.setStatusBarTintColor(getResources().getColor(R.color.statusbar_bg));
                            }
                            else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP)
                            {
                                // setStatusBarColor only takes effect when the window draws system
                                // bar backgrounds and the status bar is not translucent, hence the
                                // two flag changes first.
                                Window window = activity.getWindow();
                                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                window.setStatusBarColor(getResources().getColor(R.color.theme_dark));
                            }

                            activity.invalidateOptionsMenu();
                            WallpaperBoolean.setWallBackPressed(false);
                            dialog.dismiss();
                        }
                    })
                    .theme(getDialogTheme())
                    .build();
            dialog.show();
        }
        else
        {
            final ImageLoader imageLoader = ImageLoader.getInstance();
            // Passes null display options, plus a completion listener and a progress listener that
            // share the downloading flag and the dialog field.
            imageLoader.displayImage(mNode.url, mImageView, null, new SimpleImageLoadingListener()
            {
                @Override
                public void onLoadingStarted(String imageUri, View view)
                {
                    // A disk-cache hit means the image loads locally, so no dialog is built and
                    // downloading stays false.
                    File imageFile = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
                    if (imageFile == null)
                    {
                        downloading = true;
                        // cancelable(false) leaves the Cancel button as the only way out. It stops
                        // the display task for the image view and pops this screen.
                        dialog = new MaterialDialog.Builder(getActivity())
                                .title("Grabbing wall from cloud")
                                .negativeText("Cancel")
                                .customView(R.layout.dialog_loading_full, false)
                                .negativeColor(getResources().getColor(R.color.theme))
                                .callback(new MaterialDialog.ButtonCallback()
                                {
                                    @Override
                                    public void onNegative(MaterialDialog dialog)
                                    {
                                        super.onNegative(dialog);
                                        dialog.dismiss();

                                        imageLoader.cancelDisplayTask(mImageView);
                                        getFragmentManager().popBackStack();
                                    }
                                })
                                .cancelable(false)
                                .theme(getDialogTheme())
                                .build();

                        // The progress bar is reset to 0 before showing, because the layout is
                        // built fresh for each dialog.
                        ProgressBar progressBar = (ProgressBar) dialog.getCustomView().findViewById(R.id.progressHorizontal);
                        progressBar.setProgress(0);
                        dialog.show();

                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                {
                    // Failure is only logged. croppedBitmap stays null, so Apply then answers with
                    // the still-loading message.
                    Log.i(FRAG_TAG, failReason.getType().name());
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage)
                {
                    // The dialog exists only when downloading was set, so a cached load skips the
                    // dismissal.
                    if (downloading)
                    {
                        dialog.dismiss();
                        downloading = false;
                    }

                    // Runs before the palette and the fade so that croppedBitmap and the target
                    // size are ready as soon as the image is.
                    loadwall(loadedImage);

                    // The palette is computed off the UI thread. When there is no vibrant swatch,
                    // the toolbar and status bar keep their current colours.
                    Palette.generateAsync(loadedImage, new Palette.PaletteAsyncListener()
                    {
                        @Override
                        public void onGenerated(Palette palette)
                        {
                            Palette.Swatch vibrant = palette.getVibrantSwatch();
                            if (vibrant != null)
                            {
                                AbstractNavDrawerActivity.mToolbar.setBackgroundColor(vibrant.getRgb());

                                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
                                {
                                    SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
                                    tintManager.setStatusBarTintEnabled(true);
                                    tintManager.setStatusBarTintColor(vibrant.getRgb());
                                }
                                else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP)
                                {
                                    Window window = activity.getWindow();
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                    window.setStatusBarColor(vibrant.getRgb());
                                }
                            }
                        }
                    });

                    // Fades the loaded image in over 500 ms.
                    YoYo.with(Techniques.FadeIn)
                            .duration(500)
                            .playOn(mImageView);
                }
            }, new ImageLoadingProgressListener()
            {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total)
                {
                    // The progress listener can fire for cached loads too; without a dialog there
                    // is nothing to update.
                    if (downloading)
                    {
                        View dialogView = dialog.getCustomView();
                        TextView currentP = (TextView) dialogView.findViewById(R.id.current);
                        TextView totalP = (TextView) dialogView.findViewById(R.id.total);
                        ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.progressHorizontal);

                        // Converts bytes to a percentage: 512000 of 2048000 gives 100 × 512000 /
                        // 2048000 = 25.0, so 25.
                        progressBar.setProgress(Math.round(100.0f * current / total));
                        // Theme 0 is the light theme, which gets black text; any other value gets
                        // white. This follows the same split as getDialogTheme.
                        int theme = ApplyTheme.getTheme(getActivity());
                        if (theme == 0)
                        {
                            currentP.setTextColor(getResources().getColor(R.color.black));
                            totalP.setTextColor(getResources().getColor(R.color.black));

                        }
                        else
                        {
                            currentP.setTextColor(getResources().getColor(R.color.white));
                            totalP.setTextColor(getResources().getColor(R.color.white));

                        }
                        // Integer division by 1000, so 512000 bytes shows "512 KB" and 999 bytes
                        // shows "0 KB".
                        currentP.setText(Integer.toString(current / 1000) + " KB");
                        totalP.setText(Integer.toString(total / 1000) + " KB");
                    }
                }
            });
        }
    }

    /**
     * Theme 0 maps to the light dialog theme and any other value to the dark one, matching the
     * text colours chosen in the progress listener.
     */
    private Theme getDialogTheme()
    {
        int theme = ApplyTheme.getTheme(getActivity());
        if (theme == 0)
        {
            return Theme.LIGHT;
        }
        else
        {
            return Theme.DARK;
        }
    }

	@Override
    public void onSaveInstanceState(Bundle outState)
    {
        Log.i(FRAG_TAG, "onSaveInstanceState");
        // Stores the node under the same key used for the arguments. The bitmaps stay in the
        // retained instance: a whole picture is too large for the saved state.
        outState.putSerializable(BUNDLE_TAG, mNode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        Log.i(FRAG_TAG, "onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        Log.i(FRAG_TAG, "onPrepareOptionsMenu");
        // Clearing first leaves only this screen's three items. This method runs each time the
        // menu is prepared, so the items are not added twice.
        menu.clear();
        // The item ids are 1, 2 and 3, but onOptionsItemSelected dispatches on the titles.
        // Renaming an item here means changing the matching string there too.
        menu.add(1, 1, 1, "Save").setIcon(R.drawable.app_ic_menu_save).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(2, 2, 2, "Apply").setIcon(R.drawable.app_ic_menu_set_as).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(3, 3, 3, "Exit").setIcon(R.drawable.app_ic_menu_exit).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled;
        Log.i(FRAG_TAG, "onOptionsItemSelected");

        // Matches on the exact title strings added in onPrepareOptionsMenu. Any other item goes to
        // the superclass.
        if (item.getTitle().equals("Save"))
        {
            Log.i(FRAG_TAG, "Save");
            exportImage();
            handled = true;
        }
        else if (item.getTitle().equals("Apply"))
        {
            Log.i(FRAG_TAG, "Apply");
            applyImage();
            handled = true;
        }
        else if (item.getTitle().equals("Exit"))
        {
            // Restores the title and colours that the offline dialog also restores, then clears
            // the back-press flag raised in onActivityCreated.
            getFragmentManager().popBackStack();
            AbstractNavDrawerActivity.mToolbar.setTitle(oldTitle);
            AbstractNavDrawerActivity.mToolbar.setBackgroundColor(getResources().getColor(R.color.actionbar_bg));

            // Exactly API 19 and API 21 get a status bar colour back; other levels are left
            // unchanged, as in the offline dialog.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
            {
                SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintColor(getResources().getColor(R.color.statusbar_bg));
            }
            else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP)
            {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.theme_dark));
            }

            activity.invalidateOptionsMenu();
            WallpaperBoolean.setWallBackPressed(false);
            handled = true;
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Keeps the loaded bitmap and chooses a target size from eight integer resources based on the
     * device's size and density names. It stores that size in width and height and puts either a
     * resized crop or the original in croppedBitmap.
     */
    public void loadwall(Bitmap wallpaper)
    {
        Log.i(FRAG_TAG, "loadwall");

        int max_width = activity.getResources().getInteger(R.integer.wall_max_width);
        int max_height = activity.getResources().getInteger(R.integer.wall_max_height);
        int large_width = activity.getResources().getInteger(R.integer.wall_large_width);
        int large_height = activity.getResources().getInteger(R.integer.wall_large_height);
        int medium_width = activity.getResources().getInteger(R.integer.wall_medium_width);
        int medium_height = activity.getResources().getInteger(R.integer.wall_medium_height);
        int small_width = activity.getResources().getInteger(R.integer.wall_small_width);
        int small_height = activity.getResources().getInteger(R.integer.wall_small_height);

        originalBitmap = wallpaper;

        // The names are compared case-insensitively and the first matching branch wins, so the
        // order of the branches decides overlapping cases.
        if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("small") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("mdpi")))
        {
            Log.i(FRAG_TAG, "small mdpi/hdpi");

            height = small_height;
            width = small_width;
            croppedBitmap = performResize(originalBitmap, small_width, small_height);
        }
        else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("normal") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("mdpi")))
        {
            Log.i(FRAG_TAG, "normal mdpi/hdpi");

            // Normal screens at mdpi or hdpi use the small size, the same as small screens.
            height = small_height;
            width = small_width;
            croppedBitmap = performResize(originalBitmap, small_width, small_height);
        }
        else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("normal") && GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xhdpi"))
        {
            Log.i(FRAG_TAG, "normal xhdpi");

            height = medium_height;
            width = medium_width;
            croppedBitmap = performResize(originalBitmap, medium_width, medium_height);
        }
        else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("normal") && GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxhdpi"))
        {
            Log.i(FRAG_TAG, "normal xxhdpi");

            height = large_height;
            width = large_width;
            croppedBitmap = performResize(originalBitmap, large_width, large_height);
        }
        else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("normal") && GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxxhdpi"))
        {
            Log.i(FRAG_TAG, "normal xxxhdpi");

            height = max_height;
            width = max_width;
            // For normal xxxhdpi the original is kept unscaled, while width and height still
            // record the max resource values.
            croppedBitmap = originalBitmap;
        }
        else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("large") && GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi"))
        {
            Log.i(FRAG_TAG, "large hdpi");

            height = medium_height;
            width = medium_width;
            croppedBitmap = performResize(originalBitmap, medium_width, medium_height);
        }
        else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("large") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxhdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xhdpi")))
        {
            Log.i(FRAG_TAG, "large xhdpi/xxhdpi");

            height = large_height;
            width = large_width;
            croppedBitmap = performResize(originalBitmap, large_width, large_height);
        }
        else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("large") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxxhdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxhdpi")))
        {
            // A large xxhdpi screen is already taken by the branch above, so only xxxhdpi reaches
            // this one.
            Log.i(FRAG_TAG, "large xxhdpi/xxxhdpi");

            height = max_height;
            width = max_width;
            croppedBitmap = originalBitmap;
        }
        else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("xlarge") && GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("hdpi"))
        {
            Log.i(FRAG_TAG, "xlarge hdpi");

            height = medium_height;
            width = medium_width;
            croppedBitmap = performResize(originalBitmap, medium_width, medium_height);
        }
        else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("xlarge") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxhdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xhdpi")))
        {
            Log.i(FRAG_TAG, "xlarge xhdpi/xxhdpi");

            height = large_height;
            width = large_width;
            croppedBitmap = performResize(originalBitmap, large_width, large_height);
        }
        else if (GetDeviceInfo.getSizeName(activity).equalsIgnoreCase("xlarge") && (GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxxhdpi") || GetDeviceInfo.getDensityName(activity).equalsIgnoreCase("xxhdpi")))
        {
            // As with large screens, xlarge xxhdpi matches the branch above, leaving only xxxhdpi
            // here.
            Log.i(FRAG_TAG, "xlarge xxhdpi/xxxhdpi");

            height = max_height;
            width = max_width;
            croppedBitmap = originalBitmap;
        }
        else
        {
            // Every other combination, such as small xhdpi, large mdpi or an unrecognised name,
            // keeps the original at the max size.
            Log.i(FRAG_TAG, "other");

            height = max_height;
            width = max_width;
            croppedBitmap = originalBitmap;
        }
    }

    /**
     * Scales so the width meets RequiredWidth, grows further if the height falls short, then
     * center-crops. For example, 1000×2000 to 1080×1920: the width grows by 8%, the height becomes
     * 2160, and since that is at least 1920 the target stays 1080×2160.
     */
    private Bitmap performResize(Bitmap bitmap, int RequiredWidth, int RequiredHeight)
    {
        Log.i(FRAG_TAG, "performResize");
        Log.i(FRAG_TAG, String.valueOf(RequiredWidth));
        Log.i(FRAG_TAG, String.valueOf(RequiredHeight));

        Bitmap scaledBitmap;
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        float differenceWidth = RequiredWidth - imageWidth;
        // The percentage is the width change relative to the image width and is applied to the
        // height to keep the aspect ratio. It is negative when the image is wider than required.
        float percentage = (differenceWidth / imageWidth) * 100;
        float estimatedheight = imageHeight + (imageHeight * percentage) / 100;
        float estimatedwidth = RequiredWidth;

        // Example: 2000×1000 to 1080×1920 gives -46%, so the height is 540. The shortfall of 1380
        // adds 138%, making 92%, so the target becomes 3840 wide by 1920 high.
        if (estimatedheight < RequiredHeight)
        {
            float increseheight = RequiredHeight - estimatedheight;
            percentage += (increseheight / imageHeight) * 100;
            estimatedheight = imageHeight + (imageHeight * percentage) / 100;
            estimatedwidth = imageWidth + (imageWidth * percentage) / 100;
        }

        // The helper takes the height first and the width second.
        scaledBitmap = ScalingUtilities.performResize(bitmap, (int) estimatedheight, (int) estimatedwidth);

        // The crop happens only when the scaled height reaches RequiredHeight; otherwise the
        // scaled bitmap is returned as it is.
        if (scaledBitmap.getHeight() >= RequiredHeight)
        {
            // Centers the crop. For a 3840×1920 result cut to 1080×1920, x is (3840 − 1080) / 2 =
            // 1380 and y is 0.
            int xCropPosition = (scaledBitmap.getWidth() - RequiredWidth) / 2;
            int yCropPosition = (scaledBitmap.getHeight() - RequiredHeight) / 2;
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, xCropPosition, yCropPosition, RequiredWidth, RequiredHeight);
        }
        return scaledBitmap;
    }

    /**
     * Saves the image as fetched, not croppedBitmap, to <dir>/<node name>.png. The bytes come from
     * the loader's disk cache or, on a miss, from a fresh download of the same URL.
     */
    public void exportImage()
    {
        Log.i(FRAG_TAG, "exportImage");
        if (!dir.exists())
        {
            dir.mkdirs();
        }

        // An existing file with the same name is deleted and rewritten.
        File img = new File(dir, mNode.name + ".png");
        if (img.exists())
        {
            img.delete();
        }

        try
        {
            Log.i(FRAG_TAG, String.valueOf(width));
            Log.i(FRAG_TAG, String.valueOf(height));


            InputStream input;
            // Looks up the cache file by the node's URL. Only when it is missing or gone is the
            // network used.
            File image = ImageLoader.getInstance().getDiskCache().get(mNode.url);
            if(image != null && image.exists())
            {
                input = new FileInputStream(image);
            }
            else
            {
                ImageDownloader downloader = new BaseImageDownloader(getActivity());
                input = downloader.getStream(mNode.url, null);
            }

            // A null stream writes nothing and shows no snackbar. A failed copy shows a message
            // and sends no media broadcast.
            if(input != null)
            {
                // The nested try/finally blocks close the output stream and then the input stream,
                // even when the copy throws.
                try
                {
                    OutputStream output = new FileOutputStream(img);

                    try
                    {
                        IoUtils.copyStream(input, output, null);
                        SnackbarManager.show(Snackbar.with(getActivity()).type(SnackbarType.MULTI_LINE).text("Wallpaper Saved To, " + img.toString() + "!"));
                    }
                    finally
                    {
                        output.close();
                    }
                }
                finally
                {
                    input.close();
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            Crashlytics.logException(e);
            SnackbarManager.show(Snackbar.with(getActivity()).type(SnackbarType.MULTI_LINE).text("Something Went Wrong, Please Try Again!"));
            return;
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // Up to Android 4.3 (API 18) a remount broadcast rescans storage; from 4.4 (API 19) only a file scan is allowed
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            // On these levels the broadcast names the whole folder.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + dir.toString())));
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // Names the single saved file.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + img.toString())));
        }
    }

    public void applyImage()
    {
        Log.i(FRAG_TAG, "applyImage");
        // Before the picture has loaded there is no croppedBitmap to write.
        if (croppedBitmap == null)
        {
            SnackbarManager.show(Snackbar.with(getActivity()).type(SnackbarType.MULTI_LINE).text("The wallpaper is still loading, please try again in a moment"));
            return;
        }
        // Each press starts a new task object, since an AsyncTask instance can run only once.
        new applyImage().execute();
    }

    class applyImage extends AsyncTask<Void, Void, List<Uri>>
    {
        @Override
        protected void onPreExecute()
        {
            if (mCallbacks != null)
            {
                mCallbacks.onPreExecuteApplyWall();
            }
        }

        @Override
        protected List<Uri> doInBackground(Void... params)
        {
            // On an IOException the list is returned empty, because both adds come after the file
            // is written and closed.
            List<Uri> files = new ArrayList<Uri>();
            try
            {
                if (!dir.exists())
                {
                    dir.mkdirs();
                }

                File img = new File(dir, mNode.name + ".png");
                // The crop file is only a target path passed to the callback; this task writes
                // nothing to it.
                File imgCrop = new File(dir, mNode.name + "_crop.png");
                // The crop file is deleted only when the main file exists, so a leftover crop file
                // alone is kept.
                if (img.exists())
                {
                    img.delete();
                    imgCrop.delete();
                }

                OutputStream outStream = new FileOutputStream(img);
                try
                {
                    // For PNG the quality value 100 is ignored, since the format is lossless.
                    croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.flush();
                }
                finally
                {
                    outStream.close();
                }
                Uri original = Uri.parse("file://" + img.toString());
                Uri cropped = Uri.parse("file://" + imgCrop.toString());
                Log.i(FRAG_TAG, String.valueOf(width));
                Log.i(FRAG_TAG, String.valueOf(height));
                // The order is part of the contract with the host: the written PNG at index 0 and
                // the crop target at index 1.
                files.add(0, original);
                files.add(1, cropped);

                // Publishes the target size chosen by loadwall, which for the kept-original cases
                // is the max resource size rather than the bitmap's own size.
                CurrentPixels.setHeight(height);
                CurrentPixels.setWidth(width);
            }
            catch (IOException e)
            {
                SnackbarManager.show(Snackbar.with(getActivity()).type(SnackbarType.MULTI_LINE).text("Something Went Wrong, Please Try Again!"));
                e.printStackTrace();
                Crashlytics.logException(e);
            }
            return files;
        }

        @Override
        protected void onPostExecute(List<Uri> picUri)
        {
            if (mCallbacks != null)
            {
                // Runs on the UI thread and hands over the same list that doInBackground returned,
                // empty or with two entries.
                mCallbacks.onPostExecuteApplyWall(picUri);
            }
        }
    }

    @Override
    public void onPause()
    {
        Log.i(FRAG_TAG, "onPause");
        super.onPause();
        // Asks for the menu to be prepared again when the screen pauses, rather than keeping the
        // items added in onPrepareOptionsMenu.
        activity.invalidateOptionsMenu();
    }
}
