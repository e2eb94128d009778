/*
 * Starts a gallery pick or a camera capture for either an Activity or a Fragment, optionally
 * passes the image to a cropper, and decodes the final file into a Bitmap on a background thread
 * for a callback. The request code chosen at launch tells processResult, which the caller feeds
 * from onActivityResult, which step comes next. The launch methods store capturedUri, cropYRatio
 * and imageMaxSize, and processResult reads them, so the same instance must receive the result.
 * Each constructor sets only one of callerActivity and callerFragment.
 */
package com.torrania.kws.infrastructure.service.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.torrania.kws.domain.datatype.Size;
import com.torrania.kws.infrastructure.helper.PathUtil;
import com.torrania.kws.infrastructure.service.FileService;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;

public class GalleryPhotoService {
    protected Context context;
    protected Activity callerActivity;
    protected Fragment callerFragment;
    protected IGalleryPhotoCallback mCallback;
    /**
     * Points at the file the camera writes to. Gallery picks reset it to null, and a successful
     * crop result deletes the file it names.
     */
    protected Uri capturedUri;
    /**
     * These defaults are overwritten by every getPhoto and takePhoto(boolean, ...) call.
     */
    protected float cropYRatio = 1f;
    protected Size imageMaxSize = Size.EMPTY;

    public static final int REQUEST_PHOTO_FROM_GALLERY = 1001;
    public static final int REQUEST_PHOTO_GALLERY_CROP = 1002;
    public static final int REQUEST_IMAGE_CAPTURE = 1003;
    public static final int REQUEST_IMAGE_CAPTURE_AND_CROP = 1004;

    public GalleryPhotoService(Activity currentActivity, IGalleryPhotoCallback photoCallback) {
        this.callerActivity = currentActivity;
        this.context = currentActivity;
        this.mCallback = photoCallback;
    }

    public GalleryPhotoService(Fragment currentFragment, IGalleryPhotoCallback photoCallback) {
        this.callerFragment = currentFragment;
        this.context = currentFragment.getActivity();
        this.mCallback = photoCallback;
    }

    /**
     * Picks an image without cropping: ratio 1 and Size.EMPTY.
     */
    public GalleryPhotoService getPhoto() {
        return this.getPhoto(false, 1f, Size.EMPTY);
    }

    public GalleryPhotoService getPhotoAndCrop(float yRatio, Size imageMaxSize) {
        return this.getPhoto(true, yRatio, imageMaxSize);
    }

    public GalleryPhotoService getPhoto(boolean withCrop, float yRatio, Size imageMaxSize) {

        Intent intent = new Intent(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? Intent.ACTION_GET_CONTENT : Intent.ACTION_OPEN_DOCUMENT);

        intent.setType("image/*");

        this.cropYRatio = yRatio;
        this.imageMaxSize = imageMaxSize;
        // A picked image has no camera file: the crop result must not delete an earlier capture.
        this.capturedUri = null;

        // When a fragment is set it launches the picker, so the result arrives in that fragment's
        // onActivityResult. withCrop false gives 1001, true gives 1002.
        if (this.callerFragment == null)
            this.callerActivity.startActivityForResult(intent, ! withCrop ? REQUEST_PHOTO_FROM_GALLERY : REQUEST_PHOTO_GALLERY_CROP);
        else
            this.callerFragment.startActivityForResult(intent, ! withCrop ? REQUEST_PHOTO_FROM_GALLERY : REQUEST_PHOTO_GALLERY_CROP);

        return this;
    }

    public GalleryPhotoService takePhotoAndCrop(float yRatio, Size imageMaxSize) {
        this.takePhoto(true, yRatio, imageMaxSize);
        return this;
    }

    public GalleryPhotoService takePhoto(float yRatio, Size imageMaxSize) {
        this.takePhoto(false, 1f, Size.EMPTY);
        return this;
    }

    public GalleryPhotoService takePhoto(boolean withCrop, float yRatio, Size imageMaxSize) {
        this.cropYRatio = yRatio;
        this.imageMaxSize = imageMaxSize;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // A new target Uri is created on every capture, and EXTRA_OUTPUT tells the camera app to
        // write the full image there.
        this.capturedUri = new FileService().createPhotoUri(this.context);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.capturedUri);

        // If no app can handle the capture intent, nothing is started and no callback follows,
        // although capturedUri has already been replaced.
        if (takePictureIntent.resolveActivity(this.context.getPackageManager()) != null) {
            if (this.callerFragment != null)
                this.callerFragment.startActivityForResult(takePictureIntent, ! withCrop ? REQUEST_IMAGE_CAPTURE : GalleryPhotoService.REQUEST_IMAGE_CAPTURE_AND_CROP);
            else
                this.callerActivity.startActivityForResult(takePictureIntent, ! withCrop ? REQUEST_IMAGE_CAPTURE : GalleryPhotoService.REQUEST_IMAGE_CAPTURE_AND_CROP);
        }

