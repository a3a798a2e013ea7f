/*
 * Holds typed references to the children of the state-view layout. bind searches the given root
 * for each required child by id and, on success, hands the root and the found views to the
 * constructor, which stores them in final fields. getRoot returns that same root. A layout missing
 * any required child makes bind throw rather than return a partial binding.
 */
package com.cytavel.android.odin.sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.sdk.R;
import com.cytavel.android.odin.sdk.ui.OdinLottieView;

public final class OdinCheckSdkStateViewBinding implements ViewBinding {
    public final ImageView ivBack;
    public final ImageView loadingImage;
    public final LinearLayout llLoading;
    public final LinearLayout llLoadingSolar;
    public final TextView loadingTextView;
    public final OdinLottieView lottieView;
    public final View root;
    public final ImageView stateImage;
    public final TextView stateTextView;

    /**
     * The lookups are nested in a fixed order, and each failed guard falls through to the single
     * throw at the end. So the first missing child stops the search, and later children are not
     * checked.
     */
    public static OdinCheckSdkStateViewBinding bind(View view) {
        // id is reassigned before every lookup and read only at the end, so when a lookup returns
        // null it still holds that child's id. For example, if iv_back and iv_loading are found
        // but iv_state is not, the message names iv_state.
        int id = R.id.iv_back;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivBack != null) {
            id = R.id.iv_loading;
            ImageView loadingImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (loadingImage != null) {
                id = R.id.iv_state;
                ImageView stateImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (stateImage != null) {
                    id = R.id.ll_loading;
                    LinearLayout llLoading = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (llLoading != null) {
                        id = R.id.ll_loading_solar;
                        LinearLayout llLoadingSolar = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (llLoadingSolar != null) {
                            id = R.id.lottie_view;
                            OdinLottieView lottieView = (OdinLottieView) ViewBindings.findChildViewById(view, id);
                            if (lottieView != null) {
                                id = R.id.tv_loading;
                                TextView loadingTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                if (loadingTextView != null) {
                                    id = R.id.tv_loading_text;
                                    TextView loadingTextLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (loadingTextLabel != null) {
                                        id = R.id.tv_state;
                                        TextView stateTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (stateTextView != null) {
                                            return new OdinCheckSdkStateViewBinding(view, ivBack, loadingImage, stateImage, llLoading, llLoadingSolar, lottieView, loadingTextView, stateTextView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its resource name for the message, and the NullPointerException propagates to bind's
        // caller.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }

    /**
     * The parameters come in a different order from the field declarations, with stateImage third
     * ahead of the two layouts, so callers must follow this order and not the field order.
     */
    public OdinCheckSdkStateViewBinding(View root, ImageView ivBack, ImageView loadingImage, ImageView stateImage, LinearLayout llLoading, LinearLayout llLoadingSolar, OdinLottieView lottieView, TextView loadingTextView, TextView stateTextView) {
        this.root = root;
        this.ivBack = ivBack;
        this.loadingImage = loadingImage;
        this.stateImage = stateImage;
        this.llLoading = llLoading;
        this.llLoadingSolar = llLoadingSolar;
        this.lottieView = lottieView;
        this.loadingTextView = loadingTextView;
        this.stateTextView = stateTextView;
    }
}
