/*
 * Runs the start flow once for display rather than for assertions. It seeds the server's data
 * directory with the image and start_run_event.json as event 172's user data, and prints the name
 * of each activity as it is created. It reuses StartActivityTest.follow() and idle() to reach
 * EventRootActivity, then dumps that screen as text and as a PNG. Native graphics mode makes
 * draw() produce real pixels, and the xhdpi qualifier doubles dp, so the 360 dp wide window draws
 * 720 px wide.
 */
package jp.co.calsazo.eventos.ui;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Base64;

import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.base.activity.StartActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;

/**
 * The README's start command (not a test: surefire's default patterns leave it out, it runs by name). It does
 * the host's part: starts the API server replacement on the made event start_run_event.json, points the app
 * at it, launches StartActivity, starts each activity the app starts until EventRootActivity is up, prints the
 * texts on that screen and writes a screenshot of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {

    /** 1x1 PNG */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    @Test
    public void start() throws Exception {
        EventosApiServer server = EventosApiServer.shared();
        File image = new File(server.dataDir(), "public/i/home.png");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), Base64.getDecoder().decode(PNG));
        File data = new File(server.dataDir(), "events/172/user_data.json");
        data.getParentFile().mkdirs();
        // The resource is copied byte for byte, whereas StartActivityTest reads its event as text
        // so it can splice keys in.
        try (InputStream in = getClass().getResourceAsStream("start_run_event.json")) {
            Files.write(data.toPath(), in.readAllBytes());
        }
        System.out.println("API server replacement: " + server.url() + " on " + data);

        // Printing each created activity's full class name shows the path the app took to the
        // root.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) {
                System.out.println("started " + activity.getClass().getName());
            }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        Activity root = StartActivityTest.follow(Robolectric.buildActivity(StartActivity.class).setup(), EventRootActivity.class);
        // An extra 2 seconds of looper time lets further posted work run before the screen is
        // read.
        StartActivityTest.idle(2000);

        View decor = root.getWindow().getDecorView();
        System.out.println("texts on " + root.getClass().getSimpleName() + ":");
        printTexts(decor);

        // The bitmap takes the decor view's laid-out size. ARGB_8888 keeps full colour and alpha,
        // and PNG is lossless, so the quality argument 100 does not change the output.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; getAbsoluteFile makes the
        // printed location complete.
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot (" + bitmap.getWidth() + "x" + bitmap.getHeight() + "): " + png);
        server.stop();
    }

    /**
     * Prints, indented, each TextView that is shown and not empty, depth first. isShown also
     * requires every ancestor to be visible, which is stricter than the visibility check in
     * StartActivityTest.texts.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
