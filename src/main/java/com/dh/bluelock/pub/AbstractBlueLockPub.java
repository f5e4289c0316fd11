/*
 * Supplies default bodies for every method of BlueLockPubImp and OneKeyInterface that it declares,
 * so a subclass overrides only the operations it supports. Plain device operations and callback
 * registration do nothing, int queries return 0, and string and device getters return null. Most
 * one-key operations run the abstract preOneKey() hook and nothing else, so a subclass that
 * overrides one and calls super gets that hook first. The two exceptions are
 * oneKeyOpenDevice(Context, String) and onekeyAddCard, which skip it. No fields are declared, so
 * these defaults share no state, and the Object methods at the end delegate unchanged.
 */
package com.dh.bluelock.pub;

import android.content.Context;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.imp.BlueLockPubImp;
import com.dh.bluelock.imp.OneKeyInterface;
import com.dh.bluelock.object.LEDevice;

import java.util.Date;
import java.util.List;

/**
 * Base implementation with empty defaults; the one-key operations call
 * preOneKey() first.
 */
public abstract class AbstractBlueLockPub implements BlueLockPubImp,
		OneKeyInterface {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dh.bluelock.imp.BlueLockPubImp#bleInit(android.content.Context)
	 */
	@Override
	public int bleInit(Context context) {
		// Returns 0 and ignores the context, even a null one, until a subclass overrides it.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dh.bluelock.imp.BlueLockPubImp#scanDevice(int)
	 */
	@Override
	public void scanDevice(int time) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dh.bluelock.imp.BlueLockPubImp#scanDevice(java.lang.String, int)
	 */
	@Override
	public void scanDevice(String mac, int time) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dh.bluelock.imp.BlueLockPubImp#stopScanDevice()
	 */
	@Override
	public void stopScanDevice() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dh.bluelock.imp.BlueLockPubImp#connectDevice(com.dh.bluelock.object.
	 * LEDevice)
	 */
	@Override
	public void connectDevice(LEDevice device) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dh.bluelock.imp.BlueLockPubImp#disconnectDevice(com.dh.bluelock.object
	 * .LEDevice)
	 */
	@Override
	public void disconnectDevice(LEDevice opDev) {

	}

	/**
	 * Empty like the other plain device operations: on the base class it sends nothing and reports
	 * nothing.
	 */
	@Override
	public void readVerInfo(LEDevice device) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dh.bluelock.imp.BlueLockPubImp#readDeviceInfo(com.dh.bluelock.object.
	 * LEDevice, java.lang.String)
	 */
	@Override
	public void readDeviceInfo(LEDevice device, String opRandomCode) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dh.bluelock.imp.BlueLockPubImp#readDeviceConfig(com.dh.bluelock.object
	 * .LEDevice, java.lang.String, java.lang.String)
	 */
	@Override
	public void readDeviceConfig(LEDevice device, String serviceNum,
			String opRandomCode) {

	}

	/**
	 * Fixed-field form of the configuration write, with one type, one key and two int values. The
	 * overload below carries its values in an untyped List instead. Both are no-ops here, and
	 * neither forwards to the other.
	 */
	@Override
	public void setDeviceConfig(LEDevice opDev, String order,
			String opRandomCode, int configType, int configKey,
			int configValue1, int configValue2) {

	}

	@Override
	public void setDeviceConfig(LEDevice opDev, String order,
			String opRandomCode, int configType, List para) {

	}

	/**
	 * Takes the old and new password as plain strings; no comparison of oldPsw or check of newPsw
	 * happens in this base class.
	 */
	@Override
	public void modifyDevicePassword(LEDevice opDev, String order,
			String oldPsw, String newPsw) {

	}

	@Override
	public void initDevicePassword(LEDevice opDev, String order, String oldPsw,
			String newPsw) {

	}

	@Override
	public void adjustSensitivity(LEDevice opDev, String order,
			String opRandomCode, int value) {

	}

	@Override
	public void modifyDeviceName(LEDevice opDev, String order, String opRandomCode,
			String name) {

	}

	@Override
	public void readInputStatus(LEDevice opDev, String order, String opRandomCode) {

	}

	/**
	 * openDevice has a second overload with delayTime, and neither forwards to the other, so a
	 * subclass must override each form it wants callers to use.
	 */
	@Override
	public void openDevice(LEDevice opDev, String order,
			String opRandomCode) {
	}

	@Override
	public void openDevice(LEDevice opDev, String order,
			String opRandomCode, int delayTime) {

	}

	@Override
	public void closeDevice(LEDevice opDev, String order,
			String opRandomCode) {
	}

	@Override
	public void resetDevice(LEDevice opDev, String order,
			String opRandomCode) {

	}

	@Override
	public void openDeviceUserId(LEDevice opDev, String order,
			String opRandomCode, String userId, String timeVaild) {

	}

	@Override
	public void openDeviceExt(LEDevice opDev, String order,
			String opRandomCode) {

	}

	/**
	 * Identifies the user by an int sign rather than the string userId used by openDeviceUserId;
	 * it does nothing here.
	 */
	@Override
	public void openLockWithUserSign(LEDevice opDev, String order, int userSign) {

	}

	@Override
	public void closeDeviceUserId(LEDevice opDev, String order, String opRandomCode,
			String userId) {

	}

	/**
	 * rCode is accepted alongside opRandomCode but neither is read in this default.
	 */
	@Override
	public void registeDevice(LEDevice opDev, String order,
			String opRandomCode, String rCode) {

	}

	@Override
	public int getDeviceStatus(LEDevice device) {
		// Returns 0 for any device, null included, because the device argument is never read.
		return 0;
	}

	@Override
	public String getBleSerial() {
		// Returns null, so callers must null-check the serial unless a subclass supplies one.
		return null;
	}

	@Override
	public void readPaswdAndCardKey(LEDevice opDev,
			String order, String opRandomCode, int keyType) {

	}

	/**
	 * The key's validity is split across validDate, readDate, startTime and endTime; none of them
	 * is checked or stored here.
	 */
	@Override
	public void addPaswdAndCardKey(LEDevice opDev,
			String order, String opRandomCode, int keyType, String key,
			String validDate, int readDate, int startTime, int endTime) {

	}

	@Override
	public void deletePaswdAndCardKey(LEDevice opDev,
			String order, String opRandomCode, int keyType, String key) {

	}

	@Override
	public void readClock(LEDevice opDev, String order, String opRandomCode) {

	}

	/**
	 * Clock fields arrive as separate ints with no range checks in this default; the one-key form
	 * oneKeySetClock takes a single Date instead.
	 */
	@Override
	public void setClock(LEDevice opDev, String order,
			String opRandomCode, int year, int month, int day, int hour,
			int minute, int second) {

	}

	/**
	 * 配置wifi的SSID
	 * 
	 * @param opDev
	 *            蓝牙设备实例
	 * @param order
	 *            操作指令
	 * @param opRandomCode
	 *            随机码
	 * @param ssid
	 *            wifi名称
	 * 
	 */
	@Override
	public void configWifiSSID(LEDevice opDev, String order,
			String opRandomCode, String ssid) {

	}

	/**
	 * 配置wifi密码
	 * 
	 * @param opDev
	 *            蓝牙设备实例
	 * @param order
	 *            操作指令
	 * @param opRandomCode
	 *            随机码
	 * @param password
	 *            密码
	 * 
	 */
	@Override
	public void configWifiPassword(LEDevice opDev, String order,
			String opRandomCode, String password) {

	}

	/**
	 * The address arrives as four separate ints ip_1 to ip_4 plus a port; none of them is
	 * range-checked here.
	 */
	@Override
	public void configServer(LEDevice opDev, String order,
			String opRandomCode, int ip_1, int ip_2, int ip_3, int ip_4,
			int port, String addrAndName) {

	}

	/**
	 * 配置wifi心跳
	 * 
	 * @param opDev
	 *            蓝牙设备实例
	 * @param order
	 *            操作指令
	 * @param opRandomCode
	 *            随机码
	 * @param type
	 *            心跳类型
	 * @param second
	 *            心跳时间(秒)
	 */
	@Override
	public void configWifiHeartBeat(LEDevice opDev, String order,
			String opRandomCode, int type, int second) {

	}

	/**
	 * pack_no and the two lists are not read, so list sizes need not match for this default.
	 */
	@Override
	public void flashAddKey(LEDevice opDev, String order,
			String opRandomCode, int pack_no, List pwdAndIdList,
			List validDateList) {

	}

	@Override
	public void setDefaultDevice(LEDevice opDev, String order,
			String opRandomCode) {

	}

	@Override
	public void flashDeleteKey(LEDevice opDev, String order,
			String opRandomCode, int sign, String key) {

	}

	@Override
	public String generateVisitPassword(String order, String valideDate,
			int length) {
		// Each visit-code generator in this class returns null, so a caller without an override
		// gets null rather than a code and has to check for it before showing or sending it.
		return null;
	}

	@Override
	public String generateVisitPassword(String order, String valideDate,
			Date endDate, int time) {
		return null;
	}

	/**
	 * The two generateVisitCodeWithIds overloads differ only by the extra cardKeyId, which the
	 * second places after wxOrderId; both return null here.
	 */
	@Override
	public String generateVisitCodeWithIds(String order, String validDate,
			Date wxOrderId, int type, int architectureType, int unitId,
			int resv1) {
		return null;
	}

	@Override
	public String generateVisitCodeWithIds(String order, String validDate,
			Date wxOrderId, int cardKeyId, int type, int architectureType,
			int unitId, int resv1) {
		return null;
	}

	@Override
	public String generateVisitCodeWithDate(String order, String validDate,
			Date startDate, int flag, boolean useFloor) {
		return null;
	}

	/**
	 * Of the three generateVisitCodeWithDate overloads, this one adds a floor to the cancel-time
	 * form below, while the first takes a flag and a useFloor boolean instead.
	 */
	@Override
	public String generateVisitCodeWithDate(String order, String validDate,
			int type, int numOfDay, Date startDate, Date endDate,
			Date cancelTime, int floor) {
		return null;
	}

	@Override
	public String generateVisitCodeWithDate(String order, String validDate,
			int type, int numOfDay, Date startDate, Date endDate, Date cancelTime) {
		return null;
	}

	@Override
	public String generateVisitCodeWithTime(String order, String validStartDate,
			Date wxStartDate, Date endDate, int startHour, int startMinute) {
		return null;
	}

	@Override
	public String generateVisitCodeWithTime(String order, String validDate,
			Date startDate, int startHour, int startMinute, int durationHour,
			int durationMinute, int type) {
		return null;
	}

	@Override
	public String generateVisitCodeWithTimeV3(String order, String validDate,
			Date wxOrderId, int durationHour, int durationMinute, int type,
			int isInfraredCode) {
		return null;
	}

	/**
	 * 设置结果回调
	 * 
	 * @param clallback
	 * 
	 */
	@Override
	public void setResultCallBack(BlueLockPubCallBack clallback) {

	}

	/**
	 * 添加结果回调
	 * 
	 * @param clallback
	 * 
	 */
	@Override
	public void addResultCallBack(BlueLockPubCallBack clallback) {

	}

	/**
	 * 移除结果回调
	 * 
	 * @param clallback
	 * 
	 */
	@Override
	public void removeResultCallBack(BlueLockPubCallBack clallback) {

	}

	/**
	 * 设置锁模式
	 * 
	 * @param floorList
	 *            选择的楼层列表
	 */
	@Override
	public void setLockMode(int lockMode, List floorList,
			boolean useBle) {

	}

	/**
	 * 获取操作的设备
	 * 
	 * @return LEDevice 蓝牙设备实例
	 */
	@Override
	public LEDevice getOperateLEDevice() {
		// Returns null, so there is no current device unless a subclass tracks one.
		return null;
	}

	/**
	 * Hooks of the lock mode 3 scan connector: open the matched lock, open it by user id, or
	 * report that no listed lock was found.
	 */
	public void operateDeviceWithFlag(LEDevice leDevice, String adminPwd, int flag) {
	}

	/**
	 * Empty like operateDeviceWithFlag above; nothing happens unless a subclass overrides it.
	 */
	public void operateDeviceByUserId(LEDevice leDevice, String userId) {
	}

	public void notifyOpenCloseDevice() {
	}

	/**
	 * Takes only a serial number with no LEDevice, and does nothing here.
	 */
	@Override
	public void getLockBroadcastInfo(String serialNumber) {
		
	}

	/**
	 * Redeclared abstract here, so every concrete subclass must supply it; the one-key defaults
	 * below invoke it as their single step.
	 */
	@Override
	public abstract void preOneKey();

	@Override
	public void oneKeyReadDeviceInfo(LEDevice dev, String order,
			boolean secondConnect) {
		// Only the hook runs, and dev, order and secondConnect are ignored, so a subclass that
		// calls super must still do the read itself afterwards.
		preOneKey();
	}

	@Override
	public void oneKeyReadVerInfo(LEDevice dev) {

		preOneKey();
	}

	@Override
	public void oneKeyConfigDevice(LEDevice opDev, String order,
			String opRandomCode, int configType, int configKey,
			int configValue1, int configValue2) {
		preOneKey();
	}

	@Override
	public void oneKeyConfigDevice(LEDevice opDev, String order,
			String opRandomCode, int configType, int configKey,
			int configValue1, int configValue2, int configValue3) {
		// Two int-based overloads take two or three config values and a third takes a List; all
		// three reduce to the same preOneKey() call here.
		preOneKey();
	}

	@Override
	public void oneKeyConfigDevice(LEDevice opDev, String order,
			String opRandomCode, int configType, List para) {
		preOneKey();
	}

	@Override
	public void oneKeyReadDeviceConfig(LEDevice dev, String order, String password) {
		preOneKey();
	}

	@Override
	public void oneKeyChangeDevPsw(LEDevice dev, String order, String oldPsw,
			String newPsw) {
		preOneKey();
	}

	@Override
	public void oneKeyChangeDevName(LEDevice dev, String order, String opRandomCode,
			String newName) {
		preOneKey();
	}

	@Override
	public void oneKeyOpenDevice(LEDevice dev, String order, String opRandomCode) {
		preOneKey();
	}

	@Override
	public String oneKeyOpenDevice(Context context, String order) {
		// Unlike the neighbouring overloads, this Context form returns a string and does not call
		// preOneKey(); it yields an empty string, never null.
		return "";
	}

	@Override
	public void oneKeyOpenDevice(LEDevice dev, String order, String opRandomCode,
			int handLock) {
		preOneKey();
	}

	@Override
	public void oneKeyCloseDevice(LEDevice dev, String order, String opRandomCode) {
		preOneKey();
	}

	@Override
	public void oneKeyOpenDeviceUserId(LEDevice dev, String order,
			String userId, String userName, String hardVersion) {
		preOneKey();
	}

	@Override
	public void oneKeyOpenDeviceEx(LEDevice dev, String order, String opRandomCode,
			String userId) {
		preOneKey();
	}

	@Override
	public void oneKeyopenLockWithUserSign(LEDevice dev, String order, int userSign) {
		preOneKey();
	}

	@Override
	public void oneKeyAddPaswdAndCardKey(LEDevice dev, String order, String userId,
			int userName, String keyString, String userType, int openTime,
			int userLever, int useCount) {
		// Three oneKeyAddPaswdAndCardKey overloads exist; each calls only the hook and ignores its
		// arguments, so their differing date parameters matter only in overrides.
		preOneKey();
	}

	@Override
	public void oneKeyAddPaswdAndCardKey(LEDevice dev, String order, String opRandomCode,
			int keyType, String key, String validDate, Date startDate,
			Date endDate) {
		preOneKey();
	}

	@Override
	public void oneKeyAddPaswdAndCardKey(LEDevice dev, String order, String opRandomCode,
			int keyType, String key, String validDate, Date endDate) {
		preOneKey();
	}

	@Override
	public void oneKeyDeletePaswdAndCardKey(LEDevice dev, String order, String opRandomCode,
			int keyType, String key) {
		preOneKey();
	}

	@Override
	public void oneKeyReadPaswdAndCardKey(LEDevice dev, String order, String idList,
			int pageInfp) {
		preOneKey();
	}

	@Override
	public void oneKeyFlashAddKey(LEDevice dev, String order,
			String opRandomCode, int type, List pwdAndIdList,
			List physicalList) {
		// The two oneKeyFlashAddKey overloads differ in whether passwords and ids come in one list
		// or two; neither list is read here.
		preOneKey();
	}

	@Override
	public void oneKeyFlashAddKey(LEDevice dev, String order,
			String opRandomCode, int type, List pwdList,
			List idList, List physicalList) {
		preOneKey();
	}

	@Override
	public void oneKeyFlashDeleteKey(LEDevice dev, String order,
			String opRandomCode, int configKey, String configValue1) {
		preOneKey();
	}

	@Override
	public void oneKeySetClock(LEDevice dev, String order, String opRandomCode,
			Date date) {
		preOneKey();
	}

	@Override
	public void oneKeyReadClock(LEDevice dev, String order, String opRandomCode) {
		preOneKey();
	}

	@Override
	public void oneKeyDisconnectDevice(LEDevice dev) {
		// Even disconnect goes through preOneKey() first in this base class.
		preOneKey();
	}

	@Override
	public void oneKeyConfigServer(LEDevice dev, String order, String opRandomCode,
			int configValue1, int configValue2, int configValue3,
			int configValue4, int configType, String configValue5) {
		preOneKey();
	}

	@Override
	public void oneKeyServiceConfigDevice(LEDevice dev, String order, String serviceNum,
			int configValue1, int configValue2) {
		preOneKey();
	}

	@Override
	public void oneKeySetDefaultDevice(LEDevice dev, String order, String fullAddr) {
		preOneKey();
	}

	@Override
	public void oneKeyReadIbeaconConfig(LEDevice dev, String order, String fullAddr) {
		preOneKey();
	}

	@Override
	public void oneKeySetIbeaconConfig(LEDevice dev, String order,
			String fullAddr, int configType, int configValue1,
			int configValue2, int configValue3) {
		preOneKey();
	}

	@Override
	public void oneKeySetIbeaconUUID(LEDevice dev, String order,
			String fullAddr, String addr) {
		preOneKey();
	}

	@Override
	public void oneKeyRegisteDevice(LEDevice dev, String order,
			String opRandomCode, String rCode) {
		preOneKey();
	}

	@Override
	public void oneKeyReadDeviceUnit(LEDevice dev, String fullAddr,
			String opRandomCode) {
		preOneKey();
	}

	@Override
	public void oneKeyConfDeviceIdAndUnit(LEDevice dev, String fullAddr,
			String opRandomCode, int unit, int id, String cardNum) {
		preOneKey();
	}

	@Override
	public void oneKeyConfDeviceIdAndUnit(LEDevice dev, String fullAddr,
			String opRandomCode, int unit, int id, String cardNum,
			String... phoneNumber) {
		// The varargs phoneNumber may be empty or passed as null; neither matters here because
		// only the hook runs.
		preOneKey();
	}

	@Override
	public void oneKeyReadCommunityUnit(LEDevice dev, String fullAddr,
			String opRandomCode, int position) {
		preOneKey();
	}

	@Override
	public void oneKeyConfCommunityUnit(LEDevice dev, String fullAddr,
			String opRandomCode, List list) {
		preOneKey();
	}

	@Override
	public void oneKeyDelCommunityUnit(LEDevice dev, String fullAddr,
			String opRandomCode, int unit, int id) {
		preOneKey();
	}

	@Override
	public void oneKeyReadOpenRecord(LEDevice dev, String fullAddr,
			String opRandomCode,  int startTime) {
		// startTime is an int rather than a Date, and it is passed nowhere in this default.
		preOneKey();
	}

	@Override
	public void oneKeyDelOpenRecord(LEDevice dev, String fullAddr,
			String opRandomCode, int startTime) {
		preOneKey();
	}

	@Override
	public void oneKeyReadGPRSAPN(LEDevice dev, String fullAddr,
			String opRandomCode) {
		preOneKey();
	}

	@Override
	public void oneKeySetGPRSAPN(LEDevice dev, String fullAddr,
			String opRandomCode, String apnStr) {
		preOneKey();
	}

	@Override
	public void oneKeyInitDevicePassword(LEDevice dev, String fullAddr,
			String opRandomCode, String newPsw) {
		preOneKey();
	}

	@Override
	public void oneKeyAdjustSensitivity(LEDevice dev, String fullAddr,
			String opRandomCode, int sensitivity) {
		preOneKey();
	}

	@Override
	public void oneKeySetLoraLockConf(LEDevice dev, String fullAddr, String opRandomCode, List conficList) {
		preOneKey();
	}

	@Override
	public void oneKeyReadLoraLockConf(LEDevice dev, String fullAddr, String opRandomCode) {
		preOneKey();
	}

	@Override
	public void oneKeySetLoraSlaveList(LEDevice dev, String fullAddr, String opRandomCode, List conficList) {
		preOneKey();
	}

	@Override
	public void oneKeyFactoryTest(LEDevice dev, String fullAddr,
			String hardWareVersion, int testType, List list) {
		// The test type and list are ignored; only the hook runs.
		preOneKey();
	}

	@Override
	public void onekeyInitLock(LEDevice dev, String serialNumber, String macAddr) {
		preOneKey();
	}

	@Override
	public void onekeyDefaultDevice(LEDevice dev, String serialNumber, String macAddr) {
		preOneKey();
	}

	@Override
	public void oneKeyBtUnLock(LEDevice dev, String serialNumber,
			String macAddress, int bluetoothLockType) {
		preOneKey();
	}

	/**
	 * Empty body that, unlike the other one-key defaults, does not call preOneKey(); an override
	 * that relies on that hook must call it itself.
	 */
	@Override
	public void onekeyAddCard(LEDevice dev, String serialNumber,
			String version, int architectureType, String cardNumber, String userId,
			Date start, Date end, int createUserId) {

	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Delegates to Object.clone, which throws CloneNotSupportedException unless the runtime
		// class implements Cloneable.
		return super.clone();
	}

	@Override
	public boolean equals(Object o) {
		// Identity equality: two instances are equal only when they are the same object, which
		// keeps hashCode below consistent.
		return super.equals(o);
	}

	@Override
	protected void finalize() throws Throwable {
		// Runs Object's finalizer only; nothing is released here.
		super.finalize();
	}

	@Override
	public int hashCode() {
		// Identity hash from Object, matching equals above.
		return super.hashCode();
	}

	@Override
	public String toString() {
		// Falls back to Object's class name followed by the hex hash code.
		return super.toString();
	}
}
