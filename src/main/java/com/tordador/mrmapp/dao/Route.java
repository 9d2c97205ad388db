/*
 * Holds one line's id, code, name and colour. id is a boxed Long and is null for a Route made with
 * the empty constructor until setId is called.
 */
package com.tordador.mrmapp.dao;

/**
 * Entity read and written by LineDao: one line of the network.
 */
public class Route {

    private Long id;
    private String code;
    private String name;
    private String color;

    public Route() {
    }

    public Route(Long id, String code, String name, String color) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.color = color;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The line id is the row id.
     */
    public int getLineId() {
        // Unboxes id, so this throws NullPointerException while id is null; for id 2 it returns 2.
        return id.intValue();
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

}
