/*
 * Keeps the SDK's process-wide state in public static fields: device and network identifiers, keys
 * and session values from a configuration Bundle, feature flags, handlers and the product list.
 * initialize stores the context in appContext, copies the bundle through loadConfig, runs init and
 * the other device queries, then loads the localized strings and resolves the country code. init
 * and initCountryCode read appContext, so initialize has to come first. A static initializer
 * starts two background HandlerThreads behind asyncHandler and logWriterHandler, and
 * restoreFromBundle refills the non-final static fields by reflection from a Bundle keyed by field
 * name.
 */
package com.brivovia.payment.lib.global;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.channel.reader.util.ChannelHelper;
import com.brivovia.apmsdk.common.security.SecurityUtil;
import com.brivovia.apmsdk.log.Logger;
import com.brivovia.payment.commands.InitCommander;
import com.brivovia.payment.lib.billing.GoogleBillingManager;
import com.brivovia.payment.lib.enums.CurrencyCode;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;
import com.brivovia.payment.lib.settings.PaymentPrefs;
import com.brivovia.payment.lib.util.AppInfo;
import com.brivovia.payment.lib.util.AppStorage;
import com.brivovia.payment.lib.util.BuildInfo;
import com.brivovia.payment.lib.util.DeviceInfo;
import com.brivovia.payment.lib.util.DeviceUtils;
import com.brivovia.payment.lib.util.PhoneInfo;
import com.brivovia.payment.lib.util.ResourceManager;
import com.brivovia.payment.lib.util.SimInfo;
import com.brivovia.payment.sdk.Product;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GlobalVars {

    public static String channelId;

	public static String uniqueDeviceId;

	private static final String TAG = "GlobalVars";

	public static final String DAO_PREFS_NAME       = "DAO";
	
    public static String orderNumber;

	public static GoogleBillingManager paymentCallback;
	
	
	public static final String PERMISSION_READ_PHONE_STATE  = "android.permission.READ_PHONE_STATE";
	
	public static final String PERMISSION_WRITE_EXTERNAL_STORAGE  = "android.permission.WRITE_EXTERNAL_STORAGE";

	public static final String PERMISSION_READ_SMS  = "android.permission.READ_SMS";
	
	public static final String KEY_SHOW_PRODUCT_LIST					=	"show_product_list";
	public static final String KEY_SHOW_COUNTRY_CHOICE					=	"show_country_choice";
	
	public static final String KEY_PRODUCT_INFO					=	"productInfo";
	
	static {
        // Each thread is started here and not quit in this class, so work posted to asyncHandler
        // or logWriterHandler runs in posting order on that thread's looper.
        HandlerThread asyncThread = new HandlerThread("AsyncHandler");
        asyncThread.start();
        // The Handler fields are declared further down with no initializer, so these assignments
        // survive. Static initializers run in textual order, so an initializer added there would
        // replace these handlers.
        asyncHandler = new Handler(asyncThread.getLooper());
        HandlerThread logWriterThread = new HandlerThread("LogWriterHandler");
        logWriterThread.start();
        logWriterHandler = new Handler(logWriterThread.getLooper());
    }
	public static String sdkVersion = "3.5.0";

	public static String extraInfo = "";
	
	public static boolean permissionChecked = false;
	public static String phoneStatePermission = null;
	public static String storagePermission = null;
	public static String smsPermission = null;
	
	public static  String ipAddress  = "";
	public static  String imei = null;
	public static  String imsi = null;
	
	public static   String deviceModel= null;
	
	
	public static   String osVersion= null;
	
	public static   String macAddress= null;
	
	public static   String serialNumber= null;
	
	public static   String networkOperatorCode= null;
	
	public static   String networkOperator = null;

	public static   String networkTypeCode= null;
	

	
	
	public static   String uniqueId = "";
	
	public static   String privateKey  = "";
	
	public static   String publicKey  = "";

	public static   String googlePublicKey  = "";
	
	public static   String platform = "Android";
	
	public static   String appId = "";
	
	public static   String userId = "";

	public static   String bizId = "";
	
	public static   String token = "";
	
	public static   String signature = "";
	
	public static final String LANGUAGE_RESOURCE_PATH = "resource" + File.separator + "language";

	public static boolean debugMode = false;
	
	public static CurrencyCode currency = CurrencyCode.fromCode("INR");
	
	public static Handler mainHandler = new Handler(Looper.getMainLooper());
	public static Handler asyncHandler;
	public static Handler logWriterHandler;
	public static Context appContext = null;
	public static boolean initialized = false;
	
	
	public static boolean paymentEnabled = false;
	
	
	public static HashMap<String, Boolean> featureFlags = new HashMap<String, Boolean>();
	
	static {
		// By default the country choice is hidden and the product list is shown; restoreFromBundle
		// can replace the whole map.
		featureFlags.put(KEY_SHOW_COUNTRY_CHOICE, false);
		featureFlags.put(KEY_SHOW_PRODUCT_LIST, true);
	}
	
	
	public static String orderRechargeLocalId = "";
	
	
	
	public static List<Product> products;

	
	/**
	 * Every lookup goes through appContext and the argument is not read, so appContext must
	 * already be set, as initialize does. The device id is read from PaymentPrefs and is only
	 * generated and stored when empty, so once saved it stays the same on later launches.
	 */
	public static void init(Context mContext) {
		imei = DeviceInfo.getImei(appContext);
		imsi = DeviceInfo.getImsi(appContext);
		ipAddress = SimInfo.getPhoneNumber(appContext);

		channelId = ChannelHelper.getChannel(appContext);
		uniqueDeviceId = PaymentPrefs.getInstance().getCi();
		if(TextUtils.isEmpty(uniqueDeviceId)) {
			uniqueDeviceId = generateUniqueId(appContext);
			PaymentPrefs.getInstance().setCi(uniqueDeviceId);
		}
	}
	
	// MD5 of android id, IMEI and install time; missing ids are replaced by a fixed placeholder
	private static String generateUniqueId(Context context) {
		String androidId = PhoneInfo.getAndroidId(context);
		if(TextUtils.isEmpty(androidId)) {
			androidId = "XXXXXXXXXX";
		}
		String imei = DeviceInfo.getImei(context);
		if(TextUtils.isEmpty(imei)) {
			imei = "XXXXXXXXXX";
		}
		String installTime = AppInfo.getInstallTime(context);
		return SecurityUtil.md5(androidId + "-" + imei + "-" + installTime);
	}
	
	/**
	 * The bundle must not be null. A missing string key sets the field to null, replacing its
	 * empty-string default, and a missing boolean gives false. The two permission values are keyed
	 * by the permission names themselves.
	 */
	private static void loadConfig(Bundle bundle) {
		appId = bundle.getString("app_id");
		debugMode = bundle.getBoolean("debug_mode");
		privateKey = bundle.getString("private_key");
		publicKey = bundle.getString("public_key");
		
		permissionChecked = bundle.getBoolean("checked_permission_m", false);
		phoneStatePermission = bundle.getString(PERMISSION_READ_PHONE_STATE);
		storagePermission = bundle.getString(PERMISSION_WRITE_EXTERNAL_STORAGE);
		
		bizId = bundle.getString("biz_id");
		token = bundle.getString("token");
		signature = bundle.getString("si");
		userId = bundle.getString("userid");
	}

	public static void initialize(Context context, Bundle configData) {
		appContext = context;

		Logs.d(TAG, "开始初始化设备信息...");
		sdkVersion = "3.5.0";
		loadConfig(configData);

		init(appContext);
		// networkOperatorCode has to be set before initCountryCode, which takes its first three
		// digits as the mobile country code.
		networkOperatorCode = PhoneInfo.getNetworkOperatorCode(appContext);
		macAddress = DeviceInfo.getMacAddress(appContext);
		serialNumber = DeviceInfo.getModel(appContext);

		osVersion = BuildInfo.getOsRelease(appContext);
		networkOperator = DeviceUtils.getNetworkType(appContext);
		deviceModel = BuildInfo.getSdkVersion(appContext);
		networkTypeCode = Integer.toString(DeviceUtils.getVersionCode(appContext));
		
		// Only filled while empty, so a value already present, for example from restoreFromBundle,
		// is kept.
		if(TextUtils.isEmpty(uniqueId)) {
			uniqueId =AppStorage.getChannelId(context);
		}
		
		// Localization runs before the country lookup because initLocalization initialises
		// ResourceManager, which initCountryCode then queries.
		initLocalization(appContext);
		initCountryCode();
		
		Logs.d(TAG, "设备信息初始化完毕.");
	}
	
	
	/**
	 * Resolves the country in this order: the saved countryCode preference, then a ResourceManager
	 * lookup by the operator's country code, then the default locale. appContext must be set
	 * before this runs.
	 */
	public static void initCountryCode() {
		String countryCode = appContext.getSharedPreferences(InitCommander.PREFS_NAME, Context.MODE_PRIVATE).getString("countryCode", "");
		// The code must be longer than three characters: "40410" gives mcc 404 and is looked up,
		// while a bare "404" is skipped and falls through to the locale.
		if(TextUtils.isEmpty(countryCode) && (networkOperatorCode != null) && (networkOperatorCode.length() > 3)) {
			// A non-numeric prefix throws NumberFormatException, which is caught, so the country
			// stays empty and the locale fallback applies.
			try {
				int mcc = Integer.valueOf(networkOperatorCode.substring(0, 3));
				countryCode = ResourceManager.getString(mcc);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(TextUtils.isEmpty(countryCode)) 
			countryCode = Locale.getDefault().getCountry();

		// A locale without a country yields an empty string, and in that case the shared country
		// variables are left untouched.
		if (!TextUtils.isEmpty(countryCode)) {
			IShareVarsOperater.setCountryVars(countryCode);
		}
		Logger.d(TAG, "init", "国家：" + countryCode);
	}
	
	/**
	 * Errors are printed and swallowed, including the SDKError thrown for a null context, so
	 * initialize goes on to the country lookup.
	 */
	private static void initLocalization(Context context) {
		try {
			LanguageManager.getInstance(context).loadStrings();
			ResourceManager.getInstance(context).init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	// Restores every non-final static field from the bundle entry keyed by the field's name
	public static void restoreFromBundle(Bundle bundle) {
		if( bundle != null ) {
			// One try covers the whole loop, so an exception on any field, such as a bundle value
			// of the wrong type, ends the restore there. Fields handled before it keep their new
			// values and the rest keep their old ones, and getDeclaredFields gives no fixed order.
			try {
				Field[] fields = GlobalVars.class.getDeclaredFields();
				
				for( Field f: fields ) {
					int modifier = f.getModifiers();
					Class<?> tc = f.getType();
					String sFieldName = f.getName();
					
					// Final constants are skipped. Every other static field is overwritten whether
					// or not the bundle has its key, so a missing key resets it: primitives to
					// zero or false, and Strings to null.
					if( Modifier.isStatic(modifier) && !Modifier.isFinal(modifier) ) {
						if( tc.isPrimitive() ) {
							if( tc.equals(int.class)){
								f.setInt(null, bundle.getInt(sFieldName, 0));
							}else if( tc.equals(boolean.class) ){
								f.setBoolean(null, bundle.getBoolean(sFieldName, false));
							}else if( tc.equals(byte.class) ) {
								f.setByte(null, bundle.getByte(sFieldName, (byte)0));
							}else if( tc.equals(char.class) ) {
								f.setChar(null, bundle.getChar(sFieldName, '\0'));
							}else if( tc.equals(short.class) ) {
								f.setShort(null, bundle.getShort(sFieldName, (short)0));
							}else if( tc.equals(float.class) ) {
								f.setFloat(null, bundle.getFloat(sFieldName, 0.0F));
							}else if( tc.equals(double.class) ) {
								f.setDouble(null, bundle.getDouble(sFieldName, 0.0));
							}else if( tc.equals(long.class) ) {
								f.setLong(null, bundle.getLong(sFieldName, 0L));
							}
						}else {
							if( tc.equals(String.class) ) {
								f.set(null, bundle.getString(sFieldName));
							} else {
								// Other reference types are set only when Serializable. The
								// HashMap featureFlags is replaced, becoming null if absent, while
								// the List, Handler and Context fields are left as they are.
								if(Serializable.class.isAssignableFrom(tc)) {
									f.set(null, bundle.getSerializable(sFieldName));
								}
							}
						}
					}

				}
			}catch(Exception e) {
				
			}
		}
	}
}
