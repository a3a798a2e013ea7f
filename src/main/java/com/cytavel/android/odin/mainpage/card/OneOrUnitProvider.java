/*
 * Returns the boxed Integer 1 when built with code 0 and Unit for any other code, so callers must
 * cast the result according to the code they chose.
 */
package com.cytavel.android.odin.mainpage.card;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OneOrUnitProvider implements Function0 {
    public final int code;

    public OneOrUnitProvider(int code) {
        this.code = code;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.code) {
            case 0:
                return 1;
            default:
                return unit;
        }
    }
}
