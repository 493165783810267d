/*
 * Deletes one file from the shared folder on a POST. The file name comes from the request body, is
 * URL-decoded and checked to resolve inside the folder before it is deleted, and the reply is a
 * plain-text success or failure message.
 */
package app.alralin.main.feature.server;

import com.solravo.alralin_devia.MyApp;
import com.yanzhenjie.andserver.RequestHandler;
import com.yanzhenjie.andserver.RequestMethod;
import com.yanzhenjie.andserver.annotation.RequestMapping;

import com.yanzhenjie.andserver.util.HttpRequestParser;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.StringEntity;
import org.apache.httpcore.protocol.HttpContext;

public class DeleteFileHandler implements RequestHandler {
    @RequestMapping(method = RequestMethod.POST)
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {

        //获取请求体，解析出文件名
        String msg = HttpRequestParser.getContentFromBody(request);
        System.out.println("请求体：" + msg);
        // Drops the first five characters, e.g. a body 'name=a%20b.txt' becomes 'a%20b.txt', which
        // decoding then turns into 'a b.txt'.
        msg = msg.substring(5, msg.length());
        //解码传递过来的URL
        msg = URLDecoder.decode(msg, "utf-8");

        String dir = MyApp.rootDir + "UnboundedSharing/";

        File f = new File(dir + msg);
        String resultMsg;
        // Short-circuit: delete runs only for a path inside the folder, and a non-empty directory
        // also gives false, since File.delete removes only files and empty directories.
        boolean result = isInsideDir(new File(dir), f) && f.delete();
        if (result) {
            resultMsg = "删除文件“" + msg + "”成功！";
        } else {
            resultMsg = "删除文件“" + msg + "”失败！";
        }

        StringEntity entity = new StringEntity(resultMsg, "utf-8");
        response.setEntity(entity);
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
