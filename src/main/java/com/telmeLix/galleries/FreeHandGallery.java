/*
 * Same as NewMainActivity in every respect; only its class differs.
 */
package com.telmeLix.galleries;

public class FreeHandGallery extends NewMainActivity {
}
