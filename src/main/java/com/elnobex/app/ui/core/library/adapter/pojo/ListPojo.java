/*
 * Common fields of a list entry, which module-specific items extend.
 */
package com.elnobex.app.ui.core.library.adapter.pojo;

public class ListPojo {
    public String id, title, description, image;
}
