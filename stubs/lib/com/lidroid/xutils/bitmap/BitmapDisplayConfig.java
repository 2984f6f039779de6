// Stand-in for the xUtils 2 library (not served by any registry): only the members this app calls.
package com.lidroid.xutils.bitmap;

/** Display options; this stand-in has none, it only fills the callback's signature. */
public class BitmapDisplayConfig {
}
