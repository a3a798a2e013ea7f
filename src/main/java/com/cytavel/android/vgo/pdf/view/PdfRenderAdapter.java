package com.cytavel.android.vgo.pdf.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One item per PDF page: the page is drawn on a white bitmap as wide as the view less a margin of
 * space on each side, keeping the page's aspect ratio.
 */
public class PdfRenderAdapter extends RecyclerView.Adapter<PdfRenderAdapter.PageHolder> {

    private final PdfRenderer renderer;
    private final int viewWidth;
    private final int space;

    public PdfRenderAdapter(PdfRenderer renderer, int viewWidth, int space) {
        this.renderer = renderer;
        this.viewWidth = viewWidth;
        this.space = space;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = space;
        lp.rightMargin = space;
        imageView.setLayoutParams(lp);
        return new PageHolder(imageView, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        // The width given at construction is 0 when the view was not laid out yet; the list's own
        // width is used then.
        int width = (viewWidth > 0 ? viewWidth : holder.parent.getWidth()) - 2 * space;
        // PdfRenderer allows one open page at a time, so the page is closed before returning.
        synchronized (renderer) {
            PdfRenderer.Page page = renderer.openPage(position);
            try {
                if (width <= 0) {
                    width = page.getWidth();
                }
                int height = Math.max(1, (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth())));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                holder.imageView.setImageBitmap(bitmap);
            } finally {
                page.close();
            }
        }
    }

    @Override
    public int getItemCount() {
        return renderer.getPageCount();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final ViewGroup parent;

        PageHolder(ImageView imageView, ViewGroup parent) {
            super(imageView);
            this.imageView = imageView;
            this.parent = parent;
        }
    }
}
