/*
 * Serializable holder for a single name string, set only by its constructor.
 */
package app.almedex.horror.model;

import java.io.Serializable;

public class SkinName implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public SkinName(String name) {
        this.name = name;
    }
}
