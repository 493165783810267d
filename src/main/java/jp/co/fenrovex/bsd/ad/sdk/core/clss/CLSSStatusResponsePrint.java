package jp.co.fenrovex.bsd.ad.sdk.core.clss;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSBatteryInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSInkInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStatusDetailList;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStatusDetailListInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStatusPrintInfo;

import device.util.StackLog;

/**
 * <p>
 * This class exports status(XML) analysis information.
 * </p>
 * 
 * 
 */
public class CLSSStatusResponsePrint extends CLSSStatusPrintInfo{
	public int result;

	public String str_error = "load library Error( nothing code \" System.loadLibrary();\" or nothing JNI folder)";
	public String xml;
	
	public native int WrapperCLSSParseStatusResponsePrint(String xml,String option,int index);
	
	/**
	 * Resets the inherited fields before parsing so that values from an earlier parse never carry
	 * over; a negative result is only logged, not thrown, so callers must check result themselves.
	 */
	private void statusResponseInfo(String xml,String option,int index){
		this.xml = xml;
		
		try{
			super.init();				
			result = WrapperCLSSParseStatusResponsePrint(xml,option,index);
	  		if(result < 0){
	  			StackLog.logError("");
	  		}
		}catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(str_error);	
		}catch (Exception e){	
			// Clears any fields the native call may have partly filled before the failure is
			// reported.
			super.init();				
			throw new CLSS_Exception(e.toString());	
		}
		
	}
	
	/**
	 * Constructor.
	 * 
	 * @param xml -status(XML)
	 */
	public CLSSStatusResponsePrint(String xml,int index){
		statusResponseInfo(xml,null,index);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param xml -status(XML)
	 * @param option - reserved parameter
	 */
	public CLSSStatusResponsePrint(String xml,String option,int index){
		statusResponseInfo(xml,option,index);
	}

	/**
	 * <p>
	 * Get Battery information
	 * </p>
	 * @param None
	 * 
	 * @return if returns null,it maens battery_info doesn't exist or level is wrong 
	 */

	public CLSSBatteryInfo CLSSBatteryInfoFactory(){
		// Returns null when the status array is missing or the level is -1.
		CLSSBatteryInfo info = null;
		if(this.batteryInfo_status != null && this.batteryInfo_level != -1){
			 info = new CLSSBatteryInfo();
			 info.level = this.batteryInfo_level;
			 // Within the outer check this test always holds.
			 if(this.batteryInfo_status != null){
				 info.status = new int[this.batteryInfo_status.length];
				 for(int i = 0 ; i < this.batteryInfo_status.length ; i++){
					 // 65535 ends the status list; slots after it stay 0 because a new int array
					 // starts zeroed. For example, given {3, 65535, 7}, the result is {3, 0, 0}.
					 if(this.batteryInfo_status[i] != 65535){
						 info.status[i] = this.batteryInfo_status[i];
					 }else{
						 break;
					 }
				 }
			 }
		}
		return info; 
	}
	
	/**
	 * <p>
	 * Get ink information
	 * </p>
	 * @param None
	 * 
	 * @return if returns null,it maens ink doesn't exist
	 */
	
	public CLSSInkInfo[] CLSSInkInfoFactry(){
		// The other ink arrays are read with the same index, so each must be at least as long as
		// inkinfo_model.
		if(this.inkinfo_model == null ) return null ;
		
		CLSSInkInfo[] inkinfo = new CLSSInkInfo[inkinfo_model.length]; 
		for(int i = 0 ; i < inkinfo_model.length ; i++){
			inkinfo[i] = new CLSSInkInfo();
			
			inkinfo[i].model = this.inkinfo_model[i];
			inkinfo[i].color = this.inkinfo_color[i];
			inkinfo[i].inkstatus = this.inkinfo_inkstatus[i];
			inkinfo[i].level = this.inkinfo_level[i];
			inkinfo[i].order = this.inkinfo_order[i];
		}
			 
		return inkinfo;
	}
	 
	/**
	 * <p>
	 * This method is to get status details list.
	 * </p>
	 * @param None
	 * 
	 * @return status details list
	 */
	
	public CLSSStatusDetailList CLSSStatusDetailListFactry(){
		CLSSStatusDetailList list = new CLSSStatusDetailList();
		
		list.listNum = this.listNum;
		
		// With listNum 0 the returned list keeps statusDatailListInfo unset. Otherwise itemId,
		// severity, summary and errorCode must each hold at least listNum entries.
		if(this.listNum != 0){
			list.statusDatailListInfo = new CLSSStatusDetailListInfo[this.listNum];
			
			for(int i=0;i < this.listNum;i++){
				list.statusDatailListInfo[i] = new CLSSStatusDetailListInfo();
				list.statusDatailListInfo[i].itemId = this.itemId[i];
				list.statusDatailListInfo[i].severity = this.severity[i];
				list.statusDatailListInfo[i].summary = this.summary[i];
				list.statusDatailListInfo[i].errorCode = this.errorCode[i];
			}
		}
		return list;
	}
}
