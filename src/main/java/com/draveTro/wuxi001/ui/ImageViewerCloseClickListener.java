/*
 * Close button handler that ends the image viewer activity by calling its finish method.
 */
package com.draveTro.wuxi001.ui;

import android.view.View;

final class ImageViewerCloseClickListener implements android.view.View.OnClickListener {

    final ImageTouchViewer viewer;

    ImageViewerCloseClickListener(ImageTouchViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onClick(View view) {
        viewer.finish();
    }
}
