/*
 * Wraps Fresco to show an image in a DraweeView. It requests a low-resolution thumbnail alongside
 * the full image, and reports load events to a listener the caller supplies. Instances hold no
 * state, so one can serve any number of views.
 */
package com.torrania.kws.infrastructure.service;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.torrania.kws.infrastructure.service.listener.ControllerImageInfoListener;

public class ImageService {
    public static ImageService newInstance() {
        return new ImageService();
    }

    /**
     * Loads the image into the view through Fresco, showing the thumbnail until it is ready.
     */
    public void loadImage(String uri, String thumbnailUri, DraweeView view, ControllerImageInfoListener listener) {
        // Passing the view's current controller lets Fresco reuse it when the view is rebound,
        // rather than starting from a fresh one.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(ImageRequest.fromUri(Uri.parse(thumbnailUri)))
                .setImageRequest(ImageRequest.fromUri(Uri.parse(uri)))
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build());
    }
}
