// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), a PDF renderer no registry here serves.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
