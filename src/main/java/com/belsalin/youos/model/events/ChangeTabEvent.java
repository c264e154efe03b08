/*
 * Carries a main tab index plus an optional sub tab index and search string; the shorter
 * constructors chain into the full one, supplying -1 and null for what they omit.
 */
package com.belsalin.youos.model.events;

public class ChangeTabEvent {
    private int mainTabIndex;
    private int subTabIndex;
    private String searchString;

    public ChangeTabEvent(int mainTabIndex) {
        this(mainTabIndex, -1);
    }
    public ChangeTabEvent(int mainTabIndex, int subTabIndex) {
        this(mainTabIndex, subTabIndex, null);
    }
    public ChangeTabEvent(int mainTabIndex, int subTabIndex, String searchString) {
        this.mainTabIndex = mainTabIndex;
        this.subTabIndex = subTabIndex;
        this.searchString = searchString;
    }

    public int getMainTabIndex() {
        return mainTabIndex;
    }
    public int getSubTabIndex() {
        return subTabIndex;
    }
    /**
     * Any value below zero counts as unset, so -1 from the shorter constructors gives false while
     * 0 gives true.
     */
    public boolean isSubTabIndexSet() {
        return subTabIndex > -1;
    }
    public String getSearchString() {
        return searchString;
    }
}
