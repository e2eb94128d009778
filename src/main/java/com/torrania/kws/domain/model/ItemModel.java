/*
 * A plot row shown as a checkable item: id, name and code are set only by the constructor, and
 * afterwards only the checked flag changes.
 */
package com.torrania.kws.domain.model;

public class ItemModel {
    protected long id;
    protected String name;
    protected String code;
    /**
     * Starts false; only setChecked changes it.
     */
    protected boolean checked;

    public ItemModel(long id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
