/*
 * The constructor checks that the path names an existing regular file. Pages are counted on demand
 * by scanning the raw bytes for page-type markers, and the password is always null.
 */
package jp.co.fenrovex.android.genie.pdf;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A PDF file to render, with no password; its page count is read from its page objects. */
public class PDFDocument {
    public final File file;

    public PDFDocument(File file) {
        if (file == null || !file.isFile()) {
            throw new IllegalArgumentException("Invalid PDF file");
        }
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public String getPassword() {
        return null;
    }

    /**
     * Reads the whole file into memory on each call. ISO-8859-1 maps every byte to one char, so
     * the regex sees binary content unchanged.
     */
    public int getNumPages() {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            // [^s] needs a character after /Page that is not s, so /Pages tree nodes are skipped:
            // "/Type /Page\n" counts, "/Type /Pages" does not.
            Matcher m = Pattern.compile("/Type\\s*/Page[^s]").matcher(new String(data, StandardCharsets.ISO_8859_1));
            int pages = 0;
            while (m.find()) {
                pages++;
            }
            return pages;
        } catch (IOException e) {
            // A read failure gives 0, the same as a file with no page markers.
            return 0;
        }
    }
}
