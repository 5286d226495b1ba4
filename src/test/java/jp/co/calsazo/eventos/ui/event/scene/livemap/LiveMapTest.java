package jp.co.calsazo.eventos.ui.event.scene.livemap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.base.activity.StartActivity;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsRootFragment;
import jp.co.calsazo.eventos.ui.event.activity.EventModalActivity;
import jp.co.calsazo.eventos.ui.event.activity.EventRootActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live map (module 46) from the running app: StartActivity → the event's "Map" tab opens it in a modal, on an
 * event with one venue of two floors whose tiles come as zips from the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LiveMapTest {

    /** 1x1 PNGs: red for floor 11 and the images, blue for floor 12 */
    private static final byte[] RED = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
    private static final byte[] BLUE = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC");
    /** The tile of the venue (35.6, 139.7) at zoom 18 */
    private static final int Z = 18;
    private static final int X = (int) Math.floor((139.7 + 180) / 360 * (1 << Z));
    private static final int Y = (int) Math.floor((1 - Math.log(Math.tan(Math.toRadians(35.6)) + 1 / Math.cos(Math.toRadians(35.6))) / Math.PI) / 2 * (1 << Z));

    private EventosApiServer server;
    private File data;

    @Before
    public void writeEvent() throws Exception {
        server = EventosApiServer.shared();
        System.setProperty("eventos.livemap.cdn.url", server.url());
        data = server.dataDir();
        File event = new File(data, "events/172/user_data.json");
        event.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("livemap_event.json")) {
            Files.write(event.toPath(), in.readAllBytes());
        }
        for (String image : new String[]{"venue", "wc", "food", "guide"}) {
            write("public/lm/" + image + ".png", RED);
        }
        write("public/lm/f11_v1.zip", tileZip(RED));
        write("public/lm/f12_v1.zip", tileZip(BLUE));
    }

    @Test
    public void firstOpenDownloadsAndUnpacksSecondUsesTheDiskAFailedDownloadAsksToRetry() throws Exception {
        new File(data, "public/lm/f12_v1.zip").delete();
        Activity root = follow(Robolectric.buildActivity(StartActivity.class).setup().get(), EventRootActivity.class);

        Activity modal = openMapTab(root);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(find(modal, LiveMapLoadingFragment.class) != null);
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "172/live_map");
        assertFalse("a failed zip is not kept", new File(cache, "f12_v1.zip").exists());

        // the zip appears on the server: retry downloads it, unpacks both floors and starts the map
        write("public/lm/f12_v1.zip", tileZip(BLUE));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> find(modal, LiveMapLoadingFragment.class) == null);
        GoogleMap map = map(modal);
        waitFor(() -> !map.getMarkers().isEmpty());
        String lang = new File(cache, "f11_v1.zip").exists() ? cache.list((d, n) -> new File(d, n).isDirectory())[0] : null;
        assertArrayEquals(RED, Files.readAllBytes(new File(cache, lang + "/11/" + Z + "/" + X + "/" + Y + ".png").toPath()));
        assertArrayEquals(BLUE, Files.readAllBytes(new File(cache, lang + "/12/" + Z + "/" + X + "/" + Y + ".png").toPath()));
        System.out.println("requests: " + server.requests());

        // second open: nothing more to download, the map starts at once
        modal.finish();
        int zipsBefore = zipRequests();
        Activity again = openMapTab(root);
        assertTrue(find(again, LiveMapLoadingFragment.class) == null);
        GoogleMap map2 = map(again);
        waitFor(() -> !map2.getMarkers().isEmpty());
        assertEquals(zipsBefore, zipRequests());
    }

    // ---- helpers ----

    private int zipRequests() {
        int count = 0;
        for (String request : server.requests()) {
            if (request.endsWith(".zip")) {
                count++;
            }
        }
        return count;
    }

    private static byte[] tileZip(byte[] png) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(Z + "/"));
            zip.putNextEntry(new ZipEntry(Z + "/" + X + "/"));
            zip.putNextEntry(new ZipEntry(Z + "/" + X + "/" + Y + ".png"));
            zip.write(png);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private void write(String path, byte[] bytes) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    /** Taps the "Map" tab and brings up the modal it starts */
    private static Activity openMapTab(Activity root) throws Exception {
        ViewGroup tabs = root.findViewById(R.id.tab_item_base);
        tabs.getChildAt(1).performClick();
        idle(200);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventModalActivity.class.getName(), next.getComponent().getClassName());
        Activity modal = Robolectric.buildActivity(EventModalActivity.class, next).setup().get();
        idle(500);
        return modal;
    }

    private static GoogleMap map(Activity modal) throws Exception {
        SupportMapFragment mapFragment = find(modal, SupportMapFragment.class);
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    /** The fragment of this type shown anywhere in the activity, or null */
    private static <T extends Fragment> T find(Activity activity, Class<T> type) {
        return find(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static Fragment topFragment(Activity activity) {
        Fragment root = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
        return ((ContentsRootFragment) root).getTopFragment();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            idle(100);
        }
    }

    /** Runs the main looper, starting each activity the app starts, until one of the target class is up */
    private static Activity follow(Activity current, Class<? extends Activity> target) throws Exception {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!target.isInstance(current)) {
            if (System.currentTimeMillis() > deadline) {
                fail("stayed on " + current.getClass().getSimpleName());
            }
            idle(200);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                current = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        idle(500);
        return current;
    }

    private static void idle(long millis) throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
