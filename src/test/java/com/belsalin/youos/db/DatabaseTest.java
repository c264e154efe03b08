/*
 * Checks that Database data outlives an app restart by writing through one SnappyDbDatabaseImpl
 * and reading through a fresh one opened over the same store. Each test opens its first instance
 * with destroy set to true and every later instance with false, so only the later ones stand for
 * the restart. Session and StageSessions are bound to an instance with setDatabase before save(),
 * load() or delete(). The subscription and message tests pick ids where one is a prefix of
 * another, so a scan that ignores the boundary between ids would mix their entries.
 */
package com.belsalin.youos.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belsalin.youos.model.Session;
import com.belsalin.youos.model.StageSession;
import com.belsalin.youos.model.StageSessions;
import com.belsalin.youos.model.SubscribedRole;
import com.belsalin.youos.model.SubscribedStage;
import com.belsalin.youos.model.TalkMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SnappyDbDatabaseImpl on the SnappyDB stand-in: what the app saves is read back by a new instance
 * over the same store (an app restart), and the prefix scans keep per-user and per-stage entries apart.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Every instance is built on the Robolectric application context; the flag goes straight to
     * the constructor.
     */
    private static Database open(boolean destroy) {
        return new SnappyDbDatabaseImpl(RuntimeEnvironment.getApplication(), destroy);
    }

    @Test
    public void sessionAndStageSessionsComeBackAfterRestart() {
        // Opened with destroy true, so everything read later in this test comes from the writes
        // below.
        Database before = open(true);
        Session session = new Session();
        // save(), load() and delete() go through the database set here, so this Session writes to
        // the first instance.
        session.setDatabase(before);
        session.setSessionKey("sk");
        session.setDeviceId("dev");
        session.setLoginKey("lk");
        session.setRoleId("r1");
        session.setUserId("u1");
        session.setUserPublicName("Ann");
        session.setDevicePlaceId("p0");
        session.setCurrentPlaceId("p1");
        session.setCurrentPlaceName("Home");
        session.setPhone("+491701234567");
        session.setUserType("default");
        session.save();
        StageSessions stageSessions = new StageSessions();
        stageSessions.setDatabase(before);
        stageSessions.setSession("one-on-one", new StageSession("http://talk", "tk"));
        stageSessions.setSession("group", new StageSession("http://content", "ck"));
        stageSessions.save();

        // A second instance with destroy false shares nothing with the first but the stored data,
        // standing for a restart.
        Database after = open(false);
        Session loaded = new Session();
        loaded.setDatabase(after);
        loaded.load();
        assertTrue(loaded.isValid());
        // the place the user picked stays picked, not the device's place
        assertEquals(Arrays.asList("sk", "dev", "lk", "r1", "u1", "Ann", "p0", "p1", "Home", "+491701234567", "default"),
                Arrays.asList(loaded.getSessionKey(), loaded.getDeviceId(), loaded.getLoginKey(), loaded.getRoleId(),
                        loaded.getUserId(), loaded.getUserPublicName(), loaded.getDevicePlaceId(), loaded.getCurrentPlaceId(),
                        loaded.getCurrentPlaceName(), loaded.getPhone(), loaded.getUserType()));
        StageSessions loadedStageSessions = new StageSessions();
        loadedStageSessions.setDatabase(after);
        loadedStageSessions.load();
        // No session was saved under "talk", yet this lookup must find the one saved under
        // "one-on-one" (key "tk"), so both names reach the same entry.
        assertEquals("tk", loadedStageSessions.getSession("talk").getSessionKey());
        assertEquals("http://talk", loadedStageSessions.getSession("one-on-one").getServiceUrl());
        assertEquals("ck", loadedStageSessions.getSession("group").getSessionKey());

        // a sign-out's delete is gone after the next restart too
        loaded.delete();
        loadedStageSessions.delete();
        // A third instance shows whether the deletes reached the store and not just the loaded
        // objects: the session key comes back null.
        Session afterSignOut = new Session();
        afterSignOut.setDatabase(open(false));
        afterSignOut.load();
        assertNull(afterSignOut.getSessionKey());
        // Once deleted, the stage sessions read as null rather than an empty map.
        assertNull(open(false).getStageSessions());
    }

    @Test
    public void subscribedStagesAndRolesAreDeletedPerUser() {
        Database db = open(true);
        // "u1" is a prefix of "u10" and "s1" of "s10", so deleting ("u1","s1") by a bare prefix
        // would also drop s10 and u10's s1.
        db.addSubscribedStages("u1", Arrays.asList(new SubscribedStage("s1"), new SubscribedStage("s10"), new SubscribedStage("s2")));
        db.addSubscribedStage("u10", new SubscribedStage("s1"));
        // Same trap for roles: other role "b" is a prefix of "bc".
        db.addSubscribedRoles("u1", Arrays.asList(new SubscribedRole("a", "b"), new SubscribedRole("a", "bc"), new SubscribedRole("a", "c")));
        db.addSubscribedRole("u10", new SubscribedRole("a", "b"));

        db.deleteSubscribedStage("u1", "s1");
        db.deleteSubscribedRole("u1", "a", "b");
        // Expected in this order, so the order the scan returns is checked as well.
        assertEquals(Arrays.asList("s10", "s2"), stageIds(db, "u1"));
        assertEquals(Arrays.asList("bc", "c"), roleIds(db, "u1"));
        // A single deleted role reads as null.
        assertNull(db.getSubscribedRole("u1", "a", "b"));
        assertEquals("c", db.getSubscribedRole("u1", "a", "c").getOtherRoleId());

        // Whole-user deletes, then checked through a restarted instance; u10's entries must
        // survive both.
        db.deleteSubscribedStages("u1");
        db.deleteSubscribedRoles("u1");
        Database restarted = open(false);
        assertTrue(stageIds(restarted, "u1").isEmpty());
        assertTrue(roleIds(restarted, "u1").isEmpty());
        assertEquals(Arrays.asList("s1"), stageIds(restarted, "u10"));
        assertEquals(Arrays.asList("b"), roleIds(restarted, "u10"));
    }

    @Test
    public void storedMessagesAreKeptPerStage() {
        Database db = open(true);
        // Stage "1" is a prefix of stage "12", so deleting "1" must leave both messages of "12".
        db.setMessages("1", Arrays.asList(message(0, "in 1")));
        db.setMessages("12", Arrays.asList(message(0, "in 12"), message(1, "also in 12")));

        assertEquals(Arrays.asList("in 1"), texts(db.getMessages("1")));
        db.deleteMessages("1");
        assertTrue(db.getMessages("1").isEmpty());
        assertEquals(2, db.getMessages("12").size());
    }

    /**
     * The pointer is narrowed to a byte; the tests only use 0 and 1.
     */
    private static TalkMessage message(int pointer, String text) {
        TalkMessage message = new TalkMessage();
        message.setPointer((byte) pointer);
        message.setMessage(text);
        return message;
    }

    private static List<String> texts(List<TalkMessage> messages) {
        List<String> texts = new ArrayList<>();
        for (TalkMessage message : messages) {
            texts.add(message.getMessage());
        }
        return texts;
    }

    /**
     * Keeps the ids in the order the database returns them, so assertions compare order too.
     */
    private static List<String> stageIds(Database db, String userId) {
        List<String> ids = new ArrayList<>();
        for (SubscribedStage stage : db.getSubscribedStages(userId)) {
            ids.add(stage.getStageId());
        }
        return ids;
    }

    private static List<String> roleIds(Database db, String userId) {
        List<String> ids = new ArrayList<>();
        for (SubscribedRole role : db.getSubscribedRoles(userId)) {
            // Every role in these tests was added with user role "a", so any other value means
            // entries got mixed.
            assertEquals("a", role.getUserRoleId());
            ids.add(role.getOtherRoleId());
        }
        return ids;
    }
}
