package app.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.event.core.EventCore;

public class DataReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The identifier extra is keyed by the intent's own action string.
            String identifier = intent.getStringExtra(intent.getAction());
            String aid = intent.getStringExtra("data");
            String[] pkgs = intent.getStringArrayExtra("denied");
            // All three values are stored only when identifier and data are both non-empty. The
            // denied array may still be null.
            if (!TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(aid)) {
                EventCore.getInstance().setDenied(pkgs);
                EventCore.getInstance().setIdentifier(identifier);
                EventCore.getInstance().setData(aid);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
