/*
 * Takes results coming back from the lock link and passes each one on to listeners. Connection and
 * service events go straight to notifyConnectState and notifyServiceFound. Every other reply is
 * split by the BlueLockUtils parser that matches its dataType, and its fields are delivered
 * through the matching BlueLockPubCallBack method. Each reply goes first to the single callBack
 * field and then to every key of callBackMap whose Boolean value is true. Each branch has a
 * success path that converts the parsed fields and a failure path that reports defaults or error
 * codes when parsing throws, while the state field decides how open-lock replies reach map
 * listeners.
 */
package com.dh.bluelock.pub;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.util.Log;
import com.dh.bluelock.callback.BlueLockPubCallBack;
import com.dh.bluelock.callback.DataCallBack;
import com.dh.bluelock.imp.IBeaconInterface;
import com.dh.bluelock.util.BlueLockUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Receives device results as a DataCallBack through onDataResult and holds the listeners they are
 * passed to.
 */
public class BlueLockPub extends AbstractBlueLockPub implements DataCallBack, IBeaconInterface{
	static BlueLockPub instance=null;
	Handler handler;
	/**
	 * Primary listener. It is always notified before the map listeners, it is only checked for
	 * null, and no enable flag in callBackMap applies to it.
	 */
	BlueLockPubCallBack callBack;
	/**
	 * Raw map whose keys are BlueLockPubCallBack listeners and whose values are Boolean enable
	 * flags. A key is notified only while its value is true, so a listener can stay registered but
	 * muted by mapping it to false. As a ConcurrentHashMap, its key iterator is weakly consistent,
	 * so listeners added or removed during a dispatch do not cause a
	 * ConcurrentModificationException.
	 */
	ConcurrentHashMap callBackMap;
	BluetoothAdapter bluetoothAdapter;
	/**
	 * Tag passed to Log.e when an open-lock reply cannot be parsed at all.
	 */
	String className=BlueLockPub.class.getName();
	/**
	 * Mode value read only by the open-lock reply handler when it notifies map listeners. Any
	 * value other than 52, including this starting value of 1, sends them openCloseDeviceCallBack.
	 */
	int state=1;
	 
