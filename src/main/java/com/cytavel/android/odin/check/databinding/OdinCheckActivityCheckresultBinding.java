/*
 * Gives typed, final references to the views of the layout
 * R.layout.odin_check_activity_checkresult, so callers need no repeated id lookups. A caller gets
 * an instance either from inflate, which builds that layout and hands its root to bind, or by
 * calling bind directly on a root that is already inflated. bind finds twenty-two required
 * children by id in a fixed order and throws a NullPointerException naming the first one that is
 * absent. Only when all are present does it call the private constructor, so every public field of
 * a returned instance is non-null. getRoot then returns the ConstraintLayout that was bound.
 */
package com.cytavel.android.odin.check.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Implements ViewBinding, so code written against that interface can read the root through getRoot
 * without knowing the concrete layout.
 */
public final class OdinCheckActivityCheckresultBinding implements ViewBinding {
    /**
     * The bound root is kept private and is reached only through getRoot, whose return type is
     * narrowed to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The public view fields are final and set once by the constructor, so a binding always points
     * at the views it was built from; inflating the layout again needs a new binding.
     */
    @NonNull
    public final CheckResultImageView checkImage;

    @NonNull
    public final View checkImageCover;

    @NonNull
    public final CheckResultInnerLoadingView checkInnerLoading;

    @NonNull
    public final FrameLayout flBottomRight;

    @NonNull
    public final FrameLayout flUnloginContainer;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBackImmerse;

    @NonNull
    public final ImageView ivBottomLabelRight;

    @NonNull
    public final ImageView ivFeedbackImmerse;

    @NonNull
    public final ImageView ivLevel;

    @NonNull
    public final ImageView ivSave;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final FrameLayout layoutBottomSheet;

    @NonNull
    public final CoordinatorLayout layoutCoordinator;

    @NonNull
    public final LinearLayout llBottomBar;

    @NonNull
    public final FrameLayout llTitleBar;

