package com.tordador.mrmapp.activity.landing;

public final class NavOption {
    private int iconId;
    private String label;

    /**
     * The label comes first and the icon's drawable id second.
     */
    public NavOption(String label, int iconId) {
        this.iconId = iconId;
        this.label = label;
    }

    public final int getIconId() {
        return iconId;
    }

    public final String getLabel() {
        return label;
    }
}
