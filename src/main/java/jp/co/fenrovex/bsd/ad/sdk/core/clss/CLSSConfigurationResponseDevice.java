/*
 * Parses a device configuration XML response with native code when the object is built, after
 * resetting the inherited fields. Link failures and other exceptions are both turned into
 * CLSS_Exception.
 */
package jp.co.fenrovex.bsd.ad.sdk.core.clss;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSConfigurationDeviceInfo;

public class CLSSConfigurationResponseDevice extends CLSSConfigurationDeviceInfo
{
	public String xml = null;
	public String str_error = "load library Error( nothing code \" System.loadLibrary();\" or nothing JNI folder)";	
	
	public CLSSConfigurationResponseDevice(String data)
	{
		xml = data;
		try
		{
			super.init();
			// The native return code is ignored, so a negative result is neither logged nor
			// thrown.
			WrapperCLSSParseConfigurationResponseDevice(data);
		}
		catch (UnsatisfiedLinkError error)
		{
			throw new CLSS_Exception(str_error);
		}
		catch (Exception e)
		{
			// Resets the inherited fields once more before the exception is rethrown.
			super.init();
			throw new CLSS_Exception(e.toString());
		}
	}
	
	public CLSSConfigurationResponseDevice()
	{
		super.init();
	}
	
	// Wrapper APIs
	public native int WrapperCLSSParseConfigurationResponseDevice(String str_xml);
}
