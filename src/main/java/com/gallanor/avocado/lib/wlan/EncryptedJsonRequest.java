/*
 * Request whose reply is a frame carrying an RC4-encrypted JSON body. parseNetworkResponse unwraps
 * the frame, decrypts the body and parses the text; deliverResponse then hands the JSON to the
 * success callback. The key comes from WlanRequestManager.lastPath as it stands at parse time, not
 * from anything stored on the request.
 */
package com.gallanor.avocado.lib.wlan;

import android.support.annotation.Nullable;

import com.gallanor.avocado.lib.crypto.Rc4Cipher;
import com.gallanor.laser.GallanorException;
import com.gallanor.laser.NetworkResponse;
import com.gallanor.laser.Request;
import com.gallanor.laser.Result;
import com.gallanor.laser.frame.Frame;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedJsonRequest extends Request<JSONObject> {


    @Nullable
    public Result.SuccessCallback<JSONObject> callback;
    public final Object lock = new Object();
    public int requestId;

    public EncryptedJsonRequest(int requestId, byte[] body, Result.SuccessCallback<JSONObject> callback, @Nullable Result.ErrorCallback errorCallback) {
        super(requestId, body, errorCallback);
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public Result<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            Frame responseFrame = new Frame(response.data, false, false);
            byte[] payload = responseFrame.getBody();
            Rc4Cipher cipher = new Rc4Cipher();
            cipher.initKeyFromString(WlanRequestManager.lastPath);
            // A new cipher starts its keystream from zero, and encrypt applies the same XOR that
            // decrypts.
            byte[] mContent = cipher.encrypt(payload);
            // Decodes with the platform default charset; only JSONException is turned into an
            // error result.
            String result = new String(mContent);
            JSONObject jsonObject = new JSONObject(result);
            return Result.success(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return Result.error(new GallanorException(e));
        }
    }

    @Override
    public void deliverResponse(JSONObject response) {
        Result.SuccessCallback<JSONObject> listener;
        // The callback is read under the lock and invoked outside it, so it never runs while the
        // lock is held.
        synchronized (lock) {
            listener = callback;
        }
        if (listener != null) listener.onSuccess(response);
    }

    public int getRequestId() {
        return requestId;
    }
}
