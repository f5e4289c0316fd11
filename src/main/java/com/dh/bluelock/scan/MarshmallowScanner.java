/*
 * LollipopScanner for Android M and above whose only change in behaviour is buildScanSettings,
 * which adds an all-matches callback type and sticky match mode, setters that exist only from API
 * 23. The other overrides just delegate to the parent and are final so no further subclass can
 * change them.
 */
package com.dh.bluelock.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.dh.bluelock.callback.BlueLockPubCallBack;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class MarshmallowScanner extends LollipopScanner {
  protected MarshmallowScanner(Context context) {
    super(context);
  }

  @Override
  public final void startScan(int duration,boolean strictfilter) {
    super.startScan(duration,strictfilter);
  }

  @Override
  public final void setScanning(final boolean enable, final int duration) {
    super.setScanning(enable, duration);
  }

  @Override
  public final void stopScan() {
    super.stopScan();
  }

  @Override
  protected final void init() {
    super.init();
  }

  @Override
  final ScanSettings buildScanSettings(BluetoothAdapter adapter) {
    // LollipopScanner.setScanning and startScanByUuid call buildScanSettings through the instance,
    // so these settings replace the parent's for every scan this class starts.
    ScanSettings.Builder builder = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES).setMatchMode(ScanSettings.MATCH_MODE_STICKY);

    if(adapter.isOffloadedScanBatchingSupported()) {
      builder.setReportDelay(0L);
    }

    return builder.build();
  }

  @Override
  final List buildScanFilters(List uuids) {
    return super.buildScanFilters(uuids);
  }

  @Override
  public final void setListeners(ConcurrentHashMap listeners) {
    super.setListeners(listeners);
  }

  @Override
  public final void setCallBack(BlueLockPubCallBack pubCallBack) {
    super.setCallBack(pubCallBack);
  }

  @Override
  public final void initCallback() {
    super.initCallback();
  }
}
