// Stand-in for AndServer 1.1 (com.yanzhenjie.andserver), not served on Maven Central (only 1.0.2, on org.apache.http): only the members this app calls, on the served org.apache.httpcore.
package com.yanzhenjie.andserver.website;

import android.content.res.AssetManager;

import com.yanzhenjie.andserver.util.HttpRequestParser;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.HttpStatus;
import org.apache.httpcore.entity.ByteArrayEntity;
import org.apache.httpcore.entity.ContentType;
import org.apache.httpcore.protocol.HttpContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Locale;

/** Serves the files under rootPath in the app's assets; "/" and folders serve their index.html. */
public class AssetsWebsite implements WebSite {
    private final AssetManager assetManager;
    private final String rootPath;

    public AssetsWebsite(AssetManager assetManager, String rootPath) {
        this.assetManager = assetManager;
        String root = rootPath == null ? "" : rootPath;
        while (root.startsWith("/")) {
            root = root.substring(1);
        }
        while (root.endsWith("/")) {
            root = root.substring(0, root.length() - 1);
        }
        this.rootPath = root;
    }

    private String assetPath(HttpRequest request) {
        String path = HttpRequestParser.getRequestPath(request);
        if (path.contains("..")) {
            return null;
        }
        if (path.endsWith("/")) {
            path += "index.html";
        }
        String relative = path.substring(1);
        return rootPath.isEmpty() ? relative : rootPath + "/" + relative;
    }

    private byte[] read(String assetPath) {
        if (assetPath == null || assetPath.isEmpty()) {
            return null;
        }
        try (InputStream in = assetManager.open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public boolean intercept(HttpRequest request, HttpContext context) {
        String path = assetPath(request);
        if (path == null) {
            return false;
        }
        try (InputStream ignored = assetManager.open(path)) {
            return true;
        } catch (IOException e) {
            // a folder: serve its index.html
            try (InputStream ignored = assetManager.open(path + "/index.html")) {
                return true;
            } catch (IOException e2) {
                return false;
            }
        }
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        String path = assetPath(request);
        byte[] data = read(path);
        if (data == null && path != null) {
            path = path + "/index.html";
            data = read(path);
        }
        if (data == null) {
            response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            return;
        }
        response.setStatusCode(HttpStatus.SC_OK);
        response.setEntity(new ByteArrayEntity(data, ContentType.create(mimeType(path))));
    }

    private static String mimeType(String path) {
        String lower = path.toLowerCase(Locale.ENGLISH);
        if (lower.endsWith(".html") || lower.endsWith(".htm")) {
            return "text/html";
        } else if (lower.endsWith(".css")) {
            return "text/css";
        } else if (lower.endsWith(".js")) {
            return "application/javascript";
        } else if (lower.endsWith(".json")) {
            return "application/json";
        } else if (lower.endsWith(".svg")) {
            return "image/svg+xml";
        }
        String guess = URLConnection.guessContentTypeFromName(lower);
        return guess != null ? guess : "application/octet-stream";
    }
}
