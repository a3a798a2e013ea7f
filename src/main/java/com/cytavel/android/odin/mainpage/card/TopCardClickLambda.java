/*
 * Click callback for a top card: when the stored fraction is positive, it reads the jump URL and
 * type from the card data. It hands them, with the activity, to
 * MainPageViewModel.onFunctionCardClick.
 */
package com.cytavel.android.odin.mainpage.card;

import androidx.fragment.app.FragmentActivity;

import com.cytavel.android.odin.mainpage.MainPageViewModel;
import com.cytavel.android.odin.mainpage.data.TopCardData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TopCardClickLambda implements Function0 {
    /**
     * Captured once when the lambda is built and never re-read, so visibility changes after
     * construction are not seen by this instance.
     */
    public final float fraction;
    public final MainPageViewModel viewModel;
    public final FragmentActivity activity;
    public final TopCardData cardData;

    public TopCardClickLambda(float fraction, MainPageViewModel viewModel, FragmentActivity activity, TopCardData cardData) {
        this.fraction = fraction;
        this.viewModel = viewModel;
        this.activity = activity;
        this.cardData = cardData;
    }

    @Override
    public final Object invoke() {
        /* Clicks only count while the card is at least partly shown. */
        if (this.fraction > 0.0f) {
            TopCardData topCardData = this.cardData;
            String jumpUrl = topCardData.getJumpUrl();
            int type = topCardData.getType();
            this.viewModel.onFunctionCardClick(this.activity, type, jumpUrl);
        }
        // Unit is returned on both paths, so a click with fraction 0 or below simply does nothing.
        return Unit.INSTANCE;
    }
}
