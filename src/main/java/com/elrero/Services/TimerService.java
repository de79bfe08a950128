/*
 * Started service that runs one countdown from the time saved in the session and broadcasts, every
 * second, the time left and the progress so far. Each start cancels any running timer and begins
 * again from the session values. At the end it sends a final zero and stops itself.
 */
package com.elrero.Services;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.elrero.session.SessionManager;

/**
 * Counts the daily challenge down and tells the screens the time left ("countdown", ms)
 * and the time gone ("progress", ms) on the broadcast "com.elrero".
 */
public class TimerService extends Service {

    public static final String BROADCAST_ACTION = "com.elrero";
    CountDownTimer countDownTimer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SessionManager sessionManager = new SessionManager(this);
        // An empty stored time becomes 0, so the timer finishes at once; text that is not a number
        // throws from parseLong.
        final long time = Long.parseLong(sessionManager.getTime().isEmpty() ? "0" : sessionManager.getTime());
        final int progress = Math.max(sessionManager.getProgress(), 0);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Progress is the saved progress plus the time elapsed: with time 60000 and
                // progress 5000, a tick at 45000 left sends 20000.
                sendTime(millisUntilFinished, progress + (int) (time - millisUntilFinished));
            }

            @Override
            public void onFinish() {
                sendTime(0, progress + (int) time);
                stopSelf();
            }
        };
        countDownTimer.start();
        return START_NOT_STICKY;
    }

    void sendTime(long millisUntilFinished, int progress) {
        Intent intent = new Intent(BROADCAST_ACTION);
        intent.putExtra("countdown", millisUntilFinished);
        intent.putExtra("progress", progress);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
