// Stand-in for the xUtils 2 library (not served by any registry): only the members this app calls.
package com.lidroid.xutils.bitmap.callback;

/** Where a bitmap came from; this stand-in keeps no cache, so always URI. */
public enum BitmapLoadFrom {
	URI
}
