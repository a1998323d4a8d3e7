package com.melmeza.clibrary.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.logs.LogHlpr;
import com.melmeza.clibrary.prefs.PrefsHlpr;
import com.melmeza.clibrary.widgets.prefs.DevicePhoneNumberEditTextPref;
import com.melmeza.clibrary.widgets.prefs.DisableDevicePhoneLookupPref;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

/**
 * This is the main class for pulling information from the device.  This may cause you to ask for additional 
 * permissions.
 * 
 * All of the values for this class are lazy loaded.
 *
 */
@SuppressLint("InlinedApi")
public class DeviceHlpr {
    private static final String LOG_TAG = "DeviceHlpr";

    //sometimes this is fake (e.g. tablets)
    private static final String PREF_ENC_DEVICE_PHONE_NUMBER_KEY = "PREF_ENC_DEVICE_PHONE_NUMBER_KEY";
    
    //whether the number was entered by the user
    private static final String PREF_ENC_DEVICE_IS_NUMBER_FROM_USER_BOOL_KEY = "PREF_ENC_DEVICE_IS_NUMBER_FROM_USER_BOOL_KEY";
    private static final String PREF_ENC_DEVICE_IS_NUMBER_FROM_DEVICE_BOOL_KEY = "PREF_ENC_DEVICE_IS_NUMBER_FROM_DEVICE_BOOL_KEY";
    private static final String PREF_ENC_DEVICE_IS_NUMBER_FROM_SMS_BOOL_KEY = "PREF_ENC_DEVICE_IS_NUMBER_FROM_SMS_BOOL_KEY";

    private static final String PREF_ENC_DEVICE_AUTH_IDENTIFIER_KEY = "PREF_ENC_DEVICE_AUTH_IDENTIFIER_KEY";    
	
    /**
     * One shared instance is created on the first getInstance call. Every cached field below lives
     * as long as the process unless clearDevicePhoneNumber resets it.
     */
    private static DeviceHlpr mDeviceHlpr = null;
    
    /** If the device is a tablet - return "TABLET_DEVICE" */
    private static final String TABLET_DEVICE = "TABLET_DEVICE";
    
    /** The phone number is unknown - return "NO_PHONE_SERVICE" */    
    private static final String NO_PHONE_SERVICE = "NO_PHONE_SERVICE";

    /** The voicemail number is unknown - return "NO_VOICE_MAIL_NUMBER" */        
    private static final String NO_VOICE_MAIL_NUMBER = "NO_VOICE_MAIL_NUMBER";
    
    /** If the carrier is unknown - return "Unknown Carrier" */    
    private static final String UNKNOWN_CARRIER = "Unknown Carrier";
    
    /** If we do not have permission to read the phone state - return this format (e.g. NO-PHONE-PERMISISON-SOME-HEX-VALUE) */    
    private static final String NO_PHONE_PERMISSION_FORAMT = "NO-PHONE-PERMISISON-%s";
    
    /** We use this as the default value if the device needs a phone number and is unable get it from the carrier and the user does not enter one */
    public static final String RESTRICTED_NUMBER = "+15555550100";
    
    
    //lazy loaded - should only be accessible through the lazy loaded methods    
    private String mDeviceNumber = null;
    private String mAuthIdentifier = null;
    private String mPhoneIdentifier = null;
    private String mDeviceIdentifier = null;
    private String mDeviceVoicemailNumber = null;
    private String mCarrier = null;    
    private NumberFromType mDeviceNumberFromType = null;
    private String mPhoneType = null;
    
    /**
     * Every listener here is called on each stored number change, including the Unknown/"" change
     * from clearDevicePhoneNumber.
     */
    private ArrayList<DevicePhoneNumberChangeListener> mDevicePhoneNumberChangeListenerList = new ArrayList<DeviceHlpr.DevicePhoneNumberChangeListener>();
    
    
    private DeviceHlpr() {
    }
    
    public void addDevicePhoneNumberChangeListener(DevicePhoneNumberChangeListener devicePhoneNumberChangeListener) {
        this.mDevicePhoneNumberChangeListenerList.add(devicePhoneNumberChangeListener);
    }
    
