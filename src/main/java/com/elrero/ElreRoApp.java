/*
 * Application subclass that keeps a static handle to itself and a static hex MD5 digest of the
 * signed-in user's id. onCreate sets the handle and, when the session reports a login, fills the
 * digest from the stored user id. Other code reads the digest through getEncryptedUserid and
 * empties it with ClearEncryptedId.
 */
package com.elrero;

import android.app.Application;
import android.content.Intent;

import com.elrero.Services.TimerService;
import com.elrero.session.SessionManager;

import java.math.BigInteger;
import java.security.MessageDigest;

public class ElreRoApp extends Application {

    private static ElreRoApp instance;
    private static String encryptedUserid = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SessionManager sessionManager = new SessionManager(this);
        if (sessionManager.isLoggedIn()) {
            setEncryptedUserid(sessionManager.getDataByKey(SessionManager.KEY_UID));
        }
    }

    public static ElreRoApp getInstance() {
        return instance;
    }

    public static String getEncryptedUserid() {
        return encryptedUserid;
    }

    /**
     * Keeps the md5 of the signed-in user's id, the key the backend takes with every call.
     */
    public static void setEncryptedUserid(String userId) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(userId).getBytes("UTF-8"));
            // Signum 1 reads the digest as a positive number, and %032x pads it to 32 hex digits
            // because BigInteger drops leading zero bytes.
            encryptedUserid = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Any failure leaves an empty digest, not the previous one.
            encryptedUserid = "";
        }
    }

    public static void ClearEncryptedId() {
        encryptedUserid = "";
    }

    public void stopService() {
        stopService(new Intent(this, TimerService.class));
    }
}
