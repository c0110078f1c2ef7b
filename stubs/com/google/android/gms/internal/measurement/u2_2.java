// Stand-in for Google Analytics for Firebase's measurement internals (not served here): the members
// p5.a_2 forwards to, kept in memory for this process.
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class u2_2 {
    private static u2_2 instance;
    private final String appId;
    private final String instanceId = UUID.randomUUID().toString();
    private final AtomicLong eventId = new AtomicLong();
    private final Map<String, Object> userProperties = new HashMap<>();
    private final List<Bundle> conditionalProperties = new ArrayList<>();
    private final List<Bundle> events = new ArrayList<>();
    private String screenName;
    private String screenClass;

    private u2_2(String appId) {
        this.appId = appId;
    }

    public static synchronized u2_2 s(Context context, String origin, String name, String appId, Bundle bundle) {
        if (instance == null) instance = new u2_2(appId);
        return instance;
    }

    public p5.a_2 p() {
        return new p5.a_2(this);
    }

    public void E(String adUnitId) { }
    public void G(String adUnitId) { }

    public synchronized void F(String name, String expression, Bundle bundle) {
        conditionalProperties.removeIf(b -> name.equals(b.getString("name")));
    }

    public synchronized void b(Bundle property) { conditionalProperties.add(new Bundle(property)); }

    public synchronized List z(String origin, String prefix) {
        List<Bundle> out = new ArrayList<>();
        for (Bundle b : conditionalProperties) {
            String name = b.getString("name", "");
            if (prefix == null || name.startsWith(prefix)) out.add(b);
        }
        return out;
    }

    public long n() { return eventId.incrementAndGet(); }
    public String u() { return "app"; }
    public String v() { return instanceId; }
    public synchronized String w() { return screenClass; }
    public synchronized String x() { return screenName; }
    public String y() { return appId; }
    public int m(String origin) { return 25; }

    public synchronized Map A(String origin, String prefix, boolean internal) {
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : userProperties.entrySet()) {
            if (prefix == null || e.getKey().startsWith(prefix)) out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    public synchronized void H(String origin, String name, Bundle params) {
        Bundle event = new Bundle(params == null ? new Bundle() : params);
        event.putString("_o", origin);
        event.putString("_n", name);
        events.add(event);
    }

    public synchronized Bundle o(Bundle action, boolean withResponse) {
        Bundle response = new Bundle();
        response.putInt("events", events.size());
        return withResponse ? response : null;
    }

    public void c(Bundle consentSettings) { }

    public synchronized void d(Activity activity, String name, String className) {
        screenName = name;
        screenClass = className != null ? className : activity.getClass().getSimpleName();
    }

    public synchronized void e(String origin, String name, Object value, boolean fromApp) {
        if (value == null) userProperties.remove(name);
        else userProperties.put(name, value);
    }
}
