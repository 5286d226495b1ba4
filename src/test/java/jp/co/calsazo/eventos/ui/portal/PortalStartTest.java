package jp.co.calsazo.eventos.ui.portal;

import android.app.Activity;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.portal.activity.PortalRootActivity;
import jp.co.calsazo.eventos.ui.portal.fragment.PortalDigestFragment;

import static jp.co.calsazo.eventos.ui.portal.PortalTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 11: the portal's splash syncs from the server replacement and opens the portal's root */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PortalStartTest {

    @Test
    public void splashSyncsAndOpensTheRootWithTabsAndHomeWidgets() throws Exception {
        writePortal("eng");
        Activity root = startPortal(PortalRootActivity.class);

        List<String> requests = EventosApiServer.shared().requests();
        System.out.println("requests: " + requests);
        assertTrue(requests.contains("POST /api/portals/104/language"));
        assertTrue(requests.contains("GET /api/portals/104/user_data"));
        assertTrue(requests.contains("GET /api/portals/104/events"));

        assertTrue(topFragment(root) instanceof PortalDigestFragment);
        List<String> home = texts(topFragment(root).getView());
        System.out.println("home: " + home);
        assertTrue(home.contains("Spring Expo"));
        assertTrue(home.contains("Doors open"));

        // tabs 2..n are the toolbar's menu items
        Menu menu = ((Toolbar) root.findViewById(R.id.toolbar)).getMenu();
        int visible = 0;
        for (int i = 0; i < menu.size(); i++) {
            visible += menu.getItem(i).isVisible() ? 1 : 0;
        }
        assertEquals(2, visible);
    }
}
