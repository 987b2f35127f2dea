/*
 * Hosts the navigation drawer and swaps one fragment at a time into content_frame, driven by
 * drawer taps, incoming intents and back presses. handleIntent routes each intent. A search result
 * either returns an icon to the caller or previews it. A set-wallpaper request opens the wallpaper
 * grid. Pick actions open the icon grid in pick mode. Static flags in ClickBoolean,
 * WallpaperBoolean, LoadBoolean and UtilCat carry state between this activity and its fragments.
 * Applying a wallpaper runs in order: WallpaperFullFrag's callbacks show a progress dialog, a crop
 * activity starts, and onActivityResult writes the crop as the wallpaper; icon requests end in an
 * email chooser.
 */
package com.talvito.swiss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.GridView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.talvito.swiss.core.icon.IconLoad;
import com.talvito.swiss.core.icon.IntentUtil;
import com.talvito.swiss.core.wallpaper.CurrentPixels;
import com.talvito.swiss.core.wallpaper.NetworkUtil;
import com.talvito.swiss.core.wallpaper.NodeCategory;
import com.talvito.swiss.core.wallpaper.RetryFragment;
import com.talvito.swiss.core.wallpaper.UtilCat;
import com.soundcloud.android.crop.Crop;
import com.talvito.swiss.dialog.AsyncTaskIconsNew;
import com.talvito.swiss.dialog.IconDialog;
import com.talvito.swiss.dialog.ProgressDialogCrop;
import com.talvito.swiss.dialog.ProgressDialogIconRequest;
import com.talvito.swiss.dialog.settings.AppThemeDialog;
import com.talvito.swiss.fragment.AboutFrag;
import com.talvito.swiss.fragment.ContactFrag;
import com.talvito.swiss.fragment.HelpFrag;
import com.talvito.swiss.fragment.HomeFrag;
import com.talvito.swiss.fragment.IconRequestFrag;
import com.talvito.swiss.fragment.IconsFrag;
import com.talvito.swiss.fragment.LauncherFrag;
import com.talvito.swiss.fragment.LicenseFrag;
import com.talvito.swiss.fragment.LoadingFragment;
import com.talvito.swiss.fragment.SettingsFrag;
import com.talvito.swiss.fragment.WallpaperFrag;
import com.talvito.swiss.fragment.WallpaperFullFrag;
import com.talvito.swiss.fragment.drawer.AbstractNavDrawerActivity;
import com.talvito.swiss.fragment.drawer.NavDrawerActivityConfiguration;
import com.talvito.swiss.fragment.drawer.NavDrawerAdapter;
import com.talvito.swiss.fragment.drawer.NavDrawerItem;
import com.talvito.swiss.fragment.drawer.NavMenuHeader;
import com.talvito.swiss.fragment.drawer.NavMenuItem;
import com.talvito.swiss.fragment.drawer.NavMenuSection;
import com.talvito.swiss.fragment.drawer.NavMenuSubItem;
import com.talvito.swiss.fragment.icons.ClickBoolean;
import com.talvito.swiss.fragment.icons.LoadBoolean;
import com.talvito.swiss.util.ApplyTheme;
import com.talvito.swiss.util.ChangeLogUtil;
import com.talvito.swiss.util.PrefHelper;
import com.talvito.swiss.util.booleans.WallpaperBoolean;
import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @note Main Activity and Launcher Activity
 *       two roles
 * 1) Decide to load icon dialog, icon grid,  launcher app
 * 2) Setup navigation drawer categories and fragments
 */

