package app.almedex.horror.model;

import java.io.Serializable;

/**
 * Immutable skin entry. The constructor order is id, width, height, name, url, and values are
 * stored without any checks.
 */
public class SkinItem implements Serializable {

    private int id, width, height;
    private String name, url;

    public String getName() {
        return name;
    }

    public SkinItem(int id, int width, int height, String name, String url) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }
}
