package com.seltenex.jianghuaitong.module.contact.entity;

/**
 * One fixed entry of the contacts menu (add friend, people nearby, group chat): its title and the
 * drawable shown beside it.
 */
public class MenuEntity {
    private final String menuTitle;
    private final int menuIconRes;

    public MenuEntity(String menuTitle, int menuIconRes) {
        this.menuTitle = menuTitle;
        this.menuIconRes = menuIconRes;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public int getMenuIconRes() {
        return menuIconRes;
    }
}
