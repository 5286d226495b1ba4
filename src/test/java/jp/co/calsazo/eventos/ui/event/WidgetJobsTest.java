/*
 * Builds one event JSON and starts the app with it, then checks home widgets and a menu group. The
 * home test taps each widget and reads the intent that nextModal returns, checking its keys or
 * module and content ids. For the RSS strip it serves a feed whose only item with an image is
 * shown. The menu test opens the link collection from the group's child row. An inside link opens
 * GeneralWebFragment, and an outside one first shows the dialog set for it, then starts a view
 * intent once that dialog is confirmed.
 */
package jp.co.calsazo.eventos.ui.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.page.event.BoothPageInfo;
import jp.co.calsazo.eventos.page.event.InformationPageInfo;
import jp.co.calsazo.eventos.page.event.SchedulePageInfo;
import jp.co.calsazo.eventos.page.event.SnsPageInfo;
import jp.co.calsazo.eventos.page.event.UnitedWebLinkPageInfo;
import jp.co.calsazo.eventos.server.EventosApiServer;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;
import jp.co.calsazo.eventos.ui.event.fragment.UnitedWebLinkFragment;

import static jp.co.calsazo.eventos.ui.event.Event2Path.blockKinds;
import static jp.co.calsazo.eventos.ui.event.Event2Path.clickText;
import static jp.co.calsazo.eventos.ui.event.Event2Path.fixture;
import static jp.co.calsazo.eventos.ui.event.Event2Path.idle;
import static jp.co.calsazo.eventos.ui.event.Event2Path.nextModal;
import static jp.co.calsazo.eventos.ui.event.Event2Path.serve;
import static jp.co.calsazo.eventos.ui.event.Event2Path.shown;
import static jp.co.calsazo.eventos.ui.event.Event2Path.startWith;
import static jp.co.calsazo.eventos.ui.event.Event2Path.tab;
import static jp.co.calsazo.eventos.ui.event.Event2Path.tapRow;
import static jp.co.calsazo.eventos.ui.event.Event2Path.texts;
import static jp.co.calsazo.eventos.ui.event.Event2Path.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home widgets of schedule, booth, information, web-link collection, web link, web page, RSS report (its image strip),
 * live map and SNS, each opening its item; and a menu group whose row opens the web-link collection, where
 * an inside link opens the in-app browser and an outside one asks first, then goes to the browser.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WidgetJobsTest {

    /** The event of the other issue 9 tests, with these widgets on its home, a collection of links, a live map and a menu group */
    private static String event() throws Exception {
        // The event2 fixture is the base, and its session, place, booth, division and category
        // arrays are swapped for event1's, which hold Keynote, Robots and Drones.
        JSONObject event = new JSONObject(fixture("event2_event.json"));
        JSONObject event1 = new JSONObject(fixture("event1_event.json"));
        for (String key : new String[]{"schedule", "place", "booth", "division", "category"}) {
            event.put(key, event1.getJSONArray(key));
        }
        // The schedule widget uses NewArrival with number_of_display 1, so only the newest
        // session, Keynote, shows.
        event.getJSONArray("schedule").getJSONObject(0).put("widget", new JSONObject("{display_type:'List',filter_type:'NewArrival',header_visible:true,number_of_display:1,date_visible:false,title_visible:true,image_visible:false,remaining_visible:false}"));
        // The booth widget uses Pickup with 2 slots, so only the pickup booth Robots shows and
        // Drones does not.
        event.getJSONArray("booth").getJSONObject(0).put("widget", new JSONObject("{display_type:'Card',filter_type:'Pickup',header_visible:true,number_of_display:2,image_visible:false,title_visible:true,category_visible:false}"));
        JSONArray digest = event.getJSONArray("digest").getJSONObject(0).getJSONArray("digest_contents");
        // Each pair is a module id and a content id. For example, {40, 90} is the web link whose
        // intent carries module 40 and content 90, {46, 95} is the live map given content_id 95
        // below, and {39, 92} is the link collection with content_id 92.
        int[][] widgets = {{9, 20}, {8, 30}, {38, 80}, {39, 92}, {40, 90}, {41, 91}, {18, 83}, {46, 95}, {16, 87}};
        for (int[] widget : widgets) {
            // Each widget is added as a visible digest entry named after its id.
            digest.put(new JSONObject().put("id", widget[0]).put("content_id", widget[1])
                    .put("settings", new JSONObject().put("is_digest_visible", true).put("digest_name", "Widget " + widget[0])));
        }
        // number_of_display 1 limits the information widget to its newest item, Second news, so
        // First news does not show.
        event.getJSONArray("information").getJSONObject(0).put("widget", new JSONObject("{number_of_display:1,title_visible:true,thumbnail_visible:false,sentence_visible:false,date_visible:false}"));
        event.getJSONArray("web_link").getJSONObject(0).put("widget", new JSONObject("{banner_visible:false,thumbnail_visible:false,name_visible:true,description_visible:false}"));
        event.getJSONArray("web_page").getJSONObject(0).put("widget", new JSONObject("{title_visible:true,image_visible:false}"));
        event.getJSONArray("sns").getJSONObject(0).put("widget", new JSONObject("{header_visible:true}"));
        // The live map widget's image path is one the test server answers.
        event.put("live_map", new JSONArray("[{content_id:95,widget:{header_visible:true,image:{file:'/i/home.png',width:1,height:1}}}]"));
        // The collection has two items. Timetable has priority 1 and external false. Shop has
        // priority 2 and external true, with a confirmation message, and the menu test depends on
        // exactly these two.
        event.put("united_web_link", new JSONArray("[{content_id:92,base:{share_enable:false},"
                + "list:{list_title:'Link collection',list_banner_visible:false,list_description_visible:true},"
                + "widget:{number_of_display:5,banner_visible:false,thumbnail_visible:false,name_visible:true,description_visible:false},"
                + "united_web_link_contents:["
                + "{united_web_link_id:921,items:{name:'Timetable',visible:true,description:'Every hall',url:'https://example.org/timetable',priority:1,external:false}},"
                + "{united_web_link_id:922,items:{name:'Shop',visible:true,description:'Goods',url:'https://example.org/shop',priority:2,external:true,external_dialog_visible:true,external_dialog_message:'Leave the app?'}}]}]"));
        JSONObject menu = event.getJSONArray("menu").getJSONObject(0).getJSONObject("menu_contents");
        // A menu_group row titled More with content_id 88 becomes the parent of the child rows
        // below.
        menu.getJSONArray("list").put(new JSONObject("{id:3,content_id:88,code:'menu_group',settings:{title:'More',menu_icon_url:'',is_visible:1}}"));
        // Both children point at parent 88. The collection row is visible, while Hidden row has
        // is_visible 0 and must not appear.
        menu.put("child_list", new JSONArray("[{parent_id:88,id:39,content_id:92,code:'united_web_link',settings:{title:'Link collection',menu_icon_url:'/i/home.png',is_visible:1}},"
                + "{parent_id:88,id:38,content_id:80,code:'information',settings:{title:'Hidden row',menu_icon_url:'/i/home.png',is_visible:0}}]"));
        return event.toString();
    }

    @Test
    public void homeWidgetsOpenTheirItems() throws Exception {
        // The feed has two items, and only Day one carries an image enclosure on the shared
        // server. That is why the strip shows one image and hides the second slot.
        serve("feeds/report.xml", "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Reports</title>"
                + "<item><title>Day one</title><link>https://example.org/day1</link>"
                + "<enclosure url=\"" + EventosApiServer.shared().url() + "/i/home.png\" type=\"image/png\"/></item>"
                + "<item><title>No image</title><link>https://example.org/day2</link></item></channel></rss>");
        Activity root = startWith(event());
        View home = shown(root).getView();
        ViewGroup blocks = home.findViewById(R.id.block_list);
        // kinds holds one name per block in order, and its indexes are later used as child indexes
        // of block_list.
        List<String> kinds = blockKinds(blocks);
        assertTrue(kinds.containsAll(List.of("WidgetLiveMapBlockView", "WidgetSnsBlockView")));
        // shownTexts is read once, before any click, and the later contains checks use that
        // snapshot.
        List<String> shownTexts = texts(blocks);
        assertTrue(shownTexts.containsAll(List.of("Second news", "Timetable", "Shop", "Guide", "Access")));
        assertFalse(shownTexts.contains("First news"));   // one row: the newest

        assertTrue(clickText(blocks, "Keynote"));   // the newest session
        // nextModal yields the intent of the modal each tap starts, and the page info travels as a
        // serializable extra.
        SchedulePageInfo session = (SchedulePageInfo) nextModal().getSerializableExtra("INTENT_KEY_LINK_INFO");
        assertEquals(100, session.scheduleId);
        assertTrue(shownTexts.contains("Robots"));   // the pickup booth only
        assertFalse(shownTexts.contains("Drones"));
        assertTrue(clickText(blocks, "Robots"));
        BoothPageInfo booth = (BoothPageInfo) nextModal().getSerializableExtra("INTENT_KEY_LINK_INFO");
        assertEquals(200, booth.boothId);

        assertTrue(clickText(blocks, "Second news"));
        InformationPageInfo information = (InformationPageInfo) nextModal().getSerializableExtra("INTENT_KEY_LINK_INFO");
        assertEquals(80, information.contentId);
        // The item belongs to content 80, the information widget's content id in the pairs, and
        // its own id is 802.
        assertEquals(802, information.informationId);

        assertTrue(clickText(blocks, "Guide"));
        Intent webLink = nextModal();
        // A web link is identified only by its module and content ids, here 40 and 90 from the
        // widget pairs.
        assertEquals(40, webLink.getIntExtra("INTENT_KEY_ROOT_MODULE_ID", 0));
        assertEquals(90, webLink.getIntExtra("INTENT_KEY_ROOT_CONTENT_ID", 0));

        assertTrue(clickText(blocks, "Access"));
        Intent webPage = nextModal();
        assertEquals(41, webPage.getIntExtra("INTENT_KEY_ROOT_MODULE_ID", 0));
        assertEquals(91, webPage.getIntExtra("INTENT_KEY_ROOT_CONTENT_ID", 0));

        assertTrue(clickText(blocks, "Timetable"));
        UnitedWebLinkPageInfo link = (UnitedWebLinkPageInfo) nextModal().getSerializableExtra("INTENT_KEY_LINK_INFO");
        // The collection widget opens the tapped item by its united_web_link_id, 921 for
        // Timetable.
        assertEquals(921, link.detailId);

        // the RSS strip shows the items with an image, each opening its link
        View image1 = home.findViewById(R.id.block_report_rss_image1);
        // The image loads asynchronously from the server, so its visibility is polled.
        until("report images", () -> image1.getVisibility() == View.VISIBLE);
        // The item without an enclosure gets no slot, so the second image stays GONE.
        assertEquals(View.GONE, home.findViewById(R.id.block_report_rss_image2).getVisibility());
        image1.performClick();
        assertEquals("https://example.org/day1", nextModal().getStringExtra("INTENT_KEY_ROOT_URL"));

        // The live map block is the child at the index where kinds names it.
        View liveMap = blocks.getChildAt(kinds.indexOf("WidgetLiveMapBlockView"));
        liveMap.performClick();
        Intent map = nextModal();
        assertEquals(46, map.getIntExtra("INTENT_KEY_ROOT_MODULE_ID", 0));
        assertEquals(95, map.getIntExtra("INTENT_KEY_ROOT_CONTENT_ID", 0));

        RecyclerView sns = blocks.getChildAt(kinds.indexOf("WidgetSnsBlockView")).findViewById(R.id.recycler_view);
        // The SNS widget has one row per network, twitter then facebook, so position 1 is
        // facebook.
        assertEquals(2, sns.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns a holder only for a laid-out row, which this
        // check relies on.
        sns.findViewHolderForAdapterPosition(1).itemView.performClick();
        SnsPageInfo facebook = (SnsPageInfo) nextModal().getSerializableExtra("INTENT_KEY_LINK_INFO");
        assertEquals(SnsPageInfo.SnsType.Facebook, facebook.type);
    }

    @Test
    public void menuGroupOpensTheWebLinkCollection() throws Exception {
        Activity root = startWith(event());
        tab(root, 1);
        View menu = shown(root).getView();
        System.out.println("menu: " + texts(menu));
        // The group title and its visible child both appear in the menu.
        assertTrue(texts(menu).containsAll(List.of("More", "Link collection")));
        assertFalse(texts(menu).contains("Hidden row"));
        assertTrue(clickText(menu, "Link collection"));
        idle(600);

        assertTrue(shown(root) instanceof UnitedWebLinkFragment);
        System.out.println("collection: " + texts(shown(root).getView()));
        assertTrue(texts(shown(root).getView()).containsAll(List.of("Link collection", "Every hall")));
        ListView links = shown(root).getView().findViewById(R.id.united_web_link_listview);
        // Row 0 is Timetable, whose external false keeps it in the in-app browser.
        tapRow(links, 0);
        assertTrue(shown(root) instanceof GeneralWebFragment);
        assertEquals("https://example.org/timetable", shadowOf((WebView) shown(root).getView().findViewById(R.id.webview)).getLastLoadedUrl());

        // an outside link asks first
        root.onBackPressed();
        idle(600);
        // The list is looked up again after going back, instead of reusing the earlier reference.
        links = shown(root).getView().findViewById(R.id.united_web_link_listview);
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.org/shop"));
        // A browser that resolves the Shop URL lets the confirmed view intent be started.
        shadowOf(root.getPackageManager()).addResolveInfoForIntent(view, LinkJobsTest.app("org.example.browser"));
        // Row 1 is Shop, whose external link shows the configured dialog first.
        tapRow(links, 1);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leave the app?", shadowOf(ask).getMessage().toString());
        // Until the dialog is confirmed, the collection stays shown and nothing is started.
        assertTrue(shown(root) instanceof UnitedWebLinkFragment);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
        // The confirmed tap starts a view intent for the item's URL outside the app.
        Intent outside = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.org/shop", outside.getDataString());
    }

}
