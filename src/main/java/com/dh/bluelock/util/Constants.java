/*
 * Collects shared values for the lock code: tags, protocol lengths, hex command strings, status
 * and return codes, intent keys, delays and limits. The final int and String fields are
 * compile-time constants, so javac copies their values into each class that uses them, and a
 * change needs those classes rebuilt. Lengths such as CHECK_SUM_LENGTH count bytes while hex
 * strings use two characters per byte, so CHECK_SUM_FOR_TEMP "0000" fills exactly 2 bytes and
 * UNLIMITED_USE_TIME 0xFFFF (65535) is the largest 2-byte use count. METHOD_* results are 0 for
 * success, 1 to 8 for the failures named beside them, and -1 to -12 (skipping -7) or -99
 * otherwise.
 */
package com.dh.bluelock.util;

import java.util.Map;

public class Constants {

	// 常量等
	public static final String KEY_TAG = "KEY";
	/**
	 * Each tag's value is its name without the _TAG suffix, except SETTTING_TAG, whose value is
	 * spelled "SETTING".
	 */
	public static final String LOG_TAG = "LOG";
	public static final String LOCK_TAG = "LOCK";
	public static final String SETTTING_TAG = "SETTING";


	/**
	 * KEY_DEFAULT_PASSWORD "12345678" and DEFAULT_LOCK_ID "08080808" further down both have
	 * exactly this many characters.
	 */
	public static final int PLAIN_PASSWORD_LENGTH = 8;
	/**
	 * Twice the plain length, and equal to the 16-byte multiple that AesCipher.padHexString pads
	 * to.
	 */
	public static final int ENCRYPT_PASSWORD_LENGTH = 16;

	// 开关
	public static boolean NEED_ENCRYPT_OR_DECRYPT = true;
	/**
	 * NEED_ENCRYPT_OR_DECRYPT and these next two switches are the only non-final fields here, so
	 * code can change them at run time and every reader in the process shares the one value.
	 */
	public static boolean DEBUGGABLE = false;
	public static boolean SCAN_IBEACON = false;
	public static boolean PARSE_DEV_RSSI = true;
	/**
	 * Levels run 1 to 3 and are separate from the boolean DEBUGGABLE switch above.
	 */
	public static final int DEBUGGABLE_LEVEL_1 = 0x01;
	public static final int DEBUGGABLE_LEVEL_2 = 0x02;
	public static final int DEBUGGABLE_LEVEL_3 = 0x03;


	// 蓝牙锁的可见性
	public static final int LEDEVICE_INVISIBLE = 0;
	public static final int LEDEVICE_VISIBLE = 1;

	// 门锁工作模式
	public static final int LOCK_MODE_AUTO = 0x01;
	/**
	 * Work modes start at 1 and LOCK_MODE_NONE is 4, not 0, so a zeroed field matches no mode.
	 */
	public static final int LOCK_MODE_MANUL = 0x02;
	public static final int LOCK_MODE_ONCE = 0x03;
	public static final int LOCK_MODE_NONE = 0x04;

	// 操作门锁的方式
	public static final int OPERATE_LOCK_MODE_SCAN = 1;
	public static final int OPERATE_LOCK_MODE_CONN = 2;

	// 门锁钥匙类型
	public static final int KEY_TYPE_APP = 0x01;
	/**
	 * Key types run 1 to 5 with nothing at 0, so an unset int matches no key type.
	 */
	public static final int KEY_TYPE_PSW = 0x02;
	public static final int KEY_TYPE_CARD = 0x03;
	public static final int KEY_TYPE_FINGER = 0x04;
	public static final int KEY_TYPE_IDCARDII = 0x05;

	// 门锁连接状态
	public static final int STATE_DISCONNECTED = 0;
	/**
	 * The three connection states are ordered 0 to 2 along the connect sequence.
	 */
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;

	public static final int DATA_MIN_LENGTH = 8;

	public static final int CAT_BYTE_LENGTH = 30;

	// 从那个位置开始读取文件内容
	public static final int START_READ_FILE_CONTENT_POSTION = 7;

