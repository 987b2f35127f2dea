/*
 * Binds a list of NodeWallpaper items into RecyclerView rows. Each row shows a thumbnail loaded
 * through the shared ImageLoader, the item's name, and a bar tinted from the thumbnail's vibrant
 * Palette swatch. Tapping a row passes its position to the registered OnTapListener. Tapping the
 * apply button downloads the full image from the item's url behind a cancellable dialog and stores
 * it in the adapter-wide loadedBitmap field. ImageTask then sets that bitmap as the system
 * wallpaper off the main thread and reports the result in a snackbar.
 */
package com.talvito.swiss.fragment.adapters;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.talvito.swiss.MainActivity;
import com.talvito.swiss.R;
import com.talvito.swiss.core.wallpaper.NodeWallpaper;
import com.talvito.swiss.util.ApplyTheme;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.util.List;

public class WallListAdapter extends RecyclerView.Adapter<WallListAdapter.ViewHolder> {

    /**
     * Held by reference as passed in, not copied; binding and getItemCount read it directly, so
     * position indexes this list.
     */
    private final List<NodeWallpaper> rowItem;
    private final String TAG = "WallCatAdapter";
    Context context;
    /**
     * Holds whichever dialog was created last, either the download's "Grabbing" dialog or
     * ImageTask's "Applying" dialog; the failure, completion and post-execute handlers dismiss
     * whatever it holds at that moment.
     */
    MaterialDialog dialog;
    private OnTapListener onTapListener;
    /**
     * Written by a completed full-size download and read by ImageTask.doInBackground; one field
     * serves every row, so a later completed download replaces an earlier one.
     */
    private Bitmap loadedBitmap;

