package com.valnonor.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

public class SdkHelper {

    /**
     * Downloads the image in the background and shows it in the view, decoded at 1/sampleSize of
     * its size. A failed download leaves the view as it was.
     */
    public static void loadAvatar(final String url, final ImageView view, final int sampleSize) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(Void... params) {
                // Runs off the main thread; onPostExecute sets the bitmap back on the main thread,
                // where views may be touched.
                try (InputStream in = new URL(url).openStream()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // 2 gives half the width and height, a quarter of the pixels; values under 1
                    // act as 1.
                    options.inSampleSize = sampleSize;
                    return BitmapFactory.decodeStream(in, null, options);
                } catch (Exception e) {
                    Logger.msg("头像加载失败: " + e);
                    return null;
                }
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                // decodeStream also answers null for data it can't decode; the view then keeps its
                // image.
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }

    /**
     * Opens a page of the platform's app, which reads the bundle; without the app a Toast says so.
     */
    public static void openPage(Context context, Bundle bundle) {
        // Null when the platform app is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(UConstants.PLATFORM_PACKAGE);
        if (intent != null) {
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "未安装平台app", Toast.LENGTH_LONG).show();
        }
    }
}