	// 默认的传输帧大小
	public static final int DEFAULT_FRAME_SIZE = 180;

	// 同步头长度
	public static final int CMD_SYNC_HEAD_LENGTH = 4;

	// 指令起始位置
	public static final int CMD_START_POSITION = 6;

	// 指令长度
	public static final int CMD_LENGTH = 2;

	// 系统码长度
	public static final int SYSTEM_CODE_LENGTH = 4;

	// 字节长度
	public static final int BYTE_LENGTH = 2;

	// 十六进制字节长度
	public static final int HEX_BYTE_LENGTH = 4;

	// 文件名之间的分隔符
	public static final String FILE_NAME_SPLIT = ";";

	// 消息
	public static final int MSG_WHAT_BOND_DEVICE = 1;
	/**
	 * Message codes 1 to 13 are distinct and consecutive here; MSG_WHAT_CONNECTED further down
	 * also uses 6.
	 */
	public static final int MSG_WHAT_CHECK_DEVICE = 2;
	public static final int MSG_WHAT_UPDATE_DISPAY_TIME = 3;
	public static final int MSG_WHAT_MODIFY_DEVICE_NAME = 4;
	public static final int MSG_WHAT_SEND_MSG_TO_HOST = 5;
	public static final int MSG_WHAT_CHECK_SERVICE = 6;
	public static final int MSG_WHAT_DATA_ARRIVED = 7;
	public static final int MSG_WHAT_DISP_PIC = 8;
	public static final int MSG_WHAT_UPDATE_FILE_LIST = 9;
	public static final int MSG_WHAT_DELAY_CHECK_RECEIVE = 10;
	public static final int MSG_WHAT_EXIT = 11;
	public static final int MSG_WHAT_CHECK_SERVICE_CHARACTERS = 12;
	public static final int MSG_WHAT_SENT_CMD_TIME_OUT_DETECT = 13;

	// 时间
	public static final int DELAY_TIME_10 = 10;
	/**
	 * Each value equals the number in its name, from 10 up to 8000.
	 */
	public static final int DELAY_TIME_20 = 20;
	public static final int DELAY_TIME_50 = 50;
	public static final int DELAY_TIME_100 = 100;
	public static final int DELAY_TIME_150 = 150;
	public static final int DELAY_TIME_200 = 200;
	public static final int DELAY_TIME_250 = 250;
	public static final int DELAY_TIME_500 = 500;
	public static final int DELAY_TIME_1000 = 1000;
	public static final int DELAY_TIME_1500 = 1500;
	public static final int DELAY_TIME_2000 = 2000;
	public static final int DELAY_TIME_4000 = 4000;
	public static final int DELAY_TIME_5000 = 5000;
	public static final int DELAY_TIME_8000 = 8000;

	// 设备名称，地址
	public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
	/**
	 * Upper-case keys; they differ from the lower-case EXTRA_* keys below, e.g. EXTRAS_KEY_TYPE is
	 * "KEY_TYPE" while EXTRA_KEY_TYPE is "key_type", and Bundle keys are matched case-sensitively,
	 * so the two are not interchangeable.
	 */
	public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";

	public static final String EXTRAS_KEY_OBJ = "KEY_OBJ";
	public static final String EXTRAS_KEY_TYPE = "KEY_TYPE";

	/**
	 * Startup is 1 and shutdown is 0; any other value matches neither.
	 */
	public static final int APP_ACTION_STARTUP = 1;
	public static final int APP_ACTION_SHUTDOWN = 0;

	// 指令的帧头
	public static final String CMD_HEADER_CLIENT_SERVER = "AA55";
	/**
	 * "55AA" is "AA55" with its two bytes swapped; each is 4 hex characters, which is
	 * CMD_SYNC_HEAD_LENGTH, and CMD_START_POSITION 6 is those 4 characters plus one 2-character
	 * byte.
	 */
	public static final String CMD_HEADER_SERVER_CLIENT = "55AA";

	/**
	 * Package-private raw Map, assigned a new FlavorMap during class initialization; final fixes
	 * only the reference.
	 */
	static final Map FLAVORS = new FlavorMap();


