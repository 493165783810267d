/*
 * Under Robolectric, this replaces the parse method of CLSSConfigurationResponsePrint with
 * SdkCore.parseConfigurationResponsePrint, which gets the shadowed object and the XML; its int
 * result is returned unchanged.
 */
package com.solravo.alralin_devia.canon;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSConfigurationResponsePrint;
import natives.canon.SdkCore;

/** Host glue: binds the native print configuration parser to its stand-in, natives.canon.SdkCore. */
@Implements(CLSSConfigurationResponsePrint.class)
public class ShadowClssConfigurationResponsePrint {
    /**
     * Robolectric injects the real object this shadow belongs to, so SdkCore can work on it.
     */
    @RealObject
    private CLSSConfigurationResponsePrint real;

    @Implementation
    protected int WrapperCLSSParseConfigurationResponsePrint(String xml, String capability, int service) {
        return SdkCore.parseConfigurationResponsePrint(real, xml);
    }
}
