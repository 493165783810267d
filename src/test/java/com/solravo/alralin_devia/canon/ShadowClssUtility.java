package com.solravo.alralin_devia.canon;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSUtility;
import natives.canon.SdkCore;

/** Host glue: binds the native protocol check to its stand-in, natives.canon.SdkCore. */
@Implements(CLSSUtility.class)
public class ShadowClssUtility {
    @Implementation
    protected static int WrapperCLSSGetProtocol(String deviceId) {
        return SdkCore.getProtocol(deviceId);
    }
}