	// 服务器配置
	public static final String CMD_CONFIG_SERVER = "02";
	/**
	 * Each code is one byte written as two upper-case hex digits, e.g. "0B" is 11.
	 */
	public static final String CMD_CONFIG_HEARTBEART = "07";
	public static final String CMD_CONFIG_WIFI = "0B";

	// 文件
	public static final int OK_STATUS = 1;
	/**
	 * The two status pairs use opposite encodings: OK_STATUS is 1 and FAIL_STATUS is 0, but
	 * FILE_OK_STATUS is 0 and FILE_FAIL_STATUS is 1, so keep each pair with its own checks.
	 */
	public static final int FAIL_STATUS = 0;
	public static final int FILE_OK_STATUS = 0;
	public static final int FILE_FAIL_STATUS = 1;
	public static final String FILE_LIST_NAME = "filelist.bin";
	/**
	 * Both directory strings begin and end with "/", so a name such as FILE_LIST_NAME can be
	 * appended directly.
	 */
	public static final String FILE_LIST_INOF_PATH = "/EXAMPLECO/DH8281_LIST_INFO/";
	public static final String FILE_IMAGE_PATH = "/EXAMPLECO/DH8281/";

	/**
	 * Two-digit hex strings that skip 83: "81", "82", then "84".
	 */
	public static final String ACTION_DOWN = "81";
	public static final String ACTION_MOVE = "82";
	public static final String ACTION_UP = "84";

	/**
	 * One-byte hex flags: "01" for open, "00" for close.
	 */
	public static final String LIVE_OPEN = "01";
	public static final String LIVE_CLOSE = "00";

	/**
	 * Operations numbered "00" to "02" as one-byte hex strings.
	 */
	public static final String ADD_PASSWORD_KEY = "00";
	public static final String REMOVE_PASSWORD_KEY = "01";
	public static final String MODIFY_PASSWORD_KEY = "02";

	/**
	 * Modes are "01" and "02"; "00" is not a mode here.
	 */
	public static final String NORMAL_MODE = "01";
	public static final String LIVE_MODE = "02";

	/**
	 * States count up 0 to 3 in idle, sync, length, data order, then jump to 5 for timeout; 4 is
	 * unassigned.
	 */
	public static final int RECEIVE_IDLE = 0;
	public static final int RECEIVE_SYNC = 1;
	public static final int RECEIVE_LENGTH = 2;
	public static final int RECEIVE_DATA = 3;
	public static final int RECEIVE_TIME_OUT = 5;

	// 门锁的类型
	public static final int LOCK_TYPE_HOME = 0X00;
	/**
	 * Types 0x00 to 0x08 are consecutive, then the hotel types jump to 0x0B and 0x0C; 0x09 and
	 * 0x0A are unassigned.
	 */
	public static final int LOCK_TYPE_FLAT = 0X01;
	public static final int LOCK_TYPE_CAR = 0X02;
	public static final int LOCK_TYPE_CONTROL = 0X03;
	public static final int LOCK_TYPE_SAFE = 0X04;
	public static final int LOCK_TYPE_PASSIVE = 0X05;
	public static final int LOCK_TYPE_LIGHT_SWITCH = 0X06;
	public static final int LOCK_TYPE_LIGHT_ADJUST = 0X07;
	public static final int LOCK_TYPE_NONE = 0X08;
	public static final int LOCK_TYPE_HOTEL_LOCK_WITH_NET = 0X0B;
	public static final int LOCK_TYPE_HOTEL_LOCK_NO_NET = 0X0C;


	// 服务的类型
	public static final int SERVICE_TYPE_BEAUTY_SALON = 0X00;
	/**
	 * Types run 0x00 to 0x08 with none skipped, but SERVICE_TYPE_OTHER (0x07) comes before
	 * CATERING (0x08), so "other" is not the last value.
	 */
	public static final int SERVICE_TYPE_DOMESTIC = 0X01;
	public static final int SERVICE_TYPE_ENTERTAINMENT = 0X02;
	public static final int SERVICE_TYPE_HEALTH_CARE = 0X03;
	public static final int SERVICE_TYPE_HEALTH = 0X04;
	public static final int SERVICE_TYPE_HOTEL = 0X05;
	public static final int SERVICE_TYPE_SUPPER_MARKET = 0X06;
	public static final int SERVICE_TYPE_OTHER = 0X07;
	public static final int SERVICE_TYPE_CATERING = 0X08;

