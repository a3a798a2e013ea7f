package com.cytavel.android.vgo.pdf.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the pages of a PDF one under another in a RecyclerView. The owner opens the PdfRenderer,
 * builds a PdfRenderAdapter over it and hands both in; the view closes the renderer when it leaves
 * the window.
 */
public class PdfView extends FrameLayout {

    public interface Callback {
        void onComplete();

        void onError();
    }

    private final RecyclerView recyclerView;
    /** Gap between pages, in pixels; it also sets the side margins of each page. */
    private int space = 0;
    @Nullable private PdfRenderer renderer;
    @Nullable private PdfRenderAdapter pdfAdapter;
    @Nullable private Callback callback;

    private final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
            outRect.set(0, space, 0, 0);
        }
    };

    public PdfView(Context context) {
        this(context, null);
    }

    public PdfView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return itemDecoration;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    @Nullable
    public PdfRenderer getRenderer() {
        return renderer;
    }

    /** A renderer set earlier is closed first. */
    public void setRenderer(@Nullable PdfRenderer renderer) {
        if (this.renderer != null && this.renderer != renderer) {
            this.renderer.close();
        }
        this.renderer = renderer;
    }

    @Nullable
    public PdfRenderAdapter getPdfAdapter() {
        return pdfAdapter;
    }

    public void setPdfAdapter(@Nullable PdfRenderAdapter pdfAdapter) {
        this.pdfAdapter = pdfAdapter;
    }

    @Nullable
    public Callback getCallback() {
        return callback;
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    /** Called by the owner once renderer and adapter are in place: shows the first page. */
    public void onRendererReady() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recyclerView.setAdapter(null);
        setRenderer(null);
    }
}
