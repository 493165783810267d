/*
 * Under Robolectric, this replaces the parse method of CLSSCapabilityResponseDevice with
 * SdkCore.parseCapabilityResponseDevice, which gets the shadowed object and the XML; its int
 * result is returned unchanged.
 */
package com.solravo.alralin_devia.canon;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSCapabilityResponseDevice;
import natives.canon.SdkCore;

/** Host glue: binds the native device capability parser to its stand-in, natives.canon.SdkCore. */
@Implements(CLSSCapabilityResponseDevice.class)
public class ShadowClssCapabilityResponseDevice {
    /**
     * Robolectric injects the real object this shadow belongs to, so SdkCore can work on it.
     */
    @RealObject
    private CLSSCapabilityResponseDevice real;

    @Implementation
    protected int WrapperCLSSParseCapabilityResponseDevice(String xml) {
        return SdkCore.parseCapabilityResponseDevice(real, xml);
    }
}
