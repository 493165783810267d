package jp.co.fenrovex.android.genie;

import java.nio.ByteBuffer;

/** Receives the renderer's events (page started, band data, page done, finished, errors); false stops it. */
public interface NotifyCallback {
    /**
     * The return is a boxed Boolean, so a null answer is possible and differs from false.
     */
    Boolean renderNotifyCallback(int event, int index, int count, ByteBuffer buffer, Object object);
}
