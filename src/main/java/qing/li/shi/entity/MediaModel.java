/*
 * An immutable name, path, size text and folder size, plus a mime type set after construction.
 * MediaLoader builds these with a null folder size.
 */
package qing.li.shi.entity;

/**
 * A media or package file: name, path, size as text and the size of the folder it was found in.
 */
public class MediaModel {
    private final String name;
    private final String path;
    private final String size;
    private final String dirSize;
    /**
     * The only mutable field, so the type can be filled in after the model is made.
     */
    private String mimeType;

    public MediaModel(String name, String path, String size, String dirSize) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.dirSize = dirSize;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