	// keymng - find - extra
	public static final String EXTRA_LOCK_TYPE = "extra_lock_type";
	/**
	 * Each value is its name in lower case, except EXTRA_LEDEVICE_OBJ ("extra_leDevice_obj") and
	 * EXTRA_KEY_MNG_OBJ ("extra_keyMng_obj"), which keep inner capitals and differ in form.
	 */
	public static final String EXTRA_LOCK_OBJ = "extra_lock_obj";
	public static final String EXTRA_LEDEVICE_OBJ = "extra_leDevice_obj";
	public static final String EXTRA_KEY_MNG_OBJ = "extra_keyMng_obj";
	public static final String EXTRA_KEY_OBJ = "extra_key_obj";
	public static final String EXTRA_LIGHT_OBJ = "extra_light_obj";

	// extra
	public static final String EXTRA_DEFAULT_TYPE = "lock_default";
	/**
	 * Unlike the keys above, these values drop the extra_ prefix, e.g. EXTRA_LOCK_NAME is
	 * "lock_name", and EXTRA_DEFAULT_TYPE is "lock_default".
	 */
	public static final String EXTRA_LOCK_NAME = "lock_name";
	public static final String EXTRA_LOCK_PSW = "lock_psw";
	public static final String EXTRA_LOCK_REMOTE = "lock_remote";
	public static final String EXTRA_VALID_DATE = "valid_date";
	public static final String EXTRA_VALID_TIMES = "valid_times";
	public static final String EXTRA_KEY_HOLDER = "key_holder";
	public static final String EXTRA_KEY_NAME = "key_name";
	public static final String EXTRA_LOGIN_PAGE = "login_page";
	public static final String EXTRA_MODIFY_KEY_TYPE = "modify_key_type";
	public static final String EXTRA_KEY_TYPE = "key_type";

	// 操作成功、失败状态：
	public final static String OPERATE_SUCESS_STATUS = "00";
	/**
	 * Codes "00" to "06" share numbers and meanings with METHOD_OK through METHOD_DO_NOT_LOGIN
	 * below, but "07" here is an existing key while METHOD_KEY_NOT_EXIST (7) is a missing key.
	 */
	public final static String OPERATE_FAIL = "01";
	public final static String OPERATE_SYSTEm_ERR = "02";
	public final static String OPERATE_LOCK_ID_ERR = "03";
	public final static String OPERATE_PSW_ERR = "04";
	public final static String OPERATE_TIME_INVALID = "05";
	public final static String OPERATE_NOT_LOGIN = "06";
	public final static String OPERATE_KEY_EXIST = "07";

	public final static int KEY_MNG_PAGE = 1;
	public final static int RECORD_MNG_PAGE = 2;

	/**
	 * Shares the value 6 with MSG_WHAT_CHECK_SERVICE; code that dispatches on the value treats
	 * both alike.
	 */
	public final static int MSG_WHAT_CONNECTED = 6;

	// 最大的广播地址
	public static final String BROAD_CAST_IP = "255.255.255.255";

	// 二维码分隔符
	public static final String QRCODE_SPLITER = "##";

	// 一个钥匙的数据的总长度, in bytes
	public static final int KEY_DATA_LENGTH = 14;

	// 计算钥匙的校验和所需长度, in byte
	public static final int MAC_DATA_BYTES_LENGTH = 17;

	// 钥匙可用次数长度, in bytes
	public static final int KEY_CAN_USE_TIME_LENGTH = 2;

	// 校验和的长度, in bytes
	public static final int CHECK_SUM_LENGTH = 2;

	// 激活后的钥匙的激活时间开始的位置
	public static final int ACTIVE_TIME_START_POS = 24;

	// 4个字节的生效时间
	public static final int ACTIVE_TIME_LENGTH = 4;

