package de.talnolor.shortcuts;

import java.util.Date;

/**
 * A possible launcher shortcut, one row of the ShortcutCandidate table: its id in the system's
 * shortcut list, what it opens ({@code type} and {@code key}, with an optional payload), whether it
 * is registered as a shortcut, its priority and when it was last used.
 */
public class ShortcutCandidate {
    private final String systemId;
    private final ShortcutType type;
    private final String key;
    private String payload;
    private boolean registered;
    private int priority;
    private Date lastUsage;

    public ShortcutCandidate(String systemId, ShortcutType type, String key) {
        this.systemId = systemId;
        this.type = type;
        this.key = key;
    }

    public String getSystemId() {
        return systemId;
    }

    public ShortcutType getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLastUsage(Date lastUsage) {
        this.lastUsage = lastUsage;
    }
}
