/*
 * Returns the shared folder's entries as JSON. The folder is listed and sorted with
 * FileComparator, each entry becomes a FileInfo record of name, size in KB and directory flag, and
 * the list is wrapped in a ListResponse with a success flag, an error message and a note.
 */
package app.alralin.main.feature.server;

import com.solravo.alralin_devia.MyApp;
import com.yanzhenjie.andserver.RequestHandler;

import com.google.gson.Gson;

import app.model.FileInfo;
import app.model.ListResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.StringEntity;
import org.apache.httpcore.protocol.HttpContext;

/**
 * 文件列表
 *
 */
public class FileListHandler implements RequestHandler {


    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        boolean isSuccess = true;
        String errorMessage = "", path = "";

        List<FileInfo> list = new ArrayList<>();


        String pathname = MyApp.rootDir + "UnboundedSharing/";  // 文件夹的路径
        File f = new File(pathname);
        File[] fs = f.listFiles();

        // listFiles gives null when the path is not a directory or an I/O error occurs; success is
        // then false and items stay empty.
        if (fs == null) {
            isSuccess = false;
            errorMessage = "无法获取服务器中的文件，请确认服务器已经授予读写权限！";

        } else if (fs.length == 0) {
            // An empty folder still counts as success; its note goes in the path field, not in
            // message.
            path = "服务器“" + pathname + "”目录下没有任何文件或目录。";
        } else {
            // 对File数组排序
            Arrays.sort(fs, new FileComparator(this));

            for (int i = 0; i < fs.length; i++) {
                File file = fs[i];
                String name = file.getName();
                // Bytes to KB as a fraction, e.g. 1536 bytes gives 1.5.
                double sizeKb = file.length() / 1024d;
                boolean directory = file.isDirectory();

                FileInfo info = new FileInfo(name, sizeKb, directory);
                list.add(info);
            }
        }

        Gson g = new Gson();
        // Gson serialises the public fields success, message, path and items.
        String json = g.toJson(new ListResponse<FileInfo>(isSuccess, errorMessage, path, list));
        StringEntity entity = new StringEntity(json, "utf-8");
        response.setEntity(entity);
        response.setHeader("Content-Type", "application/json;chartset=utf-8");
    }


}
