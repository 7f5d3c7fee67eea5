/*
 * Every call goes through the one static instance. init stores the oaid and records the mode and
 * channel, and each report method builds one text line. record logs the line with the current oaid
 * appended but keeps only the line itself. Once more than 20 lines are held it drops the oldest,
 * so getRecords returns a copy of at most the latest 20, oldest first.
 */
package com.dordanor.ascribelib;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's attribution reporter: login, purchase and order records are logged and the latest
 * ones kept for reading.
 */
public class EventReporter {

    private static final String TAG = "EventReporter";
    private static final int KEEP = 20;
    private static final EventReporter INSTANCE = new EventReporter();

    private final List<String> records = new ArrayList<>();
    private String oaid;

    public static void init(Context context, int mode, String appKey, String oaid, String channel) {
        // oaid is set before record is called so the init line is logged with it; a report made
        // before init logs oaid=null.
        INSTANCE.oaid = oaid;
        INSTANCE.record("init mode=" + mode + " channel=" + channel);
    }

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void reportLogin(String userId) {
        record("login user=" + userId);
    }

    public void reportPurchase(String userId, String price) {
        record("purchase user=" + userId + " price=" + price);
    }

    public void reportOrder(String userId, String price, String orderNo) {
        record("order user=" + userId + " price=" + price + " order=" + orderNo);
    }

    public synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }

    private synchronized void record(String line) {
        Log.i(TAG, line + " oaid=" + oaid);
        records.add(line);
        // With KEEP at 20, adding the 21st line removes the first, so the list never grows past
        // 20.
        if (records.size() > KEEP) {
            records.remove(0);
        }
    }
}
