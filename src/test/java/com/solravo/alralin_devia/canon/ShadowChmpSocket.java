/*
 * Under Robolectric, this routes ChmpSocket's open, write, read and close calls to one Chmp object
 * per shadow. A successful read copies the received bytes into the shadowed socket through
 * setData.
 */
package com.solravo.alralin_devia.canon;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import jp.co.fenrovex.bsd.ad.sdk.core.network.ChmpSocket;
import natives.canon.Chmp;

/** Host glue: binds the native CHMP control transport to its stand-in, natives.canon.Chmp. */
@Implements(ChmpSocket.class)
public class ShadowChmpSocket {
    @RealObject
    private ChmpSocket real;
    private final Chmp chmp = new Chmp();

    @Implementation
    protected boolean OpenCHMPControl(String address) {
        return chmp.openControl(address);
    }

    @Implementation
    protected int WriteCHMP(byte[] data, int length) {
        return chmp.write(data, length);
    }

    @Implementation
    protected boolean ReadCHMP() {
        byte[] answer = chmp.read();
        // When Chmp.read gives null, the method returns false and leaves the socket's data
        // untouched.
        if (answer == null) {
            return false;
        }
        real.setData(answer, answer.length);
        return true;
    }

    @Implementation
    protected boolean CloseCHMP() {
        return chmp.close();
    }
}