public class MainActivity extends AbstractNavDrawerActivity implements
AppThemeDialog.AlertPositiveListener_app_theme, WallpaperFullFrag.TaskCallbacks,
IconRequestFrag.TaskCallbacks {

	/**
	 * Filled from UtilCat.getValue() just before the wallpaper grid opens; only its first entry is
	 * read here.
	 */
	public ArrayList<NodeCategory> mDataCat;

	/**
	 * Every fragment swap in this class goes through this manager and replaces content_frame, so
	 * only one screen fragment is shown at a time.
	 */
	private FragmentManager fm = getSupportFragmentManager();

	private final String TAG = "MainActivity";

	/**
	 * Static, so it outlives this instance; set to the first category whenever the wallpaper grid
	 * opens, saved in onSaveInstanceState and read back in onCreate.
	 */
	public static NodeCategory node;
    /**
     * Points at the most recently created instance; onBackPressed uses it to reach the window for
     * status bar colouring.
     */
    public static Activity activity;
    public static Handler mHandler;

	/**
	 * Bundle key under which node is saved and restored across recreation.
	 */
	private final String KEY_LIST_DATA = "list_cache";

	/**
	 * @note Launch Dialog if ICON request OR Load Icon grid if ICON
	 *       pick/intent
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
        // The theme is set before super.onCreate so it is in place before any views that call
        // inflates.
        ApplyTheme.applyThemeMain(this);
        super.onCreate(savedInstanceState);
        Crashlytics.start(this);
        activity = this;
		PrefHelper.getConfigLicense(this);
		// Fresh launch: show home fragment
        if (savedInstanceState == null) {
            Log.i(TAG, "savedInstanceState is null");
            // Drawer list position 1 is Home because position 0 holds the header item of the menu
            // array.
            fm.beginTransaction().replace(R.id.content_frame, new HomeFrag(), "home").commit();
            mDrawerListLeft.setItemChecked(1, true);

            //Pop up change log after installing update
            changelogPopup();
        } else {
            Log.i(TAG, "savedInstanceState not null");
			// Comes back null when node was null at save time, since onSaveInstanceState writes
			// the key only for a non-null node.
			node = (NodeCategory) savedInstanceState.get(KEY_LIST_DATA);
		}
		// Runs for both fresh and restored creation; intents sent to a running instance come
		// through onNewIntent instead. Every start begins out of pick mode; the pick actions set
		// it again.
		ClickBoolean.setValue(false);
		handleIntent(getIntent());
	}

	@Override
	public void onStart() {
		Log.i(TAG, "onStart");
		super.onStart();
		// Sends an analytics screen view that uses TAG as the screen name.
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set("&cd", TAG).build());
	}

	/**
	 * Maps ApplyTheme.getTheme value 0 to the light dialog theme and any other value to the dark
	 * one.
	 */
	private Theme getDialogTheme () {
		int theme = ApplyTheme.getTheme(this);
		if (theme == 0) {
			return Theme.LIGHT;
		} else {
			return Theme.DARK;
		}
	}

	/**
	 * @note Function to handle all actions and type of intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent");
		handleIntent(intent);
	}

	/**
	 * @note Function to load the appropriate fragment based on the intent action
	 *       (search result view, set wallpaper, icon pick)
	 */
	private void handleIntent(Intent intent) {
		Log.i(TAG, "handleIntent");
		// The three checks below are separate ifs, not else-ifs, but their action strings differ,
		// so at most one block runs for a given intent.
		String action = intent.getAction();
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Log.i(TAG, "ACTION_VIEW");
			Uri uri = intent.getData();
			// The intent data is a search suggestion row; the icon's drawable id is read from
			// SUGGEST_COLUMN_ICON_1.
			Cursor cursor = managedQuery(uri, null, null, null, null);

			// In pick mode the tapped icon's id goes back to the caller through
			// IntentUtil.endWithIcon; otherwise it is previewed in an IconDialog with its name.
			if (ClickBoolean.getValue()) {
				Log.i(TAG, "ClickBoolean = true");
				if (cursor != null) {
					cursor.moveToFirst();
					Integer drawableId = cursor
							.getInt(cursor
									.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_ICON_1));
					Log.i(TAG + "List Click URI", String.valueOf(drawableId));
					IntentUtil.endWithIcon(this, drawableId);
				}
			} else {
				// A null cursor, an empty result or a missing icon column all throw here, and the
				// catch turns them into a snackbar instead of a crash.
				try {
					cursor.moveToFirst();
					Integer drawableId = cursor.getInt(cursor
							.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_ICON_1));
					String icon_name = cursor.getString(cursor
							.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
					IconDialog dialog = new IconDialog(drawableId, icon_name);
					dialog.show(getSupportFragmentManager(), "Dialog");

				} catch (Exception e) {
					SnackbarManager.show(Snackbar.with(this).text(
							"No name for this icon!"));
				}
			}
		}

		// Wallpaper Component
		WallpaperBoolean.setWallpaperAction(false);
		// The wallpaper-action flag cleared just above is set again only on the branch that opens
		// the grid for this request, so a value left over from an earlier intent does not carry
		// over.
		if (action != null && action.equalsIgnoreCase("android.intent.action.SET_WALLPAPER")) {
		    Log.i(TAG, "ACTION_SET_WALLPAPER");
			// Without a network only a dialog appears; its Okay button logs an analytics event and
			// dismisses, and the current fragment stays.
			if (!NetworkUtil.getNetworkState(this)) {
				MaterialDialog dialog = new MaterialDialog.Builder(this).title(getString(R.string.noconnection))
						.content(getString(R.string.noconnection_msg))
						.positiveText("Okay")
						.positiveColor(getResources().getColor(R.color.theme))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                ThemeApp.getGaTracker().send(MapBuilder
                                        .createEvent("ui_action",
                                                "apply_wallpaper",
                                                "No Internet",
                                                null)
                                        .build());
                                dialog.dismiss();
                            }
                        })
                        .theme(getDialogTheme())
						.build();
                dialog.show();
			} else {
				// A null category list means the data is not loaded, so RetryFragment is shown
				// instead of the grid.
				if(UtilCat.getValue() == null){
					fm.beginTransaction().replace(R.id.content_frame, new RetryFragment(),"retry").commit();
				}else{
					WallpaperBoolean.setWallpaperAction(true);
					Fragment walls = new WallpaperFrag();
					Bundle args = new Bundle();
					mDataCat = UtilCat.getValue();
					// Only the first category's wallpaperList is passed to the grid; node is kept
					// so it survives recreation.
					node = mDataCat.get(0);
					args.putSerializable("WallpaperFrag_data", node.wallpaperList);
					walls.setArguments(args);
					fm.beginTransaction().replace(R.id.content_frame, walls, "wallpaper").commit();
				}
			}
		}
		// All four picking actions are handled alike.
		if (action != null
				&& (action.equalsIgnoreCase("android.intent.action.GET_CONTENT")
                || action.equalsIgnoreCase("android.intent.action.PICK")
                || action.equalsIgnoreCase("org.adw.launcher.icons.ACTION_PICK_ICON")
                || action.equalsIgnoreCase("com.novalauncher.THEME"))) {
		    Log.i(TAG, "ACTION_PICK");
            // Either branch opens the icon grid with list position 4 (Icons) checked and turns
            // pick mode on, so a tapped icon is returned instead of previewed.
            if(IconLoad.getIconsApps() == null){
                fm.beginTransaction().replace(R.id.content_frame, new IconsFrag(), "icons").commit();
                setTitle(getResources().getString(R.string.icon_title));
                mDrawerListLeft.setItemChecked(4, true);
                ClickBoolean.setValue(true);
            }else{
                fm.beginTransaction().replace(R.id.content_frame, new IconsFrag(), "icons").commit();
                setTitle(getResources().getString(R.string.icon_title));
                mDrawerListLeft.setItemChecked(4, true);
                ClickBoolean.setValue(true);
            }
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.i(TAG, "onSaveInstanceState");
		// A null node is skipped, so the key is absent from the bundle in that case.
		if (node != null)
			outState.putSerializable(KEY_LIST_DATA, node);
		super.onSaveInstanceState(outState);
	}

	/**
	 * @note Load navigation drawer items and organization
	 * @return {@link NavDrawerActivityConfiguration}
	 */
	@Override
	protected NavDrawerActivityConfiguration getNavDrawerConfiguration() {
		Log.i(TAG, "getNavDrawerConfiguration");
		// Array order fixes the list positions used by setItemChecked: header 0, Home 1, Apply 2,
		// Wallpaper 3, Icons 4, Request Icons 5. The ids 101 to 105, 201 and 204 match cases in
		// onNavItemSelected.
		NavDrawerItem[] menu = { NavMenuHeader.create(1, "Header"),
				NavMenuItem.create(101, "Home",	ApplyTheme.getDrawer_home(), true, this),
				NavMenuItem.create(102, "Apply", ApplyTheme.getDrawer_apply(), true, this),
				NavMenuItem.create(103, "Wallpaper", ApplyTheme.getDrawer_wallpaper(), true, this),
				NavMenuItem.create(104, "Icons", ApplyTheme.getDrawer_icons() , true,this),
				NavMenuItem.create(105, "Request Icons", ApplyTheme.getDrawer_request(), true,this),
				NavMenuSection.create(200, ""),
				NavMenuSubItem.create(201, "Contact", true, this),
				NavMenuSubItem.create(204, "Rate Theme", false, this), };

		NavDrawerActivityConfiguration navDrawerActivityConfiguration = new NavDrawerActivityConfiguration();

		// Apply overlay based on shared preference
		if (PrefHelper.getDrawerOverlay(this) == 1) {
			navDrawerActivityConfiguration.setMainLayout(R.layout.activity_drawer);
		} else {
			navDrawerActivityConfiguration.setMainLayout(R.layout.activity_drawer_no);
		}
		navDrawerActivityConfiguration.setDrawerLayoutId(R.id.drawer_layout);
		navDrawerActivityConfiguration.setLeftDrawerId(R.id.left_drawer);
		navDrawerActivityConfiguration.setNavItems(menu);
		navDrawerActivityConfiguration.setDrawerShadow(R.drawable.app_drawer_shadow);
		navDrawerActivityConfiguration.setDrawerOpenDesc(R.string.theme_title);
		navDrawerActivityConfiguration.setDrawerCloseDesc(R.string.theme_title);
		// The adapter gets the same array, so list positions line up with array indexes.
		navDrawerActivityConfiguration
				.setBaseAdapter(new NavDrawerAdapter(this,
						R.layout.activity_drawer_item_left, menu));
		return navDrawerActivityConfiguration;
	}

	/**
	 * @note load fragments based on navigation drawer click
	 */
	@Override
    public void onNavItemSelected(int id) {
		Log.i(TAG, "onNavItemSelected");
        // Rebuilds the options menu for the fragment that is about to replace the current one.
        invalidateOptionsMenu();
        switch (id) {
        case 101:
            fm.beginTransaction().replace(R.id.content_frame, new HomeFrag(), "home").commit();
            break;

        case 102:
            fm.beginTransaction().replace(R.id.content_frame, new LauncherFrag(),"launcher").commit();
            break;

		// Follows the same path as the set-wallpaper intent in handleIntent, but it leaves
		// WallpaperBoolean's action flag untouched.
		case 103:
			if (!NetworkUtil.getNetworkState(this)) {
				MaterialDialog dialog = new MaterialDialog.Builder(this).title(getString(R.string.noconnection))
						.content(getString(R.string.noconnection_msg))
						.positiveText("Okay")
						.positiveColor(getResources().getColor(R.color.theme))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                ThemeApp.getGaTracker().send(MapBuilder
                                        .createEvent("ui_action",
                                                "apply_wallpaper",
                                                "No Internet",
                                                null)
                                        .build());
                                dialog.dismiss();
                            }
                        })
                        .theme(getDialogTheme())
						.build();
                dialog.show();
            } else {
				if(UtilCat.getValue() == null){
					fm.beginTransaction().replace(R.id.content_frame, new RetryFragment(),"retry").commit();
				}else{
					Fragment walls = new WallpaperFrag();
					Bundle args = new Bundle();
					mDataCat = UtilCat.getValue();
					node = mDataCat.get(0);
					args.putSerializable("WallpaperFrag_data", node.wallpaperList);
					walls.setArguments(args);
					fm.beginTransaction().replace(R.id.content_frame, walls, "wallpaper").commit();
				}
			}
			break;

        case 104:
            // If LoadBoolean is already true, the icon grid opens at once. Otherwise
            // LoadingFragment shows first and is replaced by IconsFrag after 2000 ms.
            if (LoadBoolean.getValue()) {
                fm.beginTransaction().replace(R.id.content_frame, new IconsFrag(), "IconsFrag").commit();
            } else {
                fm.beginTransaction().replace(R.id.content_frame, new LoadingFragment(), "LoadingFragment").commit();
                // mHandlerIcon is declared further down, but field initializers run at
                // construction, before this method can be called.
                mHandlerIcon.postDelayed(new Runnable() {
                    public void run() {
                        // The user may have left the app within the 2000 ms: the swap then
                        // still happens, and shows when the activity comes back.
                        fm.beginTransaction().replace(R.id.content_frame, new IconsFrag(), "IconsFrag").commitAllowingStateLoss();
                    }
                }, 2000);
            }
            break;

        case 105:
            fm.beginTransaction().replace(R.id.content_frame, new IconRequestFrag(), "iconrequest").commit();
            break;

        case 106:
            fm.beginTransaction().replace(R.id.content_frame, new HelpFrag(), "help").commit();
            break;

        case 201:
            fm.beginTransaction().replace(R.id.content_frame, new ContactFrag(), "contact").commit();
            break;

        case 202:
            fm.beginTransaction().replace(R.id.content_frame, new AboutFrag(), "about").commit();
            break;

        case 203:
            fm.beginTransaction().replace(R.id.content_frame, new SettingsFrag(), "settings").commit();
            break;

        case 204:
            // Opens this package's store page; if no app handles the request, a snackbar reports
            // it.
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(
                    Uri.parse("market://details?id=" + getPackageName()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                SnackbarManager.show(Snackbar.with(this).type(SnackbarType.MULTI_LINE)
                        .text("Cannot Find Play Store to open"));
            }
            break;

        case 205:
            // The developer page is built from the play_store_dev_name string resource.
            Intent developerPage = new Intent(Intent.ACTION_VIEW).setData(Uri
                    .parse("https://play.google.com/store/apps/developer?id="
                            + getString(R.string.play_store_dev_name)));
            try {
                startActivity(developerPage);
            } catch (ActivityNotFoundException e) {
                SnackbarManager.show(Snackbar.with(this).type(SnackbarType.MULTI_LINE)
                        .text("Cannot Find Play Store to open"));
            }
            break;

        default:
            break;

        }
	}

    @Override
    public void onResume() {
		Log.i(TAG, "onResume");
        super.onResume();
        // The theme is applied again on every resume, after super.onResume.
        ApplyTheme.applyThemeMain(this);
  }

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		// A swap to IconsFrag still waiting would run on the destroyed activity's fragments.
		mHandlerIcon.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * @note Override the back press when wallpaper action because we use
	 *       fragment instead of activity Main Activity will never finish on
	 *       back press except the user presses back while in home fragment
	 */
	@Override
	public void onBackPressed() {
		Log.i(TAG, "onBackPressed");
		// Closing the drawer does not consume the press; the rest of the method still runs.
		if (mDrawerLayout.isDrawerOpen(mDrawerListLeft)) {
			mDrawerLayout.closeDrawer(mDrawerListLeft);
		}
		// When WallpaperBoolean reports a back press, the top back-stack entry is popped. The
		// toolbar colour, status bar, title and checked item (position 3, Wallpaper) are then
		// reset, and the flag is cleared so the next press takes the other path.
		if (WallpaperBoolean.getWallBackPressed()) {
			// Return Wallpaper to see change in parent activity
			fm.popBackStack();
			mToolbar.setBackgroundColor(getResources().getColor(R.color.actionbar_bg));
            // The status bar is recoloured only on exactly KitKat, through a tint view, and
            // exactly Lollipop, through the window API; other releases are left as they are.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintColor(getResources().getColor(R.color.statusbar_bg));
            } else  if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.theme_dark));
            }
			WallpaperBoolean.setWallBackPressed(false);
			mToolbar.setTitle("Wallpaper");
			mDrawerListLeft.setItemChecked(3, true);
		} else {
			// From any screen other than Home (position 1), back returns Home; only a press while
			// Home is checked reaches super and finishes the activity.
			if (mDrawerListLeft.getCheckedItemPosition() != 1) {
				fm.beginTransaction().replace(R.id.content_frame, new HomeFrag(),"home").commit();
				mDrawerListLeft.setItemChecked(1, true);
				mToolbar.setTitle("Home");
				// Return home if user is using another fragment
			} else {
				super.onBackPressed();
				// Finish activity when Home Fragment loaded
			}
		}
	}

	@Override
	public void onPositiveClick_app_theme(int position) {
		Log.i(TAG, "onPositiveClick_app_theme");
		// The chosen list position is stored as the app theme.
		ApplyTheme.setConfigTheme(this, position);
	}

	/**
	 * @note Load Changelog Dialog
	 */
	private void changelogPopup() {
		Log.i(TAG, "changelogPopup");
		// Preferences are kept in a private file named by the theme_title string.
		SharedPreferences sharedPrefs = getSharedPreferences(getResources().
					getString(R.string.theme_title), MODE_PRIVATE);

		// The changelog appears only when checkBuild returns 0; any other value shows nothing.
		int version_back = ChangeLogUtil.checkBuild(this, sharedPrefs);
		if (version_back == 0) {
			// Both disk and memory image caches are emptied before the changelog is shown.
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.clearDiskCache();
			imageLoader.clearMemoryCache();
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .customView(R.layout.dialog_changelog, false)
                    .theme(getDialogTheme())
                    .build();

			WebView webView = (WebView) dialog.getCustomView().findViewById(R.id.webview);

			// Config theme 0 loads the light changelog page on a light background; any other value
			// loads the dark page.
			int theme = ApplyTheme.getConfigTheme(this);
			if (theme == 0) {
				webView.setBackgroundColor(getResources().getColor(R.color.background_floating_material_light));
				webView.loadUrl("file:///android_asset/changelog_light.html");
			} else {
				webView.setBackgroundColor(getResources().getColor(R.color.background_floating_material_dark));
                webView.loadUrl("file:///android_asset/changelog_dark.html");
			}

			GridView gridView = (GridView) dialog.getCustomView().findViewById(R.id.icon_grid);
			gridView.setNumColumns(getResources().getInteger(R.integer.column_count_icon_dialog));
			gridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
			// The grid is filled by an async task that is given this activity before execute.
			AsyncTaskIconsNew aTask = new AsyncTaskIconsNew(gridView);
			aTask.updateActivity(this);
			aTask.execute();
            dialog.show();
        }
	}

	public static Handler getHandler() {
		return mHandler;
	}

	/**
	 * Id 1 makes the license dialog offer a retry; any other id offers to buy instead.
	 */
	private static final int DIALOG_RETRY = 1;

	@Override
	protected Dialog onCreateDialog(int id) {
		// bRetry selects the message, the positive button's text and its action together.
		final boolean bRetry = id == DIALOG_RETRY;
		return new AlertDialog.Builder(this)
				.setTitle(R.string.unlicensed_dialog_title)
				.setIcon(R.drawable.theme_icon)
				.setMessage(
						bRetry ? R.string.unlicensed_dialog_retry_body
								: R.string.unlicensed_dialog_body).setPositiveButton(
						bRetry ? R.string.retry_button : R.string.buy_button,
						new DialogInterface.OnClickListener() {
							boolean mRetry = bRetry;

							public void onClick(DialogInterface dialog,
									int which) {
								// Retry reloads LicenseFrag; buy opens the market page for this
								// package and finishes. Quit and cancel both finish the activity.
								if (mRetry) {
									fm.beginTransaction().replace(R.id.content_frame, new LicenseFrag(),"license").commit();
								} else {
									Intent marketIntent = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("http://market.android.com/details?id="
													+ getPackageName()));
									startActivity(marketIntent);
									finish();
								}
							}
						}).setNegativeButton(R.string.quit_button,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				}).create();
	}

	/**
	 * Created while the activity is being constructed, so it posts to that thread; onDestroy
	 * removes its pending swap.
	 */
	private Handler mHandlerIcon = new Handler();

	// Override interface from WallpaperFullFrag
	@Override
	public void onPreExecuteApplyWall() {
		Log.i(TAG, "onPreExecuteApplyWall");
		// Right after show the dialog may not exist yet, because show only commits a transaction;
		// that is why getDialog is checked for null.
		ProgressDialogCrop fragment = new ProgressDialogCrop();
		fragment.show(fm, "DIALOG_CROP");
		if(fragment.getDialog() != null){
			fragment.getDialog().setCanceledOnTouchOutside(false);
		}
	}

	@Override
	public void onPostExecuteApplyWall(List<Uri> picUri) {
		Log.i(TAG, "onPostExecuteApplyWall");
		// Looked up by the same DIALOG_CROP tag used when it was shown; null if it is already
		// gone.
		ProgressDialogCrop dialog = (ProgressDialogCrop) fm
				.findFragmentByTag("DIALOG_CROP");
		if (dialog != null) {
			dialog.dialogDismiss();
		}
		// picUri is empty when the image could not be written; the fragment has shown a message.
		if (picUri.isEmpty()) {
			return;
		}
		// Otherwise index 0 is the source image and index 1 is where the crop is written.
		Uri original   = picUri.get(0);
		Uri outputFile = picUri.get(1);
		// Aspect and maximum size both come from CurrentPixels. A 1080 by 1920 value, for example,
		// gives a 9:16 crop of at most 1080 by 1920.
		new Crop(original)
            .output(outputFile)
            .withAspect(CurrentPixels.getWidth(), CurrentPixels.getHeight())
            .withMaxSize(CurrentPixels.getWidth(), CurrentPixels.getHeight())
            .start(this);
	}

	// The crop's result: the cropped file becomes the wallpaper.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		Log.i(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, result);
		// Only successful crops are applied; other request codes and cancelled crops end after
		// super.
		if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
			try {
				// The stream is closed in finally even if setStream throws; an IOException is
				// logged to Crashlytics and no snackbar shows.
				InputStream in = new FileInputStream(Crop.getOutput(result).getPath());
				try {
					WallpaperManager.getInstance(this).setStream(in);
				} finally {
					in.close();
				}
				SnackbarManager.show(Snackbar.with(this).type(SnackbarType.MULTI_LINE)
						.text(getString(R.string.wallpaper_applied)));
			} catch (IOException e) {
				Crashlytics.logException(e);
			}
		}
	}

	// Override interface from IconRequestFrag class
	@Override
	public void onPreExecuteIconRequest() {
		Log.i(TAG, "onPreExecuteIconRequest");
		// Mirrors onPreExecuteApplyWall, using the DIALOG_ICON tag that onPostExecuteIconRequest
		// looks up.
		ProgressDialogIconRequest fragment = new ProgressDialogIconRequest();
		fragment.show(fm, "DIALOG_ICON");
		if (fragment.getDialog() != null) {
			fragment.getDialog().setCanceledOnTouchOutside(false);
		}
	}

	@Override
	public void onPostExecuteIconRequest(StringBuilder result) {
		Log.i(TAG, "onPostExecuteIconRequest");
		ProgressDialogIconRequest dialog = (ProgressDialogIconRequest) fm
				.findFragmentByTag("DIALOG_ICON");
		if (dialog != null) {
			dialog.dialogDismiss();
		}
		Intent email = new Intent(Intent.ACTION_SEND);

		// The attachment name is built from the device and release, so device "x1" on release
		// "5.0" gives SAVE_LOC/x1-5.0.zip.
		Uri uri = Uri.parse("file://" + IconRequestFrag.SAVE_LOC + "/"
				+ Build.DEVICE + "-" + Build.VERSION.RELEASE +
                ".zip");
		// The recipient comes from the app_email string resource; the body is the fragment's
		// result text.
		String[] recipients = { getString(R.string.app_email) };
		email.setType("application/zip");
		email.putExtra(Intent.EXTRA_STREAM, uri);
		email.putExtra(Intent.EXTRA_EMAIL, recipients);
		email.putExtra(Intent.EXTRA_SUBJECT, "Icon Request for "  + getString(R.string.app_name));
		email.putExtra(Intent.EXTRA_TEXT, result.toString());
		// Adds FLAG_ACTIVITY_NEW_TASK to the email intent before it is wrapped in the chooser.
		email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(Intent.createChooser(email, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
            Crashlytics.logException(ex);
            SnackbarManager.show(Snackbar.with(this)
                .type(SnackbarType.MULTI_LINE)
				.text("There are no email clients installed."));
		}
	}
}
