package com.torrania.kws.infrastructure.service.ui;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.theartofdev.edmodo.cropper.CropImage;

/**
 * Starts the crop screen; its result comes back with request code 203.
 */
public class CropService {
    protected Activity activity;
    protected Fragment fragment;

    public CropService(Activity activity) {
        this.activity = activity;
    }

    public CropService(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * yRatio is the height for a width of 1; a max size of 0 means no limit.
     */
    public void requestCrop(Uri uri, float yRatio, int maxWidth, int maxHeight) {
        CropImage.ActivityBuilder builder = CropImage.activity(uri)
                .setAspectRatio(1000, Math.round(1000 * yRatio))
                .setRequestedSize(maxWidth, maxHeight);
        if (fragment != null) {
            builder.start(fragment.getContext(), fragment);
        } else {
            builder.start(activity);
        }
    }
}
