// Stand-in for AndroidPdfViewer's PDFView (pdfium is native): pages drawn with the framework PdfRenderer into a vertical scroll list.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.io.File;

public class PDFView extends ScrollView {
    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /**
         * Unlike the library, which opens the document in a background task and draws pages
         * lazily, this stub renders every page at once on the calling thread into full-width
         * bitmaps.
         */
        public void load() {
            pages.removeAllViews();
            try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
                int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView view = new ImageView(getContext());
                        view.setAdjustViewBounds(true);
                        view.setImageBitmap(bitmap);
                        pages.addView(view);
                    }
                }
            } catch (Throwable e) {
                android.util.Log.w("PDFView", "cannot render " + file, e);
            }
            post(() -> {
                if (defaultPage < pages.getChildCount()) scrollTo(0, pages.getChildAt(defaultPage).getTop());
            });
        }
    }
}
