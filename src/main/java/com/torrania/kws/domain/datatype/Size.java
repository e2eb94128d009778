package com.torrania.kws.domain.datatype;

/**
 * Width and height in pixels. EMPTY (0 x 0) means no size limit.
 */
public class Size {
    public static final Size EMPTY = new Size(0, 0);

    protected int width;
    protected int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