	// 没有激活的钥匙校验和
	public static final String CHECK_SUM_FOR_TEMP = "0000";

	// qrcode存储的路径
	public static final String QRCODE_PATH = "/DH8156/QRCODE/";

	// 默认创建二维码图片的名字
	public static final String QRCODE_IMAGE_NAME = "qrcode.jpg";

	// 次数无限制
	public static final int UNLIMITED_USE_TIME = 0xFFFF;

	// 默认钥匙可用次数
	public static final int DEFAULT_USE_TIME = 0x0001;

	// 门锁默认钥匙
	public static final String KEY_DEFAULT_PASSWORD = "12345678";

	// 门锁最多可以有多少钥匙
	public static final int MAX_LOCK_KEY_COUNT = 15;

	// 最多检查几次门锁的状态
	public static final int MAX_CHECK_STATUS_TIMES = 5;

	// 门锁默认的锁ID
	public static final String DEFAULT_LOCK_ID = "08080808";

	// 门锁默认的钥匙持有人
	public static final String DEFAULT_LOCK_KEY_HOLDER = "exampleco";

	// 门锁复位所有的
	public static final int RESTARE_ALL_SETTINGS = 0;

	// 门锁只复位蓝牙钥匙
	public static final int RESTARE_BLUETOOTH_KEY = 1;

	// 门锁只复位密码按键
	public static final int RESTARE_PSW_KEY = 2;

	// 门锁只复位车钥匙
	public static final int RESTARE_CAR_KEY = 3;

	// 门锁只复位遥控器
	public static final int RESTARE_REMOTE_KEY = 4;

	// 门锁只复位开锁记录
	public static final int RESTARE_RECORDS = 5;

	//  凌晨模式
	public static final int EARLY_MORNING_MODE = 0;
	//  早上模式
	public static final int MORNING_MODE = 1;
	//  白天模式
	public static final int DAY_MODE = 2;
	// 日落模式
	public static final int SETTING_SUN_MODE = 3;
	//  晚上模式
	public static final int NIGHT_MODE = 4;

	//  0001
	public static final int BIT_0_MARK = 1;
	//  1111 1110
	public static final int BIT_7_1_MARK = 0xFE;
	//  1110 0000
	public static final int BIT_7_5_MARK = 0xE0;
	//  0001 1111
	public static final int BIT_4_0_MARK = 0x1F;

	/**
	 * Limit of 40, against 5 for MAX_CHECK_STATUS_TIMES.
	 */
	public static final int MAX_QUERY_DEVICE_TIMES = 40;

	// 是否检查可以操作门锁
	public static final boolean CHECK_IF_CAN_OPERATE_LOCK = true;

	// 可以操作门锁的先决条件-允许操作门锁
	public static final int CAN_OPERATE_LOCK = 1;

	// 可以操作门锁的先决条件-不允许操作门锁
	public static final int CAN_NOT_OPERATE_LOCK = 0;

	// 门锁开关类型-开门
	public static final int OPEN_CLOSE_TYPE_OPEN = 1;

	// 门锁开关类型-关门
	public static final int OPEN_CLOSE_TYPE_CLOSE = 2;

	// 门锁开关类型-停止
	public static final int OPEN_CLOSE_TYPE_STOP = 3;

	// 广播的启动扫描服务命令
	public static final String ACTION_HAS_SCAN_DEIVCE = "scanDevice";
	// 广播的启动绑定蓝牙服务
	public static final String ACTION_BOND_DEIVCE = "bondDevice";
	// 广播的启动连接蓝牙设备
	public static final String ACTION_CONN_DEIVCE = "connDevice";
	// 广播的启动 接收到数据
	public static final String ACTION_DATA_ARRIVE = "dataArrive";
	// 广播的服务动作
	public static final String ACTION_SERVICE_ACTION = "serviceAction";

	// 自动开锁广播
	public static final String ACTION_SETTING_AUTO_UNLOCK = "com.dh.bluelock.autoUnLock";
	// APP是在前台还是后台
	public static final String ACTION_SETTING_APP_ACTION = "com.dh.bluelock.app_action";

