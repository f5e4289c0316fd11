/*
 * Gives every BlueLockPubCallBack method an empty body except openCloseDeviceCallBack, which stays
 * abstract, so a subclass overrides only the results it needs but must always handle open and
 * close results. Alongside the callbacks it holds working state that subclasses read and write:
 * the facade used to send commands (blckPub), the device being worked on (leDev), a list of known
 * devices, an RSSI-comparison flag, an operation mode and a validity flag. The three constructors
 * differ in how blckPub, mContext and the validity flag start out. BlueLockScanConnector is one
 * subclass and is handed its facade through the facade constructor.
 */
package com.dh.bluelock.imp;

import android.content.Context;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.AbstractBlueLockPub;
import com.dh.bluelock.pub.BlueLockPub;

import java.util.List;

public abstract class BlueLockPubCallBackBase implements BlueLockPubCallBack {
	
	/**
	 * Facade that subclasses send commands through. The Context constructor gets it from
	 * BlueLockPub.bleLockInit, the facade constructor takes it as given, and the no-argument
	 * constructor leaves it null.
	 */
	protected AbstractBlueLockPub blckPub;
	protected Context mContext;
	/**
	 * BlueLockScanConnector treats a non-null value as "a target has been chosen" and ignores
	 * further scan results until this is cleared again.
	 */
	protected LEDevice leDev;
	/**
	 * Raw list whose elements subclasses cast to LEDevice. In BlueLockScanConnector it holds the
	 * known devices that scan results are matched against, each with a stored password, user id
	 * and RSSI.
	 */
	protected List deviceList;
	/**
	 * When true, a scanned device matches a list entry only if its RSSI is at least the RSSI
	 * stored in that entry.
	 */
	protected boolean needCmpRssi;
	protected int operateLockMode;
	/**
	 * Only the no-argument constructor sets this to true. After either of the other two
	 * constructors it stays false until setValid is called.
	 */
	private boolean isValid;
	
	public BlueLockPubCallBackBase(){
		isValid = true;
	}
	
	public BlueLockPubCallBackBase(Context context) {
		mContext = context;
		blckPub = BlueLockPub.bleLockInit(mContext);
	}

	/**
	 * Issues commands through the given facade, the one the helper belongs to.
	 */
	public BlueLockPubCallBackBase(AbstractBlueLockPub pub) {
		blckPub = pub;
	}
	
	@Override
	public void onBleInit(int resCode) {
	
	}
	@Override
	public void scanDeviceCallBack(LEDevice dev, int resCode, int byPass) {
	}
	
	@Override
	public void scanDeviceEndCallBack(int resCode) {
	}
	@Override
	public void connectDeviceCallBack(int arg0, int arg1) {
	}
	@Override
	public  void connectingDeviceCallBack(int res)
	{
		
	}
	@Override
	public void disconnectDeviceCallBack(int resCode, int byPass) {
	}
	@Override
	public void servicefoundCallBack(int result, int byPass) {
	}
	@Override
	public void readVerInfoCallBack(int result, String modelInfo, String verInfo, int byPass) {
	}
	@Override
	public void readDeviceInfoCallBack(int result, String devUUID, int byPass) {
	}
	
	@Override
	public  void readDeviceConfigCallBack(int result, int a,int b,int c,int d)
	{
		
	}
	@Override
	public void readDeviceConfigCallBack(int result, int a,int b,int c,int d, int e)
	{
		
	}
	@Override
	public void setDeviceConfigCallBack(int result) {
	}
	@Override
	public void modifyDevicePasswordCallBack(int result) {
	}
	
	@Override
	public void initDevicePasswordCallBack(int result) {
	}
	
	@Override
	public void setCustomCallBack(int ret) {
	}
	
	@Override
	public void adjustSensitivityCallBack(int ret) {
		
	}
	
	
	@Override
	public void modifyDeviceNamCallBack(int result) {
	}
	@Override
	public void readInputStatusCallBack(int result, int status) {
		
	}
	/**
	 * Left abstract so each concrete listener decides what to do with an open or close result.
	 * BlueLockScanConnector also calls it itself, with -9, when its last scan pass ends without a
	 * match.
	 */
	@Override
	public abstract void openCloseDeviceCallBack(int result, int operId, String... kv);
	@Override
	public void openCloseDeviceIICallBack(int result, int operId, String... kv) {
	}

