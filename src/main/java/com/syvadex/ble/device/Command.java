package com.syvadex.ble.device;

public class Command {

    private int type;

    private int value;

    private boolean extended;

    private String text;
    private String label;

    /**
     * Extended commands carry an icon resource id in value; both forms take the row's type first.
     */
    public Command(int type, int value, String text) {
        extended = true;
        this.value = value;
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

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    /**
     * Nothing in this class assigns label, so this returns null.
     */
    public String getLabel() {
        return label;
    }
}
