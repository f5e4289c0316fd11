/*
 * Declares the command side of the Bluetooth lock API. It covers initialisation, scanning,
 * connecting, reading and writing device settings, opening and closing, keys and cards, the clock,
 * Wi-Fi and server setup, and generating visit codes from a device id and secret key. Most device
 * commands take an LEDevice plus a user id and device password, and return void. Many have a
 * matching method on BlueLockPubCallBack, for example readClock and readClockCallBack. Listeners
 * are attached through the set, add and remove callback methods.
 */
package com.dh.bluelock.imp;

import android.content.Context;

import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.object.LEDevice;

import java.util.Date;
import java.util.List;

public interface BlueLockPubImp{

	int bleInit(Context _ctx);
	void preOneKey();
	/**
	 * Two scan entry points: one takes a mode only, the other also takes a filter string.
	 */
	void scanDevice(int mode);
	void scanDevice(String filterStr, int mode);
	void stopScanDevice();
	void connectDevice(LEDevice dev);
	void disconnectDevice(LEDevice dev);
	void readVerInfo(LEDevice leDev);
	void readDeviceInfo(LEDevice leDev, String custid) ;
	void readDeviceConfig(LEDevice leDev,String userId,String devicePassword);
	/**
	 * Two configuration forms: one sets discrete mode, auto-state and input settings; the other
	 * sets an auto-lock value plus a list of invalid periods.
	 */
	void setDeviceConfig(LEDevice leDev,String userId,String devicePassword,int mode,int autoState,int inputType,int inputEffect);
	void setDeviceConfig(LEDevice leDev,String userId,String devicePassword,int autoLock, List invalidPeriod);
	
	void modifyDevicePassword(LEDevice leDev, String userId, String newPassword, String rsaPasword);
	void initDevicePassword(LEDevice leDev, String userId, String customId, String rsaPasword);
	void adjustSensitivity(LEDevice leDev,String userId, String password, int sensitivity);
	void modifyDeviceName(LEDevice leDev, String userId, String devicePassword, String devName);
	void readInputStatus(LEDevice leDev,String userId,String password);
	/**
	 * openDevice also comes in a form with openLockTime. openDeviceUserId adds a custom id and a
	 * card id. openLockWithUserSign takes a user sign and a time, but no device password.
	 */
	void openDevice(LEDevice leDev,String userId,String devicePassword);
	void openDevice(LEDevice leDev,String userId,String devicePassword,int openLockTime);
	void closeDevice(LEDevice leDev,String userId,String devicePassword);
	void resetDevice(LEDevice leDev,String userId,String devicePassword);
	void openDeviceUserId(LEDevice leDev,String userId,String devicePassword, String customId,String cardId);
	void openDeviceExt(LEDevice leDev,String userId,String devicePassword);
	void openLockWithUserSign(LEDevice leDev,String userSign, int openLockTime);
	void closeDeviceUserId(LEDevice leDev,String userId,String devicePassword, String customId);
	void registeDevice(LEDevice leDev,String userId,String devicePassword,String registeId);
	int getDeviceStatus(LEDevice leDevice);
	String getBleSerial() ;
	void readPaswdAndCardKey(LEDevice leDev,String userId,String devicePassword,int index);
	void addPaswdAndCardKey(LEDevice leDev,String userId,String devicePassword,int unit,String customId,String serial,int beginMins,int  endMins,int  pwd);
	void deletePaswdAndCardKey(LEDevice leDev,String userId,String devicePassword,int tag,String deleteId);
	void readClock(LEDevice leDev,String userId,String devicePassword);
	/**
	 * The date and time go in as six separate integers, the same fields that readClockCallBack
	 * delivers back.
	 */
	void setClock(LEDevice leDev,String userId,String devicePassword, int year,int month,int day,int hour,int minute,int second);
	
	void configWifiSSID(LEDevice leDev,String userId,String devicePassword,String  wifiStr);
	void configWifiPassword(LEDevice leDev,String userId,String devicePassword,String wifiPswd);
	void configServer(LEDevice leDev,String userId,String devicePassword,int mode,int serverPort,int wifiPassword,int heartBeat,int serverCmd, String ipStr);
	
	void configWifiHeartBeat(LEDevice leDev,String userId,String devicePassword,int period,int lockTime);
	void flashAddKey(LEDevice leDev,String userId,String devicePassword,int tag,List flash, List cards);
	void setDefaultDevice(LEDevice leDev,String userId,String devicePassword);
	void flashDeleteKey(LEDevice leDev,String userId,String devicePassword,int tag,String deleteString);
	
	
	/**
	 * The visit-code generators take no LEDevice and return the code directly as a String. Their
	 * inputs are the device id and secret key, plus a time window, an id range or a saved count,
	 * depending on the overload.
	 */
	String  generateVisitPassword(String devId,String secretKey,int mins);
	String  generateVisitPassword(String devId,String  secretKey, Date date,int mins);
	String  generateVisitCodeWithIds(String devId,String  secretKey, Date date,int beginId,int endId,int channelType,int channelId) ;
	String  generateVisitCodeWithIds(String devId,String  secretKey, Date date,int beginId,int endId,int channelType,int channelId,int coder) ;
	String  generateVisitCodeWithDate(String devId,String  secretKey,int userEndId,int endId,Date begin,Date end,Date  date) ;
	String  generateVisitCodeWithDate(String devId,String  secretKey,int userBeginId,int beginId,Date begin,Date end,Date  date,int endId);
	String  generateVisitCodeWithDate(String devId,String  secretKey,Date begin,int savedCount,boolean isForUserId);
	String  generateVisitCodeWithTimeV3(String devId,String secretKey,Date begin,int  endDay,int beginMins,int endMins,int id) ;
	String  generateVisitCodeWithTime(String devId,String secretKey,Date begin,int  endDay,int beginMins,int endMins,int id,int coder) ;
	String  generateVisitCodeWithTime(String devId,String secretKey, Date begin,Date end,int beginMins,int endMins);
	
	
	
	/**
	 * One setter and an add/remove pair for BlueLockPubCallBack listeners. Extending
	 * BlueLockPubCallBackBase lets a listener override only the results it needs.
	 */
	void setResultCallBack(BlueLockPubCallBack cb) ;
 	void addResultCallBack(BlueLockPubCallBack cb) ;
	void removeResultCallBack(BlueLockPubCallBack cb) ;
	
	/**
	 * Takes the same three inputs that BlueLockScanConnector is built and started with: an
	 * operation mode, a list of known devices and the RSSI-comparison flag.
	 */
	void setLockMode(int mode,List list,boolean needCompareRssi);
	LEDevice getOperateLEDevice();
	
}
