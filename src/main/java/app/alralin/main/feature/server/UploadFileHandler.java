/*
 * Receives a multipart upload and writes each file part into the shared folder. It posts a
 * FileStorageEvent on EventBus with the outcome and answers with a short text in Chinese or
 * German, chosen from the saved language setting. A form field that comes before a file part may
 * supply that file's name. Every name is checked to resolve inside the folder before writing.
 */
package app.alralin.main.feature.server;

import android.text.TextUtils;

import com.solravo.alralin_devia.MyApp;
import com.yanzhenjie.andserver.RequestHandler;

import app.base.common.util.PrefsHelper;
import com.yanzhenjie.andserver.upload.HttpFileUpload;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.StringEntity;
import org.apache.httpcore.protocol.HttpContext;
import org.greenrobot.eventbus.EventBus;

/**
 * 负责上传文件
 *
 */
public class UploadFileHandler implements RequestHandler {


    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {


        boolean isSuccess = false;
        String errorMessage = "", fileName = "";

        //文件存放路径,如果没有这个路径，则需要先手动创建该文件夹
        String storageDir = MyApp.rootDir + "UnboundedSharing/";
        File uploadPath = new File(storageDir);

        // Parts up to 10 MiB (10,485,760 bytes) are held in memory; larger ones are buffered to
        // temporary files in the upload folder before being written.
        DiskFileItemFactory factory = new DiskFileItemFactory(10 * 1024 * 1024, uploadPath);

        // 创建文件上传的核心对象
        HttpFileUpload upload = new HttpFileUpload(factory);

        String paramsName = null;
        try {
            List<FileItem> fileItems = upload.parseRequest(request);
            Iterator<FileItem> iterator = fileItems.iterator();
            while (iterator.hasNext()) {
                FileItem fileItem = iterator.next();
                //如果是普通表单字段
                if (fileItem.isFormField()) {
                    // Kept for the next file part only; it is cleared after each write.
                    paramsName = fileItem.getName();
                    String paramsValue = fileItem.getString();
                    System.out.println("上送的参数名：" + paramsName + ",参数值：" + paramsValue);
                } else {
                    String fieldName = fileItem.getFieldName();
                    long sizeInBytes = fileItem.getSize();
                    String contentType = fileItem.getContentType();
                    // Null or one-character names fall back to the file's own client name; if that
                    // is also null, the File constructor throws and the catch below turns this
                    // into a failure.
                    if (paramsName == null || paramsName.length() < 2) {
                        paramsName = fileItem.getName();
                    }
                    //如果上传文件
                    System.out.println("上传的参数，文件大小：" + sizeInBytes + "字节,文件名：" + paramsName + "，类型：" + contentType + "，表单名字：" + fieldName);
                    File file = new File(uploadPath, paramsName);
                    // A name resolving outside the folder, such as '../x', throws and ends the
                    // loop; files already written stay, and isSuccess may already be true.
                    if (!isInsideDir(uploadPath, file)) {
                        throw new IOException("Invalid file name: " + paramsName);
                    }
                    fileItem.write(file);
                    paramsName = null;

                    isSuccess = true;
                    // Only the last written file's path is kept, so the event reports just that
                    // one.
                    fileName = file.getPath();
                    isSuccess = true;

                }
            }


        } catch (Exception e) {
            // Any failure, whether in parsing or writing, is kept as the message for the failure
            // text.
            e.printStackTrace();
            errorMessage = e.getMessage();
        }

        // Posted on every request, success or not, before the reply is built.
        FileStorageEvent fileStorageEvent = new FileStorageEvent(isSuccess, 1, fileName);
        EventBus.getDefault().post(fileStorageEvent);

        // Only the exact value 'zh_CN' selects the Chinese text below; a missing, empty or other
        // setting gives German.
        String language = PrefsHelper.getString("language");

        // 未选择简体中文时返回德文提示
        if (TextUtils.isEmpty(language) || !language.equals("zh_CN")) {

            if (isSuccess) {
                StringEntity entity = new StringEntity("Datei-Upload abgeschlossen！", "utf-8");
                response.setEntity(entity);

            } else {
                StringEntity entity = new StringEntity("Datei-Upload fehlgeschlagen, der Server hat keine Dateien erhalten! Fehlermeldung:" + errorMessage, "utf-8");
                response.setEntity(entity);
            }
        } else {

            if (isSuccess) {
                StringEntity entity = new StringEntity("文件上传成功！", "utf-8");
                response.setEntity(entity);

            } else {
                StringEntity entity = new StringEntity("文件上载失败，服务器未收到任何文件！错误消息：" + errorMessage, "utf-8");
                response.setEntity(entity);
            }
        }

        response.setHeader("Content-Type", "text/html;charset=utf-8");
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

}
