package com.mitavio.testsuite.internal;

import java.util.UUID;

/**
 * One suite session at a time; the upload report carries its id and the app key.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public String appId;
    public String sessionId;

    public static SessionManager getInstance() {
        return instance;
    }

    public synchronized void init() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
            TsLog.log("Session started: " + sessionId);
        }
    }

    public synchronized void reset() {
        sessionId = null;
    }

    public synchronized void release() {
        reset();
        appId = null;
    }
}
