/*
 * Wraps a device capability XML response and hands it to native parsing methods. The XML is stored
 * in xml so hasService can send it to native code again later. A missing native library
 * (UnsatisfiedLinkError) becomes a CLSS_Exception carrying str_error. Other exceptions reset the
 * inherited state through init and are rethrown with the parse result code.
 */
package jp.co.fenrovex.bsd.ad.sdk.core.clss;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSCapabilityDeviceInfo;

import device.util.StackLog;

public class CLSSCapabilityResponseDevice extends CLSSCapabilityDeviceInfo
{
	public String xml = null;
	public String str_error = "load library Error( nothing code \" System.loadLibrary();\" or nothing JNI folder)";		
	
	public CLSSCapabilityResponseDevice()
	{
		super.init();
	}
		
	public CLSSCapabilityResponseDevice(String data)
	{
		// Stays -3 if the native call throws before it returns, so that is the code the exception
		// carries.
		int i_result = -3;
		xml = data;
		
		try
		{
			super.init();
			i_result = WrapperCLSSParseCapabilityResponseDevice(data);
			// A negative result is only logged, and the object is still built.
			if ( i_result < 0)
				StackLog.logError("");
		}
		catch (UnsatisfiedLinkError error)
		{
			throw new CLSS_Exception(str_error);
		}
		catch (Exception e)
		{
			super.init();			
			throw new CLSS_Exception(e.toString(), i_result);
		}
	}

	public int hasService(int i_servicd)
	{	
		int i_result = 0;
		
		try
		{
			// Uses the xml stored by the data constructor; after the no-arg constructor it is
			// still null.
			i_result = WrapperCLSSParseCapabilityResponseDeviceHasService(xml, i_servicd);
		}
		catch (UnsatisfiedLinkError error)
		{
			// Only link errors are caught here; any other exception reaches the caller.
			throw new CLSS_Exception(str_error);
		}
		
		return i_result;
	}
	
	// Wrapper APIs
	public native int WrapperCLSSParseCapabilityResponseDevice(String str_xml);
	public native int WrapperCLSSParseCapabilityResponseDeviceHasService(String str_xml, int i_service);
}
