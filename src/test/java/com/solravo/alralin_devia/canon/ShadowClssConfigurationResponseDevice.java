/*
 * Under Robolectric, this replaces the parse method of CLSSConfigurationResponseDevice with
 * SdkCore.parseConfigurationResponseDevice, which gets the shadowed object and the XML; its int
 * result is returned unchanged.
 */
package com.solravo.alralin_devia.canon;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSConfigurationResponseDevice;
import natives.canon.SdkCore;

/** Host glue: binds the native device configuration parser to its stand-in, natives.canon.SdkCore. */
@Implements(CLSSConfigurationResponseDevice.class)
public class ShadowClssConfigurationResponseDevice {
    /**
     * Robolectric injects the real object this shadow belongs to, so SdkCore can work on it.
     */
    @RealObject
    private CLSSConfigurationResponseDevice real;

    @Implementation
    protected int WrapperCLSSParseConfigurationResponseDevice(String xml) {
        return SdkCore.parseConfigurationResponseDevice(real, xml);
    }
}
