/*
 * View binding for a share-image dialog layout with a RelativeLayout root. It exposes each child
 * view the layout must contain as a non-null field. The inflate overloads inflate the layout and
 * hand the root to bind. Bind looks up every child by id, failing on the first one that is absent,
 * and only when all are found does it call the private constructor with the root and the children.
 */
package com.cytavel.android.solar.next.webapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytavel.android.solar.next.webapp.R;

public final class SolarNextWebappDialogShareimageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout bgContainer;
    @NonNull
    public final LinearLayout containerDingding;
    @NonNull
    public final LinearLayout containerQq;
    @NonNull
    public final LinearLayout containerShare;
    @NonNull
    public final LinearLayout containerTimeline;
    @NonNull
    public final LinearLayout containerWechat;
    @NonNull
    public final LinearLayout containerWeibo;
    @NonNull
    public final View dividerClose;
    @NonNull
    public final View dividerTitle;
    @NonNull
    public final NestedScrollView imageContainer;
    @NonNull
    public final ImageView ivShare;
    /**
     * Private and exposed only through getRoot, unlike the child views, which are public fields.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView textClose;
    @NonNull
    public final TextView textTitle;

    private SolarNextWebappDialogShareimageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bgContainer, @NonNull LinearLayout containerDingding, @NonNull LinearLayout containerQq, @NonNull LinearLayout containerShare, @NonNull LinearLayout containerTimeline, @NonNull LinearLayout containerWechat, @NonNull LinearLayout containerWeibo, @NonNull View dividerClose, @NonNull View dividerTitle, @NonNull NestedScrollView imageContainer, @NonNull ImageView ivShare, @NonNull TextView textClose, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.bgContainer = bgContainer;
        this.containerDingding = containerDingding;
        this.containerQq = containerQq;
        this.containerShare = containerShare;
        this.containerTimeline = containerTimeline;
        this.containerWechat = containerWechat;
        this.containerWeibo = containerWeibo;
        this.dividerClose = dividerClose;
        this.dividerTitle = dividerTitle;
        this.imageContainer = imageContainer;
        this.ivShare = ivShare;
        this.textClose = textClose;
        this.textTitle = textTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SolarNextWebappDialogShareimageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the view is never attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SolarNextWebappDialogShareimageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false, so the binding adds it to the parent
        // itself. When attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.solar_next_webapp_dialog_shareimage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SolarNextWebappDialogShareimageBinding bind(@NonNull View rootView) {
        // The id variable is reassigned before each lookup, so after a failed lookup it still
        // holds the id that was not found. The message at the end depends on this.
        int id = R.id.bg_container;
        // findChildViewById searches the children of rootView for the id. Each cast assumes the
        // layout declares that view with the matching type, and a different type throws
        // ClassCastException.
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout != null) {
            id = R.id.container_dingding;
            // The lookups run in a fixed order, and each one happens only if every earlier view
            // was found. Only the first missing view is ever reported.
            LinearLayout containerDingding = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerDingding != null) {
                id = R.id.container_qq;
                LinearLayout containerQq = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (containerQq != null) {
                    id = R.id.container_share;
                    LinearLayout containerShare = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (containerShare != null) {
                        id = R.id.container_timeline;
                        LinearLayout containerTimeline = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (containerTimeline != null) {
                            id = R.id.container_wechat;
                            LinearLayout containerWechat = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (containerWechat != null) {
                                id = R.id.container_weibo;
                                LinearLayout containerWeibo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (containerWeibo != null) {
                                    id = R.id.divider_close;
                                    // Both dividers are kept as plain View with no cast, so any
                                    // view type with these ids is accepted.
                                    View dividerClose = ViewBindings.findChildViewById(rootView, id);
                                    if (dividerClose != null) {
                                        id = R.id.divider_title;
                                        View dividerTitle = ViewBindings.findChildViewById(rootView, id);
                                        if (dividerTitle != null) {
                                            id = R.id.image_container;
                                            NestedScrollView imageContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                            if (imageContainer != null) {
                                                id = R.id.iv_share;
                                                ImageView ivShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (ivShare != null) {
                                                    id = R.id.text_close;
                                                    TextView textClose = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (textClose != null) {
                                                        id = R.id.text_title;
                                                        TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (textTitle != null) {
                                                            // Reached only when all thirteen child lookups
                                                            // succeeded. The root itself is cast to
                                                            // RelativeLayout without a lookup.
                                                            return new SolarNextWebappDialogShareimageBinding((RelativeLayout) rootView, relativeLayout, containerDingding, containerQq, containerShare, containerTimeline, containerWechat, containerWeibo, dividerClose, dividerTitle, imageContainer, ivShare, textClose, textTitle);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup. For example, if container_qq is absent, id still holds
        // R.id.container_qq, and getResourceName turns it into the full resource name used in the
        // exception text. The resource id itself must exist, or getResourceName throws instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
