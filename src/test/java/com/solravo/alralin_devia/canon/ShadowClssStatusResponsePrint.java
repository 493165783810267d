/*
 * Under Robolectric, this replaces the parse method of CLSSStatusResponsePrint with
 * SdkCore.parseStatusResponsePrint, which gets the shadowed object, the XML and the option string;
 * its int result is returned unchanged.
 */
package com.solravo.alralin_devia.canon;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.CLSSStatusResponsePrint;
import natives.canon.SdkCore;

/** Host glue: binds the native status parser to its stand-in, natives.canon.SdkCore. */
@Implements(CLSSStatusResponsePrint.class)
public class ShadowClssStatusResponsePrint {
    /**
     * Robolectric injects the real object this shadow belongs to, so SdkCore can work on it.
     */
    @RealObject
    private CLSSStatusResponsePrint real;

    @Implementation
    protected int WrapperCLSSParseStatusResponsePrint(String xml, String option, int index) {
        return SdkCore.parseStatusResponsePrint(real, xml, option);
    }
}
