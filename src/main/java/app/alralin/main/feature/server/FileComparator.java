package app.alralin.main.feature.server;

import java.io.File;
import java.util.Comparator;

/**
 * Order of the shared-folder listing: folders first, then by name, ignoring case.
 */
public class FileComparator implements Comparator<File> {
    public final FileListHandler handler;

    public FileComparator(FileListHandler handler) {
        this.handler = handler;
    }

    @Override
    public int compare(File a, File b) {
        if (a.isDirectory() != b.isDirectory()) {
            // Folders come before files whatever their names.
            return a.isDirectory() ? -1 : 1;
        }
        // Entries of the same kind compare by name ignoring case, so "b" and "B" compare as 0.
        return a.getName().compareToIgnoreCase(b.getName());
    }
}
