/*
 * Base activity that hosts a web app view. onCreate sets the subclass layout, builds a logger from
 * the web app config, fetches the title bar and web app, then calls initView. initView applies
 * intent extras for orientation, fullscreen, title bar and status-bar placeholder, then runs the
 * hooks in a fixed order: onCustomTitleBar, initWebAppDelegate, getUrl, beforeLoadData, and then
 * loadData, which calls beforeLoadUrl, loadUrl and afterLoadUrl. The lifecycle callbacks pass
 * pause, resume, visibility and activity results on to the web app, and onDestroy detaches and
 * destroys it.
 */
package com.bramenia.android.vgo.webapp;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bramenia.android.vgo.webapp.core.CookieSyncManager;
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp;
import com.bramenia.android.vgo.webapp.ui.view.TitleBar;
import com.bramenia.android.vgo.commonwebapi.util.DeviceUtils;
import com.zensazo.android.common.util.StringUtils;

import org.jetbrains.annotations.NotNull;

public abstract class BaseWebAppActivity extends FragmentActivity {

    protected BaseWebApp webApp;

    protected TitleBar titleBar;

    protected FrogLoggerWrapper logger;

    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String HIDE_NAVIGATION = "hideNavigation";
    public static final String HIDE_STATUS_BAR = "hideStatusBar";
    public static final String IS_FORCE_LANDSCAPE = "isForceLandscape";
    public static final String IS_FULL_SCREEN = "isFullScreen";

    protected String url = null;

    @NotNull
    public WebAppConfig getWebAppConfig() {
        // Goes through getWebApp() rather than the field, so it already works in onCreate before
        // webApp is assigned.
        return getWebApp().getWebAppConfig();
    }

    public void initView() {
        CookieSyncManager.createInstance(getApplicationContext());

        // With no intent, none of the hooks run and no URL is loaded.
        if (getIntent() == null) {
            return;
        }
        String title = getIntent().getStringExtra(TITLE);

        boolean hideNavigation = getIntent().getBooleanExtra(HIDE_NAVIGATION, false);
        boolean hideStatusBar = getIntent().getBooleanExtra(HIDE_STATUS_BAR, false);
        // May be null when the subclass layout has no such view, hence the null checks below.
        View statusBarReplacer = findViewById(R.id.status_bar_replacer);

        if (getIntent().getBooleanExtra(IS_FORCE_LANDSCAPE, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	// 设置横屏
        }
        if (getIntent().getBooleanExtra(IS_FULL_SCREEN, false)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        if (hideNavigation) {
            if (statusBarReplacer != null) {
                statusBarReplacer.setVisibility(View.GONE);
            }
            // titleBar has no null check, so getTitleBar must return a view.
            titleBar.setVisibility(View.GONE);
        } else {
            if (statusBarReplacer != null) {
                statusBarReplacer.setVisibility(View.VISIBLE);
            }
            titleBar.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(title)) {
                titleBar.setTitle(title);
            }
        }

        // This block runs after the navigation block, so hideStatusBar decides the placeholder's
        // final state: with hideNavigation true and hideStatusBar false, the placeholder ends up
        // VISIBLE.
        if (statusBarReplacer != null) {
            if (hideStatusBar) {
                statusBarReplacer.setVisibility(View.GONE);
            } else {
                statusBarReplacer.setVisibility(View.VISIBLE);
            }
        }

        onCustomTitleBar();
        initWebAppDelegate();
        // getUrl is called only after initWebAppDelegate, and its result is stored before loadData
        // reads it.
        url = getUrl();
        beforeLoadData();
        loadData();
    }

    public void onCustomTitleBar() {

    }

    public void loadData() {
        beforeLoadUrl();
        loadUrl();
        afterLoadUrl();
    }

    public void loadUrl() {
        // A null or empty url skips both the cookie sync and the load.
        if (!StringUtils.isEmpty(url)) {
            // Cookies are pushed into the web view before the page request is issued.
            getWebAppConfig().getCookieDelegate().syncCookieToWebView();
            webApp.loadUrl(url);
        }
    }

    public void beforeLoadData() {

    }

    public void beforeLoadUrl() {

    }

    public void afterLoadUrl() {

    }

    public abstract String getUrl();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webApp.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The logger is built before webApp is assigned; this works because getWebAppConfig calls
        // getWebApp() directly.
        logger = new FrogLoggerWrapper(getWebAppConfig().getFrogLoggerDelegate().createFrogLogger());
        titleBar = getTitleBar();
        webApp = getWebApp();

        // Runs before initView, which later shows or hides the placeholder view.
        DeviceUtils.setStatusBarReplacer(this, getWindow().getDecorView());

        initView();
    }

    public abstract int getLayoutId();

    public abstract BaseWebApp getWebApp();

    public abstract TitleBar getTitleBar();

    public abstract void initWebAppDelegate();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webApp != null) {
            ViewGroup parent = (ViewGroup) webApp.getParent();
            if (parent != null) {
                // The view is removed from its parent before being destroyed.
                parent.removeView(webApp);
            }
            webApp.destroy();
            // Clearing the field makes the null checks in the other lifecycle callbacks skip the
            // destroyed view.
            webApp = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webApp != null) {
            webApp.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webApp != null) {
            webApp.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (webApp != null) {
            // onStart and onStop report the view as visible and hidden.
            webApp.onVisibilityChanged(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webApp != null) {
            webApp.onVisibilityChanged(false);
        }
    }

}
