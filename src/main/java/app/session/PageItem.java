package app.session;

import android.net.Uri;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.CipherInputStream;

/**
 * One page image to send: its content uri (null = a blank page), whether it is ready to be read,
 * and for an encrypted page the decryptor that opens its plain bytes.
 */
public class PageItem {
    /** Opens the decrypted bytes of an encrypted page. */
    public interface Decryptor {
        CipherInputStream openCipherStream() throws IOException;
    }

    public final Uri uri;
    /**
     * Starts true, so a page is readable unless something clears it. Atomic, so it can be set and
     * read across threads.
     */
    public final AtomicBoolean ready = new AtomicBoolean(true);
    public Decryptor decryptor;

    public PageItem(Uri uri) {
        this.uri = uri;
    }

    /**
     * Encrypted exactly when a decryptor is set. The field is not final, so this can change after
     * construction.
     */
    public boolean isEncrypted() {
        return decryptor != null;
    }
}
