/*
 * Crops the picture named by the "image-path" extra to the largest centred region of the
 * aspectX:aspectY ratio, scales it to outputX by outputY, previews it, and on OK saves it as a
 * JPEG to the avatar file before finishing. Decoding and cropping happen once in onCreate, and the
 * result is kept in cropped for onClick to write. Any failure during that setup shows a toast and
 * closes the screen.
 */
package com.pridenix.yangba.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.pridenix.yangba.R;
import com.pridenix.yangba.utils.img.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the picture at "image-path" around its centre to aspectX:aspectY, scales it to
 * outputX x outputY and writes it to the avatar file the caller reads back.
 */
public class CropActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Scaled crop made in onCreate and compressed to the file by onClick.
     */
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        findViewById(R.id.crop_ok).setOnClickListener(this);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
        try {
            // If the decoded bitmap is null, getWidth throws, and the catch below shows a toast
            // and finishes.
            Bitmap source = BitmapUtil.decodeFile(getIntent().getStringExtra("image-path"));
            int aspectX = getIntent().getIntExtra("aspectX", 1);
            int aspectY = getIntent().getIntExtra("aspectY", 1);
            // Picks the widest width whose matching height still fits, using integer division;
            // e.g. a 1000x600 source at 1:1 gives min(1000, 600)=600, so height 600 and offsets
            // (200, 0), while 4:3 on 600x1000 gives width 600, height 450 and a top offset of 275.
            int width = Math.min(source.getWidth(), source.getHeight() * aspectX / aspectY);
            int height = width * aspectY / aspectX;
            Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, width, height);
            cropped = Bitmap.createScaledBitmap(part, getIntent().getIntExtra("outputX", width),
                    getIntent().getIntExtra("outputY", height), true);
            ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(cropped);
        } catch (Exception e) {
            showToast("图片无法读取");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_ok) {
            File file = new File(Environment.getExternalStorageDirectory() + "/yangba/tmp/avatar.jpg");
            try {
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                // Saves as JPEG at quality 90; RESULT_OK is set only after the file is written and
                // closed, so a failed save leaves the default cancelled result.
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                setResult(RESULT_OK);
            } catch (Exception e) {
                showToast("图片保存失败");
            }
        }
        // Both buttons close the screen, OK after saving and Cancel at once.
        finish();
    }
}
