package tokyo.eventos.evchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tokyo.eventos.evchat.ChatTestSupport.isTop;
import static tokyo.eventos.evchat.ChatTestSupport.open;
import static tokyo.eventos.evchat.ChatTestSupport.server;
import static tokyo.eventos.evchat.ChatTestSupport.unique;
import static tokyo.eventos.evchat.ChatTestSupport.waitFor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tokyo.eventos.evchat.feature.profile.ProfileTopFragment;
import tokyo.eventos.evchat.feature.talklist.EVContainerFragment;

@RunWith(RobolectricTestRunner.class)
public class OpenChatTest {

    @Before
    public void setUp() {
        server();
    }

    @Test
    public void withoutStoredUserTheProfileTopShows() {
        ActivityController<EVChatActivity> chat = open(unique("device"));
        waitFor("profile top", () -> isTop(chat.get(), ProfileTopFragment.class));
        chat.pause().stop().destroy();
    }
}
