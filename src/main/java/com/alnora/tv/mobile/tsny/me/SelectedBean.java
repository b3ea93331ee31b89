package com.alnora.tv.mobile.tsny.me;

/**
 * The selected flag of one list row; lists of these run parallel to the rows. Equality stays by
 * identity, because the adapters remove the collected beans with removeAll.
 */
public class SelectedBean {

    private boolean isSelected;

    public SelectedBean(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