        return this;
    }

    /**
     * Cancelled or failed results (anything other than RESULT_OK) and unknown request codes do
     * nothing, so the callback is not called.
     */
    public void processResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_PHOTO_FROM_GALLERY:

                if (resultCode == Activity.RESULT_OK) {
                    this.onPhotoFromGallerySuccess(data);
                }
                break;
            case REQUEST_IMAGE_CAPTURE:
                // The camera wrote its image to capturedUri through EXTRA_OUTPUT; its result intent is often null.
                if (resultCode == Activity.RESULT_OK) {
                    // The image is decoded from the file path behind capturedUri.
                    new PhotoDecodeTask(this.mCallback).execute(this.capturedUri.getPath());
                }
                break;

            case REQUEST_PHOTO_GALLERY_CROP:
                if (resultCode == Activity.RESULT_OK) {

                    if (this.callerFragment != null) {
                        // The picked image's content Uri goes to the cropper together with the
                        // ratio and the maximum width and height stored at launch.
                        new CropService(this.callerFragment).requestCrop(data.getData(), this.cropYRatio, this.imageMaxSize.getWidth(), this.imageMaxSize.getHeight());
                    } else {
                        new CropService(this.callerActivity).requestCrop(data.getData(), this.cropYRatio, this.imageMaxSize.getWidth(), this.imageMaxSize.getHeight());
                    }
                }

                break;
            case REQUEST_IMAGE_CAPTURE_AND_CROP:
                if (resultCode == Activity.RESULT_OK) {

                    if (this.callerFragment != null) {
                        // Here the cropper receives the camera's own output file rather than a
                        // picked Uri.
                        new CropService(this.callerFragment).requestCrop(this.capturedUri, this.cropYRatio, this.imageMaxSize.getWidth(), this.imageMaxSize.getHeight());
                    } else {
                        new CropService(this.callerActivity).requestCrop(this.capturedUri, this.cropYRatio, this.imageMaxSize.getWidth(), this.imageMaxSize.getHeight());
                    }
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:

                if (resultCode == Activity.RESULT_OK) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Uri resultUri = result.getUri();

                    // The cropped Uri is turned into a file path, using the activity directly or,
                    // for a fragment caller, the fragment's activity.
                    String path = PathUtil.getPath(this.callerActivity == null ? this.callerFragment.getActivity() : this.callerActivity, resultUri);
                    new PhotoDecodeTask(this.mCallback).execute(path);

                    // After a capture-and-crop the original camera file is deleted once the
                    // cropped copy is being decoded. Gallery flows set capturedUri to null, so
                    // they delete nothing.
                    if (this.capturedUri != null && this.capturedUri.getPath() != null) {
                        File fileToBeDeleted = new File(this.capturedUri.getPath());

                        if (fileToBeDeleted.exists()) {
                            fileToBeDeleted.delete();
                        }
                    }
                }

        }
    }

    protected void onPhotoFromGallerySuccess(Intent data) {

        if (null != data) {
            String imgPath = null;

            if (data.getData() != null)
                imgPath = PathUtil.getPath(this.callerActivity == null ? this.callerFragment.getActivity() : this.callerActivity, data.getData());
            else
                imgPath = data.getAction().replace("file://", "");

            new PhotoDecodeTask(this.mCallback).execute(imgPath);
        }
    }

    /**
     * The bitmap is null when the file is missing or cannot be decoded, and the file is null when
     * the path was empty.
     */
    public interface IGalleryPhotoCallback {
        void onPhotoObtained(Bitmap bitmap, File file);
    }

    /**
     * As a static nested class the task holds no reference to the service. doInBackground runs on
     * a worker thread and onPostExecute on the main thread, so the callback runs on the UI thread.
     */
    protected static class PhotoDecodeTask extends AsyncTask<String, Integer, Integer> {
        private File photo;
        private Bitmap bitmap;
        private IGalleryPhotoCallback callback;

        PhotoDecodeTask(IGalleryPhotoCallback _callback) {
            this.callback = _callback;
        }

        @Override
        protected Integer doInBackground(String... strings) {
            // Only the first path is used. An empty path skips decoding and leaves both photo and
            // bitmap null.
            String fileName = strings[0];

            if (! fileName.isEmpty()) {
                this.photo = new File(fileName);

                if (this.photo.exists()) {
                    // BitmapFactory.decodeFile decodes at full resolution and returns null if the
                    // file is not a decodable image.
                    this.bitmap = BitmapFactory.decodeFile(fileName);
                }
            }

            // The result value carries no information; the outputs travel through the photo and
            // bitmap fields that onPostExecute reads.
            return 0;
        }

        @Override
        protected void onProgressUpdate(final Integer... values) {

        }

        @Override
        protected void onPostExecute(Integer i) {
            // With no callback, the decoded bitmap is simply dropped.
            if (this.callback != null)
                this.callback.onPhotoObtained(this.bitmap, this.photo);
        }
    }

}
