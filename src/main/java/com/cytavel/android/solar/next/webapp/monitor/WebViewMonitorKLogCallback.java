/*
 * Adapts a Kotlin one-argument function to the WebView SDK's ValueCallback interface, so each
 * string the SDK delivers is forwarded to that function. The function's return value is discarded.
 */
package com.cytavel.android.solar.next.webapp.monitor;

import com.tencent.smtt.sdk.ValueCallback;

import kotlin.jvm.functions.Function1;

public final class WebViewMonitorKLogCallback implements ValueCallback<String> {
    public final Function1 callback;

    public WebViewMonitorKLogCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override // com.tencent.smtt.sdk.ValueCallback
    public final void onReceiveValue(String string) {
        // Each received string is passed to the wrapped function.
        this.callback.invoke(string);
    }
}