	@Override
	public final void onDataResult(String action,String dataType,String result) {
		// Connection events skip both cancelTimeouts and the reply dispatch. result must be
		// decimal text here: Integer.parseInt is not wrapped in a try, so a non-numeric value
		// throws NumberFormatException out of onDataResult.
		if (action.equals("connDevice")){
			int connState=Integer.parseInt(result);
			notifyConnectState(connState);
			return;
		}
		// Service discovery results are handed over unparsed and also return before cancelTimeouts
		// runs.
		if (action.equals("serviceAction")){
			notifyServiceFound(result);
			return;
		}
		BlueLockUtils.logDebug("***************DH onDataArrived dataType:"+dataType);
		// One iterator serves the whole call. Each branch walks it once, either in its success
		// loop or in its failure loop, and never restarts it. The failure loop therefore reaches
		// every listener only because the parse steps that can throw all sit before the success
		// loop begins.
		Iterator it=((AbstractMap)this.callBackMap).keySet().iterator();
		// Status code reported by failure paths when the parser throws before recvCode is
		// assigned. For example, if parseModifyPassword throws, every listener's
		// modifyDevicePasswordCallBack receives 1.
		int recvCode=1;
		// Runs for every command reply before any listener is called, including replies whose
		// dataType matches no case below.
		cancelTimeouts();
		// Matched as an exact, case-sensitive string, so a code such as "1a" matches no case and
		// no listener is called. A null dataType throws NullPointerException from the String
		// switch.
		switch (dataType) {
		case "15":
			try{
				// The parser fills the fresh list and returns it. Index 0 is passed on as a raw
				// string, and indices 1 and 2 go through parseHexInt.
				List<String> resp=BlueLockUtils.parseDeviceInfo(new ArrayList<String>(), result);
				if(callBack!=null){
					// The index reads and conversions sit inside this inner try, so a short or
					// malformed list is swallowed here for that listener. The -3 failure path
					// below runs only when parseDeviceInfo itself throws.
					try{
						callBack.readDeviceInfoCallBack(BlueLockUtils.parseHexInt(resp.get(1)),resp.get(0),BlueLockUtils.parseHexInt(resp.get(2)));
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						// Only listeners mapped to true are called. A null value, such as a key
						// removed from the map mid-dispatch, fails the Boolean unboxing and is
						// caught just below, so only that listener is skipped.
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readDeviceInfoCallBack(BlueLockUtils.parseHexInt(resp.get(1)),resp.get(0),BlueLockUtils.parseHexInt(resp.get(2)));
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						// -3 with an empty string and 0 is what every listener receives when the
						// device info reply cannot be parsed.
						callBack.readDeviceInfoCallBack(-3, "", 0);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readDeviceInfoCallBack(-3, "", 0);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		// Replies 16 and 63 share one handler and both report through setDeviceConfigCallBack with
		// the code at index 1.
		case "16":
		case "63":
			try{
				List<String> resp=BlueLockUtils.parseSetDeviceConfig(new ArrayList<String>(), result);
				if(callBack!=null){
					try{
						callBack.setDeviceConfigCallBack(BlueLockUtils.parseHexInt(resp.get(1)));
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.setDeviceConfigCallBack(BlueLockUtils.parseHexInt(resp.get(1)));
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				// Reached only when parseSetDeviceConfig throws, because index and conversion
				// errors are swallowed inside the inner tries. Each listener then gets -3.
				if(callBack!=null){
					try{
						callBack.setDeviceConfigCallBack(-3);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.setDeviceConfigCallBack(-3);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		// The braces scope these defaults to this case. The failure path reports them for any
		// field that was not parsed before the throw.
		case "17":{
			int powerConf=1;
			int echoType=0;
			int note=0;
			int unlockType=0;
			int tel=0;
			// Stays -1 when the reply has no seventh field.
			int froceConfigToDefault=-1;
			try{
				List<String> resp=BlueLockUtils.parseDeviceConfig(new ArrayList<String>(), result);
				powerConf=BlueLockUtils.parseHexInt(resp.get(1));
				echoType=BlueLockUtils.parseHexInt(resp.get(2));
				note=BlueLockUtils.parseHexInt(resp.get(3));
				unlockType=BlueLockUtils.parseHexInt(resp.get(4));
				tel=BlueLockUtils.parseHexInt(resp.get(5));
				// Six-field replies keep the -1 default. For example, a list of size 7 takes
				// froceConfigToDefault from index 6 through parseHexInt.
				if(resp.size()>=7){
					froceConfigToDefault=BlueLockUtils.parseHexInt(resp.get(6));
				}
				
				if(callBack!=null){
					try{
						// Both overloads are called in turn, five-argument first. If the first
						// throws, the second is skipped for that listener and the stack trace is
						// printed.
						callBack.readDeviceConfigCallBack(powerConf, echoType, note, unlockType, tel);
						callBack.readDeviceConfigCallBack(powerConf, echoType, note, unlockType, tel,froceConfigToDefault);
						
				 	}catch(Exception ex){
				 		ex.printStackTrace();
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readDeviceConfigCallBack(powerConf, echoType, note, unlockType, tel);
							callback.readDeviceConfigCallBack(powerConf, echoType, note, unlockType, tel,froceConfigToDefault);
						}
					}
					catch(Exception ex){
						ex.printStackTrace();
					}
				}
			}
			catch(Exception ex){
				// Only the five-argument overload is called on failure. Its values are the
				// defaults or whatever was parsed before the throw. For example, with a
				// three-entry list, powerConf and echoType come from indices 1 and 2, then get(3)
				// throws, and note, unlockType and tel stay 0.
				if(callBack!=null){
					try{
						callBack.readDeviceConfigCallBack(powerConf, echoType, note, unlockType, tel);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readDeviceConfigCallBack(powerConf, echoType, note, unlockType, tel);
						}
					}
					catch(Exception exy){
					}
				}
			}
			}
			break;
		// Password change reply. Its only field is the status at index 1, and once that is parsed
		// nothing else reaches the outer catch, so the failure path always reports the default 1.
		case "18":
			try{
				List<String> resp=BlueLockUtils.parseModifyPassword(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.modifyDevicePasswordCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.modifyDevicePasswordCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.modifyDevicePasswordCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.modifyDevicePasswordCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		// Password initialisation reply, handled the same way as 18. The status is taken from
		// index 1, and the failure path reports 1.
		case "59":
			try{
				List<String> resp=BlueLockUtils.parseInitPassword(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.initDevicePasswordCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.initDevicePasswordCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.initDevicePasswordCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.initDevicePasswordCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		// Custom setting reply. It reports the status at index 1 through setCustomCallBack, or the
		// default 1 when parsing throws.
		case "70":
			try{
				List<String> resp=BlueLockUtils.parseSetCustom(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.setCustomCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.setCustomCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.setCustomCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.setCustomCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		// Sensitivity adjustment reply, using the same single-status pattern with
		// adjustSensitivityCallBack.
		case "71":
			try{
				List<String> resp=BlueLockUtils.parseAdjustSensitivity(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.adjustSensitivityCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.adjustSensitivityCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.adjustSensitivityCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.adjustSensitivityCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		// Device name change reply, using the same single-status pattern with
		// modifyDeviceNamCallBack.
		case "19":
			try{
				List<String> resp=BlueLockUtils.parseModifyDeviceName(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.modifyDeviceNamCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.modifyDeviceNamCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.modifyDeviceNamCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.modifyDeviceNamCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		case "1A":{
			// Starts at -1 so the failure path reports -1 for the state when index 2 was never
			// parsed. recvCode on that path is 1, or the parsed code if only index 2 failed.
			int recvState=-1;
			try{
				List<String> resp=BlueLockUtils.parseInputStatus(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				recvState=BlueLockUtils.parseHexInt(resp.get(2));
				if(callBack!=null){
					try{
						callBack.readInputStatusCallBack(recvCode,recvState);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readInputStatusCallBack(recvCode,recvState);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.readInputStatusCallBack(recvCode,recvState);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readInputStatusCallBack(recvCode,recvState);
						}
					}
					catch(Exception exy){
					}
				}
			}
			}
			break;
		// Codes 1B, 1E, 20, 21 and 30 fall through to one shared open-lock handler.
		case "1B":
			
		case "1E":
			
		case "20":
			
		case "21":
			
		case "30":
			BlueLockUtils.logDebug("***************DH CMD_OPEN_LOCK_EXT******************");
			int lockId=0;
			int lockPosition=0;
			// If parseLockResult throws, the catch below only writes to Log.e. Unlike the other
			// branches, no listener hears about the failure.
			try{
				List<String> resp=BlueLockUtils.parseLockResult(new ArrayList<String>(), result);
				// lockId and lockPosition are parsed in separate tries. A missing or bad field
				// leaves only that value at 0 while the other is still parsed and used.
				try{
					lockId=BlueLockUtils.parseHexInt(resp.get(1));
				}
				catch(Exception ex){
					
				}
				try{
					lockPosition=BlueLockUtils.parseHexInt(resp.get(2));
				}
				catch(Exception ex){
					BlueLockUtils.logDebug("?????????? battery");
				}
				if(callBack!=null){
					try{
						// The primary callback always gets openCloseDeviceCallBack, whatever state
						// holds. The whole parsed list is passed after the two numbers as a String
						// array sized exactly to the list.
						callBack.openCloseDeviceCallBack(lockId,lockPosition,resp.toArray(new String[resp.size()]));
					}catch(Exception ex){
						
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							// state 52: the reply belongs to a lock initialisation
							switch(state){
								case 52:
									// initLockCallBack takes the same three arguments as
									// openCloseDeviceCallBack, so state changes only which method
									// the map listeners receive.
									callback.initLockCallBack(lockId,lockPosition,resp.toArray(new String[resp.size()]));
									break;
								default:
									callback.openCloseDeviceCallBack(lockId,lockPosition,resp.toArray(new String[resp.size()]));
									break;
							}
							
						}
					}
					catch(Exception ex){	
						BlueLockUtils.logDebug("1????????? battery");
					}
				}
			}
			catch(Exception ex){
				Log.e(this.className, "2?????????? "+ex.toString());
			}

			break;
		// Parses the reply the same way as the shared open-lock handler, but reports through
		// openCloseDeviceIICallBack to all listeners and never looks at state.
		case "2B":
			BlueLockUtils.logDebug("***************DH CMD_OPEN_LOCK_EXT******************");
			int lockId_ext=0;
			int lockPosition_ext=0;
			try{
				List<String> resp=BlueLockUtils.parseLockResult(new ArrayList<String>(), result);
				try{
					// A failed field parse leaves the value at 0, just as in the handler above, so
					// the II callback can receive 0 for either number.
					lockId_ext=BlueLockUtils.parseHexInt(resp.get(1));
				}
				catch(Exception ex){
					
				}
				try{
					lockPosition_ext=BlueLockUtils.parseHexInt(resp.get(2));
				}
				catch(Exception ex){
					BlueLockUtils.logDebug("?????????? battery");
				}
				if(callBack!=null){
					try{
						callBack.openCloseDeviceIICallBack(lockId_ext,lockPosition_ext,resp.toArray(new String[resp.size()]));
					}catch(Exception ex){
						
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.openCloseDeviceIICallBack(lockId_ext,lockPosition_ext,resp.toArray(new String[resp.size()]));
						}
					}
					catch(Exception ex){
						BlueLockUtils.logDebug("1????????? battery");
					}
				}
			}
			catch(Exception ex){
				Log.e(this.className, "2?????????? "+ex.toString());
			}

			break;
		// Open and close result for codes 1C and 1F. Index 1 is the code, index 2 the state, and
		// index 0 is passed on raw.
		case "1C":
		case "1F":{
			int recvState=0;
			try{
				List<String> resp=BlueLockUtils.parseOpenCloseResult(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				recvState=BlueLockUtils.parseHexInt(resp.get(2));
				if(callBack!=null){
					try{
						callBack.openCloseDeviceCallBack(recvCode,recvState,resp.get(0));
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.openCloseDeviceCallBack(recvCode,recvState,resp.get(0));
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				// Failure uses the two-argument overload without the raw field. recvState stays 0,
				// because index 2 is the last step that can reach this catch, and recvCode is
				// either 1 or the code parsed just before that step failed.
				if(callBack!=null){
					try{
						callBack.openCloseDeviceCallBack(recvCode,recvState);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.openCloseDeviceCallBack(recvCode,recvState);
						}
					}
					catch(Exception exy){
					}
				}
			}
			}
			break;
		case "6F":
			try{
				// List assignment reply. It reports the status at index 1 through
				// setLoraSlaveListCallBack, or 1 when parsing throws.
				List<String> resp=BlueLockUtils.parseLoraSlaveList(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.setLoraSlaveListCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.setLoraSlaveListCallBack(recvCode);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.setLoraSlaveListCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.setLoraSlaveListCallBack(recvCode);
						}
						catch(Exception exy){
						}
					}
				}
			}
			break;
		case "6D":
			try{
				// Configuration write reply, using the same single-status pattern with
				// setLoraLockConfCallBack.
				List<String> resp=BlueLockUtils.parseSetLoraLockConf(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.setLoraLockConfCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.setLoraLockConfCallBack(recvCode);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.setLoraLockConfCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.setLoraLockConfCallBack(recvCode);
						}
						catch(Exception exy){
						}
					}
				}
			}
			break;
		case "6E":
			try{
				List<String> resp=BlueLockUtils.parseLoraLockConf(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						// The status at index 1 goes through parseHexInt, but indices 2 to 6 use
						// Integer.parseInt, so they must be decimal text. A non-decimal field
						// makes that listener's call throw inside its inner try, and that listener
						// is skipped without reaching the zero-filled failure path.
						callBack.readLoraLockConfCallBack(recvCode,Integer.parseInt(resp.get(2)), Integer.parseInt(resp.get(3)), Integer.parseInt(resp.get(4)), Integer.parseInt(resp.get(5)), Integer.parseInt(resp.get(6)));
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.readLoraLockConfCallBack(recvCode,Integer.parseInt(resp.get(2)), Integer.parseInt(resp.get(3)), Integer.parseInt(resp.get(4)), Integer.parseInt(resp.get(5)), Integer.parseInt(resp.get(6)));
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				// Five zeros for the configuration values are sent only when parseLoraLockConf or
				// the status conversion throws.
				if(callBack!=null){
					try{
						callBack.readLoraLockConfCallBack(recvCode,0,0,0,0,0);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.readLoraLockConfCallBack(recvCode,0,0,0,0,0);
						}
						catch(Exception exy){
						}
					}
				}
			}
			break;
		case "7D":
			try{
				// Clock setting reply. On failure only the primary callback is told, with
				// recvCode, and map listeners receive nothing.
				List<String> resp=BlueLockUtils.parseSetClock(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.setClockCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.setClockCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				try{
					callBack.setClockCallBack(recvCode);
				}catch(Exception exy){
				}
			}
			break;
		case "7F":
			try{
				// Reset reply, using the single-status pattern with resetDeviceCallBack and the
				// default 1 on failure.
				List<String> resp=BlueLockUtils.parseResetDevice(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.resetDeviceCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.resetDeviceCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.resetDeviceCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.resetDeviceCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		case "7E":
			try{
				// Registration reply, using the single-status pattern with registeDeviceCallBack.
				List<String> resp=BlueLockUtils.parseRegisterDevice(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.registeDeviceCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.registeDeviceCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.registeDeviceCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.registeDeviceCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		case "7A":
			try{
				List<String> resp=BlueLockUtils.parseVersionInfo(new ArrayList<String>(), result);
				// The SDK version passed on is this fixed label joined by a colon to the string
				// from getFfceCode.
				String bleVersion="V1.1 2016-04-04";
				bleVersion=bleVersion+":"+BlueLockUtils.getFfceCode();
				if(callBack!=null){
					try{
						// The first argument is fixed at 0 on success. The device version is the
						// raw string at index 2, and the last argument is index 3 through
						// parseHexInt.
						callBack.readVerInfoCallBack(0,resp.get(2),bleVersion,BlueLockUtils.parseHexInt(resp.get(3)));
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readVerInfoCallBack(0,resp.get(2),bleVersion,BlueLockUtils.parseHexInt(resp.get(3)));
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						// -3 with two empty strings and 0 marks a version reply that could not be
						// parsed.
						callBack.readVerInfoCallBack(-3,"","",0);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readVerInfoCallBack(-3,"","",0);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		case "23":
			try{
				// Key addition reply. It reports the status at index 1 through
				// addPaswdAndCardKeyCallBack, or 1 when parsing throws.
				List<String> resp=BlueLockUtils.parseAddPasswordKey(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.addPaswdAndCardKeyCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.addPaswdAndCardKeyCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.addPaswdAndCardKeyCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.addPaswdAndCardKeyCallBack(recvCode);
						}
						catch(Exception exy){
						}
					}
				}
			}
			break;
		case "22":{
			try{
				List<String> resp=BlueLockUtils.parsePasswordKey(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				// Field order in the list differs from the callback argument order. Index 2 is
				// userId, 3 is list, 4 is the password kept as a raw string, and 5 is pwdType,
				// which is converted before index 4 is read.
				int userId=BlueLockUtils.parseHexInt(resp.get(2));
				int list=BlueLockUtils.parseHexInt(resp.get(3));
				int pwdType=BlueLockUtils.parseHexInt(resp.get(5));
				String pwd=resp.get(4);
				if(callBack!=null){
					try{
						callBack.readPaswdAndCardKeyCallBack(recvCode,userId,list,pwd,pwdType);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readPaswdAndCardKeyCallBack(recvCode,userId,list,pwd,pwdType);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						// Failure sends a fixed -8 instead of recvCode, along with zero ids and an
						// empty password, so listeners cannot tell how far parsing got.
						callBack.readPaswdAndCardKeyCallBack(-8,0,0,"",0);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readPaswdAndCardKeyCallBack(-8,0,0,"",0);
						}
					}
					catch(Exception exy){
					}
				}
			}
			}
			break;
		case "24":
			try{
				// Key deletion reply, using the single-status pattern with
				// deletePaswdAndCardKeyCallBack.
				List<String> resp=BlueLockUtils.parseDeletePasswordKey(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.deletePaswdAndCardKeyCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.deletePaswdAndCardKeyCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.deletePaswdAndCardKeyCallBack(recvCode);
					}catch(Exception exy){
					}
				}	
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.deletePaswdAndCardKeyCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}
			break;
		case "7C":{
			int year=0;
			int month=0;
			int day=0;
			int hour=0;
			int minute=0;
			int second=0;
			try{
				List<String> resp=BlueLockUtils.parseClock(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				// Indices 2 to 7 are converted one by one into year, month, day, hour, minute and
				// second, in that order.
				year=BlueLockUtils.parseHexInt(resp.get(2));
				month=BlueLockUtils.parseHexInt(resp.get(3));
				day=BlueLockUtils.parseHexInt(resp.get(4));
				hour=BlueLockUtils.parseHexInt(resp.get(5));
				minute=BlueLockUtils.parseHexInt(resp.get(6));
				second=BlueLockUtils.parseHexInt(resp.get(7));

				if(callBack!=null){
					try{
						callBack.readClockCallBack(recvCode,year,month,day,hour,minute,second);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readClockCallBack(recvCode,year,month,day,hour,minute,second);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				// Only the primary callback is told on failure. It gets recvCode and whatever
				// fields were parsed before the throw. For example, if index 5 fails, year, month
				// and day are set while hour, minute and second stay 0.
				try{
					callBack.readClockCallBack(recvCode,year,month,day,hour,minute,second);
				}catch(Exception exy){
				}
			}
			}
			break;
		case "0B":

			try{
				// Wireless setup reply. A parse failure reports recvCode to the primary callback
				// only, not to map listeners.
				List<String> resp=BlueLockUtils.parseConfigWifi(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.configWifiCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.configWifiCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				try{
					callBack.configWifiCallBack(recvCode);
				}catch(Exception exy){
				}
			}

			break;
		case "27":{

			try{
				// Flash key addition reply. It reports the status at index 1 through
				// flashAddKeyCallBack to all listeners on both paths.
				List<String> resp=BlueLockUtils.parseFlashAddKey(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.flashAddKeyCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.flashAddKeyCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.flashAddKeyCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.flashAddKeyCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}

			}
			break;
		case "26":

			try{
				// Flash key read reply. Only the status at index 1 is passed on, and no key data
				// is taken from the list here.
				List<String> resp=BlueLockUtils.parseFlashReadKey(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.flashReadKeyWithIndexCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.flashReadKeyWithIndexCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.flashReadKeyWithIndexCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.flashReadKeyWithIndexCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}

			break;
		case "28":

			try{
				// Flash key deletion reply, using the single-status pattern with
				// flashDeleteKeyCallBack.
				List<String> resp=BlueLockUtils.parseFlashDeleteKey(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.flashDeleteKeyCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.flashDeleteKeyCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.flashDeleteKeyCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.flashDeleteKeyCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}

			break;
		case "02":

			try{
				// Server setup reply. As in the clock and wireless branches, a failure reaches
				// only the primary callback.
				List<String> resp=BlueLockUtils.parseConfigServer(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.configServerCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.configServerCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				try{
					callBack.configServerCallBack(recvCode);
				}catch(Exception exy){
				}
			}

			break;
		case "07":

			try{
				// Heartbeat setup reply. A failure likewise reaches only the primary callback,
				// with recvCode.
				List<String> resp=BlueLockUtils.parseWifiHeartBeat(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.configWifiHeartBeatCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.configWifiHeartBeatCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				try{
					callBack.configWifiHeartBeatCallBack(recvCode);
				}catch(Exception exy){
				}
			}

			break;
		case "79":

			try{
				// Default device reply. It reports the status at index 1 through
				// setDefaultDeviceCallBack to all listeners on both paths.
				List<String> resp=BlueLockUtils.parseSetDefaultDevice(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.setDefaultDeviceCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.setDefaultDeviceCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.setDefaultDeviceCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.setDefaultDeviceCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}

			break;
		case "41":{
			try{
				List<String> resp=BlueLockUtils.parseDeviceUnit(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				// Both unit values go through parseHexInt and are then turned back into strings
				// with +"", so listeners receive the converted number as text rather than the raw
				// field.
				String newUnit=BlueLockUtils.parseHexInt(resp.get(2))+"";
				String oldUnit=BlueLockUtils.parseHexInt(resp.get(3))+"";
				// Nothing in this branch assigns displayAndSetAddr, so the six-argument overload
				// always receives an empty string for it.
				String displayAndSetAddr="";
				String ipv4Port="";
				String ipv4Address="";
				// The address fields need at least six entries. For example, a list of size 4
				// leaves ipv4Port and ipv4Address empty while the two unit values are still
				// reported.
				if(resp.size()>=6){
					ipv4Port=BlueLockUtils.parseHexInt(resp.get(4))+"";
					ipv4Address=BlueLockUtils.parseHexInt(resp.get(5))+"";
				}

				if(callBack!=null){
					try{
						// Both overloads are called on the same listener, three-argument first. A
						// throw in the first skips the second for that listener only.
						callBack.readDeviceUnitCallBack(recvCode,newUnit,oldUnit);
						callBack.readDeviceUnitCallBack(recvCode,newUnit,oldUnit,displayAndSetAddr,ipv4Port,ipv4Address);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readDeviceUnitCallBack(recvCode,newUnit,oldUnit);
							callback.readDeviceUnitCallBack(recvCode,newUnit,oldUnit,displayAndSetAddr,ipv4Port,ipv4Address);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						// Failure keeps recvCode, which is 1 or the parsed status, but sends empty
						// strings for every text field in both overloads.
						callBack.readDeviceUnitCallBack(recvCode,"","");
						callBack.readDeviceUnitCallBack(recvCode,"","","","","");
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readDeviceUnitCallBack(recvCode,"","");
							callback.readDeviceUnitCallBack(recvCode,"","","","","");
						}
					}
					catch(Exception exy){
					}
				}
			}

			}
			break;
		case "42":

			try{
				// Device id and unit reply, using the single-status pattern with
				// confDeviceIdAndUnitCallBack.
				List<String> resp=BlueLockUtils.parseDeviceIdAndUnit(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.confDeviceIdAndUnitCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.confDeviceIdAndUnitCallBack(recvCode);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.confDeviceIdAndUnitCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.confDeviceIdAndUnitCallBack(recvCode);
						}
					}
					catch(Exception exy){
					}
				}
			}

			break;
		case "43":{
			int unitNum=0;
			int numInList=0;
			// Raw list that is filled with unit values as strings. The same list object is handed
			// to every listener, so a listener that changes it changes what later listeners see.
			List addUserList=new ArrayList();
			try{
				List<String> resp=BlueLockUtils.parseCommunityUnit(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				unitNum=BlueLockUtils.parseHexInt(resp.get(2));
				numInList=BlueLockUtils.parseHexInt(resp.get(3));
				// unit entries start at index 5
				for(int unitIndex=5;unitIndex<resp.size();unitIndex++){
					// Each entry is stored as its converted value in text. For example, a list of
					// size 8 gives three units from indices 5, 6 and 7, and index 4 is never read.
					addUserList.add(BlueLockUtils.parseHexInt(resp.get(unitIndex))+"");
				}

				if(callBack!=null){
					try{
						callBack.readCommunityUnitCallBack(recvCode,unitNum,numInList,addUserList);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readCommunityUnitCallBack(recvCode,unitNum,numInList,addUserList);
						}
					}
					catch(Exception ex){
					}
				}
			}
			catch(Exception ex){
				// Failure passes the list as filled so far, so listeners may receive some units
				// together with the counts parsed before the throw.
				if(callBack!=null){
					try{
						callBack.readCommunityUnitCallBack(recvCode,unitNum,numInList,addUserList);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					try{
						BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
						if((Boolean)this.callBackMap.get(callback)==true){
							callback.readCommunityUnitCallBack(recvCode,unitNum,numInList,addUserList);
						}
					}
					catch(Exception exy){
					}
				}
			}
			}
			break;
		case "44":

			try{
				// Community unit setting reply, using the single-status pattern with
				// confCommunityUnitCallBack.
				List<String> resp=BlueLockUtils.parseConfCommunityUnit(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.confCommunityUnitCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.confCommunityUnitCallBack(recvCode);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.confCommunityUnitCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.confCommunityUnitCallBack(recvCode);
						}
						catch(Exception exy){
						}
					}
				}
			}

			break;
		case "45":

			try{
				// Community unit removal reply, using the single-status pattern with
				// delCommunityUnitCallBack.
				List<String> resp=BlueLockUtils.parseDelCommunityUnit(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.delCommunityUnitCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.delCommunityUnitCallBack(recvCode);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.delCommunityUnitCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.delCommunityUnitCallBack(recvCode);
						}
						catch(Exception exy){
						}
					}
				}
			}

			break;
		case "46":{
			int lockCount=0;
			int recordCount=0;
			// Stays null if the parser or any of the three header conversions throws, so the
			// failure path can pass null as the record list.
			List lockRecord=null;
			try{
				List<String> resp=BlueLockUtils.parseLockRecord(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				lockCount=BlueLockUtils.parseHexInt(resp.get(2));
				recordCount=BlueLockUtils.parseHexInt(resp.get(3));
				lockRecord=new ArrayList();
				// records follow from index 4, four fields each
				int index=4;
				int size=resp.size();
				// Each record is a raw-string list of four consecutive entries. For example, a
				// list of size 12 gives two records, from indices 4 to 7 and 8 to 11. A tail
				// shorter than four makes get throw, and the failure path then sends the records
				// built so far.
				while(index<size){
					List record=new ArrayList();
					record.add(resp.get(index));index++;
					record.add(resp.get(index));index++;
					record.add(resp.get(index));index++;
					record.add(resp.get(index));index++;
					lockRecord.add(record);
				}
				if(callBack!=null){
					try{
						callBack.readLockRecordCallBack(recvCode,lockCount,recordCount,lockRecord);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.readLockRecordCallBack(recvCode,lockCount,recordCount,lockRecord);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.readLockRecordCallBack(recvCode,lockCount,recordCount,lockRecord);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.readLockRecordCallBack(recvCode,lockCount,recordCount,lockRecord);
						}
						catch(Exception exy){
						}
					}
				}
			}

			}
			break;
		case "47":

			try{
				// Record deletion reply, using the single-status pattern with
				// delLockRecordCallBack.
				List<String> resp=BlueLockUtils.parseDelLockRecord(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.delLockRecordCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.delLockRecordCallBack(recvCode);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.delLockRecordCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.delLockRecordCallBack(recvCode);
						}
						catch(Exception exy){
						}
					}
				}
			}

			break;
		case "54":{
			String apn_info="";
			try{
				List<String> resp=BlueLockUtils.parseGprsApn(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						// The access point text is taken from index 3 only when the list has more
						// than three entries. Otherwise the empty default is sent, and index 2 is
						// not read.
						if(resp.size()>3){
							apn_info=resp.get(3);
						}
						callBack.readGPRSAPNCallBack(recvCode,apn_info);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.readGPRSAPNCallBack(recvCode,apn_info);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.readGPRSAPNCallBack(recvCode,apn_info);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.readGPRSAPNCallBack(recvCode,apn_info);
						}
						catch(Exception exy){
						}
					}
				}
			}

			}
			break;
		case "53":

			try{
				// Access point setting reply, using the single-status pattern with
				// setGPRSAPNCallBack.
				List<String> resp=BlueLockUtils.parseSetGprsApn(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.setGPRSAPNCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.setGPRSAPNCallBack(recvCode);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.setGPRSAPNCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.setGPRSAPNCallBack(recvCode);
						}
						catch(Exception exy){
						}
					}
				}
			}

			break;
		case "85":
			try{
				// Factory test reply. It reports the status at index 1 through
				// factoryTestCallBack, or 1 when parsing throws.
				List<String> resp=BlueLockUtils.parseFactoryTest(new ArrayList<String>(), result);
				recvCode=BlueLockUtils.parseHexInt(resp.get(1));
				if(callBack!=null){
					try{
						callBack.factoryTestCallBack(recvCode);
				 	}catch(Exception ex){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.factoryTestCallBack(recvCode);
						}
						catch(Exception ex){
						}
					}
				}
			}
			catch(Exception ex){
				if(callBack!=null){
					try{
						callBack.factoryTestCallBack(recvCode);
					}catch(Exception exy){
					}
				}
				while(it.hasNext()){
					BlueLockPubCallBack callback=(BlueLockPubCallBack)it.next();
					if((Boolean)this.callBackMap.get(callback)==true){
						try{
							callback.factoryTestCallBack(recvCode);
						}
						catch(Exception exy){
						}
					}
				}
			}

			break;
		}
	}
	
}
