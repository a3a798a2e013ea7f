/*
 * Callback taking a Composer and an Integer that re-invokes one of three composables with the
 * data, extra argument and changed mask stored at construction. Variants 0 and 1 treat data as a
 * TopCardConfig and extra as the MainPageViewModel, and draw the three-card or the old-style top
 * card. Any other variant treats data as a FunctionItemData and extra as a String content id, and
 * draws one function list item.
 */
package com.cytavel.android.odin.mainpage.card;

import androidx.compose.runtime.Composer;

import com.cytavel.android.odin.mainpage.MainPageViewModel;
import com.cytavel.android.odin.mainpage.data.FunctionItemData;
import com.cytavel.android.odin.mainpage.data.TopCardConfig;
import com.bramenia.android.vgo.data.BaseData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TopCardConfigLambda implements Function2 {
    /* Selects which of the bodies in invoke runs. */
    public final int variant;
    public final BaseData data;
    /**
     * Typed as Object because its meaning depends on the variant; if the two disagree, the cast in
     * invoke throws ClassCastException.
     */
    public final Object extra;
    /**
     * Forwarded unchanged to the composable; unlike the background card lambdas, no bit is ORed in
     * first.
     */
    public final int changed;

    public TopCardConfigLambda(BaseData data, Object extra, int changed, int variant) {
        this.variant = variant;
        this.data = data;
        this.extra = extra;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        ((Integer) flagsArg).intValue();
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        int changed = this.changed;
        Object extra = this.extra;
        BaseData data = this.data;
        switch (variant) {
            case 0:
                TopCardConfig topCardConfig = (TopCardConfig) data;
                MainPageViewModel mainPageViewModel = (MainPageViewModel) extra;
                Composer composer = (Composer) composerArg;
                TopFunctionCardKt.TopFunctionCardThreeCard(topCardConfig, mainPageViewModel, composer, changed);
                break;
            case 1:
                TopCardConfig oldStyleConfig = (TopCardConfig) data;
                MainPageViewModel oldStyleViewModel = (MainPageViewModel) extra;
                Composer oldStyleComposer = (Composer) composerArg;
                TopFunctionCardKt.TopFunctionCardOldStyle(oldStyleConfig, oldStyleViewModel, oldStyleComposer, changed);
                break;
            // Any variant other than 0 or 1 lands here, so data must then be a FunctionItemData.
            default:
                FunctionItemData functionItemData = (FunctionItemData) data;
                String contentId = (String) extra;
                Composer itemComposer = (Composer) composerArg;
                FunctionListCardKt.functionItem(functionItemData, contentId, itemComposer, changed);
                break;
        }
        return unit;
    }
}
