/*
 * Hosts a web page in a screen with a title bar, an overlay that shows loading, no-network or
 * server-failure states, and a share button. Bridge calls from the page arrive through the UI
 * delegate installed in initWebAppDelegate, which stores left and right triggers and share info in
 * fields. The title bar click handlers and onBackPressed later read those fields. Load callbacks
 * on this activity, as the web app's WebAppLoadListener, show or hide the state container. Those
 * callbacks and the UI delegate use stateView and webAppWebViewStateDelegate, which onCreate
 * assigns after super.onCreate returns.
 */
package com.bramenia.android.vgo.webapp;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.WebView;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.vgo.webapp.ui.view.BaseWebApp;
import com.bramenia.android.vgo.webapp.ui.view.TitleBar;
import com.bramenia.android.vgo.webapp.util.AndroidBug5497Workaround;
import com.bramenia.android.vgo.commonwebapi.util.DeviceUtils;
import com.bramenia.android.vgo.webapp.util.ViewUtils;
import com.bramenia.android.vgo.webappinterface.WebAppLoadListener;
import com.bramenia.android.vgo.webappinterface.WebAppStateViewState;
import com.bramenia.android.vgo.webappinterface.WebAppUiDelegate;
import com.zensazo.android.common.util.StringUtils;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GeneralShareWebAppActivity extends BaseWebAppActivity implements WebAppLoadListener {

    /**
     * Intent extra naming the loading type; onCreate passes it to the state-view factory lookup,
     * and it is null when the extra is absent.
     */
    public static final String LOADING_TYPE = "loadingType";
    /**
     * Intent extra, default true; when false, onLoadSuccess leaves the state container visible.
     */
    public static final String AUTO_HIDE_LOADING = "autoHideLoading";
    /**
     * URL query parameter read by getFrogPage to choose the page name used in log events.
     */
    public static final String PARAM_FROG_PAGE = "frogPage";
    /**
     * Boolean URL query parameter read by isIgnoreGeneralEnterFrog to skip the enter event in
     * afterLoadUrl.
     */
    public static final String PARAM_IGNORE_ENTER_FROG = "ignoreEnterFrog";


    /**
     * Set by setLeft; the empty default counts as no trigger because callers test it with isBlank
     * or isNotBlank.
     */
    private String leftTrigger = "";
    /**
     * When non-null and hasTrigger() is true, this bean takes priority over leftTrigger in
     * triggerLeft, onBackPressed and the left click.
     */
    private JsBridgeBean leftSetButtonBean = null;
    /**
     * Set by setRight; the right click consults it only when rightSetButtonBean has no trigger.
     */
    private String rightTrigger = "";
    private JsBridgeBean rightSetButtonBean = null;
    /**
     * The three share fields are filled by setShareCallBack and passed to the share dialog when
     * the right button has no trigger.
     */
    protected String shareInfoUrl;
    private String shareInfoJson;
    protected String shareCallback = "";
    private boolean isShareButtonShow;
    protected RelativeLayout stateViewContainer;
    protected View stateView;
    protected WebAppWebViewStateDelegate webAppWebViewStateDelegate;
    protected TitleBar.SolarTitleBarDelegate delegate = null;
    protected boolean isPageLoadError = false;
    /**
     * False until the first onResume, so the resume that follows creation does not fire the appear
     * callback and every later resume does.
     */
    private boolean triggerAppearCallback = false;
    private boolean autoHideLoading = true;

    /**
     * Any Throwable from parsing is treated as a missing value; for example a query of
     * ?frogPage=home gives "home", while a missing or empty value gives "webview".
     */
    public String getFrogPage() {
        String result = null;
        try {
            result = Uri.parse(getUrl()).getQueryParameter(PARAM_FROG_PAGE);
        } catch (Throwable t) {
            result = null;
        }
        if (StringUtils.isEmpty(result)) {
            return "webview";
        }
        return result;
    }

    @Override
    public TitleBar getTitleBar() {
        return findViewById(R.id.title_bar);
    }

    /**
     * Reads the "url" extra lazily and caches it in url; if the extra is absent, url stays null
     * and the extra is read again on each call.
     */
    @Override
    public String getUrl() {
        if (url == null) {
            url = getIntent().getStringExtra("url");
        }
        return url;
    }

    @Override
    public BaseWebApp getWebApp() {
        return findViewById(R.id.web_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vgo_webapp_activity_general_share_web_app;
    }

    /**
     * Logs the enter event with the page URL after loading, unless the URL query asks to skip it.
     */
    @Override
    public void afterLoadUrl() {
        super.afterLoadUrl();
        if (!isIgnoreGeneralEnterFrog()) {
            logger.extra("weburl", getUrl()).logEvent(getFrogPage(), "enter");
        }
    }

    @Override
    public void initWebAppDelegate() {
        // Registers this activity for load callbacks and installs the delegate through which the
        // page drives the title bar, state view and share info.
        webApp.setFrogPage(getFrogPage());
        webApp.setWebAppLoadListener(this);
        webApp.setWebAppUiDelegate(new WebAppUiDelegate() {
            @Override
            public WebAppStateViewState getStateViewState() {
                return null;
            }

            @Override
            public void refreshStateView(@NotNull WebAppStateViewState state, @Nullable String retryTrigger) {
                // Posting to the view's queue runs the state change on the UI thread.
                stateView.post(() -> {
                    switch (state) {
                        case NoNetFailed:
                            stateViewContainer.setVisibility(View.VISIBLE);
                            webAppWebViewStateDelegate.showNoNetFailedState(stateView);
                            break;
                        case ServerFailed:
                            stateViewContainer.setVisibility(View.VISIBLE);
                            webAppWebViewStateDelegate.showServerFailedState(stateView);
                            break;
                        case Loading:
                            stateViewContainer.setVisibility(View.VISIBLE);
                            webAppWebViewStateDelegate.showLoadingState(stateView);
                            break;
                        // Hide only collapses the container; the delegate's state view is left as
                        // it was.
                        case Hide:
                            stateViewContainer.setVisibility(View.GONE);
                            break;
                    }
                    // A retry listener is installed only for a non-blank trigger; tapping retry
                    // hands that trigger name back to the page through webApp.callback.
                    if (StringUtils.isNotBlank(retryTrigger)) {
                        webAppWebViewStateDelegate.setOnRetryClickListener(stateView, () -> {
                            webApp.callback(retryTrigger);
                            return null;
                        });
                    }
                });
            }

            @Override
            public boolean setLeft(boolean needTrigger, String title, String url, String trigger, JsBridgeBean jsBridgeBean) {
                // Returning false reports that the request was not applied; a subclass can
                // override isTitleBarLeftConfigurable to refuse it.
                if (isTitleBarLeftConfigurable()) {
                    titleBar.setView(true, needTrigger, title, url);
                    leftTrigger = trigger;
                    leftSetButtonBean = jsBridgeBean;
                    return true;
                }
                return false;
            }

            @Override
            public boolean setRight(boolean needTrigger, String title, String url, String trigger, JsBridgeBean jsBridgeBean) {
                if (isTitleBarRightConfigurable()) {
                    titleBar.setView(false, needTrigger, title, url);
                    rightTrigger = trigger;
                    rightSetButtonBean = jsBridgeBean;
                    return true;
                }
                return false;
            }

            @Override
            public boolean setShareButton(boolean needShare) {
                if (isTitleBarRightConfigurable()) {
                    isShareButtonShow = needShare;
                    // The button is shown only when the page asks for it and the share delegate
                    // has channels; needShare true with no channels gives false.
                    isShareButtonShow = isShareButtonShow && getWebAppConfig().getShareDelegate().hasShareChannels();
                    titleBar.setView(false, !isShareButtonShow, "分享");
                    return true;
                }
                return false;
            }

            @Override
            public void setTitle(String title) {
                titleBar.setTitle(title);
            }

            @Override
            public void setShareCallBack(@Nullable String shareInfoUrl, @Nullable String shareInfoJson, @Nullable String callBack) {
                // The outer class name is needed because the method's parameters shadow these
                // fields.
                GeneralShareWebAppActivity.this.shareInfoUrl = shareInfoUrl;
                GeneralShareWebAppActivity.this.shareInfoJson = shareInfoJson;
                shareCallback = callBack;
            }

            @Override
            public boolean hasLeftTrigger() {
                // True when either a non-blank string trigger or a bean with a trigger is stored.
                return StringUtils.isNotBlank(leftTrigger) || (leftSetButtonBean != null && leftSetButtonBean.hasTrigger());
            }

            @Override
            public void triggerLeft() {
                // The bean wins over the string trigger, the same order used by onBackPressed and
                // onLeftClick.
                if (leftSetButtonBean != null && leftSetButtonBean.hasTrigger()) {
                    leftSetButtonBean.trigger(webApp, null);
                    return;
                }
                webApp.callback(leftTrigger);
            }
        });

    }

    public boolean isTitleBarLeftConfigurable() {
        return true;
    }

    public boolean isTitleBarRightConfigurable() {
        return true;
    }

    public boolean isIgnoreGeneralEnterFrog() {
        boolean result = false;
        try {
            result = Uri.parse(getUrl()).getBooleanQueryParameter(PARAM_IGNORE_ENTER_FROG, false);
        } catch (Throwable t) {
            result = false;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back handling runs in a fixed priority: page-registered button bean, then leftTrigger
        // invoked as a page callback, then web history, and only then logging and closing the activity.
        if (leftSetButtonBean != null && leftSetButtonBean.hasTrigger()) {
            leftSetButtonBean.trigger(webApp, null);
        } else if (!StringUtils.isBlank(leftTrigger)) {
            webApp.callback(leftTrigger);
        } else if (webApp.canGoBack()) {
            webApp.goBack();
        } else {
            // The close event is logged only on the path that actually leaves the activity.
            logger.extra("weburl", getUrl()).logEvent(getFrogPage(), "closeButton");
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        stateViewContainer = findViewById(R.id.state_view_container);

        DeviceUtils.initWindow(getWindow());

        DeviceUtils.setStatusBarReplacer(this, getWindow().getDecorView(), true);

        // Defaults to true when the extra is absent.
        autoHideLoading = getIntent().getBooleanExtra(AUTO_HIDE_LOADING, true);

        // A subclass-supplied delegate replaces all of the default left and right handling below.
        if (getTitleBarDelegate() != null) {
            titleBar.setBarDelegate(getTitleBarDelegate());
        } else {
            titleBar.setBarDelegate(new TitleBar.SolarTitleBarDelegate() {
                @Override
                public boolean onLeftClick() {
                    if (leftSetButtonBean != null && leftSetButtonBean.hasTrigger()) {
                        leftSetButtonBean.trigger(webApp, null);
                        return true;
                    } else if (!StringUtils.isBlank(leftTrigger)) {
                        webApp.callback(leftTrigger);
                        return true;
                    }
                    // False means this delegate did not consume the click.
                    return false;
                }

                @Override
                public void onRightClick() {
                    if (rightSetButtonBean != null && rightSetButtonBean.hasTrigger()) {
                        rightSetButtonBean.trigger(webApp, null);
                    } else if (StringUtils.isNotBlank(rightTrigger)) {
                        webApp.callback(rightTrigger);
                    } else {
                        // With no right trigger, the share dialog opens with the stored share
                        // info; onTitleRightClick returning true then skips the click logging
                        // below.
                        WebAppShareDelegate shareDelegate = getWebAppConfig().getShareDelegate();
                        shareDelegate.showShareDialog(webApp, getShareInfoUrl(), shareInfoJson, shareCallback, null, null);
                        if (onTitleRightClick()) {
                            return;
                        }
                    }

                    // Subclass extras are attached to the logger before the click is logged, so
                    // they go out with this event.
                    Map<String, Object> extraDataMap = getFrogDateOnTitleRightClick();
                    if (extraDataMap != null && extraDataMap.size() > 0) {
                        for (String key : extraDataMap.keySet()) {
                            logger.extra(key, extraDataMap.get(key));
                        }
                    }
                    logger.logClick(getFrogPage(), "titleBarRightButton");


                }
            });
        }

        // Double-tapping the title bar asks the page to scroll to top.
        titleBar.setOnClickListener(ViewUtils.getDoubleClickLister(() ->
                webApp.triggerScrollToTopCallback()
        ));

        String loading = getIntent().getStringExtra(LOADING_TYPE);

        // The loading-type extra selects which factory builds the state delegate, and so which
        // state view is shown.
        webAppWebViewStateDelegate = getWebAppConfig().getWebViewStateDelegateFactoryDelegate().getWebViewStateDelegateFactory(loading).create();
        stateView = webAppWebViewStateDelegate.getWebStateView(this);
        stateViewContainer.addView(stateView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The screen starts in the loading state and stays covered until onLoadSuccess hides the
        // container, if autoHideLoading allows it.
        webAppWebViewStateDelegate.showLoadingState(stateView);

        AndroidBug5497Workaround.Companion.assistActivity(this, true);

    }

    /**
     * Hook for subclasses; returning true after the share dialog opens skips the title-bar click
     * log.
     */
    public boolean onTitleRightClick() {
        return false;
    }

    @Override
    public void onLoadStart() {
        // Clears any click listener left on the state view before it shows loading again.
        stateViewContainer.setVisibility(View.VISIBLE);
        stateView.setOnClickListener(null);
        webAppWebViewStateDelegate.showLoadingState(stateView);
    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onLoadFail(int errorCode) {
        // Error code 503 gives 503 / 100 == 5 and the server-failed state, while 404 gives 4 and
        // the no-network state.
        stateView.post(new Runnable() {
            @Override
            public void run() {
                stateViewContainer.setVisibility(View.VISIBLE);
                // 5xx codes are server errors, anything else is treated as no network
                if (errorCode / 100 == 5) {
                    webAppWebViewStateDelegate.showServerFailedState(stateView);
                    getWebAppConfig().getToastDelegate().toast(GeneralShareWebAppActivity.this, R.string.vgo_webapp_tip_server_error);
                } else {
                    webAppWebViewStateDelegate.showNoNetFailedState(stateView);
                    getWebAppConfig().getToastDelegate().toast(GeneralShareWebAppActivity.this, R.string.vgo_webapp_tip_no_net);
                }
                // Retry shows loading again, clears isPageLoadError and reloads the current page;
                // the null return satisfies the listener's return type.
                webAppWebViewStateDelegate.setOnRetryClickListener(stateView, () -> {
                    webAppWebViewStateDelegate.showLoadingState(stateView);
                    isPageLoadError = false;
                    getWebView().reload();
                    return null;
                });
            }
        });
    }

    private WebView getWebView() {
        return webApp;
    }

    @Override
    public void onLoadSuccess() {
        // With autoHideLoading false, the overlay stays until the page hides it through
        // refreshStateView with Hide.
        if (autoHideLoading) {
            stateViewContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Default null means no extra data is logged with the right click.
     */
    public Map<String, Object> getFrogDateOnTitleRightClick() {
        return null;
    }

    /**
     * Overridable source of the share URL passed to the share dialog.
     */
    public String getShareInfoUrl() {
        return shareInfoUrl;
    }

    /**
     * Returning null makes onCreate install the default left and right click handling.
     */
    public TitleBar.SolarTitleBarDelegate getTitleBarDelegate() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (triggerAppearCallback) {
            webApp.triggerAppearCallback();
        } else {
            triggerAppearCallback = true;
        }
    }
}
