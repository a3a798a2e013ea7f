/*
 * Handles download requests from the web view by opening the URL through
 * DownloadApkUtil.openBrowser. The call passes the web app's toast delegate and the web view's
 * context.
 */
package com.bramenia.android.vgo.webapp.ui.view;

import com.bramenia.android.vgo.webapp.util.DownloadApkUtil;
import com.tencent.smtt.sdk.DownloadListener;

public final class WebAppDownloadListener implements DownloadListener {
    public final int mode;
    public final BaseWebApp webApp;

    public WebAppDownloadListener(BaseWebApp webApp, int mode) {
        this.mode = mode;
        this.webApp = webApp;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Every branch of this switch makes the same call, so the mode value does not change the
        // outcome.
        switch (mode) {
            case 0:
                // The config and web view are read at download time, not construction time.
                DownloadApkUtil.INSTANCE.openBrowser(webApp.getWebAppConfig().getToastDelegate(), webApp.getWebView().getContext(), url);
                return;
            case 1:
                DownloadApkUtil.INSTANCE.openBrowser(webApp.getWebAppConfig().getToastDelegate(), webApp.getWebView().getContext(), url);
                return;
            default:
                DownloadApkUtil.INSTANCE.openBrowser(webApp.getWebAppConfig().getToastDelegate(), webApp.getWebView().getContext(), url);
                return;
        }
    }
}
