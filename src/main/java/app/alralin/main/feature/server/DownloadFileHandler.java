/*
 * Serves a file from the shared folder on GET as an attachment, taking the URL-encoded file name
 * from the query string after '?'. Names that resolve outside the folder get status 404.
 */
package app.alralin.main.feature.server;

import com.solravo.alralin_devia.MyApp;
import com.yanzhenjie.andserver.RequestHandler;
import com.yanzhenjie.andserver.RequestMethod;
import com.yanzhenjie.andserver.annotation.RequestMapping;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.FileEntity;
import org.apache.httpcore.protocol.HttpContext;

/**
 * 下载文件
 *
 */
public class DownloadFileHandler implements RequestHandler {

    /**
     * 请求下载文件
     *
     * @param request  the HttpRequest request.
     * @param response the HttpResponse response.
     * @param context  the HttpContext context.
     */
    @Override
    @RequestMapping(method = {RequestMethod.GET})
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {


        String requestUrl = request.getRequestLine().getUri();
        // With no '?', indexOf gives -1, so the whole URI is used; '/get?a%20b.txt' yields
        // 'a%20b.txt'.
        String fileName = requestUrl.substring(requestUrl.indexOf('?') + 1, requestUrl.length());

        //解码传递过来的URL
        String decodedName = URLDecoder.decode(fileName, "utf-8");

        System.out.println("请求的URI是：" + requestUrl);
        System.out.println("文件名是：" + fileName);
        System.out.println("解码后的文件名：" + decodedName);


        String dir = MyApp.rootDir + "UnboundedSharing/";

        File file = new File(dir + decodedName);
        if (!isInsideDir(new File(dir), file)) {
            response.setStatusCode(404);
            return;
        }

        //创建文件实体
        FileEntity entity = new FileEntity(file);

        response.setHeader("Content-Disposition", "attachment;filename=" + decodedName);

        response.setEntity(entity);
    }

    /**
     * Resolves both paths canonically, which removes '..' and resolves links, then requires the
     * base plus a separator as prefix: with base '/s/UnboundedSharing', '../x' resolves to '/s/x'
     * and fails, '/s/UnboundedSharingOld/x' fails, and so does the folder itself.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }
}
