package com.melmeza.clibrary.helpers;

import com.melmeza.clibrary.enums.CLibraryApiServerCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Builds the JSON a failed server call returns, in the shape of a server reply:
 * {"code": UNKNOWN_CODE, "statusCode": http status or 0, "errorMessages": [title, reason]}.
 */
public class JSONHlpr
{
    public static final String JSON_CODE_KEY = "code";
    public static final String JSON_STATUS_CODE_KEY = "statusCode";
    public static final String JSON_ERROR_MESSAGES_KEY = "errorMessages";

    private static JSONHlpr mInstance = null;

    public static JSONHlpr getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new JSONHlpr();
        }
        return mInstance;
    }

    public JSONObject getJSONFromErrorMessages(ArrayList<String> errorMessages, int statusCode)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put(JSON_CODE_KEY, CLibraryApiServerCode.UNKNOWN_CODE.toInt());
            jsonObject.put(JSON_STATUS_CODE_KEY, statusCode);
            jsonObject.put(JSON_ERROR_MESSAGES_KEY, new JSONArray(errorMessages));
        }
        catch (JSONException e)
        {
            // put only throws for non-finite numbers.
        }
        return jsonObject;
    }
}
