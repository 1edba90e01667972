/*
 * Fetches a visitor's data by reading URLs built from serverUrl and a path, each read on its own
 * thread that hands a Result to a ResultCompletion. The constructor reads the server root, and
 * only its success marks the client ready, which runWhenReady awaits with a timeout. Visitor-data
 * reads may append what they decode to a shared list.
 */
package com.lanmetix;

import com.lanmetix.data.CustomData;
import com.lanmetix.data.Data;
import com.lanmetix.types.RemoteVisitorDataFilter;
import com.lanmetix.utils.Result;
import com.lanmetix.utils.codable.Decoder;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.json.JSONArray;
import org.json.JSONObject;

/** One visitor's client of the data server at serverUrl, an http: or a file: URL. */
public class LanmetixClient {

    private final String serverUrl;
    private final String visitorCode;
    /**
     * Completed only with true, and only if the root read succeeds; otherwise it stays pending.
     */
    private final CompletableFuture<Boolean> ready = new CompletableFuture<>();
    private final List<Data> visitorData = new CopyOnWriteArrayList<>();

    public LanmetixClient(String serverUrl, String visitorCode) {
        this.serverUrl = serverUrl;
        this.visitorCode = visitorCode;
        read("", new Decoder.ToString(), result -> {
            if (result.isSuccess()) ready.complete(true);
        });
    }

    public void runWhenReady(ResultCompletion<Boolean, TimeoutException> completion) {
        runWhenReady(2000, completion);
    }

    /** Completes with true once ready, or with false after the timeout. */
    public void runWhenReady(int timeoutMilliseconds, ResultCompletion<Boolean, TimeoutException> completion) {
        // copy() keeps a timeout from completing the shared flag with false, so a later successful
        // read can still set it.
        ready.copy().completeOnTimeout(false, timeoutMilliseconds, TimeUnit.MILLISECONDS)
                .thenAccept(isReady -> completion.onComplete(Result.success(isReady)));
    }

    public void getRemoteData(String key, ResultCompletion<JSONObject, Exception> completion) {
        // A null key reads data/<visitorCode>.
        read("data/" + (key == null ? visitorCode : key), new Decoder.ToJson(), completion);
    }

    /** Visits are newest first, the current one at index 0; a null filter takes all. */
    public void getRemoteVisitorData(RemoteVisitorDataFilter filter, boolean shouldAddData,
            ResultCompletion<List<Data>, Exception> completion) {
        read("visitor/" + visitorCode, encoded -> {
            JSONArray visits = new JSONArray(encoded);
            int last = visits.length() - 1;
            // With four visits last starts at 3; a (1, true) filter caps it at 1 and takes visits
            // 0 and 1, while (2, false) takes 1 and 2. An empty array leaves last at -1 and yields
            // nothing.
            if (filter != null) last = Math.min(filter.previousVisitAmount, last);
            List<Data> data = new ArrayList<>();
            for (int i = filter == null || filter.currentVisit ? 0 : 1; i <= last; i++) {
                JSONObject visit = visits.getJSONObject(i);
                // A key that is not a number throws inside the decoder, so read reports it as a
                // failure.
                for (String index : visit.keySet())
                    data.add(new CustomData(Integer.parseInt(index), visit.getJSONArray(index).toList()));
            }
            // Added only after the whole array decodes, so a failed parse adds nothing.
            if (shouldAddData) visitorData.addAll(data);
            return data;
        }, completion);
    }

    public List<Data> getVisitorData() {
        return visitorData;
    }

    public void getVisitorWarehouseAudience(String warehouseKey, int customDataIndex,
            ResultCompletion<CustomData, Exception> completion) {
        read("audience/" + (warehouseKey == null ? visitorCode : warehouseKey), new Decoder.ToJsonDecodable<>(
                json -> new CustomData(customDataIndex, json.getJSONArray("audiences").toList())), completion);
    }

    /** Reads serverUrl/path on a thread of its own; hands on its decoded text or the error. */
    private <T> void read(String path, Decoder<T> decoder, ResultCompletion<T, Exception> completion) {
        new Thread(() -> {
            Result<T, Exception> result;
            try (var stream = new URL(serverUrl + "/" + path).openStream()) {
                result = Result.success(decoder.decode(new String(stream.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                result = Result.failure(e);
            }
            // Called on the reader thread, outside the try, so an exception from the completion is
            // not caught.
            completion.onComplete(result);
        }).start();
    }
}
