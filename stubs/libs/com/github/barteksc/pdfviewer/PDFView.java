// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), a PDF renderer no registry here serves.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws nothing: load() reads the document, counts its pages and, for a PDF, reports them to the
 * onLoad listener on the main thread, as the real view does once decoding is done.
 */
public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;
        private OnLoadCompleteListener onLoad;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        /**
         * This option and every one after it, up to spacing, is ignored. Nothing is drawn and no
         * password is tried, whereas the library renders pages with them.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(Object handle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoad = listener;
            return this;
        }

        public void load() {
            final int pages = countPages();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A null, unreadable or non-PDF stream counts as zero pages, so the listener
                    // never runs. The library reports such failures to an error listener instead.
                    if (pages > 0 && onLoad != null) {
                        onLoad.loadComplete(pages);
                    }
                    invalidate();
                }
            });
        }

        private int countPages() {
            if (stream == null) {
                return 0;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = stream.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                stream.close();
                String text = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
                if (!text.startsWith("%PDF")) {
                    return 0;
                }
                int pages = 0;
                Matcher m = PAGE.matcher(text);
                while (m.find()) {
                    pages++;
                }
                return pages;
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
