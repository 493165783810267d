package jp.co.fenrovex.bsd.ad.sdk.core.clss;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSCorrespondPaperSize;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSEidInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSInputbinInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSPrintSettingsInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStatusDeviceInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStatusPrintInfo;

/**
 * Thin Java front for native CLSS routines. Most wrappers turn UnsatisfiedLinkError into
 * CLSS_Exception(STR_ERROR) and any other Exception into CLSS_Exception with the code -3, or with
 * the native return value where one was kept.
 */
public final class CLSSUtility{
	
	public static final String STR_ERROR = "load library Error( nothing code \" System.loadLibrary();\" or nothing JNI folder)";
	
	public native static int WrapperCLSSCheckCartridgeErrCode(String supportCodeID,int listNum,String[] errorCode);
	
	
	public static class EidBaseUrlDataHolder{
		
		public String baseUrl = null;
		/**
		 * 65535 is the value left in place when the native call never sets the URL type; the same
		 * number marks "not found" in the bin lookups below.
		 */
		public int urlType = 65535;
		
		public String getBaseUrl() {
			return baseUrl;
		}
		
		public int getUrlType() {
			return urlType;
		}
		
		public void setBaseUrl(String baseUrl) {
			this.baseUrl = baseUrl;
		}
		
		public void setUrlType(int urlType) {
			this.urlType = urlType;
		}
	};
	
	public native static String[] WrapperCLSSGetEidBaseUrl(String serialNumber,String eidUrl,String redirect);

	public native static int WrapperCLSSGetCorrespondSize(int mediaType,int paperSize,int paperCounts,CLSSCorrespondPaperSize paperCorrespond);
	
	public native static int WrapperCLSSGetTrayType(CLSSPrintSettingsInfo printSettings);
	
	public native static int WrapperCLSSAutoMakePrintSettings(int mediaType,String xml,String statusXml,CLSSPrintSettingsInfo printSetInfo);
	
	public native static boolean WrapperCLSSIsSupportCablelessSetup(String caps);

	public native static boolean WrapperCLSSIsSupportDirectCablelessSetup(String caps);

	public native static boolean WrapperCLSSIsSamesizeConfigSupportPrinter(String caps);

	public native static boolean WrapperCLSSIsSupportMinP(String caps);

	public native static boolean WrapperCLSSIsSupportBJNPFrom14Autumn(String caps);

	public native static int WrapperCLSSGetProtocol(String caps);

	public native static boolean WrapperCLSSIsSupportEppE(String caps);

	public native static boolean WrapperCLSSIsSupportCreativePark(String caps);

	public native static int WrapperCLSSGetPaperOutwardSizeHeight(int paperSize);

	public native static int WrapperCLSSGetPaperOutwardSizeWidth(int paperSize);

	public native static int WrapperCLSSHasIVEC(String supportCodeID);

	public native static int WrapperCLSSHasPLI(String supportCodeID);

	public native static boolean WrapperCLSSIsCanonIdNavigationSupportPrinter(String supportCodeID);

	public native static boolean WrapperCLSSIsSupportDlp(String supportCodeID);

	public native static boolean WrapperCLSSIsSupportAtelier(String clssStatusInfo, int notSupportSubtype);

	public native static int WrapperCLSSGetAtelierRequestVersionInfo(String clssStatusInfo, int type);

	public native static boolean WrapperCLSSIsSupportJpegDirect(String clssStatusInfo);

	public native static long WrapperCLSSInputBinIdToBinWidth(int[] inputBinId,int[] binId,int currentBinNum,int[] binNum,long[] binName,int binSize,int inputBin);
	
	public native static boolean WrapperCLSSIsImagePrografPrinter(String supportCodeID);

