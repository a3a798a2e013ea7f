package com.cytavel.android.odin.check.ui;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Parcelable;
import android.view.View;

public final class CheckResultViewRunnable implements Runnable {
    // selects which view action run() performs
    public final int kind;
    public final View view;
    /**
     * Holds a PointF or a Rect depending on kind; both are Parcelable, so one field of that type
     * can carry either.
     */
    public final Parcelable state;

    public CheckResultViewRunnable(View view, Parcelable state, int kind) {
        this.kind = kind;
        this.view = view;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CheckResultImageView imageView = (CheckResultImageView) this.view;
                imageView.setScaleAndCenter(imageView.getMinScale(), (PointF) this.state);
                return;
            default:
                ((CheckStyleCropView) this.view).updateCornerRect((Rect) this.state);
                return;
        }
    }
}
