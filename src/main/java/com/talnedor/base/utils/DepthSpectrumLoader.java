/*
 * Loads the WaterDepth.json and Spectrum.json assets as UTF-8 text, parses each one as a JSON
 * object, and returns one element of its "depth" array or its whole "spectrum" array. Each call
 * reads and parses the asset again, and nothing is cached. A JSONException is printed and leaves a
 * null, which the next step or the final null check turns into a NullPointerException. An
 * IOException is rethrown unchecked.
 */
package com.talnedor.base.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DepthSpectrumLoader {
    public static final DepthSpectrumLoader instance = new DepthSpectrumLoader();
    /**
     * Static, so one value is shared by every user of the instance; the setter stores any int
     * without checks.
     */
    private static int depthLimit = 50000;

    private DepthSpectrumLoader() {
    }

    public final int getDepthLimit() {
        return depthLimit;
    }

    public final JSONObject getWaterDepth(Context context, int index) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            InputStream inputStream = context.getAssets().open("WaterDepth.json");
            StringBuilder jsonStr = new StringBuilder();
            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;

            while (true) {
                line = bf.readLine();
                if (line == null) {
                    break;
                }

                // readLine drops line breaks, and joining lines without separators still parses,
                // since JSON treats newlines outside strings as whitespace and does not allow them
                // inside strings.
                jsonStr.append(line);
            }
            bf.close();

            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(jsonStr.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONArray jsonArray = null;

            try {
                jsonArray = jsonObject.getJSONArray("depth");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Cleared so the root object is never returned: if the index lookup fails,
            // checkNotNull throws instead.
            jsonObject = null;

            try {
                // An index outside the array, such as 5 on a three-element array, makes
                // getJSONObject throw JSONException, which ends in the NullPointerException below.
                jsonObject = jsonArray.getJSONObject(index);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Intrinsics.checkNotNull(jsonObject);
            return jsonObject;
        } catch (IOException e) {
            // An IOException from opening or reading the asset leaves unchecked.
            throw sneakyThrow(e);
        }
    }

    public final JSONArray getSpectrum(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            InputStream inputStream = context.getAssets().open("Spectrum.json");
            StringBuilder jsonStr = new StringBuilder();
            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;

            while (true) {
                line = bf.readLine();
                if (line == null) {
                    break;
                }

                jsonStr.append(line);
            }
            bf.close();

            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(jsonStr.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONArray jsonArray = null;

            try {
                jsonArray = jsonObject.getJSONArray("spectrum");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Intrinsics.checkNotNull(jsonArray);
            return jsonArray;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public final void setDepthLimit(int limit) {
        depthLimit = limit;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
