/*
 * Plain holder for one selectable search option and its selected state.
 */
package com.live.streamy.ui.mainscreen.model;

public class OptionSearchItem {
    public long id;
    public String code;
    public String name;
    public boolean isSelected;
}