	@Override
	public void resetDeviceCallBack(int result) {
		
	}
	@Override
	public void registeDeviceCallBack(int result) {
		
	}
	
	@Override
	public void readPaswdAndCardKeyCallBack(int result, int stating_time,
			int ending_time, String key, int type) {
		
	}
	@Override
	public void addPaswdAndCardKeyCallBack(int result) {
		
	}
	@Override
	public void deletePaswdAndCardKeyCallBack(int result) {
		
	}
	@Override
	public void readClockCallBack(int result, int year,int month,int day,int hour,int minute,int second) {
		
	}
	@Override
	public void setClockCallBack(int result) {
		
	}
	@Override
	public void configWifiCallBack(int result) {
	}
	@Override
	public void configServerCallBack(int result) {
	}
	@Override
	public void configWifiHeartBeatCallBack(int result) {
	}
	public LEDevice getLeDevice() {
		return leDev;
	}
	public void setLeDevice(LEDevice leDev) {
		this.leDev = leDev;
	}
	
	public  List getDeviceList()
	{
		return deviceList;
	}
	public int getOperateLockMode()
	{
		return this.operateLockMode;
	}
	public void setOperateLockMode(int mode)
	{
		  this.operateLockMode=mode;
	}

	public  void setDeviceList(List deviceList)
	{
		this.deviceList=deviceList;
	}

	public boolean isNeedCmpRssi() {
		return needCmpRssi;
	}
	public void setNeedCmpRssi(boolean needCmpRssi) {
		this.needCmpRssi = needCmpRssi;
	}
	public boolean isValid() {
		return isValid;
	}
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}
	@Override
	public void flashAddKeyCallBack(int result) {
		
	}
	@Override
	public void flashReadKeyWithIndexCallBack(int result) {
		
	}
	@Override
	public void flashDeleteKeyCallBack(int result) {
		
	}
	@Override
	public void setDefaultDeviceCallBack(int result) {
		
	}
	@Override
	public void confDeviceIdAndUnitCallBack(int result) {
		
	}
	@Override
	public void readDeviceUnitCallBack(int result, String unitId,
			String unitName) {
		
	}
	@Override
	public void readDeviceUnitCallBack(int result, String unitId,
			String unitName,String devId,String unitID,String devAddress) {
		
	}
	@Override
	public void readCommunityUnitCallBack(int result, int total, int current,
			List mDevList) {
		
	}
	@Override
	public void confCommunityUnitCallBack(int result) {
		
	}
	@Override
	public void delCommunityUnitCallBack(int result) {
		
	}
	@Override
	public void readGPRSAPNCallBack(int result, String apnInfo) {
		
	}
	@Override
	public void setGPRSAPNCallBack(int result) {
		
	}
	@Override
	public void setLoraLockConfCallBack(int result) {
		
	}
	@Override
	public void readLoraLockConfCallBack(int result, int check,int major,int minor, int confId,int dataType) {
		
	}
	@Override
	public void setLoraSlaveListCallBack(int result) {
		
	}
	@Override
	public void factoryTestCallBack(int result) {
		
	}
	@Override
	public void readLockRecordCallBack(int result, int dataId, int dataIndex, List records) {
		
	}
	@Override
	public void delLockRecordCallBack(int result) {
		
	}
	
	public  void lockBroadcastInfoCallBack(LEDevice dev,List recoverList)
	{
		
	}
	
	@Override
	public void initLockCallBack(int result, int mode, String... kv) {
		
	}
	
   public  void btUnLockCallBack(int result,int mode,String... kv)
    {
		
	}

	/**
	 * List-based form of the scan result: it delivers the scanned devices in one call, together
	 * with a mode. BlueLockScanConnector overrides only the per-device overload instead.
	 */
	public   void scanDeviceCallBack(List scanedDevicesList,int mode)
	{
		
	}
	
}
