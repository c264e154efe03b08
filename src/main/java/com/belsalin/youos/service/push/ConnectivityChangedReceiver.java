package com.belsalin.youos.service.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsalin.youos.service.YouosTaskHandlerService;
import com.belsalin.youos.util.Utilities;

/** Receives network connectivity change broadcasts. When the network is
 *  available and connected, the YouosTaskHandlerService is started to take
 *  care of queued tasks. */
public class ConnectivityChangedReceiver extends BroadcastReceiver {

  /**
   * Connectivity broadcasts also arrive on disconnects, so the queued-task service is started only
   * once a connection is usable again.
   */
  @Override public void onReceive(Context context, Intent intent) {
    if (Utilities.isNetworkAvailableAndConnected(context)) {
      Intent svc = YouosTaskHandlerService.newIntent(context);
      context.startService(svc);
    }
  }
}
