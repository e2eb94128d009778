// Stand-in for the Android-Image-Cropper library (crop screen, centred crop with views built in code).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = Uri.parse(getIntent().getStringExtra(CropImage.EXTRA_SOURCE));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        // Decoded here rather than by setImageURI, whose ImageDecoder path fails under Robolectric.
        try (InputStream is = getContentResolver().openInputStream(source)) {
            image.setImageBitmap(BitmapFactory.decodeStream(is));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button button = new Button(this);
        button.setId(android.R.id.button1);
        button.setText("Recortar");
        button.setOnClickListener(v -> crop(source));
        layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    /**
     * Unlike the library, where the user moves the crop window, this stub always takes the centred
     * rectangle, and the whole picture when no ratio is set.
     */
    private void crop(Uri source) {
        Intent in = getIntent();
        int aspectX = in.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
        int aspectY = in.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        int maxW = in.getIntExtra(CropImage.EXTRA_WIDTH, 0);
        int maxH = in.getIntExtra(CropImage.EXTRA_HEIGHT, 0);
        try {
            Bitmap bitmap;
            try (InputStream is = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(is);
            }
            // Largest centred rectangle with the asked ratio.
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (aspectX > 0 && aspectY > 0) {
                if ((long) w * aspectY > (long) h * aspectX) {
                    w = (int) ((long) h * aspectX / aspectY);
                } else {
                    h = (int) ((long) w * aspectY / aspectX);
                }
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
            }
            // Scale down to fit the requested size, keeping the ratio.
            double scale = 1;
            if (maxW > 0) {
                scale = Math.min(scale, (double) maxW / w);
            }
            if (maxH > 0) {
                scale = Math.min(scale, (double) maxH / h);
            }
            if (scale < 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) Math.round(w * scale)),
                        Math.max(1, (int) Math.round(h * scale)), true);
            }
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
        } catch (IOException e) {
            // Unlike the library, which ends the screen with its error result code, this stub
            // throws on a read or write failure.
            throw new RuntimeException(e);
        }
    }
}
