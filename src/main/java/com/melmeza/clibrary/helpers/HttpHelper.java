/*
 * Posts form-encoded data over HttpURLConnection and returns the body as a string or JSONObject,
 * turning failures into an error JSON instead of throwing. The public overloads feed one private
 * httpPostJson, which calls httpPostStr. That calls httpUrlConnectionPost to build the parameter
 * map, and then httpUrlConnectionPostFormPairs retries handleResponse, which makes a single
 * request. I/O failures are retried up to ten times with pauses, while a non-200 status stops at
 * once and is reported with its code. Error results come from JSONHlpr, built from a list holding
 * the caller's title plus one reason.
 */
package com.melmeza.clibrary.helpers;

import android.content.ContentValues;
import android.util.Base64;

import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.exceptions.ServerErrorCodeException;
import com.melmeza.clibrary.logs.LogHlpr;
import com.melmeza.clibrary.models.CLibraryAppInfo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {
    private static final String LOG_TAG = "HttpHelper";

    /**
     * Upper bound on handleResponse attempts per post; only an IOException leads to another
     * attempt.
     */
    private static final int TRY_COUNT_MAX = 10;

    private static final String ERROR_SERVER_ERROR_CODE_VALUE = "Server Error Code";
    private static final String ERROR_UNKNOWN_ERROR = "Unknown Error";

    public static HttpHelper getInstance() {
        return (new HttpHelper());
    }

    /**
     * Decodes the whole stream as UTF-8 in 1024-char reads until read returns -1. Closing the
     * stream is left to the caller.
     */
    private String stringFromInputStream(InputStream inputStream) throws IOException {
        char[] buffer = new char[1024];
        StringBuilder out = new StringBuilder();
        Reader in = new InputStreamReader(inputStream, "UTF-8");

        for (int charactersRead; (charactersRead = in.read(buffer, 0, buffer.length)) >= 0; ) {
            out.append(buffer, 0, charactersRead);
        }
        return (out.toString());
    }

    public JSONObject httpPostJson(String url, JSONObject jsonObject, String errorTitle) {
        return (httpPostJson(url, jsonObject, errorTitle, false));
    }

    public JSONObject httpPostJson(String url, JSONObject jsonObject, String errorTitle, boolean showMessage) {
        return (httpPostJson(url, jsonObject, null, errorTitle, showMessage));
    }

    public JSONObject httpPostJson(String url, String formParams, String errorTitle) {
        return (httpPostJson(url, formParams, errorTitle, false));
    }

    public JSONObject httpPostJson(String url, String formParams, String errorTitle, boolean showMessage) {
        return (httpPostJson(url, null, formParams, errorTitle, showMessage));
    }

    public String httpPostStr(String url, JSONObject jsonObject, String errorTitle) {
        return (httpPostStr(url, jsonObject, null, errorTitle, false));
    }

    /**
     * Only one of jsonObject and formParams is meant to carry data; the JSON object takes
     * precedence in httpUrlConnectionPost.
     */
    private JSONObject httpPostJson(String url, JSONObject jsonObject, String formParams, String errorTitle, boolean showMessage) {

        ArrayList<String> errorMessages = new ArrayList<>();
        errorMessages.add(errorTitle);

        try {
            String returnString = httpPostStr(url, jsonObject, formParams, errorTitle, showMessage);
            // A body that isStrEmpty rejects falls through to an error JSON holding only the title
            // with status 0. A body that is not valid JSON adds "Unknown Error" first.
            if (!GenHlpr.getInstance().isStrEmpty(returnString)) {
                return (new JSONObject(returnString));
            }
        } catch (JSONException e) {
            errorMessages.add(ERROR_UNKNOWN_ERROR);
            LogHlpr.getInstance().logErrorMessage(LOG_TAG, errorMessages, e, showMessage, true);
        }

        return (JSONHlpr.getInstance().getJSONFromErrorMessages(errorMessages, 0));
    }

    private String httpPostStr(String url, JSONObject jsonObject, String formParams, String errorTitle, boolean showMessage) {
        ArrayList<String> errorMessages = new ArrayList<>();
        errorMessages.add(errorTitle);
        // Stays 0 unless the server answered with a non-200 code, so 0 in the error JSON means no
        // HTTP status was received.
        int errorStatusCode = 0;

        try {
            // If every retry failed, the null from the retry loop is returned as-is, not as error
            // JSON.
            return (httpUrlConnectionPost(url, jsonObject, formParams));
        } catch (IOException e) {
            errorMessages.add("Service Unavailable");
            LogHlpr.getInstance().logErrorMessage(LOG_TAG, errorMessages, e, showMessage, true);
        } catch (ServerErrorCodeException e) {
            errorMessages.add(ERROR_SERVER_ERROR_CODE_VALUE);
            errorStatusCode = e.getStatusCode();
            LogHlpr.getInstance().logErrorMessage(LOG_TAG, errorMessages, e, showMessage, true);
        }

        return (JSONHlpr.getInstance().getJSONFromErrorMessages(errorMessages, errorStatusCode).toString());
    }

    /**
     * Base64 output can end in "=" padding, which would break the key=value split in
     * httpUrlConnectionPost. This token stands in for "=" until after that split.
     */
    public String replaceEqualsInQueryStringMessageWithToken(String message) {
        return (message.replace("=", "[EQUALS-TOKEN-REPLACE]"));
    }

    private String removeEqualsTokenReplace(String message) {
        return (message.replace("[EQUALS-TOKEN-REPLACE]", "="));
    }

    public String getBase64EncodeQueryString(String postMessage, boolean replaceEquals) {
        if (replaceEquals) {
            // Base64.DEFAULT wraps lines and ends with a newline; URLEncoder later encodes those
            // characters.
            String retValue = Base64.encodeToString(postMessage.getBytes(), Base64.DEFAULT);
            return (replaceEqualsInQueryStringMessageWithToken(retValue));
        } else {
            return (Base64.encodeToString(postMessage.getBytes(), Base64.DEFAULT));
        }

    }

    private String httpUrlConnectionPost(String url, JSONObject jsonObject, String formParams) throws IOException, ServerErrorCodeException {

        if (!NetworkHlpr.getInstance().isConnectedNoShow()) {
            throw (new IOException("Unable to connect to server"));
        }

        ContentValues paramsMap = new ContentValues();

        // A JSON body is sent as a single field named "q", and formParams is then ignored.
        if (jsonObject != null) {
            paramsMap.put("q", jsonObject.toString());
        } else if (!GenHlpr.getInstance().isStrEmpty(formParams)) {
            String[] parms = formParams.split("&");
            for (String parmsItem : parms) {
                // Example: "d=abc[EQUALS-TOKEN-REPLACE]" splits into two parts and the value
                // becomes "abc=", while a raw "d=abc=" splits into three parts and is dropped.
                // Pairs without exactly one "=" are skipped silently, and a repeated key keeps its
                // last value.
                String[] kvPairs = parmsItem.split("=");
                if (kvPairs.length == 2) {
                    kvPairs[1] = removeEqualsTokenReplace(kvPairs[1]);
                    paramsMap.put(kvPairs[0], kvPairs[1]);
                }
            }
        }

        return (httpUrlConnectionPostFormPairs(url, paramsMap));
    }

    private String encodeParameters(ContentValues paramsMap) throws IOException {
        StringBuilder params = new StringBuilder();
        // Keys and values are URL-encoded as UTF-8, so spaces become "+". Each pair, the last
        // included, is followed by "&", and an empty map yields "".
        for (Map.Entry<String, Object> entry : paramsMap.valueSet()) {
            params.append(URLEncoder.encode(entry.getKey().toString(), "UTF-8"));
            params.append("=");    // Not encoded
            params.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
            params.append("&"); // Not encoded
        }

        return (params.toString());
    }

    private String httpUrlConnectionPostFormPairs(String url, ContentValues paramsMap) throws IOException, ServerErrorCodeException {
        int tryCount = 0;
        String retVal = null;

        // The loop ends on the first non-null body or after TRY_COUNT_MAX attempts.
        // ServerErrorCodeException is not caught here, so it escapes on the first server error
        // code.
        while ((retVal == null) && (tryCount < TRY_COUNT_MAX)) {
            tryCount++;
            try {
                retVal = handleResponse(url, paramsMap);

            } catch (IOException e) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e2) {
                    LogHlpr.getInstance().logErrorMessage(LOG_TAG, "Could not sleep between HTTP retry", e2, true);
                }
                // Every failure waits 100 ms; every second one (2, 4, 6, 8, 10) is also logged and
                // waits 3 s more. Ten failures therefore sleep about 10 × 100 ms + 5 × 3000 ms =
                // 16 s, including a pause after the last attempt.
                if ((tryCount == TRY_COUNT_MAX) || (tryCount % 2) == 0) {
                    LogHlpr.getInstance().logErrorMessage(LOG_TAG, "Http Post Failed, Count = " + tryCount, e, true);
                    if ((tryCount % 2) == 0) {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e2) {
                            LogHlpr.getInstance().logErrorMessage(LOG_TAG, "Could not extra sleep between half HTTP retry", e2, true);
                        }
                    }
                }

            }
        }
        return (retVal);
    }

    private String handleResponse(String url, ContentValues paramsMap) throws IOException, ServerErrorCodeException {
        HttpURLConnection conn = null;
        URL myUrl = new URL(url.trim());

        conn = (HttpURLConnection) myUrl.openConnection();
        // Every request carries the app name and version as headers.
        CLibraryAppInfo appInfo = CLibraryAppHlpr.getInstance().getApp().getAppInfo();
        conn.setRequestProperty("app-name", appInfo.getAppName());
        conn.setRequestProperty("app-version", appInfo.getAppVersion());

        String urlParameters = encodeParameters(paramsMap);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // The length is the byte count in the default charset. The writer uses the same charset
        // and the text is URL-encoded ASCII, so bytes match characters.
        conn.setFixedLengthStreamingMode(urlParameters.getBytes().length);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
        out.write(urlParameters);
        out.flush();

        int responseCode = conn.getResponseCode();

        // Only 200 counts as success. Any other status, 201 and 204 included, throws with the code
        // so httpPostStr can report it.
        if (responseCode != 200) {
            conn.disconnect();
            throw (new ServerErrorCodeException("Got error code " + responseCode + " from server", responseCode));
        }
        BufferedInputStream inStream = new BufferedInputStream(conn.getInputStream());

        String retVal = stringFromInputStream(inStream);
        conn.disconnect();

        return (retVal);
    }
}