    public void removeDevicePhoneNumberChangeListener(DevicePhoneNumberChangeListener devicePhoneNumberChangeListener) {
        this.mDevicePhoneNumberChangeListenerList.remove(devicePhoneNumberChangeListener);
    }
    
    public static DeviceHlpr getInstance() {
        if (DeviceHlpr.mDeviceHlpr == null) {
            DeviceHlpr.mDeviceHlpr = new DeviceHlpr();
        }
        return DeviceHlpr.mDeviceHlpr;
    }
    
    /**
     * Only the exact TABLET_DEVICE value counts. The no-permission form
     * "NO-PHONE-PERMISISON-TABLET_DEVICE" does not.
     */
    public boolean getIsTablet() {
        return this.getDevicePhoneNumber().equals(DeviceHlpr.TABLET_DEVICE);
    }
    
    //the number came from the device
    public boolean getIsDevicePhoneNumberFromDevice() {
    	return (this.getDeviceNumberFromType() == NumberFromType.Device);
    }
    
    /**
     * True if the phone number is valid accoring to validate check
     * @return
     */
    public boolean getIsDeviceNumberValid() {
    	String deviceNumber = this.getDevicePhoneNumber();
    	// Placeholder values are excluded first, so only a stored or looked-up number reaches the
    	// formatter's validity check.
    	return (!GenHlpr.getInstance().isStrEmpty(deviceNumber) 
    			&& !deviceNumber.equals(DeviceHlpr.NO_PHONE_SERVICE)
    			&& !deviceNumber.equals(DeviceHlpr.TABLET_DEVICE)
    			&& PhoneNumberFormatter.getInstance().isValidNumber(deviceNumber));    			
    }
    
    /**
     * The order is number, then source type, then listeners, so listeners already see the new
     * prefs. The in-memory mDeviceNumber and mDeviceNumberFromType caches are not touched here.
     */
    private void setStoredDeviceNumber(NumberFromType fromType, String deviceNumber) {   	
        //store it
        PrefsHlpr.getInstance().putEncPrefsStr(DeviceHlpr.PREF_ENC_DEVICE_PHONE_NUMBER_KEY, deviceNumber);
        
        //store how you got it
        this.setNumberFromType(fromType);
        
        //alert the listeners
        for (DevicePhoneNumberChangeListener devicePhoneNumberChangeListener : this.mDevicePhoneNumberChangeListenerList) {
            devicePhoneNumberChangeListener.onChanged(fromType);
        }
    }
    /**
     * For known types exactly one flag is true. Unknown writes empty strings under the same keys
     * instead of false.
     */
    private void setNumberFromType(NumberFromType fromType) {
        PrefsHlpr ph = PrefsHlpr.getInstance();

        switch (fromType) {
        case Device:
            ph.putEncPrefsBool(DeviceHlpr.PREF_ENC_DEVICE_IS_NUMBER_FROM_DEVICE_BOOL_KEY, true);
            ph.putEncPrefsBool(DeviceHlpr.PREF_ENC_DEVICE_IS_NUMBER_FROM_USER_BOOL_KEY, false);
            ph.putEncPrefsBool(DeviceHlpr.PREF_ENC_DEVICE_IS_NUMBER_FROM_SMS_BOOL_KEY, false);
            break;
        case Unknown:
            ph.putEncPrefsStr(DeviceHlpr.PREF_ENC_DEVICE_IS_NUMBER_FROM_DEVICE_BOOL_KEY, "");
            ph.putEncPrefsStr(DeviceHlpr.PREF_ENC_DEVICE_IS_NUMBER_FROM_USER_BOOL_KEY, "");
            ph.putEncPrefsStr(DeviceHlpr.PREF_ENC_DEVICE_IS_NUMBER_FROM_SMS_BOOL_KEY, "");
            break;
        case User:
            ph.putEncPrefsBool(DeviceHlpr.PREF_ENC_DEVICE_IS_NUMBER_FROM_DEVICE_BOOL_KEY, false);
            ph.putEncPrefsBool(DeviceHlpr.PREF_ENC_DEVICE_IS_NUMBER_FROM_USER_BOOL_KEY, true);
            ph.putEncPrefsBool(DeviceHlpr.PREF_ENC_DEVICE_IS_NUMBER_FROM_SMS_BOOL_KEY, false);
            break;
        case Sms:
            ph.putEncPrefsBool(DeviceHlpr.PREF_ENC_DEVICE_IS_NUMBER_FROM_DEVICE_BOOL_KEY, false);
            ph.putEncPrefsBool(DeviceHlpr.PREF_ENC_DEVICE_IS_NUMBER_FROM_USER_BOOL_KEY, false);
            ph.putEncPrefsBool(DeviceHlpr.PREF_ENC_DEVICE_IS_NUMBER_FROM_SMS_BOOL_KEY, true);
            break;
        }
    }
    
