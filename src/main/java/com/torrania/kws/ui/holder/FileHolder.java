/*
 * Binds one photo row in a RecyclerView: the constructor looks up the image, progress and erase
 * views once, and setData loads the file's image and wires taps to the shared FileActionListener.
 * Loading goes through ImageService with both the full and the thumbnail URI, and the load
 * callbacks decide when the progress bar is hidden again.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.FileModel;
import com.torrania.kws.infrastructure.service.ImageService;
import com.torrania.kws.infrastructure.service.listener.ControllerImageInfoListener;
import com.torrania.kws.ui.listener.FileActionListener;
import com.torrania.kws.ui.widget.DraweeViewForcedHeight;
import com.facebook.imagepipeline.image.ImageInfo;

public class FileHolder extends RecyclerView.ViewHolder {

    private static final String TAG = FileHolder.class.getCanonicalName();

    private FileActionListener fileActionListener;

    private DraweeViewForcedHeight imageView;
    private ProgressBar progressBar;
    private ImageView eraseView;

    public FileHolder(View itemView, FileActionListener fileActionListener, boolean isEditable) {
        super(itemView);

        imageView = itemView.findViewById(R.id.albumPhoto_photo);
        progressBar = itemView.findViewById(R.id.albumPhoto_progressBar);
        eraseView = itemView.findViewById(R.id.albumPhoto_erase);
        this.fileActionListener = fileActionListener;

        // Read-only rows hide the erase icon; setData still attaches its click listener, but a
        // GONE view cannot be tapped.
        if (!isEditable) {
            eraseView.setVisibility(View.GONE);
        }
    }

    public void setData(Context context, FileModel fileModel) {

        // Shown again on every bind because the holder is reused; only onFinalImageSet hides it,
        // while onFailure just logs, so after a failed load the bar stays visible.
        progressBar.setVisibility(View.VISIBLE);
        ImageService.newInstance().loadImage(
            fileModel.getImageUri(),
            fileModel.getThumbnailImageUri(),
            imageView,
            new ControllerImageInfoListener() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    progressBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    Log.v(TAG, throwable.toString());
                }
            }
        );

        // Both click listeners are replaced on each bind so they capture the model of the row now
        // shown, not one from an earlier position.
        eraseView.setOnClickListener(v -> {
            fileActionListener.onFileErase(fileModel);
        });

        imageView.setOnClickListener(v -> {
            fileActionListener.onFileOpen(fileModel);
        });
    }
}
