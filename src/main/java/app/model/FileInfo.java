/*
 * Holds one folder entry as FileListHandler sends it in JSON: the name, the size in kilobytes as a
 * fraction, and whether it is a directory.
 */
package app.model;

/**
 * 描述上传文件的信息的实体类
 *
 */
public class FileInfo {

    public String name;
    public double sizeKb;//单位是KB
    public boolean directory;

    /**
     * The no-argument constructor lets Gson or other reflective code build an empty instance.
     */
    public FileInfo() {
    }

    public FileInfo(String name, double sizeKb, boolean directory) {
        this.name = name;
        this.sizeKb = sizeKb;
        this.directory = directory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSizeKb() {
        return sizeKb;
    }

    public void setSizeKb(double sizeKb) {
        this.sizeKb = sizeKb;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }
}
