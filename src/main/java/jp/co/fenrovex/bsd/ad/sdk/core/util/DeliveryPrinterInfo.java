/*
 * Holds one printer's description as a flat record, with each numeric printer field paired with
 * its decimal string, plus data and parameter byte buffers. setEncodeParms fills the record from a
 * PrinterInfo and the current time, while setDencodeParms stores raw bytes; each also records a
 * package name, an id and a fresh random UUID. excecuteEncode and excecuteDecode call native
 * methods and turn a link failure into a CLSS_Exception. Private helpers hold a cipher routine for
 * each direction that writes into mData, and equals compares the printer fields, treating null and
 * empty strings as equal.
 */
package jp.co.fenrovex.bsd.ad.sdk.core.util;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSS_Exception;

import app.printer.PrinterInfo;

public class DeliveryPrinterInfo {
	public long mTimeStamp;
	public String mMacAddress;
	public String mDeviceId;
	public int mIsSettingByApmode;
	public int mConnectionType;
	public String mNickname;
	public int mProtocolSearching;
	public int mProtocolGettingstatus;
	public int mProtocolPrinting;
	public int mProtocolScanning;
	public String mXmlCapPrint;
	public String mXmlConfPrint;
	public String mXmlCapDevice;
	public String mXmlConfDevice;
	public int mScanType;
	public String mStrTimeStamp;
	public String mStrIsSettingByApmode;
	public String mStrConnectionType;
	public String mStrProtocolSearching;
	public String mStrProtocolGettingstatus;
	public String mStrProtocolPrinting;
	public String mStrProtocolScanning;
	public String mStrScanType;
	public byte[] mData;
	public int mDataLength;
	public byte[] mParms;
	public int mParmsLength;
	public String mCpisPackageName;
	public String mCharacteristicId;
	public String mUuid;

	/**
	 * Message prefix for a native link failure; the execute methods append the return code to it.
	 */
	public String str_error;

	/**
	 * Every numeric printer field starts at -1 and the timestamp at 0, which are the same defaults
	 * the string-based set gives for null input.
	 */
	public DeliveryPrinterInfo() {
		String lin = "load library Error( nothing code \" System.loadLibrary();\" or nothing JNI folder)";

		this.str_error =  lin;
		this.mTimeStamp = 0;
		this.mMacAddress = null;
		this.mDeviceId = null;
		this.mIsSettingByApmode = -1;		this.mConnectionType = -1;
		this.mNickname = null;
		this.mProtocolSearching = -1;
		this.mProtocolGettingstatus = -1;
		this.mProtocolPrinting = -1;
		this.mProtocolScanning = -1;
		this.mXmlCapPrint = null;
		this.mXmlConfPrint = null;
		this.mXmlCapDevice = null;
		this.mXmlConfDevice = null;		this.mScanType = -1;
		this.mStrTimeStamp = null;
		this.mStrIsSettingByApmode = null;
		this.mStrConnectionType = null;
		this.mStrProtocolSearching = null;
		this.mStrProtocolGettingstatus = null;
		this.mStrProtocolPrinting = null;
		this.mStrProtocolScanning = null;		this.mStrScanType = null;
		this.mCpisPackageName = null;
		this.mCharacteristicId = null;
		this.mUuid = null;
	}

	/**
	 * Throws IllegalArgumentException before any field changes if any argument is null. The
	 * PrinterInfo values reach set by position, so their order here decides which field each one
	 * lands in.
	 */
	public DeliveryPrinterInfo setEncodeParms(PrinterInfo printerInfo, int scanType, String packageName, String characteristicId)
		  {
		if (packageName == null || characteristicId == null || printerInfo == null) {
			throw new IllegalArgumentException();
		}
		
		this.mCpisPackageName = packageName;
		this.mCharacteristicId = characteristicId;
		this.mUuid = UUID.randomUUID().toString();
		set(System.currentTimeMillis(),
			 printerInfo.primaryAddress,
			 printerInfo.productId,
			 printerInfo.getCapabilityFlags(), printerInfo.getDeviceType(),
			 printerInfo.deviceName,
			 printerInfo.getSearchMode(), printerInfo.getTransportType(),
			 printerInfo.getSessionState(), printerInfo.getRetryCount(),
			 printerInfo.printCapXml, printerInfo.getPrintConfigXml(),
			 printerInfo.getDeviceCapXml(), printerInfo.getDeviceConfigXml(),
			scanType);
		
		return this;
	}

