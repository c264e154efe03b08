/*
 * Keeps one StageSession per stage type in a map and persists the whole object through a Database.
 * setDatabase must be called before load, save or delete, because the database field is transient
 * and starts null, so those calls would throw without it. Every method is synchronized on the
 * instance, so lookups and reloads do not interleave.
 */
package com.belsalin.youos.model;

import com.belsalin.youos.db.Database;
import com.belsalin.youos.model.types.StageType;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag;

import java.io.Serializable;
import java.util.HashMap;

public class StageSessions implements Serializable {

    private static final long serialVersionUID = 1L;

    private transient Database database;

    @Tag(0)
    private HashMap<String, StageSession> sessions = new HashMap<String, StageSession>();

    /**
     * Reading and writing both fold ONE_ON_ONE into TALK, so a session stored under either key is
     * found under either.
     */
    public synchronized StageSession getSession(String stageType) {
        // one-on-one stages share the session of talk stages
        if (StageType.ONE_ON_ONE.getStageType().equals(stageType)) {
            stageType = StageType.TALK.getStageType();
        }
        return sessions.get(stageType);
    }

    public synchronized void setSession(String stageType, StageSession stageSession) {
        if (StageType.ONE_ON_ONE.getStageType().equals(stageType)) {
            stageType = StageType.TALK.getStageType();
        }
        sessions.put(stageType, stageSession);
    }

    /**
     * It returns the live map rather than a copy, and load relies on this to adopt another
     * instance's map.
     */
    private synchronized HashMap<String, StageSession> getSessions() {
        return sessions;
    }

    public synchronized Database getDatabase() {
        return database;
    }

    public synchronized void setDatabase(Database database) {
        this.database = database;
    }

    /**
     * When nothing is stored, the in-memory map is emptied rather than left stale. Otherwise the
     * map is replaced by the loaded instance's own map object.
     */
    public synchronized void load() {
        StageSessions stageSessions = database.getStageSessions();
        if (stageSessions == null) {
            sessions.clear();
        } else {
            sessions = stageSessions.getSessions();
        }
    }

    public synchronized void save() {
        database.setStageSessions(this);
    }

    /**
     * Clears both the stored record and the in-memory map, so a later getSession returns null.
     */
    public synchronized void delete() {
        database.deleteStageSessions();
        sessions.clear();
    }

}
