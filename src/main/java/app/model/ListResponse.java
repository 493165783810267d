/*
 * Generic JSON envelope for a list reply: a success flag, a message, a path string and the items.
 */
package app.model;

import java.util.List;

/**
 * 封装文件列表响应信息实体类
 *
 */
public class ListResponse<T> {

    public boolean success;
    /**
     * Error text when success is false; FileListHandler leaves it empty otherwise.
     */
    public String message;
    /**
     * FileListHandler puts its empty-folder note here rather than a path.
     */
    public String path;
    /**
     * FileListHandler never sets this to null; the list is empty on failure.
     */
    public List<T> items;

    public ListResponse() {
    }

    public ListResponse(boolean success, String message, String path, List<T> items) {
        this.success = success;
        this.message = message;
        this.path = path;
        this.items = items;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
