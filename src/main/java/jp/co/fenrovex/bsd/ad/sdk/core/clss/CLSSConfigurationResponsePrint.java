/*
 * Parses a print configuration XML response for a given type string and service id using native
 * code. The inherited init runs only when an exception is caught, not before the parse.
 */
package jp.co.fenrovex.bsd.ad.sdk.core.clss;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSPrintSettingsInfo;

import device.util.StackLog;

public class CLSSConfigurationResponsePrint extends CLSSPrintSettingsInfo
{
	/**
	 * Leaves xml null and does not touch the inherited fields.
	 */
	public CLSSConfigurationResponsePrint()
	{
		
	}
	
	public CLSSConfigurationResponsePrint(String data, String str_type, int i_servicd)
	{		
		// This result code is only used for logging; neither exception includes it.
		int i_result = 0;
		xml = data;
		
		try
		{
			i_result = WrapperCLSSParseConfigurationResponsePrint(xml, str_type, i_servicd);
			
			if ( i_result < 0)
				StackLog.logError("");
		}
		catch (UnsatisfiedLinkError error)
		{
			// Uses the static STR_ERROR, because this class has no per-instance error string.
			throw new CLSS_Exception(STR_ERROR);
		}
		catch (Exception e)
		{
			super.init();
			throw new CLSS_Exception(e.toString());
		}
	}
		
	// Wrapper APIs
	private native int WrapperCLSSParseConfigurationResponsePrint(String str_xml, String str_type, int i_servicd);
	
	public String xml = null;
	public static final String STR_ERROR = "load library Error( nothing code \" System.loadLibrary();\" or nothing JNI folder)";
}