    @NonNull
    public final FrameLayout llTitleBarImmerse;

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
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the constructor itself just stores each reference.
     */
    private OdinCheckActivityCheckresultBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckResultImageView checkImage, @NonNull View checkImageCover,
            @NonNull CheckResultInnerLoadingView checkInnerLoading,
            @NonNull FrameLayout flBottomRight, @NonNull FrameLayout flUnloginContainer,
            @NonNull ImageView ivBack, @NonNull ImageView ivBackImmerse,
            @NonNull ImageView ivBottomLabelRight, @NonNull ImageView ivFeedbackImmerse,
            @NonNull ImageView ivLevel, @NonNull ImageView ivSave, @NonNull ImageView ivShare,
            @NonNull FrameLayout layoutBottomSheet, @NonNull CoordinatorLayout layoutCoordinator,
            @NonNull LinearLayout llBottomBar, @NonNull FrameLayout llTitleBar,
            @NonNull FrameLayout llTitleBarImmerse, @NonNull CheckStateView stateView,
            @NonNull View statusBarReplacer, @NonNull TextView tvBottomRight,
            @NonNull TextView tvFeedback, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.checkImage = checkImage;
        this.checkImageCover = checkImageCover;
        this.checkInnerLoading = checkInnerLoading;
        this.flBottomRight = flBottomRight;
        this.flUnloginContainer = flUnloginContainer;
        this.ivBack = ivBack;
        this.ivBackImmerse = ivBackImmerse;
        this.ivBottomLabelRight = ivBottomLabelRight;
        this.ivFeedbackImmerse = ivFeedbackImmerse;
        this.ivLevel = ivLevel;
        this.ivSave = ivSave;
        this.ivShare = ivShare;
        this.layoutBottomSheet = layoutBottomSheet;
        this.layoutCoordinator = layoutCoordinator;
        this.llBottomBar = llBottomBar;
        this.llTitleBar = llTitleBar;
        this.llTitleBarImmerse = llTitleBarImmerse;
        this.stateView = stateView;
        this.statusBarReplacer = statusBarReplacer;
        this.tvBottomRight = tvBottomRight;
        this.tvFeedback = tvFeedback;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the same root object that was passed to bind and cast to ConstraintLayout there.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Form for a layout with no parent: it passes null and false, so the root is inflated without
     * parent layout params and is not attached anywhere.
     */
    @NonNull
    public static OdinCheckActivityCheckresultBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, since parent.addView is
     * then called on it directly.
     */
    @NonNull
    public static OdinCheckActivityCheckresultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater while attachment is forced to false, so the root's
        // layout params are resolved against parent yet the inflater returns the layout root
        // itself rather than parent; any attachment happens in the next step.
        View root = inflater.inflate(R.layout.odin_check_activity_checkresult, parent, false);
        // Attaching by hand keeps root, not parent, as the value passed to bind, which expects the
        // layout's own top view.
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing child is reported from here, so a broken layout fails at inflate time rather
        // than at the first use of a field.
        return bind(root);
    }

    /**
     * Accepts any view the caller already has, such as one set as activity content; the root must
     * be a ConstraintLayout or the cast at construction throws ClassCastException, and every
     * listed id must be found beneath it.
     */
    @NonNull
    public static OdinCheckActivityCheckresultBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one breaks out with its id.
        int id;
        // The labeled block is left either by the return at its end or by a break; the code after
        // the block runs only on a break, with id holding the id that was not found.
        missingId: {
            id = R.id.check_image;
            // findChildViewById searches the descendants of rootView, and its result type is
            // inferred from the variable, so a view with this id but of another class fails here
            // with ClassCastException instead of yielding null.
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
            CheckResultInnerLoadingView checkInnerLoading = ViewBindings.findChildViewById(rootView, id);
            if (checkInnerLoading == null) {
                break missingId;
            }

            id = R.id.fl_bottom_right;
            FrameLayout flBottomRight = ViewBindings.findChildViewById(rootView, id);
            if (flBottomRight == null) {
                break missingId;
            }

            id = R.id.fl_unlogin_container;
            FrameLayout flUnloginContainer = ViewBindings.findChildViewById(rootView, id);
            if (flUnloginContainer == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_back_immerse;
            ImageView ivBackImmerse = ViewBindings.findChildViewById(rootView, id);
            if (ivBackImmerse == null) {
                break missingId;
            }

            id = R.id.iv_bottom_label_right;
            ImageView ivBottomLabelRight = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomLabelRight == null) {
                break missingId;
            }

            id = R.id.iv_feedback_immerse;
            ImageView ivFeedbackImmerse = ViewBindings.findChildViewById(rootView, id);
            if (ivFeedbackImmerse == null) {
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

            id = R.id.iv_share;
            ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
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
            LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (llBottomBar == null) {
                break missingId;
            }

            id = R.id.ll_title_bar;
            FrameLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (llTitleBar == null) {
                break missingId;
            }

            id = R.id.ll_title_bar_immerse;
            FrameLayout llTitleBarImmerse = ViewBindings.findChildViewById(rootView, id);
            if (llTitleBarImmerse == null) {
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

            // Reached only after all twenty-two lookups succeed, so no null reaches the
            // constructor; the arguments must follow the constructor's parameter order, because
            // many share a type (ivBack and ivBackImmerse are both ImageView) and a swap would
            // still compile.
            return new OdinCheckActivityCheckresultBinding((ConstraintLayout) rootView, checkImage,
                    checkImageCover, checkInnerLoading, flBottomRight, flUnloginContainer, ivBack,
                    ivBackImmerse, ivBottomLabelRight, ivFeedbackImmerse, ivLevel, ivSave, ivShare,
                    layoutBottomSheet, layoutCoordinator, llBottomBar, llTitleBar,
                    llTitleBarImmerse, stateView, statusBarReplacer, tvBottomRight, tvFeedback,
                    tvTitle);
        }
        // id still holds the value set just before the failed lookup; for example, if every view
        // up to iv_level is found but iv_save is absent, id is R.id.iv_save and getResourceName
        // yields its full name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException that carries the resource name, so the failure reports
        // which required view the layout lacks rather than a bare null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