	/**
	 * <p>
	 * Check cartridge error occurrence for self print protocol.
	 * </p>
	 *
	 * @param support_codeID - support code ID  
	 * <p>reference:</p>
	 * <br>{@link jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStatusPrintInfo#support_codeID}</br>
	 * 
	 * @param listNum - the total number of error information  
	 * <p>reference:</p>
	 * <br>{@link jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStatusPrintInfo#listNum}</br>
	 * 
	 * @param errorCode - error code  
	 * <p>reference:</p>
	 * <br>{@link jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStatusPrintInfo#errorCode}</br>
	 * 
	 * @return result of the cartridge error check
	 */
	public static int CLSSCheckCartridgeErrCode(String support_codeID,int listNum,String[] errorCode){
		// -3 is what gets reported if the native call throws before it returns a value.
		int result=-3;
		
		try{
			result = WrapperCLSSCheckCartridgeErrCode(support_codeID,listNum,errorCode);
		}catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(STR_ERROR);	
		}catch (Exception e){				
			throw new CLSS_Exception(e.toString(),result);	
		}
		
		return result;
	}

    /**
	 * <p>
	 * Check cartridge error occurrence for self print protocol.
	 * </p>
	 *
	 * @param statusprintinfo - status analysis information
	 * 
	 * @return result of the cartridge error check
	 */
	public static int CLSSCheckCartridgeErrCode(CLSSStatusPrintInfo statusprintinfo){
		try{
			return WrapperCLSSCheckCartridgeErrCode(statusprintinfo.support_codeID,statusprintinfo.listNum,statusprintinfo.errorCode);
		}catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(STR_ERROR);
		}catch (Exception e){
			throw new CLSS_Exception(e.toString(),-3);
		}
	}
	
	/**
	 * <p>
	 * Convert INPUTBIN to INPUTBINID
	 * </p>
	 * @param binsets - INPUTBIN table obtained from the status(XML)
	 * <p>reference:</p>
	 * <br>{@link jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStatusPrintInfo#bininfo_binsets}</br>
	 * @param value - INPUTBIN value
	 * 
	 * @return INPUTBINID
	 */
	public static int CLSSConvertInputbin2InputbinId(CLSSInputbinInfo[] binSets,int value){
		// For a null table or no match, returns 65535 and not -1; callers compare against 65535.
		if(binSets == null) return 65535; 
		for(int i=0;i < binSets.length;i++){
			// When several entries share the same inputbin, the first match wins.
			if(binSets[i].inputbin == value)
				 return binSets[i].inputbinid;
		 }
		
		 return 65535; 
	}

	/**
	 * <p>
	 * Convert INPUTBINID to INPUTBIN
	 * </p>
	 * @param binsets - INPUTBIN table obtained from the status(XML)
	 * <p>reference:</p>
	 * <br>{@link jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStatusPrintInfo#bininfo_binsets}</br>
	 * @param value - INPUTBINID value
	 * 
	 * @return INPUTBIN
	 */
	public static int CLSSConvertInputbinId2Inputbin(CLSSInputbinInfo[] binSets,int value){
		// Returns 65535 for a null table or an unknown ID, and the first match wins, as in the
		// reverse lookup.
		if(binSets == null) return 65535; 
		for(int i=0;i < binSets.length;i++){
			if(binSets[i].inputbinid == value)
				 return binSets[i].inputbin;
		 }
			
		 return 65535; 
	}
	
	/**
	 * <p>
	 * Get EID-BASEURL .
	 * </p>
	 * @param EidInfo - The data obtained from {@link CLSSStatusDeviceInfo#getEidInfo()}
	 * @return other than null if EID-BASEURL is available, otherwise null
	 */
	public static EidBaseUrlDataHolder CLSSGetEidBaseUrl(CLSSEidInfo EidInfo){
		if (EidInfo == null) {
			return null;
		}
		
		EidBaseUrlDataHolder holder = new EidBaseUrlDataHolder();
		
		// Any failure becomes a null return rather than an exception: an array shorter than 2, a
		// null array, or a non-numeric type in result[1] that makes Integer.valueOf throw. An
		// UnsatisfiedLinkError is an Error and is not caught here.
		try{
			String result[] = WrapperCLSSGetEidBaseUrl(EidInfo.url_id, EidInfo.url, EidInfo.redirect_url);
			
			holder.setBaseUrl(result[0]);
			holder.setUrlType(Integer.valueOf(result[1]));
		}catch (Exception e){	
			holder = null;
		}
		return holder;
	}
	
	/**
	 * <p>
	 * Get EID-BASEURL .
	 * </p>
	 * @param xml - DeviceStatus xml
	 * @return other than null if EID-BASEURL is available, otherwise null
	 */
	public static EidBaseUrlDataHolder CLSSGetEidBaseUrl(String xml){
		if (xml == null) {
			return null;
		}
		CLSSStatusDeviceInfo devInfo = null;
		
		try {
			// A parse failure of the device XML gives a null return rather than an exception.
			devInfo = new CLSSStatusResponseDevice(xml);
		} catch (Exception e) {
			return null;
		}
		
		return CLSSGetEidBaseUrl(devInfo.getEidInfo());
	}
	
	/**
	 * <p>
	 * Search INPUTBINSET by specific INPUTBIN
	 * </p>
	 * @param binsets - INPUTBIN table obtained from the status(XML)
	 * <p>reference:</p>
	 * <br>{@link jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStatusPrintInfo#bininfo_binsets}</br>
	 *  
	 * @param value - INPUTBIN
	 * 
	 * @return INPUTBINSET index(other than 65535 if found,otherwise 65535)
	 */
	public static int CLSSSearchInputbinInfoIndexByInputbin(CLSSInputbinInfo[] binsets,int value){
		// Returns an array index, so 65535 stands for "not found" only because real tables are far
		// shorter than that.
		if(binsets == null) return 65535; 
		for(int i=0;i < binsets.length;i++){
			if(binsets[i].inputbin == value)
				 return i;
		}
		
		return 65535;
	}
	
	/**
	 * <p>
	 * Search INPUTBINSET by specific INPUTBINID
	 * </p>
	 * @param binsets - INPUTBIN table obtained from the status(XML)
	 * <p>reference:</p>
	 * <br>{@link jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStatusPrintInfo#bininfo_binsets}</br>
	 *  
	 * @param value - INPUTBINID
	 * 
	 * @return INPUTBINSET index(other than 65535 if found,otherwise 65535)
	 */
	public static int CLSSSearchInputbinInfoIndexByInputbinId(CLSSInputbinInfo[] binsets,int value){
		if(binsets == null) return 65535; 
		for(int i=0;i < binsets.length;i++){
			if(binsets[i].inputbinid == value)
				 return i;
		}
		
		return 65535;
	}
	
	/**
	 * <p>
	 * Specify media type,paper size and sheet number and get the result of borderless paper size setting. 
	 * </p>
	 * 
	 * @param mediaTypeId - specify media type
	 * <p>reference:</p>
	 * <br>{@link jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSMediaInfo#MEDIA_TYPE_CPD}</br>
	 * @param paperSizeId - specify paper size
	 * <p>reference:</p>
	 * <br>{@link jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSPaperSizeInfo#PAPER_SIZE_A4}</br>
	 * @param paperCounts - specify sheet number 
	 * 
	 * @return if return null,it means unsupported print
	 * <p>reference:</p>
	 * <br>{@link jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSCorrespondPaperSize}</br>
	 */
	public static CLSSCorrespondPaperSize getCorrespondPaperSize(int mediaTypeId,int paperSizeId,int paperCounts){
		CLSSCorrespondPaperSize corresponPaper = new CLSSCorrespondPaperSize();
		int ret = -3;
		
		try{
			ret = WrapperCLSSGetCorrespondSize(mediaTypeId, paperSizeId, paperCounts, corresponPaper);
			
			// -7 means the combination is unsupported and gives null; any other negative code
			// becomes a CLSS_Exception that carries the code.
			if(ret == -7){
				corresponPaper = null;
			}else if(ret < 0){
				throw new Exception("WrapperCLSSGetCorrespondSize error");
			}
		}catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(STR_ERROR);	
		}catch (Exception e){	
			throw new CLSS_Exception(e.toString(),ret);	
		}
	  	
	  	
		return corresponPaper;
	}
	
	/**
	 * <p>
	 * Obtain Auto Settings of print information into the given print information
	 * </p>
	 * 
	 * @param printerType - specify printer type
	 * 
	 * @return the given print information, filled in
	 */
	public static CLSSPrintSettingsInfo getAutoPrintSettings(int printerType, String xml, String statusXml,
															 CLSSPrintSettingsInfo printSettings){
		
		int ret = -3;
		
		try{
			// The native call fills the caller's object in place, and that same object is
			// returned.
			ret = WrapperCLSSAutoMakePrintSettings(printerType,xml,statusXml,printSettings);
			
			if(ret < 0){
				throw new Exception("WrapperCLSSAutoMakePrintSettings error");
	  		}
		}catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(STR_ERROR);	
		}catch (Exception e){	
			throw new CLSS_Exception(e.toString(),ret);	
		}
		
		
		return printSettings;
	}
	
	/**
	 * <p>
	 * Obtain Auto Settings of print information 
	 * </p>
	 * 
	 * @param printerType - specify printer type
	 * 
	 * @return obtain print information 
	 * <p>reference:</p>
	 * <br>{@link jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSPrintSettingsInfo}</br>
	 */
	
	public static CLSSPrintSettingsInfo getAutoPrintSettings(int printerType, String xml, String statusXml){
		
		CLSSPrintSettingsInfo printSettings = new CLSSPrintSettingsInfo();
		int ret = -3;
		
		try{
			ret = WrapperCLSSAutoMakePrintSettings(printerType,xml,statusXml,printSettings);
			
			if(ret < 0){
				throw new Exception("WrapperCLSSAutoMakePrintSettings error");
	  		}
		}catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(STR_ERROR);	
		}catch (Exception e){	
			throw new CLSS_Exception(e.toString(),ret);	
		}
		
		
		return printSettings;
	}
	
	/**
	 * <p>
	 * Obtain Auto Settings of print information for the given media type, paper size and borderless setting
	 * </p>
	 */
	public static CLSSPrintSettingsInfo getAutoPrintSettings(int printerType, int mediatype, int papersize,
															 int borderlessprint, String devCap){
		
		CLSSPrintSettingsInfo printSettings = new CLSSPrintSettingsInfo();
		int ret = -3;
		
		try{
			// These three fields are set before the native call so it can build the remaining
			// settings from them; the status XML is passed as null.
			printSettings.mediatype = mediatype;
			printSettings.papersize = papersize;
			printSettings.borderlessprint = borderlessprint;
			ret = WrapperCLSSAutoMakePrintSettings(printerType,devCap,null,printSettings);
			
			if(ret < 0){
				throw new Exception("WrapperCLSSAutoMakePrintSettings error");
	  		}
		}catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(STR_ERROR);	
		}catch (Exception e){	
			throw new CLSS_Exception(e.toString(),ret);	
		}
		
		
		return printSettings;
	}
	
	/**
	 * <p>
	 * Determine the tray type from print information
	 * </p>
	 * 
	 * @param printSettings - print information
	 * <p>reference:</p>
	 * <br>{@link jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSPrintSettingsInfo}</br>
	 * 
	 * @return value of tray type
	 */
	public static int getTray(CLSSPrintSettingsInfo printSettings){
		int type;
		
		try{
			// No fallback code is given here, so the exception carries only the message.
			type = WrapperCLSSGetTrayType(printSettings);
		}catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(STR_ERROR);	
		}catch (Exception e){	
			throw new CLSS_Exception(e.toString());	
		}
		
		
		return type;
	}

	/**
	 * <p>
	 *  check cablelss support or not
	 * </p>
	 * @param cablelssstatus - cablelss status (xml) send from printer device
	 * 
	 * @return support or not
	 */
	public static boolean isSupportCablelessSetup(String cablelssstatus) {
		try {
			return WrapperCLSSIsSupportCablelessSetup(cablelssstatus);
		} catch (UnsatisfiedLinkError e) {
			throw new CLSS_Exception(STR_ERROR);
		} catch (Exception e) {
			throw new CLSS_Exception(e.toString(), -3);
		}
	}

	/**
	 * <p>
	 *  check direct cablelss support or not
	 * </p>
	 * @param cablelssstatus - cablelss status (xml) send from printer device
	 *
	 * @return support or not
	 */
	public static boolean isSupportDirectCablelessSetup(String cablelssstatus) {
		try {
			return WrapperCLSSIsSupportDirectCablelessSetup(cablelssstatus);
		} catch (UnsatisfiedLinkError e) {
			throw new CLSS_Exception(STR_ERROR);
		} catch (Exception e) {
			throw new CLSS_Exception(e.toString(), -3);
		}
	}

	/**
	 * <p>
	 *  check samesize paper configuration support or not
	 * </p>
	 * @param devCapXml - Device Capability (xml)
	 *
	 * @return support or not
	 */
	public static boolean isSamesizeConfigSupportPrinter(String devCapXml) {
		// Unlike the other wrappers, a missing native library escapes here as a raw
		// UnsatisfiedLinkError.
		return WrapperCLSSIsSamesizeConfigSupportPrinter(devCapXml);
	}

	/**
	 * <p>
	 *  check mIn-P or not
	 * </p>
	 * @param devStatusXml - device status (xml) send from printer device
	 *
	 * @return support or not
	 */
	public static boolean isSupportMinP(String devStatusXml) {
		try {
			return WrapperCLSSIsSupportMinP(devStatusXml);
		} catch (UnsatisfiedLinkError e) {
			throw new CLSS_Exception(STR_ERROR);
		} catch (Exception e) {
			throw new CLSS_Exception(e.toString(), -3);
		}
	}

	/**
	 * <p>
	 *  check BJXX from 14Autumn or not
	 * </p>
	 * @param devStatusXml - device information (xml)
	 *
	 * @return support or not
	 */
	public static boolean isSupportBJNPFrom14Autumn(String devStatusXml) {
		try {
			return WrapperCLSSIsSupportBJNPFrom14Autumn(devStatusXml);
		} catch (UnsatisfiedLinkError e) {
			throw new CLSS_Exception(STR_ERROR);
		} catch (Exception e) {
			throw new CLSS_Exception(e.toString(), -3);
		}
	}

	/**
	 * <p>
	 *  get the printer protocol
	 * </p>
	 * @param devCapabilities - device capabilities return from printer
	 *
	 * @return protocol type
	 */
	public static int getProtocol(String devCapabilities) {
		try {
			return WrapperCLSSGetProtocol(devCapabilities);
		} catch (UnsatisfiedLinkError e) {
			throw new CLSS_Exception(STR_ERROR);
		} catch (Exception e) {
			throw new CLSS_Exception(e.toString(), -3);
		}
	}

	/**
	 * <p>
	 *  check mEFe support or not
	 * </p>
	 * @param devCapabilities - device capabilities return from printer
	 *
	 * @return support or not
	 */
	public static boolean isSupportEppE(String devCapabilities) {
		try {
			return WrapperCLSSIsSupportEppE(devCapabilities);
		} catch (UnsatisfiedLinkError e) {
			throw new CLSS_Exception(STR_ERROR);
		} catch (Exception e) {
			throw new CLSS_Exception(e.toString(), -3);
		}
	}

	/**
	 * <p>
	 *  check mCreativePark support or not
	 * </p>
	 * @param devCapabilities - device capabilities return from printer
	 *
	 * @return support or not
	 */
	public static boolean isSupportCreativePark(String devCapabilities) {
		try {
			return WrapperCLSSIsSupportCreativePark(devCapabilities);
		} catch (UnsatisfiedLinkError e) {
			throw new CLSS_Exception(STR_ERROR);
		} catch (Exception e) {
			throw new CLSS_Exception(e.toString(), -3);
		}
	}

	/**
	 * <p>
	 * get outward paper height from getAutoPrintSettings()
	 * </p>
	 *
	 * @param papersize - PaperSize field in CLSSPrintSettingsInfo from getAutoPrintSettings() API.
	 *
	 * @return outward paper height
	 */
	public static int getPaperOutwardSizeHeight(int papersize) {
		try{
			return WrapperCLSSGetPaperOutwardSizeHeight(papersize);
		}catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(STR_ERROR);
		}catch (Exception e){
			throw new CLSS_Exception(e.toString(), -3);
		}
	}

	/**
	 * <p>
	 * get outward paper Width from getAutoPrintSettings()
	 * </p>
	 *
	 * @param papersize - PaperSize field in CLSSPrintSettingsInfo from getAutoPrintSettings() API.
	 *
	 * @return outward paper Width
	 */
	public static int getPaperOutwardSizeWidth(int papersize) {
		try{
			return WrapperCLSSGetPaperOutwardSizeWidth(papersize);
		}catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(STR_ERROR);
		}catch (Exception e){
			throw new CLSS_Exception(e.toString(), -3);
		}
	}

	/**
	 * <p>
	 * check if IVEC type contain in xml
	 * </p>
	 *
	 * @param supportCodeID - get from device status xml file.
	 *
	 * @return type number
	 */
	public static int hasIVEC(String supportCodeID){
			try{
				return WrapperCLSSHasIVEC(supportCodeID);
			}catch (UnsatisfiedLinkError e){
				throw new CLSS_Exception(STR_ERROR);
			}catch (Exception e){
				throw new CLSS_Exception(e.toString(), -3);
			}
	}

	/**
	 * <p>
	 * check if PLI type contain in supportCodeID string
	 * </p>
	 *
	 * @param supportCodeID - get from device status xml or device capabilities xml file.
	 *
	 * @return type number
	 */
	public static int hasPLI(String supportCodeID){
		try{
			return WrapperCLSSHasPLI(supportCodeID);
		}catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(STR_ERROR);
		}catch (Exception e){
			throw new CLSS_Exception(e.toString(), -3);
		}
	}

	/**
	 * <p>
	 * check if ID navigation printer.
	 * </p>
	 *
	 * @param supportCodeID - get from {@link CLSSStatusPrintInfo#support_codeID}
	 *
	 * @return true means supported, otherwise is not support.
	 */
	public static boolean IsCanonIdNavigationSupportPrinter(String supportCodeID) {
		try{
			return WrapperCLSSIsCanonIdNavigationSupportPrinter(supportCodeID);
		} catch (UnsatisfiedLinkError e) {
			throw new CLSS_Exception(STR_ERROR);
		} catch (Exception e) {
			throw new CLSS_Exception(e.toString(), -3);
		}
	}

	/**
	 * <p>
	 * check if Dlp bit in supportCodeID string
	 * </p>
	 *
	 * @param supportCodeID - get from device status xml or device capabilities xml file.
	 *
	 * @return true if is supported, otherwise return false
	 */
	public static boolean isSupportSupportDlp(String supportCodeID) {
		try {
			return WrapperCLSSIsSupportDlp(supportCodeID);
		} catch (UnsatisfiedLinkError e) {
			throw new CLSS_Exception(STR_ERROR);
		} catch (Exception e) {
			throw new CLSS_Exception(e.toString(), -3);
		}
	}

	/**
	 * <p>
	 * check if printer support Atelier print service <br></br>
	 *
	 * @param supportCodeID - get from device status xml or device capabilities xml file.
	 * @param notSupportSubtype - not supported video subtype as reference defined in {@link jp.co.fenrovex.bsd.ad.sdk.extension.atelier.CLAtelierServerVideoDataInfo}
	 *
	 * @return true if is supported, otherwise return false
	 */
	public static boolean isSupportAtelier(String supportCodeID, int notSupportSubtype) {
		try {
			return WrapperCLSSIsSupportAtelier(supportCodeID, notSupportSubtype);
		} catch (UnsatisfiedLinkError e) {
			throw new CLSS_Exception(STR_ERROR);
		} catch (Exception e) {
			throw new CLSS_Exception(e.toString(), -3);
		}
	}

	/**
	 * <p>
	 * get the Atelier request version of the given type from the status xml
	 * </p>
	 */
	public static int getAtelierRequestVersionInfo(String CLSSStatusXML, int type) {
		try {
			return WrapperCLSSGetAtelierRequestVersionInfo( CLSSStatusXML, type);
		} catch (UnsatisfiedLinkError e) {
			throw new CLSS_Exception(STR_ERROR);
		} catch (Exception e) {
			throw new CLSS_Exception(e.toString(), -3);
		}
	}

	/**
	 * <p>
	 * check if printer support jpeg
	 * </p>
	 *
	 * @param CLSSStatusXML - get from print status XML file
	 * @return true if support, other false
	 */
	public static boolean isSupportJpegDirect(String CLSSStatusXML) {
		try {
			return WrapperCLSSIsSupportJpegDirect(CLSSStatusXML);
		} catch (UnsatisfiedLinkError e) {
			throw new CLSS_Exception(STR_ERROR);
		} catch (Exception e) {
			throw new CLSS_Exception(e.toString(), -3);
		}
	}

	/**
	 * <p>
	 * Get the current roll paper width by input bin
	 * </p>
	 * @param inputbinset - device capability
	 * @param inputbinsetcount - device capability
	 * @param statusinfo - device status information
	 * @param inputbin - the current input bin ,could get from print setting
	 * @return return the current roll paper width
	 */
	public static long CLSSInputBinIdToBinWidth(CLSSInputbinInfo[] inputbinset,
												int inputbinsetcount,
												CLSSStatusPrintInfo statusinfo,
												int inputbin){

		// inputbinsetcount must not exceed inputbinset.length, or the copy loop throws
		// ArrayIndexOutOfBoundsException before the try block is reached.
		int[] bins = new int[inputbinsetcount];
		int[] binids = new int[inputbinsetcount];

		// The bin table is split into two parallel int arrays because the native signature takes
		// primitive arrays, not struct objects.
		for (int i = 0; i < inputbinsetcount; i++) {
			bins[i] = inputbinset[i].inputbin;
			binids[i] = inputbinset[i].inputbinid;
		}

		try {
			// statusinfo.bininfo_number must not be null, since its length is read while the
			// arguments are built. A NullPointerException thrown there is caught below and becomes
			// a CLSS_Exception with the code -3.
			return WrapperCLSSInputBinIdToBinWidth(bins, binids, inputbinsetcount,
					statusinfo.bininfo_number,
					statusinfo.bininfo_current_papersize_width,
					statusinfo.bininfo_number.length,
					inputbin);
		} catch (UnsatisfiedLinkError e) {
			throw new CLSS_Exception(STR_ERROR);
		} catch (Exception e) {
			throw new CLSS_Exception(e.toString(), -3);
		}
	}

    public static boolean isImagePrografPrinter(String supportCodeID){
        try{
            boolean result =WrapperCLSSIsImagePrografPrinter(supportCodeID);
            return result;
        } catch (UnsatisfiedLinkError e) {
            throw new CLSS_Exception(STR_ERROR);
        } catch (Exception e) {
            throw new CLSS_Exception(e.toString(), -3);
        }
    }
}
