package app.almedex.horror.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The constructor's title is stored as name. getSkins returns the stored list itself, not a copy.
 * backgroundRes is the drawable its rows and skins are shown on.
 */
public class SkinGroup implements Serializable, Cloneable {

    private String name;
    private ArrayList<SkinItem> skins;
    private int backgroundRes;


    public ArrayList<SkinItem> getSkins() {
        return skins;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public SkinGroup(String title, ArrayList<SkinItem> skin, int backgroundRes) {
        this.name = title;
        this.skins = skin;
        this.backgroundRes = backgroundRes;
    }

    public String getName() {
        return name;
    }

}
