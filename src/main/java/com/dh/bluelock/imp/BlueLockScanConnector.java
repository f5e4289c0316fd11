/*
 * Finds one of a list of known locks through Bluetooth scanning and, once it has one, stops
 * scanning and asks the facade to operate on it. Scan results arrive through scanDeviceCallBack
 * and are kept sorted by rssiComparator. scanDeviceEndCallBack steps through up to three scan
 * passes, tracked in scanStep, and starts each new pass by posting msgScanStep to the handler. In
 * the first pass, matching waits until the scan ends; in later passes, every result triggers a
 * match attempt. If the third pass also ends without a match, it reports -9 through
 * openCloseDeviceCallBack and calls notifyOpenCloseDevice.
 */
package com.dh.bluelock.imp;

import android.os.Handler;

import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.AbstractBlueLockPub;
import com.dh.bluelock.util.BlueLockUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BlueLockScanConnector extends BlueLockPubCallBackBase {
	private Handler handler;
	public  final int msgScanStep = 1;
	public  final int delayMillis = 10;
	private final String className = BlueLockScanConnector.class.getName();
	private List scannedDevices;
	
	private int lockMode;

	/**
	 * Scan phase: 0 is idle, 1 to 3 are the three passes, and 4 means a device has been matched.
	 * In phases 0 and 4, scanDeviceEndCallBack only clears the list.
	 */
	int scanStep = 0;
	public BlueLockScanConnector(AbstractBlueLockPub pub, List devList, boolean cmpRssi) {
		super(pub);
		deviceList = devList;
		needCmpRssi = cmpRssi;
		lockMode = 0;
		scannedDevices = new ArrayList();

		handler = new ScanStepHandler(this);
	}
	
	/**
	 * Resetting leDev lets scan results through again, and lockMode is kept for the later
	 * operateDeviceWithFlag call.
	 */
	public final void startScanning(int opertionMode) {
		scanStep = 1;
		handler.sendEmptyMessageDelayed(msgScanStep,delayMillis);
		this.leDev = null;
		this.lockMode = opertionMode;
	}
	
	public final void stopScanning() {
		
		blckPub.stopScanDevice();
		this.leDev = null;
	}
	
	public void scanDeviceCallBack(LEDevice newDevice, int result, int rssi) {
		if (leDev != null)
			return;
		
		BlueLockUtils.logDebug("scan dev: " + newDevice.getDeviceName());
		
		try {
			// Only a zero result is stored. Other codes skip storage but still reach the phase
			// check below, and any exception while storing is swallowed.
			if (result == 0) {
				for (int i = 0; i < scannedDevices.size(); i++) {
					// Refreshes the RSSI of earlier entries with the same address. The new device
					// is still appended afterwards, so one address can appear more than once.
					if (((LEDevice)scannedDevices.get(i)).getDeviceAddr().equals(newDevice.getDeviceAddr()))
						((LEDevice)scannedDevices.get(i)).setRssi(newDevice.getRssi());				
				}
				
				scannedDevices.add(newDevice);
				
				Collections.sort(scannedDevices, rssiComparator);
				
			}
		} catch (Exception e) {
		}
		
		// Only passes 2 and 3 try to match on every result; pass 1 waits for
		// scanDeviceEndCallBack.
		if (2 == scanStep || 3 == scanStep) {
			connectScannedDevice();
		}
	}
	
	@SuppressWarnings("unchecked")
	Comparator rssiComparator = new DeviceRssiComparator(this);

	public void scanDeviceEndCallBack(int result) {
		BlueLockUtils.logDebug("scanStep: " + scanStep);
		switch (scanStep) {
		case 1:			
			int connResult = connectScannedDevice();			
			// -34 means no listed device was found, so a second pass starts with an empty list. On
			// a match, scanStep is already 4 and nothing more happens here.
			if (-34 == connResult) {
				scanStep = 2;
				scannedDevices.clear();
				handler.sendEmptyMessageDelayed(msgScanStep,delayMillis);
			}
			break;
		case 2:			
			scanStep = 3;
			scannedDevices.clear();
			handler.sendEmptyMessageDelayed(msgScanStep,delayMillis);
			break;
		case 3:
			scanStep = 0;
			// Example with no lock in range: pass 1 ends with -34, pass 2 ends with no match, and
			// pass 3 ends here, giving -9.
			openCloseDeviceCallBack(-9, 0);
			scannedDevices.clear();
			
			blckPub.notifyOpenCloseDevice();
			break;
		default:
			scannedDevices.clear();
			break;
		}
	}

	@Override
	public void disconnectDeviceCallBack(int result, int calterror) {
		// Acts only while a device is chosen; clearing leDev lets later scan results through
		// again.
		if (leDev == null)
			return;
		leDev = null;
		scannedDevices.clear();
	}
	
	@Override
	public void openCloseDeviceCallBack(int result, int operId, String... kv) {}
		
	private LEDevice findMatchedDevice() {
		try {
			int scannedSize = scannedDevices.size();
			int deviceListSize = deviceList.size();
			for (int i = 0; i < scannedSize; i++) {
				for (int j = 0; j < deviceListSize; j++) {
						if (((LEDevice)scannedDevices.get(i)).getDeviceId().equals(((LEDevice)deviceList.get(j)).getDeviceId()) 
								|| ((LEDevice)deviceList.get(j)).getDeviceAddr().equals(((LEDevice)scannedDevices.get(i)).getDeviceAddr())) {  

						// With the flag set, the stored RSSI is a minimum: an entry holding -70
						// accepts a scan at -65 but not one at -80. Since scannedDevices is
						// sorted, the first match in that order wins and takes the entry's
						// password and user id.
						if (!needCmpRssi || ((LEDevice)scannedDevices.get(i)).getRssi() >= ((LEDevice)deviceList.get(j)).getRssi()) {
							((LEDevice)scannedDevices.get(i)).setDevicePsw(((LEDevice)deviceList.get(j)).getDevicePsw());
							((LEDevice)scannedDevices.get(i)).setUserId(((LEDevice)deviceList.get(j)).getUserId());
							this.leDev = ((LEDevice)scannedDevices.get(i));							
							return this.leDev;							
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception while comparing, such as a null id or address, counts as no match.
			return null;
		}			
		return null;
	}
	
	private int connectScannedDevice() {
		this.leDev = findMatchedDevice();
		if (this.leDev != null) {
			scanStep=4;
			blckPub.stopScanDevice();
			scannedDevices.clear();
			
			// A non-empty user id selects operateDeviceByUserId. Otherwise operateDeviceWithFlag
			// is called with the mode given to startScanning.
			if ((leDev.getUserId()!=null)&&!leDev.getUserId().isEmpty())
			{				
	            BlueLockUtils.logDebug("getScannedLockAndConn");
	            
	            blckPub.operateDeviceByUserId(leDev, leDev.getDevicePsw());
	            
			}
				else
				{
					blckPub.operateDeviceWithFlag(leDev, leDev.getDevicePsw(),this.lockMode);
				}
					
			
		} else {
				// no device of the list was found among the scanned ones
				return -34;
		}				
		// The list was just cleared, so a match returns 0, which the caller can tell apart from
		// -34.
		return scannedDevices.size();		
	}
	
	@Override
	public void flashAddKeyCallBack(int result) {}
	@Override
	public void flashReadKeyWithIndexCallBack(int result) {}
	@Override
	public void flashDeleteKeyCallBack(int result) {}
	
	@Override
	public void setDefaultDeviceCallBack(int result) {}
	
	@Override
	public void confDeviceIdAndUnitCallBack(int result) {}
	@Override
	public void readCommunityUnitCallBack(int result, int total, int current,
			List mDevList) {}
	@Override
	public void confCommunityUnitCallBack(int result) {}
	@Override
	public void delCommunityUnitCallBack(int result) {}
	
	@Override
	public void readDeviceUnitCallBack(int result, String unitId, String ownaddress) {
		
	}
}
