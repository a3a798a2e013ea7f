/*
 * Holds the arguments for one of four dialog composables and runs it when invoked as Function2
 * with a composer and changed value. Three constructors set kind: the AnnotatedString one fixes 0,
 * the SyncCompositionSelectedData one fixes 2, and the general one takes kind from its caller. The
 * same fields hold different types per kind. For example, callback is a Function1 for 0, a
 * Function0 for 1, a Function2 for 2 and a Function1 otherwise. Kinds 0 and 1 return Unit, while 2
 * and the default return the helper's result.
 */
package com.cytavel.android.odin.business.agreement;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.AnnotatedString;

import com.cytavel.android.odin.business.upgrade.UpgradeDialogKt;
import com.cytavel.android.odin.check.data.SyncCompositionSelectedData;
import com.cytavel.android.odin.check.data.TokenIDName;
import com.cytavel.android.odin.check.ui.CheckSyncCompositionDialogKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogComposableLambda implements Function2 {
    /**
     * Set only by a constructor. The general constructor is the only way to reach kind 1 or the
     * default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Typed as the base kotlin Function, so each branch casts it to the arity it needs.
     */
    public final Function callback;
    /**
     * A Function0 for kinds 0 to 2 but a String in the default branch, despite its type being
     * Object.
     */
    public final Object onClick;
    public final int flags1;
    public final int flags2;

    /**
     * Fixes kind 0, so invoke passes first as an AnnotatedString and second as a List to
     * AgreementText.
     */
    public DialogComposableLambda(AnnotatedString first, List second, Function1 callback, Function0 onClick, int flags1, int flags2) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.callback = callback;
        this.onClick = onClick;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Unit unit;
        Unit unitValue = Unit.INSTANCE;
        switch(this.kind) {
            case 0: {
                Function1 linkCallback = (Function1)this.callback;
                Function0 clickAction = (Function0)this.onClick;
                Composer currentComposer = (Composer)composer;
                ((Integer)changed).intValue();
                // Argument order is the text, the list, the Function1, the Function0, both flag
                // words and then the composer.
                AgreementUpdateDialogKt.AgreementText(((AnnotatedString)this.first), ((List)this.second), linkCallback, clickAction, this.flags1, this.flags2, currentComposer);
                unit = unitValue;
                return unit;
            }
            case 1: {
                Function0 callbackAction = (Function0)this.callback;
                Function0 clickAction = (Function0)this.onClick;
                Composer currentComposer = (Composer)composer;
                ((Integer)changed).intValue();
                // clickAction is passed before callbackAction here, so onClick fills the third
                // argument and callback the fourth.
                UpgradeDialogKt.UpgradeDialogContent(((String)this.first), ((String)this.second), clickAction, callbackAction, this.flags1, this.flags2, currentComposer);
                unit = unitValue;
                return unit;
            }
            case 2: {
                // flags1 sits between first and second and flags2 follows callback, mirroring the
                // kind-2 constructor's parameter order.
                unit = CheckSyncCompositionDialogKt.syncCompositionContent(((SyncCompositionSelectedData)this.first), this.flags1, ((String)this.second), ((Function0)this.onClick), ((Function2)this.callback), this.flags2, ((Composer)composer), ((Integer)changed));
                return unit;
            }
            default: {
                // Reached for kind 3 or any value outside 0 to 2 given to the general constructor.
                // onClick must hold a String, or the cast fails.
                unit = CheckSyncCompositionDialogKt.tokenItem(((RowScope)this.first), ((TokenIDName)this.second), ((String)this.onClick), ((Function1)this.callback), this.flags1, this.flags2, ((Composer)composer), ((Integer)changed));
                return unit;
            }
        }
    }

    /**
     * Fixes kind 2; its parameter order matches the argument order of syncCompositionContent.
     */
    public DialogComposableLambda(SyncCompositionSelectedData first, int flags1, String second, Function0 onClick, Function2 callback, int flags2) {
        this.kind = 2;
        this.first = first;
        this.flags1 = flags1;
        this.second = second;
        this.onClick = onClick;
        this.callback = callback;
        this.flags2 = flags2;
    }

    /**
     * The caller's kind must agree with the argument types: kind 1 needs two Strings and two
     * Function0 values, or invoke throws ClassCastException.
     */
    public DialogComposableLambda(Object first, Object second, Object onClick, Function callback, int flags1, int flags2, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.onClick = onClick;
        this.callback = callback;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }
}
