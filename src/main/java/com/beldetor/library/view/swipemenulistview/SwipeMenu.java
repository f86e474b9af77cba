package com.beldetor.library.view.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The items that a row shows when swiped open, made by a SwipeMenuCreator.
 */
public class SwipeMenu {

    private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
