/*
 * Shows in a two-column grid the files that the file table lists as temporary and dirty. From here
 * the user can add photos by camera or by picking one, open one in another app, or erase one.
 * GalleryPhotoService does the capture and picking: this activity forwards activity results to it,
 * and it answers through onPhotoObtained. Every change reloads the whole array from the table and
 * refreshes the adapter, so the table is the only source of what is shown.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.Size;
import com.torrania.kws.domain.model.FileModel;
import com.torrania.kws.domain.table.FileTable;
import com.torrania.kws.infrastructure.service.FileService;
import com.torrania.kws.infrastructure.service.ui.GalleryPhotoService;
import com.torrania.kws.ui.holder.FileHolder;
import com.torrania.kws.ui.listener.FileActionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * The photos taken for the treatment in progress: adds, shows and erases them.
 */
public class GalleryActivity extends BaseActivity implements FileActionListener, GalleryPhotoService.IGalleryPhotoCallback {
    /**
     * Thumbnails are 200 px wide, and their height follows the photo's aspect ratio.
     */
    protected static final int THUMBNAIL_WIDTH = 200;
    protected GalleryPhotoService photoService;
    /**
     * Starts empty so the adapter can report zero items before the first load.
     */
    protected FileModel[] files = new FileModel[0];
    protected RecyclerView.Adapter<FileHolder> adapter;

    public static void newInstance(Activity context) {
        context.startActivity(new Intent(context, GalleryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        photoService = new GalleryPhotoService(this, this);
        // The adapter reads the files field on each call, so replacing the array and notifying is
        // enough to refresh the grid.
        adapter = new RecyclerView.Adapter<FileHolder>() {
            @NonNull
            @Override
            public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The activity is passed as the holder's FileActionListener, so taps to open or
                // erase come back to onFileOpen and onFileErase.
                return new FileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false), GalleryActivity.this, true);
            }

            @Override
            public void onBindViewHolder(@NonNull FileHolder holder, int position) {
                holder.setData(GalleryActivity.this, files[position]);
            }

            @Override
            public int getItemCount() {
                return files.length;
            }
        };
        RecyclerView filesView = findViewById(R.id.list_files);
        filesView.setLayoutManager(new GridLayoutManager(this, 2));
        filesView.setAdapter(adapter);
        findViewById(R.id.take_photo_button).setOnClickListener(v -> photoService.takePhoto(1f, Size.EMPTY));
        findViewById(R.id.pick_photo_button).setOnClickListener(v -> photoService.getPhoto());
        // Runs after the adapter is attached, so the first load shows at once.
        loadFiles();
    }

    protected void loadFiles() {
        files = new FileTable().getTemporalDirty();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered to the photo service.
        photoService.processResult(requestCode, resultCode, data);
    }

    /**
     * Keeps the photo in the app's pictures folder, with a thumbnail, as a photo of the treatment in progress.
     */
    @Override
    public void onPhotoObtained(Bitmap bitmap, File file) {
        // The thumbnail is drawn from the bitmap, so without one nothing is stored or reloaded.
        if (bitmap == null) {
            return;
        }
        FileService fileService = new FileService();
        try {
            // A file outside the pictures folder, such as a picked photo copied into the cache, is
            // copied in, so every kept photo lives in the app's folder. Files.copy with no options
            // fails if the target exists, and the timestamped name avoids such a clash.
            if (!fileService.getPhotoDir(this).equals(file.getParentFile())) {
                File copy = new File(fileService.createPhotoUri(this).getPath());
                Files.copy(file.toPath(), copy.toPath());
                file = copy;
            }
            // The thumbnail sits next to the photo, named thumb_ plus the photo's file name.
            File thumbnail = new File(file.getParentFile(), "thumb_" + file.getName());
            try (OutputStream out = new FileOutputStream(thumbnail)) {
                // Integer math: a 4000x3000 bitmap gives 200 * 3000 / 4000 = 150, so the thumbnail
                // is 200x150, saved as JPEG at quality 80.
                Bitmap.createScaledBitmap(bitmap, THUMBNAIL_WIDTH, THUMBNAIL_WIDTH * bitmap.getHeight() / bitmap.getWidth(), true)
                        .compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            // Reached only when the copy and the thumbnail both succeeded; on an IOException, the
            // list is left as it was.
            new FileTable().insertTemporal(file.getPath(), thumbnail.getPath());
        } catch (IOException e) {
            Log.w(GalleryActivity.class.getSimpleName(), e);
            return;
        }
        loadFiles();
    }

    @Override
    public void onFileErase(FileModel fileModel) {
        // The row goes first, then the photo and its thumbnail. The results of delete are ignored,
        // so a file already gone does not stop the reload.
        new FileTable().delete(fileModel.getId());
        new File(fileModel.getPath()).delete();
        new File(Uri.parse(fileModel.getThumbnailImageUri()).getPath()).delete();
        loadFiles();
    }

    @Override
    public void onFileOpen(FileModel fileModel) {
        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(fileModel.getImageUri()), "image/*"));
    }
}