	// intent 数据类型
	public static final String EXTRA_DATA_TYPE = "dataType";
	// intent 数据参数1
	public static final String EXTRA_DATA_ARG1 = "dataArg1";
	// intent 数据参数2
	public static final String EXTRA_DATA_ARG2 = "dataArg2";

	// 设备已绑定
	public static final String DEVICE_BONDED_STATE = "DEVICE_BONDED_STATE";
	// 设备未绑定
	public static final String UNDEVICE_BONDED_STATE = "UNDEVICE_BONDED_STATE";

	// 函数返回值
	// 方法执行成功
	public static final int METHOD_OK = 0;
	// 操作失败
	public static final int METHOD_OPERATE_FAIL = 1;
	// 系统码错误
	public static final int METHOD_SYS_CODE_ERR = 2;
	// 门锁标识错误
	public static final int METHOD_DEVICE_ID_ERR = 3;
	// 管理员密码错误
	public static final int METHOD_PSW_ERR = 4;
	// 时间无效
	public static final int METHOD_TIME_INVALID = 5;
	// 未登录
	public static final int METHOD_DO_NOT_LOGIN = 6;
	// 钥匙不存在
	public static final int METHOD_KEY_NOT_EXIST = 7;
	// 钥匙存放已满
	public static final int METHOD_FLASH_IS_FULL = 8;
	// 返回的值(解析蓝牙数据)非法
	public static final int METHOD_INVALID_VALUE = -99;
	// 参数设置异常
	public static final int METHOD_PARAM_ERR = -8;
	// 未扫描蓝牙设备
	public static final int METHOD_NOT_SCAN_DEV = -9;
	// 未找到服务，服务未开启
	public static final int METHOD_ERR_SERVICE_NOT_START_OR_NOT_FOUND_SERVICE = -1;
	// BLE未连接
	public static final int METHOD_ERR_DEVICE_NOT_CONN = -2;
	// 设备返回错误
	public static final int METHOD_ERR_FROM_DEV = -3;
	// 不支持低功能蓝牙
	public static final int METHOD_NOT_SUPPORT_BLE  = -4;
	// 低功耗蓝牙未开启
	public static final int METHOD_BLE_NOT_ENABLED = -5;
	//  操作超时
	public static final int METHOD_OPERATE_TIMEOUT = -6;
	//   未找到服务
	public static final int METHOD_SERVICE_NOT_FOUND = -10;
	//   不支持ibeacon
	public static final int METHOD_NOT_BEACON = -11;
	//   非法的访问码
	public static final int METHOD_INVALID_VISITCODE = -12;

	/**门锁访问码版本*/
	//  访问码版本1
	public static final int ACCESS_VISIT_CODE_VERSION_ONE = 0x01;
	//  访问码版本2
	public static final int ACCESS_VISIT_CODE_VERSION_TWO = 0x02;
	//  访问码版本3
	public static final int ACCESS_VISIT_CODE_VERSION_THREE = 0x03;
	//  访问码版本4
	public static final int ACCESS_VISIT_CODE_VERSION_FOUR= 0x04;
	//  访问码版本5
	public static final int ACCESS_VISIT_CODE_VERSION_FIVE= 0x05;
	//  访问码版本6
	public static final int ACCESS_VISIT_CODE_VERSION_SIX = 0x06;

	//  酒店服务 访问码版本1
	public static final int HOTEL_VISIT_CODE_VERSION_ONE = 0x01;
	//  酒店服务 访问码版本2
	public static final int HOTEL_VISIT_CODE_VERSION_TWO = 0x02;
	//  酒店服务 访问码版本3
	public static final int HOTEL_VISIT_CODE_VERSION_THREE = 0x03;
	//  酒店服务 访问码版本4
	public static final int HOTEL_VISIT_CODE_VERSION_FOUR= 0x04;
	//  酒店服务 访问码版本5
	public static final int HOTEL_VISIT_CODE_VERSION_FIVE= 0x05;
	//  酒店服务 访问码版本6
	public static final int HOTEL_VISIT_CODE_VERSION_SIX = 0x06;

	// 软件版本
	public static final String SW_VERSION = "V1.1 2016-04-04:";
}
