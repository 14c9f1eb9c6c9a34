package com.torretix.magic.retouch.photoretouch.photoeditor;

/**
 * The variable ids of the app's data-bound layouts.
 */
public class BR {
    public static final int _all = 0;
    public static final int position = 2;
    public static final int item = 4;
    public static final int viewModel = 5;
    public static final int presenter = 9;
}