    public WallListAdapter(Context context, List<NodeWallpaper> arrayList) {
        this.context = context;
        this.rowItem = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater vi = LayoutInflater.from(parent.getContext());
        View v = vi.inflate(R.layout.fragment_wall_list_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Runs on every bind, including for recycled rows, so both click listeners and the thumbnail
     * load are set up again and capture this call's position and node.
     */
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, row taps do nothing.
                if (onTapListener != null) onTapListener.onTapView(position);
            }
        });

        final NodeWallpaper node = rowItem.get(position);

        final ImageLoader imageLoader = ImageLoader.getInstance();

        viewHolder.applybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the full image from node.url, which is separate from the thumbnail shown
                // in the row. Success hands off to ImageTask. The download has its own target, so
                // that Cancel stops this download and not the row's thumbnail.
                final ImageAware download = new NonViewAware(new ImageSize(0, 0), ViewScaleType.CROP);
                imageLoader.displayImage(node.url, download, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        Log.i(TAG, "onLoadingStarted");
                        // Created only once loading has started, so the failure and completion
                        // handlers below rely on this dialog existing; Cancel dismisses it and
                        // cancels the load through the same download target.
                        dialog = new MaterialDialog.Builder(context)
                                .title("Grabbing Wallpaper")
                                .negativeText("Cancel")
                                .customView(R.layout.dialog_loading, false)
                                .negativeColor(context.getResources().getColor(R.color.theme))
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        dialog.dismiss();
                                        imageLoader.cancelDisplayTask(download);
                                    }
                                })
                                .theme(getDialogTheme())
                                .build();
                        dialog.show();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        Log.i(TAG, failReason.getType().name());
                        // Closes the "Grabbing" dialog and tells the user to retry; no wallpaper
                        // is applied.
                        dialog.dismiss();
                        SnackbarManager.show(Snackbar.with(context).type(SnackbarType.MULTI_LINE)
                                .text("Something Went Wrong, Please Try Again!"));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Log.i(TAG, "onLoadingComplete");
                        // Must be stored before ImageTask runs, because doInBackground reads the
                        // field rather than a parameter.
                        loadedBitmap = loadedImage;
                        dialog.dismiss();
                        // Passes this row's node so the success snackbar can name the wallpaper.
                        new ImageTask(context, node).execute();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        });

        // The thumbnail load goes to the row's own ImageView; its listener clears the row while
        // loading and fills in the name and colour once the image arrives.
        imageLoader.displayImage(node.thumbUrl, viewHolder.imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                viewHolder.progress.setVisibility(View.VISIBLE);
                // A recycled row drops the name and bar colour of the item it showed before.
                viewHolder.textView.setText("");
                viewHolder.wallbar.setBackgroundColor(context.getResources().getColor(R.color.actionbar_bg));
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure only the progress bar hides, so the name stays empty and the bar
                // keeps the default colour set when loading started.
                viewHolder.progress.setVisibility(View.GONE);
                Log.i(TAG, failReason.getType().name());
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Log.i(TAG, imageUri);
                viewHolder.progress.setVisibility(View.GONE);
                viewHolder.textView.setText(node.name);
                // The palette is computed asynchronously; when the image has no vibrant swatch the
                // bar keeps the actionbar_bg colour from onLoadingStarted.
                Palette.generateAsync(loadedImage,
                        new Palette.PaletteAsyncListener() {
                            public void onGenerated(Palette palette) {
                                Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
                                if (vibrantSwatch != null) {
                                    viewHolder.wallbar.setBackgroundColor(vibrantSwatch.getRgb());
                                }
                            }
                        });

                // Fades the thumbnail in over 500 ms once it has loaded.
                YoYo.with(Techniques.FadeInUp)
                        .duration(500)
                        .playOn(viewHolder.imageView);
            }
        });
    }

    /**
     * A value of 0 from ApplyTheme.getTheme gives a light dialog; any other value gives a dark
     * one.
     */
    private Theme getDialogTheme() {
        int theme = ApplyTheme.getTheme(context);
        return theme == 0 ? Theme.LIGHT : Theme.DARK;
    }

    @Override
    public int getItemCount() {
        return rowItem.size();
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    /**
     * Calls setBitmap off the main thread, between the "Applying" dialog and a snackbar that
     * tells whether it worked.
     */
    class ImageTask extends AsyncTask<Void, Void, Boolean> {

        Context c;
        NodeWallpaper nodeWallpaper;

        /**
         * The node is kept only so onPostExecute can put its name in the success message.
         */
        public ImageTask(Context ctx, NodeWallpaper node) {
            this.c = ctx;
            this.nodeWallpaper = node;
        }

        @Override
        protected void onPreExecute() {
            // Replaces the shared dialog field before the background step starts. Its Cancel only
            // dismisses the dialog; setBitmap still runs and the snackbar still appears.
            dialog = new MaterialDialog.Builder(context)
                    .title("Applying Wallpaper")
                    .negativeText("Cancel")
                    .customView(R.layout.dialog_loading, false)
                    .negativeColor(context.getResources().getColor(R.color.theme))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            dialog.dismiss();
                        }
                    })
                    .theme(getDialogTheme())
                    .build();
            dialog.show();
        }

        @Override
        protected void onPostExecute(Boolean applied) {
            // applied is false when setBitmap threw.
            dialog.dismiss();

            SnackbarManager.show(
                    Snackbar.with(context) // context
                            .type(SnackbarType.MULTI_LINE) // set as multi line
                            .text(applied ? "Wallpaper " + nodeWallpaper.name + " has been applied"
                                    : "Something Went Wrong, Please Try Again!"));
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The WallpaperManager comes from the static MainActivity.activity, not from the
            // context given to the adapter.
            WallpaperManager wpManager = WallpaperManager.getInstance(MainActivity.activity);
            try {
                // Applies the bitmap saved by the last completed download; an IOException is
                // printed and turned into a false result.
                wpManager.setBitmap(loadedBitmap);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * Looks up the row's five child views once per inflated row, so binding reuses them without
     * searching again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView applybutton;
        TextView textView;
        TextView wallbar;
        ProgressBar progress;

        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.wall_image);
            applybutton = (ImageView) v.findViewById(R.id.apply);
            textView = (TextView) v.findViewById(R.id.wall_title);
            wallbar = (TextView) v.findViewById(R.id.wall_bar);
            progress = (ProgressBar) v.findViewById(R.id.progress);
        }
    }
}