	/**
	 * Applies the same null checks, then stores the two arrays and their lengths; the printer
	 * fields keep whatever they held.
	 */
	public DeliveryPrinterInfo setDencodeParms(byte[] data, byte[] parms, String packageName, String characteristicId) {
		if (packageName == null || characteristicId == null || data == null || parms == null) {
			throw new IllegalArgumentException();
		}
		
		this.mCpisPackageName = packageName;		this.mCharacteristicId = characteristicId;
		this.mUuid = UUID.randomUUID().toString();
		set(data, parms);
		return this;
	}

	/**
	 * Null and the empty string match in either order, as do two nulls, so (null, "") and ("",
	 * null) both give true; otherwise this is plain String.equals.
	 */
	private boolean comareString(String cmp1_s, String cmp2_s) {
		boolean rt = true;
		if (cmp1_s == null) {
			if (cmp1_s != cmp2_s && !"".equals(cmp2_s)) {
				rt = false;
			}
		} else {
			if (!cmp1_s.equals(cmp2_s)) {
				rt = false;
				if ("".equals(cmp1_s)	&& cmp2_s == null) {
					rt = true;
				}
			}
		}
		return rt;
	}

	/**
	 * Gives a new String with the same characters, or null for null input or any failure while
	 * copying.
	 */
	private String newString(String str) {
		String ret = null;
		if (str == null) {
			ret = null;
		} else {
			try {
				ret = new String(str);
			} catch (Exception e) {
				ret = null;
			}
		}
		return ret;
	}

	/**
	 * Each mStr field is built with String.valueOf from the number assigned just above it, so it
	 * must come after that number; a connection type of -1 is kept both as -1 and as "-1".
	 */
	private void set(long timeStamp, String macAddress, String deviceId,
			int isSettingByApmode, int connectionType, String nickname,
			int protocolSearching, int protocolGettingstatus,
			int protocolPrinting, int protocolScanning, String xmlCapPrint,
			String xmlConfPrint, String xmlCapDevice, String xmlConfDevice, int scanType) {
		this.mTimeStamp = timeStamp;
		this.mMacAddress = macAddress;
		this.mDeviceId = deviceId;
		this.mIsSettingByApmode = isSettingByApmode;
		this.mConnectionType = connectionType;
		this.mNickname = nickname;
		this.mProtocolSearching = protocolSearching;
		this.mProtocolGettingstatus = protocolGettingstatus;
		this.mProtocolPrinting = protocolPrinting;
		this.mProtocolScanning = protocolScanning;
		this.mXmlCapPrint = xmlCapPrint;
		this.mXmlConfPrint = xmlConfPrint;
		this.mXmlCapDevice = xmlCapDevice;
		this.mXmlConfDevice = xmlConfDevice;
		this.mScanType = scanType;
		this.mStrTimeStamp = String.valueOf(this.mTimeStamp);
		this.mStrIsSettingByApmode = String
				.valueOf(this.mIsSettingByApmode);
		this.mStrConnectionType = String.valueOf(this.mConnectionType);
		this.mStrProtocolSearching = String
				.valueOf(this.mProtocolSearching);
		this.mStrProtocolGettingstatus = String
				.valueOf(this.mProtocolGettingstatus);
		this.mStrProtocolPrinting = String.valueOf(this.mProtocolPrinting);
		this.mStrProtocolScanning = String
				.valueOf(this.mProtocolScanning);	
		this.mStrScanType = String.valueOf(this.mScanType);
	}

