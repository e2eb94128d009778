/*
 * Drives the gallery screen end to end under Robolectric. A main-screen host opens a soy count
 * screen, and that screen's gallery button starts the gallery. Two photos then arrive, one from
 * the camera and one from a pick-then-crop flow, and each arrival is confirmed by the file table's
 * count of temporal dirty rows. The test then checks the list, erases one row and opens the other
 * for viewing. Last, it resumes the count screen to see its badge show the single photo left. The
 * jpeg helper writes the blank JPEG files that the camera output and the picked result point at.
 */
package com.torrania.kws.ui.activity;

import static com.torrania.kws.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.torrania.kws.R;
import com.torrania.kws.domain.datatype.Size;
import com.torrania.kws.domain.model.FileModel;
import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.torrania.kws.domain.table.FileTable;
import com.torrania.kws.domain.table.TreatmentStepTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /** A camera photo and a cropped pick become rows, one erased, one opened, badge counted. */
    @Test
    public void cameraAndCropPhotosAddedThenOneErasedAndOneOpened() throws Exception {
        // Step 1 of treatment type 2 must exist because the count screen below is opened for type
        // 2, step 1.
        insert(new TreatmentStepTable(), "tt_id", 2, "step", 1, "name", "Siembra", "max_passes", 0);
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        SoyTreatmentActivity.newInstance(host, 1, "P", 2, new SoyPlotConfigModel(1, "u"), 1);
        ActivityController<SoyTreatmentActivity> soy = startNext(host, SoyTreatmentActivity.class);
        soy.get().findViewById(R.id.gallery_button).performClick();
        GalleryActivity g = startNext(soy.get(), GalleryActivity.class).get();
        // Pausing and stopping the count screen sends it to the background, so the closing
        // restart().resume() runs its resume path, where the badge is refreshed.
        soy.pause().stop();

        // Registers a camera activity for ACTION_IMAGE_CAPTURE with the default category in the
        // shadow package manager, so the take-photo click has a handler and starts a capture
        // intent.
        ComponentName cam = new ComponentName("cam.app", "cam.app.Camera");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(g.getPackageManager()).addActivityIfNotPresent(cam);
        shadowOf(g.getPackageManager()).addIntentFilterForActivity(cam, filter);
        g.findViewById(R.id.take_photo_button).performClick();
        Intent capture = shadowOf(g).getNextStartedActivity();
        // The capture intent carries the output file's URI in EXTRA_OUTPUT. Writing a 40x30 JPEG
        // there does the camera's part before an OK result with no data intent is delivered.
        jpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 40, 30);
        shadowOf(g).receiveResult(capture, Activity.RESULT_OK, null);
        // Waits until the file table counts one temporal dirty row, the camera photo.
        waitFor(() -> new FileTable().getTemporalDirtyCount() == 1);

        // Starts the pick-and-crop flow with 0.5f and a 20x10 size; the saved crop is later
        // measured against that size.
        g.photoService.getPhotoAndCrop(0.5f, new Size(20, 10));
        Intent pick = shadowOf(g).getNextStartedActivity();
        File picked = new File(g.getCacheDir(), "picked.jpg");
        jpeg(picked, 80, 60);
        shadowOf(g).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Once the 80x60 pick comes back, the service starts the crop screen with request code
        // 203, and nothing is saved yet.
        assertEquals(203, shadowOf(g).peekNextStartedActivityForResult().requestCode);
        CropImageActivity crop = startNext(g, CropImageActivity.class).get();
        // button1 confirms the crop. The crop screen's own result code and intent are then handed
        // to the gallery by hand, because Robolectric does not route results between activities.
        crop.findViewById(android.R.id.button1).performClick();
        shadowOf(g).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitFor(() -> new FileTable().getTemporalDirtyCount() == 2);

        // Rows come back with the camera photo at index 0 and the crop at index 1, as the asserts
        // below rely on.
        FileModel[] rows = new FileTable().getTemporalDirty();
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads the crop's dimensions: the 80x60 pick is stored as 20x10, the size passed to
        // getPhotoAndCrop.
        BitmapFactory.decodeFile(rows[1].getPath(), size);
        assertEquals(20, size.outWidth);
        assertEquals(10, size.outHeight);
        assertTrue(new File(rows[0].getPath()).exists());
        RecyclerView list = g.findViewById(R.id.list_files);
        // Drains pending main-looper work so the RecyclerView has laid out both rows before they
        // are counted and looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());

        // Erasing position 0, the camera photo, drops its table row, deletes its file and leaves
        // one adapter item.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.albumPhoto_erase).performClick();
        assertEquals(1, new FileTable().getTemporalDirtyCount());
        assertFalse(new File(rows[0].getPath()).exists());
        assertEquals(1, list.getAdapter().getItemCount());
        // Idles again so the remaining crop is bound at position 0 before its photo is clicked.
        // That click starts ACTION_VIEW on the crop's file URI.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.albumPhoto_photo).performClick();
        Intent view = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(rows[1].getPath())), view.getData());

        soy.restart().resume();
        TextView badge = soy.get().findViewById(R.id.gallery_button_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    /**
     * Writes a blank w by h ARGB_8888 bitmap as JPEG at quality 90. The try-with-resources closes
     * the stream, so the file is complete before it is read.
     */
    private static void jpeg(File file, int w, int h) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