    /**
     * Cached after the first call, including "UNKOWN". With no telephony feature or no
     * TelephonyManager it stays "UNKOWN".
     */
    public String getPhoneType() {
        if (this.mPhoneType == null) {
            this.mPhoneType = "UNKOWN";
            if (CLibraryAppHlpr.getInstance().getApp().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                TelephonyManager telephonyManager = (TelephonyManager) CLibraryAppHlpr.getInstance().getApp().getSystemService(Context.TELEPHONY_SERVICE);
                
                if (telephonyManager != null) {
                    if (PermissionHlpr.checkHasPhonePermission()) {
                        switch (telephonyManager.getPhoneType()) {
                        case TelephonyManager.PHONE_TYPE_NONE:
                            //NONE - This will occur in environments where voice communication is not supported, such as in tablet PCs
                            this.mPhoneType = "NONE";
                            break;
                        case TelephonyManager.PHONE_TYPE_GSM:
                            this.mPhoneType = "GSM";
                            break;
                        
                        case TelephonyManager.PHONE_TYPE_CDMA:
                            this.mPhoneType = "CDMA";
                            break;
                        
                        case TelephonyManager.PHONE_TYPE_SIP:
                            this.mPhoneType = "SIP";
                            break;
                        
                        default:
                            //any other type stays "UNKOWN"
                        }
                    } else {
                        // mPhoneType is still "UNKOWN" here, so the result is
                        // "NO-PHONE-PERMISISON-UNKOWN".
                        this.mPhoneType = String.format(DeviceHlpr.NO_PHONE_PERMISSION_FORAMT, this.mPhoneType);
                    }
                }
            }
        }
        return this.mPhoneType;
    }    
    
    /**
     * Identifier of this app - used to identify only this app at this instance.
     * If the app is new or cleared it is regenerated and saved for later.  This value is for device auth only
     * 
     * @return
     */
    public String getAuthIdentifier() {
        // A stored value is reused across runs. A new UUID is made and stored only when the pref
        // is empty, e.g. after app data is cleared.
        if (this.mAuthIdentifier == null) {
            PrefsHlpr pf = PrefsHlpr.getInstance();
            String authIdentifier = pf.getEncPrefsStr(DeviceHlpr.PREF_ENC_DEVICE_AUTH_IDENTIFIER_KEY);            
            
            if (GenHlpr.getInstance().isStrEmpty(authIdentifier)) {
                //generate a new one
                authIdentifier = UUID.randomUUID().toString();                
                pf.putEncPrefsStr(DeviceHlpr.PREF_ENC_DEVICE_AUTH_IDENTIFIER_KEY, authIdentifier);                
            }
            this.mAuthIdentifier = authIdentifier;            
        }
        return this.mAuthIdentifier;
    }
        
