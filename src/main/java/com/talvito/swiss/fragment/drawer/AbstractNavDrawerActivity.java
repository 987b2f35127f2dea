/*
 * Builds a toolbar and a left navigation drawer from the NavDrawerActivityConfiguration that a
 * subclass supplies, and routes drawer and menu choices. onCreate reads the layout, drawer ids,
 * adapter, shadow and descriptions from that configuration, then wires an ActionBarDrawerToggle
 * that is re-synced after creation and on configuration changes. A drawer click goes through
 * selectItem, which may first pop a wallpaper screen, then hands the item's id to the subclass,
 * checks the row, updates the title and closes the drawer after a short delay. The options menu
 * opens donation, changelog, Muzei settings, settings and about screens.
 */
package com.talvito.swiss.fragment.drawer;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.talvito.swiss.DonateActivity;
import com.talvito.swiss.R;
import com.talvito.swiss.dialog.AsyncTaskIconsNew;
import com.talvito.swiss.fragment.AboutFrag;
import com.talvito.swiss.fragment.SettingsFrag;
import com.talvito.swiss.muzei.MuzeiSettings;
import com.talvito.swiss.util.ApplyTheme;
import com.talvito.swiss.util.booleans.WallpaperBoolean;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class AbstractNavDrawerActivity extends ActionBarActivity {

    /**
     * Static and reassigned in every onCreate, so it always refers to the drawer list of the most
     * recently created instance; the same holds for mToolbar.
     */
    public static ListView mDrawerListLeft;
    public CharSequence mDrawerTitle;
    public DrawerLayout mDrawerLayout;
    public static Toolbar mToolbar;
    final String TAG = "AbstractNavDrawerActivity";
    public CharSequence mTitle;
    private float lastTranslate = 0.0f;
    private NavDrawerActivityConfiguration navConf;
    private ActionBarDrawerToggle mDrawerToggle;
    private FrameLayout frame;

    private Handler mHandler = new Handler();
    /**
     * Obtained when the activity object is constructed; used to swap fragments in content_frame
     * and to pop the back stack.
     */
    private FragmentManager fm = getSupportFragmentManager();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since the layout id comes from it. Because this runs
        // inside onCreate, the subclass's configuration cannot depend on state the subclass sets
        // up only after its call to super.onCreate.
        navConf = getNavDrawerConfiguration();

        setContentView(navConf.getMainLayout());
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // A value of 0 gives light toolbar popups; any other value gives dark ones.
        int theme = ApplyTheme.getConfigTheme(this);
        if (theme == 0) {
            mToolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        } else {
            mToolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Dark);
        }

        setSupportActionBar(mToolbar);

        // Only on API 19 exactly: the status bar is made translucent and tinted with statusbar_bg.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.statusbar_bg);
        }

        // Both titles start as the activity's own title.
        mTitle = mDrawerTitle = getTitle();

        mDrawerLayout = (DrawerLayout) findViewById(navConf.getDrawerLayoutId());
        frame = (FrameLayout) findViewById(R.id.content_frame);
        mDrawerListLeft = (ListView) findViewById(navConf.getLeftDrawerId());

        mDrawerListLeft.setAdapter(navConf.getBaseAdapter());
        mDrawerListLeft.setOnItemClickListener(new DrawerItemClickListener());

        initDrawerShadow();

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
        }

        // Built with the toolbar so the toolbar's navigation icon drives the drawer; syncState is
        // called here and again in onPostCreate.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, navConf.getDrawerOpenDesc(),
                navConf.getDrawerCloseDesc());
        mDrawerToggle.syncState();
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    protected void initDrawerShadow() {
        mDrawerLayout.setDrawerShadow(navConf.getDrawerShadow(), GravityCompat.START);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onPostCreate");
        super.onPostCreate(savedInstanceState);

        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.i(TAG, "onPrepareOptionsMenu");
        // Clearing before inflating keeps the menu items from being added again each time the menu
        // is prepared.
        menu.clear();
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i(TAG, "onOptionsItemSelected");
        // Every menu selection but the drawer toggle first checks drawer item 0. Donate then
        // checks item 1 instead.
        if (item.getItemId() != android.R.id.home) {
            mDrawerListLeft.setItemChecked(0, true);
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                // Passes the home button to the toggle, which opens or closes the drawer.
                mDrawerToggle.onOptionsItemSelected(item);
                break;

            case R.id.menu_item_donate:
                Intent intent = new Intent(this, DonateActivity.class);
                mDrawerListLeft.setItemChecked(1, true);
                startActivity(intent);
                break;

            case R.id.menu_item_changelog:
                // Builds the changelog dialog: the HTML asset follows the config theme, the
                // WebView background is made transparent, and a grid is filled with icons by
                // AsyncTaskIconsNew.
                MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .customView(R.layout.dialog_changelog, false)
                        .theme(getDialogTheme())
                        .build();
                WebView webView = (WebView) dialog.getCustomView().findViewById(R.id.webview);
                int theme = ApplyTheme.getConfigTheme(this);
                webView.setBackgroundColor(getResources().getColor(R.color.transparent));
                if (theme == 0) {
                    webView.loadUrl("file:///android_asset/changelog_light.html");
                } else {
                    webView.loadUrl("file:///android_asset/changelog_dark.html");
                }

                GridView gridView = (GridView) dialog.getCustomView().findViewById(R.id.icon_grid);
                gridView.setNumColumns(getResources().getInteger(R.integer.column_count_icon_dialog));
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

                AsyncTaskIconsNew aTask = new AsyncTaskIconsNew(gridView);
                // The task receives this activity before it is executed.
                aTask.updateActivity(this);
                aTask.execute();
                dialog.show();
                break;

            case R.id.menu_item_muzeisettings:
                mDrawerListLeft.setItemChecked(0, true);
                Intent muzeiSettings = new Intent(this, MuzeiSettings.class);
                startActivity(muzeiSettings);
                break;
            case R.id.menu_item_settings:
                // Settings and About replace the content frame under the tags "settings" and
                // "about", without adding to the back stack.
                fm.beginTransaction().replace(R.id.content_frame, new SettingsFrag(), "settings").commit();
                break;
            case R.id.menu_item_about:
                fm.beginTransaction().replace(R.id.content_frame, new AboutFrag(), "about").commit();
                break;
            default:
                // Unhandled items go to the superclass; every handled case returns true.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * A value of 0 from ApplyTheme.getTheme gives a light dialog; any other value gives a dark
     * one.
     */
    private Theme getDialogTheme() {
        int theme = ApplyTheme.getTheme(this);
        return theme == 0 ? Theme.LIGHT : Theme.DARK;
    }

    public void selectItem(int position) {
        Log.i(TAG, "selectItem");

        // When the flag is set, a wallpaper screen is on the back stack: it is popped, and the
        // toolbar and status bar colours are reset. The flag is then cleared so this happens only
        // once.
        if (WallpaperBoolean.getWallBackPressed()) {
            fm.popBackStack();
            WallpaperBoolean.setWallBackPressed(false);
            mToolbar.setBackgroundColor(getResources().getColor(R.color.actionbar_bg));
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.statusbar_bg);
        }

        // position indexes the configuration's item array, so it must lie within that array's
        // bounds.
        NavDrawerItem selectedItem = navConf.getNavItems()[position];

        // The subclass reacts to the choice before the row is checked and the title changes.
        onNavItemSelected(selectedItem.getId());

        mDrawerListLeft.setItemChecked(position, true);

        if (selectedItem.updateActionBarTitle()) {
            setTitle(selectedItem.getLabel());
        }

        // Closes the drawer after a 150 ms delay on the main-thread handler instead of
        // immediately.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mDrawerLayout.closeDrawer(mDrawerListLeft);
            }
        }, 150);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Stores the title and shows it on the support action bar instead of the window title.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    /**
     * Supplies the layout, ids, adapter, items, shadow and descriptions that onCreate reads.
     */
    protected abstract NavDrawerActivityConfiguration getNavDrawerConfiguration();

    /**
     * Receives the id of the NavDrawerItem chosen in selectItem.
     */
    protected abstract void onNavItemSelected(int id);

    /**
     * Forwards the clicked drawer position to selectItem.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

}
