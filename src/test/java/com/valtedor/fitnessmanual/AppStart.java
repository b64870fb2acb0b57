package com.valtedor.fitnessmanual;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README), not a test: starts the launcher activity under Robolectric as
 * the phone would, follows it to the home screen, prints that screen's title and texts and saves
 * a picture of it as target/home.png. With -Dsync_url=... the sync address is stored first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String syncUrl = System.getProperty("sync_url");
        if (syncUrl != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("myPreferences", Context.MODE_PRIVATE)
                    .edit().putString("sync_url", syncUrl).commit();
        }
        MainActivity main = Screens.startApp();
        View screen = main.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        System.out.println("Screen: " + main.getClass().getSimpleName() + " - " + main.getTitle());
        for (String text : Screens.texts(screen)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
