// Stand-in for the Gemius Audience SDK (com.gemius.sdk), which no registry serves.
package com.gemius.sdk.audience;

import android.content.Context;

import java.util.Map;

public abstract class BaseEvent {
    public enum EventType {
        FULL_PAGEVIEW,
        PARTIAL_PAGEVIEW
    }

    protected final Context context;
    private String scriptIdentifier;
    private EventType eventType;
    private Map<String, String> extraParameters;

    protected BaseEvent(Context context) {
        this.context = context;
    }

    public String getScriptIdentifier() {
        return scriptIdentifier;
    }

    public void setScriptIdentifier(String scriptIdentifier) {
        this.scriptIdentifier = scriptIdentifier;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public Map<String, String> getExtraParameters() {
        return extraParameters;
    }

    public void setExtraParameters(Map<String, String> extraParameters) {
        this.extraParameters = extraParameters;
    }
}
