package com.valtedor.fitnessmanual.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the picture at a URL in an ImageView. Pictures are fetched off the UI thread and kept in a
 * memory cache shared by all loaders. A picture that cannot be fetched leaves the view as it was.
 */
public class ImageLoader {

    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);

    /**
     * The last URL asked for each view, so a recycled row never gets the picture of the row it
     * showed before.
     */
    private static final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Drawable shown while the picture loads; 0 keeps what the view shows.
     */
    private final int stub_id;

    public ImageLoader(Context context, int stub_id) {
        this.stub_id = stub_id;
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        if (stub_id != 0) {
            imageView.setImageResource(stub_id);
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = getBitmap(url);
                if (loaded == null) {
                    return;
                }
                memoryCache.put(url, loaded);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap getBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(10000);
            InputStream is = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
