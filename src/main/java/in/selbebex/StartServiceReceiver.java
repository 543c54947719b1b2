package in.selbebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts {@link SelbebexService} on the {@code in.selbebex.START_SERVICE} broadcast that the
 * application sends when it starts.
 */
public class StartServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, SelbebexService.class));
    }
}