    /**
     * Based on the SIM card.
     * 
     * @return
     */
    public String getPhoneIdentifier() {
        // Fallback order: SIM serial, then a generated id when the serial is empty or refused,
        // then the no-permission prefix around a generated id, then a generated id when there is
        // no telephony at all.
        if (this.mPhoneIdentifier == null) {
            //the phone must be a phone (CDMA/GSM)
            if (CLibraryAppHlpr.getInstance().getApp().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                TelephonyManager telephonyManager = (TelephonyManager) CLibraryAppHlpr.getInstance().getApp().getSystemService(Context.TELEPHONY_SERVICE);
                
                if (telephonyManager != null) {
                    if (PermissionHlpr.checkHasPhonePermission()) {    
                        String simIdentifier = null;
                        
                        // A SecurityException leaves simIdentifier null, so the generated id is
                        // used below.
                        try {
                            simIdentifier = telephonyManager.getSimSerialNumber();
                        } catch (SecurityException se) {
                            //something is wrong with the sim card - use a generated value
                        }
                        
                        if (GenHlpr.getInstance().isStrEmpty(simIdentifier)) {
                            //no SIM serial number - use a generated value
                            this.mPhoneIdentifier = this.makeDeviceIdentifier();
                        } else {
                            //use the SIM card serial number
                            this.mPhoneIdentifier = simIdentifier;
                        }
                    } else {
                        this.mPhoneIdentifier = String.format(DeviceHlpr.NO_PHONE_PERMISSION_FORAMT, makeDeviceIdentifier());
                    }
                }
            }
            
            // Reached when the device lacks the telephony feature or no TelephonyManager was
            // returned.
            if (this.mPhoneIdentifier == null) {
                //If we have not been able to get a value yet b/c we have no phone service
                //return a generated value
                this.mPhoneIdentifier = this.makeDeviceIdentifier();                 
            }            
        }
        return this.mPhoneIdentifier;
    }
    

    
    /**
     * Based on the phone.  If the device does not have a phone we use a generated id value
     * 
     */
    public String getDeviceIdentifier() {
        // getDeviceId may return null. That case and the no-telephony case both fall back to the
        // generated id below.
        if (this.mDeviceIdentifier == null) {
            //the phone may be a tablet not a phone (TelephonyManager will be null)
            if (CLibraryAppHlpr.getInstance().getApp().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                TelephonyManager telephonyManager = (TelephonyManager) CLibraryAppHlpr.getInstance().getApp().getSystemService(Context.TELEPHONY_SERVICE);

                if (telephonyManager != null) {
                    if (PermissionHlpr.checkHasPhonePermission()) {
                        //If a CDMA device, return the Electronic Serial Number.
                        //If a GSM device, return the IMEI (International Mobile Equipment Identity). Return null if device ID is not available.
                        // Refused to normal apps from Android 10; the generated id is used then.
                        try {
                            this.mDeviceIdentifier = telephonyManager.getDeviceId();
                        } catch (SecurityException se) {
                        }
                    } else {
                        this.mDeviceIdentifier = String.format(DeviceHlpr.NO_PHONE_PERMISSION_FORAMT, this.makeDeviceIdentifier());
                    }
                }                
            }
            
            if (this.mDeviceIdentifier == null) {
                this.mDeviceIdentifier = this.makeDeviceIdentifier();          
            }              
        }
        return this.mDeviceIdentifier;
    }
    
    /** 
     * Builds an identifier from the lengths (mod 10) of the Build fields.
     * 
     * @return
     */
    private String makeDeviceIdentifier() {
        // The result is "35" followed by 13 digits, one per Build field, each the field length mod
        // 10. For example, BRAND "google" (6 chars) adds 6 and MODEL "Pixel 4" (7 chars) adds 7.
        // It is the same for every device with identical build fields.
        StringBuilder sb = new StringBuilder();
	    	        	    
	    //Set this first to prevent from any trouble
    	sb.append("35"); 
    	    	
	    //add the length mod 10 of different parts
    	    	    	    	
    	sb.append((Build.BOARD.length() % 10));
    	
    	sb.append((Build.BRAND.length() % 10));         	
	    
	    // Above LOLLIPOP this digit is the number of ABI entries, e.g. 3 ABIs gives 3. On LOLLIPOP
	    // and older it is the CPU_ABI string length mod 10.
	    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
	        sb.append(Build.SUPPORTED_ABIS.length % 10);
	    } else {
	                sb.append(Build.CPU_ABI.length() % 10);
	    }            	       
	    
	    sb.append(Build.DEVICE.length() % 10);
	    
	    //This changes when builds change which may not be good
	    sb.append(Build.DISPLAY.length() % 10);
	    
