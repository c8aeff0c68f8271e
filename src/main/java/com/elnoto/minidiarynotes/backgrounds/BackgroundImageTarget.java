/*
 * Receives the bitmap Glide loaded and writes it as a JPEG to cache/images/background.jpg. It then
 * stores "imported_background_image" under "backgroundurl" in the "pref" preferences, starts
 * HomeMainActivity and finishes the current activities. Any failure on the way shows a short toast
 * instead.
 */
package com.elnoto.minidiarynotes.backgrounds;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.elnoto.minidiarynotes.R;
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.widget.Toast;

public final class BackgroundImageTarget extends CustomTarget<Bitmap> {
    final ChooseBackgroundActivity activity;

    BackgroundImageTarget(ChooseBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResourceReady(Bitmap myBmp, Transition<? super Bitmap> transition) {
        try {
            // Save the picked image to the cache and mark it as the current background.
            File imagesDir = new File(this.activity.getApplication().getCacheDir(), "images");
            // mkdirs returns false when the folder already exists, and its result is ignored. If
            // the folder cannot be made, the FileOutputStream constructor throws, and the catch
            // below turns that into the toast.
            imagesDir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(imagesDir + "/background.jpg")) {
                // Quality is 90 of 100. A false return from compress becomes an IOException, so
                // the preference is not updated for an image that failed to write.
                if (!myBmp.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("Could not write the background image");
                }
            }

            SharedPreferences prefs = this.activity.getSharedPreferences("pref", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("backgroundurl", "imported_background_image");
            // commit writes synchronously, so the new value is stored before the activity stack is
            // replaced.
            editor.commit();

            Intent intent = new Intent(this.activity, HomeMainActivity.class);
            this.activity.startActivity(intent);
            // finishAffinity finishes this activity and the ones beneath it in the current task
            // that share its affinity.
            this.activity.finishAffinity();
        } catch (Exception e) {
            Toast.makeText(this.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No reference to the bitmap is kept, so there is nothing to release when the load is cleared.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
