/*
 * A Fresco controller listener typed to ImageInfo whose callbacks all keep the base no-op
 * behaviour, so callers override only what they need.
 */
package com.torrania.kws.infrastructure.service.listener;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class ControllerImageInfoListener extends BaseControllerListener<ImageInfo> {
}