	/**
	 * Each string is copied with newString and its number is parsed from the copy, with null
	 * giving -1, or 0 for the timestamp. A non-numeric string makes valueOf throw
	 * NumberFormatException, and the fields assigned before it stay changed.
	 */
	private void set(String timeStamp, String macAddress, String deviceId,
			String isSettingByApmode, String connectionType, String nickname,
			String protocolSearching, String protocolGettingstatus,
			String protocolPrinting, String protocolScanning,
			String xmlCapPrint, String xmlConfPrint, String xmlCapDevice,
			String xmlConfDevice, String scanType) {
		this.mStrTimeStamp = newString(timeStamp);
		this.mTimeStamp = (this.mStrTimeStamp == null ? 0 : Long
				.valueOf(this.mStrTimeStamp));
		this.mMacAddress = newString(macAddress);
		this.mDeviceId = deviceId;
		this.mStrIsSettingByApmode = newString(isSettingByApmode);
		this.mIsSettingByApmode = (this.mStrIsSettingByApmode == null ? -1
				: Integer.valueOf(this.mStrIsSettingByApmode));
		this.mStrConnectionType = newString(connectionType);
		this.mConnectionType = (this.mStrConnectionType == null ? -1
				: Integer.valueOf(this.mStrConnectionType));
		this.mNickname = newString(nickname);
		this.mStrProtocolSearching = newString(protocolSearching);
		this.mProtocolSearching = (this.mStrProtocolSearching == null ? -1
				: Integer.valueOf(this.mStrProtocolSearching));
		this.mStrProtocolGettingstatus = newString(protocolGettingstatus);
		this.mProtocolGettingstatus = (this.mStrProtocolGettingstatus == null ? -1
				: Integer.valueOf(this.mStrProtocolGettingstatus));
		this.mStrProtocolPrinting = newString(protocolPrinting);
		this.mProtocolPrinting = (this.mStrProtocolPrinting == null ? -1
				: Integer.valueOf(this.mStrProtocolPrinting));
		this.mStrProtocolScanning = newString(protocolScanning);
		this.mProtocolScanning = (this.mStrProtocolScanning == null ? -1
				: Integer.valueOf(this.mStrProtocolScanning));
		this.mXmlCapPrint = newString(xmlCapPrint);
		this.mXmlConfPrint = newString(xmlConfPrint);
		this.mXmlCapDevice = newString(xmlCapDevice);
		this.mXmlConfDevice = newString(xmlConfDevice);
		this.mStrScanType = newString(scanType);
		this.mScanType = (this.mStrScanType == null ? -1
				: Integer.valueOf(this.mStrScanType));
	}

	/**
	 * Keeps the caller's arrays themselves and records their lengths; both must be non-null, which
	 * setDencodeParms checks first.
	 */
	private void set(byte[] data, byte[] parms) {
		this.mData = data;
		this.mDataLength = this.mData.length;
		this.mParms = parms;
		this.mParmsLength = this.mParms.length;
	}

	/**
	 * Compares the timestamp and each printer field, ints exactly and strings through
	 * comareString; the mStr strings, buffers, package name, id and UUID are left out. The
	 * parameter type is DeliveryPrinterInfo, so calls made through an Object reference use the
	 * inherited equals.
	 */
	public boolean equals(DeliveryPrinterInfo devInfo) {
		if (devInfo == null) {
			return false;
		}
		if (this.mTimeStamp != devInfo.mTimeStamp) {
			return false;
		}
		if (!comareString(this.mMacAddress, devInfo.mMacAddress)) {
			return false;
		}
		if (!comareString(this.mDeviceId, devInfo.mDeviceId)) {
			return false;
		}
		if (this.mIsSettingByApmode != devInfo.mIsSettingByApmode) {
			return false;
		}
		if (this.mConnectionType != devInfo.mConnectionType) {
			return false;
		}
		if (!comareString(this.mNickname, devInfo.mNickname)) {
			return false;
		}
		if (this.mProtocolSearching != devInfo.mProtocolSearching) {
			return false;
		}
		if (this.mProtocolGettingstatus != devInfo.mProtocolGettingstatus) {
			return false;
		}
		if (this.mProtocolPrinting != devInfo.mProtocolPrinting) {
			return false;
		}
		if (this.mProtocolScanning != devInfo.mProtocolScanning) {
			return false;
		}
		if (!comareString(this.mXmlCapPrint, devInfo.mXmlCapPrint)) {
			return false;
		}
		if (!comareString(this.mXmlConfPrint, devInfo.mXmlConfPrint)) {
			return false;
		}
		if (!comareString(this.mXmlCapDevice, devInfo.mXmlCapDevice)) {
			return false;
		}
		if (!comareString(this.mXmlConfDevice, devInfo.mXmlConfDevice)) {
			return false;
		}
		if (this.mScanType != devInfo.mScanType) {
			return false;
		}

		return true;
	}

