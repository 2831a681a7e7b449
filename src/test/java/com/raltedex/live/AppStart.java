/*
 * Robolectric test that launches XRMainActivity, QKMainActivity or both depending on the launcher
 * property, draws each decor view offscreen into a PNG and prints its visible texts. show waits
 * with settle so server answers reach the screen, then measures, lays out and draws the root
 * itself; collectTexts walks the view tree depth first.
 */
package com.raltedex.live;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.qingke.activity.QKMainActivity;
import com.raltedex.xianrou.activity.XRMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/**
 * The start command (README): the chosen launcher activity (-Dlauncher=xr|qk, default xr) against the stub server;
 * saves target/screen-&lt;launcher&gt;.png and prints the texts on the screen. In the test run it checks both start.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase
{
    @Test
    public void start() throws Exception
    {
        String launcher = System.getProperty("launcher");
        // Any launcher value other than xr or qk matches neither branch, so no activity is
        // started.
        if (launcher == null || "xr".equals(launcher))
        {
            show("xr", Robolectric.setupActivity(XRMainActivity.class));
        }
        if (launcher == null || "qk".equals(launcher))
        {
            show("qk", Robolectric.setupActivity(QKMainActivity.class));
        }
    }

    private void show(String name, Activity activity) throws Exception
    {
        // Runs first so that views filled from server answers are in place before the screen is
        // drawn.
        settle();
        View root = activity.getWindow().getDecorView();
        // 720x1280 px equals the configured 360x640dp at xhdpi, where one dp is two pixels, so the
        // picture matches the test screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen-" + name + ".png");
        // Creates target when it is missing; the boolean result is ignored, and FileOutputStream
        // throws if the folder is still absent.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")" + texts);
        // Fails when no visible TextView holds any text, so a screen that drew nothing readable
        // does not pass.
        assertTrue(texts.length() > 0);
    }

    private static void collectTexts(View view, StringBuilder texts)
    {
        // Skips INVISIBLE and GONE views together with their whole subtree, so hidden texts are
        // never printed.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // Subclasses of TextView such as Button count too; views with empty text add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
