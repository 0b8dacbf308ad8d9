package app.almedex.horror.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The constructor's title is stored as name. getSkins returns the stored list itself, not a copy.
 */
public class SkinGroup implements Serializable, Cloneable {

    private String name;
    private ArrayList<SkinItem> skins;
    private int position;


    public ArrayList<SkinItem> getSkins() {
        return skins;
    }

    public int getPosition() {
        return position;
    }

    public SkinGroup(String title, ArrayList<SkinItem> skin, int position) {
        this.name = title;
        this.skins = skin;
        this.position = position;
    }

    public String getName() {
        return name;
    }

}
