package ag.counters;

import ag.a24h.api.Api;

import android.util.Log;

import com.google.gson.JsonObject;

import java.io.IOException;

/** Analytics client: reports an event and the id of its object to the analytics server. */
public class Metrics {
    public static void event(String name, long id) {
        JsonObject event = new JsonObject();
        event.addProperty("event", name);
        event.addProperty("id", id);
        new Thread(() -> {
            try {
                Api.request("metrics", event.toString());
            } catch (IOException e) {
                Log.w("Metrics", name + ": " + e);
            }
        }).start();
    }
}
