/*
 * Packs either a pager selection callback or a web-app reply into a no-argument function. For
 * codes 0 and 1, invoke maps the pager's current page to a list index and hands that item to
 * onPageSelected. For the web-app constructor, it reports success, then schedules block.
 */
package com.cytavel.android.odin.mainpage.card;

import androidx.compose.foundation.pager.PagerState;

import com.cytavel.android.solar.next.core.CoreDelegateHelper;
import com.cytavel.android.solar.next.webapp.bridge.OdinWebViewApiKt;
import com.bramenia.android.vgo.webappinterface.IWebApp;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CardActionRunnable implements Function0 {
    public final Object argument;
    public final Object handler;
    public final Object extra;
    public final int code;
    /**
     * receiver, argument, handler and extra hold onPageSelected, items, indexMapper and pagerState
     * for codes 0 and 1, and webApp, callbackUrl, block and params for code 2.
     */
    public final Object receiver;

    /**
     * Pass only 0 or 1 here; any other code reaches the default branch, which casts onPageSelected
     * to IWebApp and throws.
     */
    public CardActionRunnable(Function1 onPageSelected, List items, Function1 indexMapper, PagerState pagerState, int code) {
        this.code = code;
        this.receiver = onPageSelected;
        this.argument = items;
        this.handler = indexMapper;
        this.extra = pagerState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int currentCode = this.code;
        Object extraValue = this.extra;
        Object handlerValue = this.handler;
        Object argumentValue = this.argument;
        Object receiverValue = this.receiver;
        switch (currentCode) {
            // The mapper must return a Number inside the list's bounds: with current page 7 and a
            // mapper returning 2, items.get(2) is passed on, and an index past the end throws from
            // List.get.
            case 0:
                ((Function1) receiverValue).invoke(((List) argumentValue).get(((Number) ((Function1) handlerValue).invoke(((PagerState) extraValue).getCurrentPage())).intValue()));
                return unit;
            case 1:
                ((Function1) receiverValue).invoke(((List) argumentValue).get(((Number) ((Function1) handlerValue).invoke(((PagerState) extraValue).getCurrentPage())).intValue()));
                return unit;
            default:
                IWebApp webApp = (IWebApp) receiverValue;
                String callbackUrl = (String) argumentValue;
                Function2 block = (Function2) handlerValue;
                Map params = (Map) extraValue;
                OdinWebViewApiKt.callbackSuccess(webApp, callbackUrl, "");
                // The success reply goes out first; block then runs after the 300L postDelayed
                // delay with the same webApp and params.
                CoreDelegateHelper.INSTANCE.getUIHandler().postDelayed(() -> block.invoke(webApp, params), 300L);
                return unit;
        }
    }

    public CardActionRunnable(IWebApp webApp, String callbackUrl, Function2 block, Map params) {
        this.code = 2;
        this.receiver = webApp;
        this.argument = callbackUrl;
        this.handler = block;
        this.extra = params;
    }
}
