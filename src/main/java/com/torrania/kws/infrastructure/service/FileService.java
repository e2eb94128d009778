package com.torrania.kws.infrastructure.service;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class FileService {
    /**
     * The file: uri of a new image file in the app's pictures folder.
     */
    public Uri createPhotoUri(Context context) {
        return Uri.fromFile(new File(getPhotoDir(context), "IMG_" + System.currentTimeMillis() + ".jpg"));
    }

    public File getPhotoDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }
}
