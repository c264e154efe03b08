package com.belsalin.youos.stages;

import static org.junit.Assert.assertTrue;

import com.belsalin.youos.ui.main.MainActivity;

import java.util.List;

import org.junit.Test;

/** Jobs F14 and L2: the main screen's central button creates a group through CreateStageTask. */
public class CreateGroupTest extends StageTestCase {

    @Test
    public void groupFromTheCentralButtonShowsInTheYouFeed() {
        MainActivity main = createGroup(startAsGuest(1), "Runners");
        List<String> feed = texts(youFeed(main));
        assertTrue(feed.toString(), feed.contains("You created a group"));
        assertTrue(feed.toString(), feed.contains("Runners"));
    }
}
