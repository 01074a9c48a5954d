package ag.a24h.api;

import ag.a24h.R;
import ag.a24h.api.models.Program;
import ag.a24h.api.models.Schedule;
import ag.common.tools.WinTools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Client of the API server, whose address is the api_url setting. Call it off the main thread. */
public class Api {
    private static final String TOKEN = "token";

    /** The search reply, a JSON array of SearchResult; an empty array when the server can't be had. */
    public static String searchDirect(String query) {
        try {
            String reply = request("search?q=" + URLEncoder.encode(query, "UTF-8"), null);
            return reply == null ? "[]" : reply;
        } catch (IOException e) {
            Log.w("Api", "search: " + e);
            return "[]";
        }
    }

    /** Signs in and keeps the token: true, or false when refused; IOException when unreachable. */
    public static boolean login(String login, String password) throws IOException {
        JsonObject user = new JsonObject();
        user.addProperty("login", login);
        user.addProperty("password", password);
        String reply = request("login", user.toString());
        if (reply == null) return false;
        String token = new Gson().fromJson(reply, JsonObject.class).get(TOKEN).getAsString();
        prefs().edit().putString(TOKEN, token).apply();
        return true;
    }

    public static Program[] programs() throws IOException {
        return new Gson().fromJson(request("programs", null), Program[].class);
    }

    public static Schedule[] schedule() throws IOException {
        return new Gson().fromJson(request("schedule", null), Schedule[].class);
    }

    public static SharedPreferences prefs() {
        return WinTools.getContext().getSharedPreferences("api", Context.MODE_PRIVATE);
    }

    /** GETs path, or POSTs body as JSON, with the token. The reply, or null when refused. */
    public static String request(String path, String body) throws IOException {
        URL url = new URL(WinTools.getContext().getString(R.string.api_url) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        String token = prefs().getString(TOKEN, null);
        if (token != null) connection.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (connection.getResponseCode() >= 400) return null;
        try (InputStream in = connection.getInputStream()) {
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
}
