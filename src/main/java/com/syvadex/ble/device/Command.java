/*
 * Fixed description of one command row: a type, display text and, for the extended form, an icon
 * resource id. isExtended tells which constructor built the object, and getLabel returns null
 * because no constructor sets label.
 */
package com.syvadex.ble.device;

public class Command {

    private int type;

    private int iconId;

    private boolean extended;

    private String text;
    private String label;

    /**
     * Extended commands carry an icon resource id; both forms take the row's type first.
     */
    public Command(int type, int iconId, String text) {
        extended = true;
        this.iconId = iconId;
        this.type = type;
        this.text = text;
    }

    public Command(int type, String text) {
        extended = false;
        this.text = text;
        this.type = type;
    }

    public boolean isExtended() {
        return extended;
    }

    /**
     * Zero for non-extended commands, because the two-argument constructor leaves iconId at its
     * default.
     */
    public int getIconId() {
        return iconId;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }
}
