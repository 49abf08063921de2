/*
 * A mutable holder of three text fields filled through setters, as LargeFileUtils does for each
 * installed app.
 */
package qing.li.shi.entity;

/**
 * One row of a file or app list: its name, its path (for apps the package name) and its size as
 * text.
 */
public class LargeFileModel {
    private String name;
    private String path;
    /**
     * Kept as formatted text, not bytes.
     */
    private String size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
