package app.almedex.horror.model;

import java.io.Serializable;

/**
 * Immutable skin entry. The constructor order is previewRes, skinRes, kind, previewPath, skinPath,
 * and values are stored without any checks. Kind 1 is bundled (the two drawable ids), 2 is remote
 * (the two paths on the server).
 */
public class SkinItem implements Serializable {

    private int previewRes, skinRes, kind;
    private String previewPath, skinPath;

    public String getPreviewPath() {
        return previewPath;
    }

    public SkinItem(int previewRes, int skinRes, int kind, String previewPath, String skinPath) {
        this.previewRes = previewRes;
        this.skinRes = skinRes;
        this.kind = kind;
        this.previewPath = previewPath;
        this.skinPath = skinPath;
    }

    public String getSkinPath() {
        return skinPath;
    }

    public int getKind() {
        return kind;
    }

    public int getPreviewRes() {
        return previewRes;
    }

    public int getSkinRes() {
        return skinRes;
    }
}
