package com.live.streamy.photo_editor;

/**
 * Where a text item sits on screen and what it says. x and y are the item's top-left corner in
 * screen pixels, which the story screens turn into percentages of the display.
 */
public class PositionAndNameModel {

    private float x;
    private float y;
    private String name;

    public PositionAndNameModel(float x, float y, String name) {
        this.x = x;
        this.y = y;
        this.name = name;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "PositionAndNameModel{x=" + x + ", y=" + y + ", name='" + name + "'}";
    }
}
