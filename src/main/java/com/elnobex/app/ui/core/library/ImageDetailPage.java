package com.elnobex.app.ui.core.library;

/**
 * A page that shows one image; nothing in this app opens it.
 */
public class ImageDetailPage {
}
