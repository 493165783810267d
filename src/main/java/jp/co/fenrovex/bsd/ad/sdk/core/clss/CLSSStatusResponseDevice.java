/*
 * Parses a device status XML response as soon as the object is built. The native return code is
 * kept in result, and a negative value is only logged.
 */
package jp.co.fenrovex.bsd.ad.sdk.core.clss;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSStatusDeviceInfo;

import device.util.StackLog;

public class CLSSStatusResponseDevice extends CLSSStatusDeviceInfo
{
	public CLSSStatusResponseDevice(String data)
	{
		statusResponseInfo(data);
	}
	
	private void statusResponseInfo(String data)
	{
		xml = data;
		try
		{
			super.init();
			// The result is stored after init, so the reset does not clear it.
			result  = WrapperCLSSParseStatusResponseDevice(xml);
			if ( result < 0)
				StackLog.logError("");
		}
		catch (UnsatisfiedLinkError error)
		{
			throw new CLSS_Exception(str_error);
		}
		catch (Exception e)
		{
			// Any other exception resets the inherited fields and is rethrown without the result
			// code.
			super.init();
			throw new CLSS_Exception(e.toString());
		}
	}
	
	// Wrapper APIs
	public native int WrapperCLSSParseStatusResponseDevice(String str);
	
	/**
	 * Stays 0 if the native call throws before it returns.
	 */
	public int result;
	public String xml;
	public String str_error = "load library Error( nothing code \" System.loadLibrary();\" or nothing JNI folder)";
}
