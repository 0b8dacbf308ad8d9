package app.almedex.horror.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A promoted app's row: its title, package and skins. The constructor takes the row's position
 * first; it has no getter.
 */
public class SkinCategory implements Serializable {

    private int position;
    private String title;
    private ArrayList<SkinName> skinList;
    private int backgroundRes;
    private String packageName;

    public ArrayList<SkinName> getSkins() {
        return skinList;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }
    public String getPackageName() {
        return packageName;
    }


    public SkinCategory(int position, java.util.ArrayList<SkinName> skinList, int backgroundRes, String title, String packageName) {
        this.position = position;
        this.title = title;
        this.skinList = skinList;
        this.backgroundRes = backgroundRes;
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }
}
