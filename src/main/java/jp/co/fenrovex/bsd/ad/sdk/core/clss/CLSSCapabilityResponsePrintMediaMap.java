/*
 * The constructor only stores the XML. Each get call resets the inherited media-map fields and
 * runs the native parser for one service id. get returns this same instance, so every call
 * overwrites the result of the one before.
 */
package jp.co.fenrovex.bsd.ad.sdk.core.clss;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSPrintMediaMapInfo;

import device.util.StackLog;

public class CLSSCapabilityResponsePrintMediaMap extends CLSSPrintMediaMapInfo
{
	public CLSSCapabilityResponsePrintMediaMap(String data)
	{		
		xml = data;
	}

	public CLSSPrintMediaMapInfo get(int i_servicd)
	{		
		// Stays -3 if the native call throws, and that value goes into the CLSS_Exception.
		int i_result = -3;
		try
		{
			// The reset keeps values from an earlier get from surviving into this one.
			super.init();
			i_result = WrapperCLSSParseCapabilityResponsePrintMediaMap(xml, i_servicd);
			
			if ( i_result < 0)
				StackLog.logError("");			
		}
		catch (UnsatisfiedLinkError error)
		{
			throw new CLSS_Exception(str_error);
		}
		catch (Exception e)
		{
			throw new CLSS_Exception(e.toString(), i_result);
		}
		
		return this;
	}
		
	// Wrapper APIs
	public native int WrapperCLSSParseCapabilityResponsePrintMediaMap(String str_xml, int i_servicd);
	
	/**
	 * These fields are declared after the methods, but they are initialised before the constructor
	 * body runs, so the assignment to xml sticks.
	 */
	public String xml = null;
	public String str_error = "load library Error( nothing code \" System.loadLibrary();\" or nothing JNI folder)";	
}
