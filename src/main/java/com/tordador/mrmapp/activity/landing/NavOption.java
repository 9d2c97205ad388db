package com.tordador.mrmapp.activity.landing;

public final class NavOption {
    private int code;
    private String label;

    /**
     * The label comes first and the numeric code second.
     */
    public NavOption(String name, int code) {
        this.code = code;
        label = name;
    }

    public final int getCode() {
        return code;
    }

    public final String getLabel() {
        return label;
    }
}
