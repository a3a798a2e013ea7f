/*
 * Binds the batch check result layout, either by inflating it or by taking an already inflated
 * root, and keeps each of its twenty child views in a final field. Both inflate overloads end in
 * bind, so every instance passes the same checks. bind succeeds only when every child id is found
 * and the root is a ConstraintLayout. A missing child makes it throw NullPointerException naming
 * the first absent id.
 */
package com.cytavel.android.odin.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.odin.check.R;
import com.cytavel.android.odin.check.ui.CheckResultImageView;
import com.cytavel.android.odin.check.ui.CheckResultInnerLoadingView;
import com.cytavel.android.odin.check.ui.CheckStateView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class OdinCheckActivityBatchcheckresultBinding implements ViewBinding {
    /**
     * The root of the inflated layout, reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below is set once by the constructor from a lookup that bind has already
     * checked for null, so none of them is null on a built instance.
     */
    @NonNull
    public final CheckResultImageView checkImage;

    @NonNull
    public final View checkImageCover;

    @NonNull
    public final CheckResultInnerLoadingView checkInnerLoading;

    @NonNull
    public final FrameLayout flBottomLeft;

    @NonNull
    public final FrameLayout flBottomRight;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBottomLabelLeft;

    @NonNull
    public final ImageView ivBottomLabelRight;

    @NonNull
    public final ImageView ivLevel;

    @NonNull
    public final ImageView ivSave;

    @NonNull
    public final FrameLayout layoutBottomSheet;

    @NonNull
    public final CoordinatorLayout layoutCoordinator;

    @NonNull
    public final FrameLayout llBottomBar;

    @NonNull
    public final FrameLayout llTitleBar;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final CheckStateView stateView;

    @NonNull
    public final View statusBarReplacer;

    @NonNull
    public final TextView tvBottomRight;

    @NonNull
    public final TextView tvFeedback;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only way to build an instance; the constructor stores its arguments
     * as given and checks nothing itself.
     */
    private OdinCheckActivityBatchcheckresultBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckResultImageView checkImage, @NonNull View checkImageCover,
            @NonNull CheckResultInnerLoadingView checkInnerLoading, @NonNull FrameLayout flBottomLeft,
            @NonNull FrameLayout flBottomRight, @NonNull ImageView ivBack,
            @NonNull ImageView ivBottomLabelLeft, @NonNull ImageView ivBottomLabelRight,
            @NonNull ImageView ivLevel, @NonNull ImageView ivSave,
            @NonNull FrameLayout layoutBottomSheet, @NonNull CoordinatorLayout layoutCoordinator,
            @NonNull FrameLayout llBottomBar, @NonNull FrameLayout llTitleBar,
            @NonNull MagicIndicator magicIndicator, @NonNull CheckStateView stateView,
            @NonNull View statusBarReplacer, @NonNull TextView tvBottomRight,
            @NonNull TextView tvFeedback, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.checkImage = checkImage;
        this.checkImageCover = checkImageCover;
        this.checkInnerLoading = checkInnerLoading;
        this.flBottomLeft = flBottomLeft;
        this.flBottomRight = flBottomRight;
        this.ivBack = ivBack;
        this.ivBottomLabelLeft = ivBottomLabelLeft;
        this.ivBottomLabelRight = ivBottomLabelRight;
        this.ivLevel = ivLevel;
        this.ivSave = ivSave;
        this.layoutBottomSheet = layoutBottomSheet;
        this.layoutCoordinator = layoutCoordinator;
        this.llBottomBar = llBottomBar;
        this.llTitleBar = llTitleBar;
        this.magicIndicator = magicIndicator;
        this.stateView = stateView;
        this.statusBarReplacer = statusBarReplacer;
        this.tvBottomRight = tvBottomRight;
        this.tvFeedback = tvFeedback;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root view that inflate produced or that bind was handed.
        return rootView;
    }

    @NonNull
    public static OdinCheckActivityBatchcheckresultBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the layout gets no layout params from a parent and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OdinCheckActivityBatchcheckresultBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. When a parent is given it only supplies layout
        // params, and attaching is done by hand below, so root stays the inflated layout view
        // rather than becoming the parent.
        View root = inflater.inflate(R.layout.odin_check_activity_batchcheckresult, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so parent must be non-null in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OdinCheckActivityBatchcheckresultBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing required view.
        int id;
        // id is reassigned before each lookup, so after a break it still holds the id that failed.
        // For example, if check_image is found but check_image_cover is not, the break leaves id
        // equal to R.id.check_image_cover, and none of the lookups after it run.
        missingId: {
            id = R.id.check_image;
            // findChildViewById searches beneath rootView, not rootView itself, and returns null
            // when no view has the id. Null is the only result tested.
            CheckResultImageView checkImage = ViewBindings.findChildViewById(rootView, id);
            if (checkImage == null) {
                break missingId;
            }

            id = R.id.check_image_cover;
            View checkImageCover = ViewBindings.findChildViewById(rootView, id);
            if (checkImageCover == null) {
                break missingId;
            }

            id = R.id.check_inner_loading;
            // findChildViewById is generic, so a view of another class under this id fails with
            // ClassCastException at this assignment rather than breaking out of the block.
            CheckResultInnerLoadingView checkInnerLoading = ViewBindings.findChildViewById(rootView, id);
            if (checkInnerLoading == null) {
                break missingId;
            }

            id = R.id.fl_bottom_left;
            FrameLayout flBottomLeft = ViewBindings.findChildViewById(rootView, id);
            if (flBottomLeft == null) {
                break missingId;
            }

            id = R.id.fl_bottom_right;
            FrameLayout flBottomRight = ViewBindings.findChildViewById(rootView, id);
            if (flBottomRight == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_bottom_label_left;
            ImageView ivBottomLabelLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomLabelLeft == null) {
                break missingId;
            }

            id = R.id.iv_bottom_label_right;
            ImageView ivBottomLabelRight = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomLabelRight == null) {
                break missingId;
            }

            id = R.id.iv_level;
            ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivLevel == null) {
                break missingId;
            }

            id = R.id.iv_save;
            ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
            if (ivSave == null) {
                break missingId;
            }

            id = R.id.layout_bottom_sheet;
            FrameLayout layoutBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomSheet == null) {
                break missingId;
            }

            id = R.id.layout_coordinator;
            CoordinatorLayout layoutCoordinator = ViewBindings.findChildViewById(rootView, id);
            if (layoutCoordinator == null) {
                break missingId;
            }

            id = R.id.ll_bottom_bar;
            FrameLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (llBottomBar == null) {
                break missingId;
            }

            id = R.id.ll_title_bar;
            FrameLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (llTitleBar == null) {
                break missingId;
            }

            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.state_view;
            CheckStateView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }

            id = R.id.status_bar_replacer;
            View statusBarReplacer = ViewBindings.findChildViewById(rootView, id);
            if (statusBarReplacer == null) {
                break missingId;
            }

            id = R.id.tv_bottom_right;
            TextView tvBottomRight = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomRight == null) {
                break missingId;
            }

            id = R.id.tv_feedback;
            TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedback == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeeded. The cast requires the layout root to
            // be a ConstraintLayout.
            return new OdinCheckActivityBatchcheckresultBinding((ConstraintLayout) rootView,
                    checkImage, checkImageCover, checkInnerLoading, flBottomLeft, flBottomRight,
                    ivBack, ivBottomLabelLeft, ivBottomLabelRight, ivLevel, ivSave,
                    layoutBottomSheet, layoutCoordinator, llBottomBar, llTitleBar, magicIndicator,
                    stateView, statusBarReplacer, tvBottomRight, tvFeedback, tvTitle);
        }
        // Runs only after a break and turns the failing numeric id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // The order of the lookups decides which id is reported when several are missing: with
        // both iv_back and tv_title absent, the message names iv_back.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