	    sb.append(Build.HOST.length() % 10);
	    
	    sb.append(Build.ID.length() % 10);
	    
	    sb.append(Build.MANUFACTURER.length() % 10);  
	    
	    sb.append(Build.MODEL.length() % 10);
	    
	    sb.append(Build.PRODUCT.length() % 10);
	    
	    sb.append(Build.TAGS.length() % 10);
	    
	    sb.append(Build.TYPE.length() % 10);      
	    
	    sb.append(Build.USER.length() % 10); 
	    
	    return sb.toString();
    } 
    
    /**
     * setStoredDeviceNumber writes the same empty string again and notifies listeners. That
     * happens before the caches below are reset, so a listener reading getDevicePhoneNumber still
     * gets the old cached number. The auth identifier is kept.
     */
    public void clearDevicePhoneNumber() {
        PrefsHlpr.getInstance().putEncPrefsStr(DeviceHlpr.PREF_ENC_DEVICE_PHONE_NUMBER_KEY, "");
        this.setStoredDeviceNumber(NumberFromType.Unknown, "");
        //The rest is sent to null as it is based on the phone number
        this.mDeviceNumber = null;
        this.mDeviceNumberFromType = null;
        this.mPhoneIdentifier = null;
        this.mDeviceIdentifier = null;
        this.mDeviceVoicemailNumber = null;
        this.mCarrier = null;        
        this.mPhoneType = null;
    }
    
    /**
     * Get how the number was entered
     */
    public NumberFromType getDeviceNumberFromType() {
        // Cached after the first call. Placeholder numbers always give Unknown. Otherwise the
        // flags are checked in the order Device, User, Sms.
        if (this.mDeviceNumberFromType == null) {
            this.mDeviceNumberFromType = NumberFromType.Unknown;
            
            String deviceNumber = this.getDevicePhoneNumber();
            
            //if this is true there is a very good chance that this number does not exist as it does not
            //come from valid sources
            if ((deviceNumber != null) && (!deviceNumber.equals(DeviceHlpr.NO_PHONE_SERVICE)) && (!deviceNumber.equals(DeviceHlpr.TABLET_DEVICE))) {
                
                PrefsHlpr prefsHlpr = PrefsHlpr.getInstance();
                
                if (prefsHlpr.getEncBoolPrefs(DeviceHlpr.PREF_ENC_DEVICE_IS_NUMBER_FROM_DEVICE_BOOL_KEY)) { 
                    this.mDeviceNumberFromType = NumberFromType.Device;
                } else {
                    if (prefsHlpr.getEncBoolPrefs(DeviceHlpr.PREF_ENC_DEVICE_IS_NUMBER_FROM_USER_BOOL_KEY)) {
                        this.mDeviceNumberFromType = NumberFromType.User;
                    } else {
                        if (prefsHlpr.getEncBoolPrefs(DeviceHlpr.PREF_ENC_DEVICE_IS_NUMBER_FROM_SMS_BOOL_KEY)) {
                            this.mDeviceNumberFromType = NumberFromType.Sms;
                        }
                    }
                }                
            }            
        }
        
        return this.mDeviceNumberFromType;
    }
    
    /**
     * Get the phone number for this device.  It will return one of the following (in this priority):
     * 
     * 1: Real system number with country code
     * 
     * 2: "TABLET_DEVICE" if the device is a tablet 
     * 
     * 3: a number the user enters (must have a listener registered)
     * 
     * 4: the restricted number
     * 
     * @return
     */
    public String getDevicePhoneNumber() {
        // A non-empty stored number always wins. Placeholder results and the restricted number are
        // cached in memory only, never stored, so the lookup runs again after a restart or a
        // clear.
        if (this.mDeviceNumber == null) {
            String deviceNumber = PrefsHlpr.getInstance().getEncPrefsStr(DeviceHlpr.PREF_ENC_DEVICE_PHONE_NUMBER_KEY);
            
            GenHlpr _gh = GenHlpr.getInstance();
            
            //must use this value if found (note: if you found from another source you might want to set to null
            //and then get again)
            if (_gh.isStrEmpty(deviceNumber)) {
                
                //only look up the device number if the lookup is not disabled in the debug settings
                //and the phone number feature is not shown
                if ((!DisableDevicePhoneLookupPref.getDebugDisableDevicePhoneLookup()) && (!DevicePhoneNumberEditTextPref.getIsShowFeature())) {
                    
                    // The default when the device has no telephony feature or no TelephonyManager
                    // is returned.
                    deviceNumber = DeviceHlpr.TABLET_DEVICE;
                    
                    if (CLibraryAppHlpr.getInstance().getApp().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                        
                        TelephonyManager telephonyManager = (TelephonyManager) CLibraryAppHlpr.getInstance().getApp().getSystemService(Context.TELEPHONY_SERVICE);
                        
                        if (telephonyManager != null) {
                            if (PermissionHlpr.checkHasPhonePermission()) {
                                String pn = null;
                                // Without READ_PHONE_NUMBERS newer systems refuse; that counts as no number.
                                try {
                                    pn = telephonyManager.getLine1Number();
                                } catch (SecurityException se) {
                                }
                                
                                // Some devices report the literal text "null". It is treated the
                                // same as no number.
                                if (_gh.isStrEmpty(pn) || pn.equals("null")) {
                                    //get from the device (e.g. new user) OR generate a restricted number 
                                    deviceNumber = this.handleNoPhoneService();                        
                                } else {
                                    deviceNumber = this.formatDevicePhoneNumber(pn);
                                    
                                    //from Device listener
                                    this.setStoredDeviceNumber(NumberFromType.Device, deviceNumber);
                                }
                            } else {
                                // The permission form is cached in memory only and is not equal to
                                // TABLET_DEVICE, so getIsTablet stays false.
                                deviceNumber = String.format(DeviceHlpr.NO_PHONE_PERMISSION_FORAMT, DeviceHlpr.TABLET_DEVICE);
                            }
                        }
                    }
                } else {
                    //get from the device (e.g. new user) OR generate a restricted number 
                    deviceNumber = this.handleNoPhoneService();
                }
            }
            
            this.mDeviceNumber = deviceNumber;
        }
        return this.mDeviceNumber;
    }
    
    /**
     * Format the device phone number as E164 if it is a possible number.
     * 
     * @param pn
     * @return
     */
    private String formatDevicePhoneNumber(String pn) {
        // The number is parsed against the default locale's region. Under a US locale, "(555)
        // 123-4567" becomes "+15551234567". An unparsable or impossible number is returned
        // unchanged.
        if (!GenHlpr.getInstance().isStrEmpty(pn)) {
            try {
                PhoneNumberUtil pnu = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber phoneNumber = pnu.parse(pn, Locale.getDefault().getCountry());
                
                if (pnu.isPossibleNumber(phoneNumber)) {
                    pn = pnu.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                }
            } catch (Exception e) {
                LogHlpr.getInstance().logDebugMessage(LOG_TAG, "Could not format device phone number: " + pn);
            }
        }
        
        return pn;
    }
    
    /**
     * True unless the device phone number is "NO_PHONE_SERVICE".
     * 
     * @return
     */
    public boolean checkHasPhoneService() {
        String deviceNumber = this.getDevicePhoneNumber();
        // The permission and tablet placeholders also count as having service here.
        return (!deviceNumber.equals(DeviceHlpr.NO_PHONE_SERVICE));
    }
    
    /**
     * Get the phone number from the user or generate a restricted one
     * 
     * @return
     */
    private String handleNoPhoneService() {
        
        // pn starts null, so the app's listener is always consulted when one is registered.
        String deviceNumber = null;
        NumberFromType fromType = NumberFromType.Unknown;
        String pn = null;
        GenHlpr _gh = GenHlpr.getInstance();
        
        if (_gh.isStrEmpty(pn)) {
            //get from the device (e.g. new user) OR generate a restricted number 
            DevicePhoneNumberListener devicePhoneNumberListener = CLibraryAppHlpr.getInstance().getApp().getDevicePhoneNumberListener();
            
            if (devicePhoneNumberListener != null) {
                //is from user (e.g. is fake/not yet verified)
                pn = devicePhoneNumberListener.getDevicePhoneNumber(); 
                fromType = NumberFromType.User;                
            }
        }
        
        // Any non-null answer is stored with type User, even an empty string. An empty stored
        // value is treated as missing on the next lookup.
        if (pn != null) {
            deviceNumber = this.formatDevicePhoneNumber(pn);
            this.setStoredDeviceNumber(fromType, deviceNumber);
        } else {
            // The restricted number is not stored. It is already in E164 form, so formatting
            // leaves it as "+15555550100".
            deviceNumber = this.formatDevicePhoneNumber(DeviceHlpr.RESTRICTED_NUMBER);
        }
        
        return deviceNumber;
    }
    
    /**
     * Get the voice mail number for this device.
     * 
     * @return
     */
    public String getDeviceVoicemailNumber() {
        // Cached after the first call. A missing, empty or "null" voicemail number stays
        // NO_VOICE_MAIL_NUMBER.
        if (this.mDeviceVoicemailNumber == null) {
            this.mDeviceVoicemailNumber = DeviceHlpr.NO_VOICE_MAIL_NUMBER;
            
            if (CLibraryAppHlpr.getInstance().getApp().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                TelephonyManager telephonyManager = (TelephonyManager) CLibraryAppHlpr.getInstance().getApp().getSystemService(Context.TELEPHONY_SERVICE);
                
                if (telephonyManager != null) {
                    if (PermissionHlpr.checkHasPhonePermission()) {
                        String vmn = telephonyManager.getVoiceMailNumber();
                        
                        if ((!GenHlpr.getInstance().isStrEmpty(vmn)) && (!vmn.equals("null"))) {
                            this.mDeviceVoicemailNumber = vmn;
                        }
                    } else {
                        // Gives "NO-PHONE-PERMISISON-NO_VOICE_MAIL_NUMBER".
                        this.mDeviceVoicemailNumber = String.format(DeviceHlpr.NO_PHONE_PERMISSION_FORAMT, DeviceHlpr.NO_VOICE_MAIL_NUMBER);
                    }
                }
            }            
        }
        return this.mDeviceVoicemailNumber;
    }
    
    public String getCarrier() {
        // Cached after the first call. An empty or "null" operator name stays UNKNOWN_CARRIER.
        // Without permission the result is "NO-PHONE-PERMISISON-Unknown Carrier".
        if (this.mCarrier == null) {            
            this.mCarrier = DeviceHlpr.UNKNOWN_CARRIER;
            
            if (CLibraryAppHlpr.getInstance().getApp().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                TelephonyManager telephonyManager = (TelephonyManager) CLibraryAppHlpr.getInstance().getApp().getSystemService(Context.TELEPHONY_SERVICE);
                
                if (telephonyManager != null) {
                    if (PermissionHlpr.checkHasPhonePermission()) {
                        String cn = telephonyManager.getNetworkOperatorName();
                        
                        if ((!GenHlpr.getInstance().isStrEmpty(cn)) && (!cn.equals("null"))) {
                            this.mCarrier = cn;
                        }                        
                    } else {
                        this.mCarrier = String.format(DeviceHlpr.NO_PHONE_PERMISSION_FORAMT, DeviceHlpr.UNKNOWN_CARRIER);
                    }
                }
            }            
        }
        return this.mCarrier;
    }
    
    //-------------------------------------------------------------------------------------------------------
    // Inner Classes
    //-------------------------------------------------------------------------------------------------------
    
    //where you got the device number
    public enum NumberFromType {
        Unknown,
        Device,
        Sms,
        User
    }
    
    /**
     * Hook to get the number.  Return the value you got, or null if you can not get it.
     * 
     */
    public interface DevicePhoneNumberListener {
        /**
         * This method is called when the number is needed.  this could be because the
         * device does not have service or there is no carrier support.
         * 
         * @return
         */
        public String getDevicePhoneNumber();
    }
    
    
    /**
     * Called synchronously from setStoredDeviceNumber on the caller's thread, with the type just
     * stored.
     */
    public interface DevicePhoneNumberChangeListener {
        public void onChanged(NumberFromType fromType);
    }
}
