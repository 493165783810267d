/*
 * Task that turns the activity's filePath into a File and passes it to PcPrentActivity.uploadFile.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.PcPrentActivity;

import java.io.File;

/**
 * @file       FileLoadRunnable.java
 * @brief      PC端文件处理任务
 */
public class FileLoadRunnable implements Runnable {
    public final PcPrentActivity activity;

    public FileLoadRunnable(PcPrentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception, including the NullPointerException File throws for a null path, is
        // printed and swallowed, so the caller gets no error signal from here.
        try {
            File f = new File(this.activity.filePath);
            PcPrentActivity.uploadFile(this.activity, f);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