	public native int WrapperEncodePrinterInfo();
	/**
	 * Clears mData and mParms first, so an early return or cipher failure leaves them null with
	 * length 0. Otherwise data is encrypted with a key spec of type encodeType and the
	 * transformation encodeAlgorithm, then parms is kept alongside it.
	 */
	private void encode(byte[] data, byte[] key, byte[] iv, byte[] parms, String encodeType, String encodeAlgorithm ) {
		this.mData = null;
		this.mDataLength = 0;
		this.mParms = null;
		this.mParmsLength = 0;
		if (data == null || key == null || iv == null) {
			return;
		}
		
		try {
			IvParameterSpec ivspec	= new IvParameterSpec(iv);
			SecretKeySpec keyspec	= new SecretKeySpec(key, encodeType);
			Cipher cipher			= Cipher.getInstance(encodeAlgorithm);
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
			this.mData = cipher.doFinal(data);
			this.mDataLength =  this.mData.length;
			this.mParms = parms;
			this.mParmsLength = this.mParms.length;
		} catch (Exception e) {
			return;
		}
		
	}
	
	/**
	 * A negative native result is thrown and caught at once, so this is returned just as on
	 * success. On a link failure ret is still -1, so the message ends in -1, and the outer catch
	 * passes the CLSS_Exception on unchanged.
	 */
	public DeliveryPrinterInfo excecuteEncode() {
		try {
			int ret = -1;
			try {
				ret = WrapperEncodePrinterInfo();
				if (ret < 0) {
					throw new Exception();
				}
			} catch (UnsatisfiedLinkError e) {
				String err_msg = this.str_error + ret;
					throw new CLSS_Exception (err_msg);
			} catch (Exception e) {

			}
			return this;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public native int WrapperDencodePrinterInfo();
	/**
	 * Decrypts in the same way as encode but clears and sets only mData; mParms stays as it was.
	 */
	private void dencode(byte[] data, byte[] key, byte[] iv, String decodeType, String decodeAlgorithm ) {
		this.mData = null;
		this.mDataLength = 0;
		if (data == null || key == null || iv == null) {
			return;
		}
		
		try {
			IvParameterSpec ivspec	= new IvParameterSpec(iv);
			SecretKeySpec keyspec	= new SecretKeySpec(key, decodeType);
			Cipher cipher			= Cipher.getInstance(decodeAlgorithm);
			cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
			this.mData = cipher.doFinal(data);
			this.mDataLength =  this.mData.length;
		} catch (Exception e) {
			return;
		}
		
	}
	
	/**
	 * Follows the same flow as excecuteEncode around the native decode: only a link failure gets
	 * out, as a CLSS_Exception ending in -1.
	 */
	public DeliveryPrinterInfo excecuteDecode() {
		try {
			int ret = -1;
			try {
				ret = WrapperDencodePrinterInfo();
				if (ret < 0) {
					throw new Exception();
				}
			} catch (UnsatisfiedLinkError e) {
				String err_msg = this.str_error + ret;
					throw new CLSS_Exception (err_msg);
			} catch (Exception e) {

			}
			return this;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable leaves the method as it
		// is; the RuntimeException return type only lets callers write throw rethrow(thrown).
		throw (T) thrown;
	}

}
