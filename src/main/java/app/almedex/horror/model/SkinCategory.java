package app.almedex.horror.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The constructor takes position before title. getSkins returns the list, not the int passed as
 * skin, which has no getter.
 */
public class SkinCategory implements Serializable {

    private int skins;
    private String title;
    private ArrayList<SkinName> skinList;
    private int position;
    private String description;

    public ArrayList<SkinName> getSkins() {
        return skinList;
    }

    public int getPosition() {
        return position;
    }
    public String getDescription() {
        return description;
    }


    public SkinCategory(int skin, java.util.ArrayList<SkinName> skinList, int position, String title, String description) {
        this.skins = skin;
        this.title = title;
        this.skinList = skinList;
        this.position = position;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }
}
