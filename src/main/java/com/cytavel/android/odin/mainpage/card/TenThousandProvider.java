/*
 * Supplies the boxed Integer 10000 on every call, whatever code it was built with.
 */
package com.cytavel.android.odin.mainpage.card;

import kotlin.jvm.functions.Function0;

public final class TenThousandProvider implements Function0 {
    public final int code;

    public TenThousandProvider(int code) {
        this.code = code;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return 10000;
    }
}
