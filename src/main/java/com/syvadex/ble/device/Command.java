package com.syvadex.ble.device;

public class Command {

    private int type;

    private int value;

    private boolean extended;

    private String text;
    private String label;

    /**
     * Extended commands carry a type; the two-argument form leaves type at 0.
     */
    public Command(int value, int type, String text) {
        extended = true;
        this.value = value;
        this.type = type;
        this.text = text;
    }

    public Command(int value, String text) {
        extended = false;
        this.text = text;
        this.value = value;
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
