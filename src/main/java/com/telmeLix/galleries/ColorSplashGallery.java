/*
 * Colour splash's gallery, adding nothing to NewMainActivity's camera, picker or shared-photo
 * handling.
 */
package com.telmeLix.galleries;

public class ColorSplashGallery extends NewMainActivity {
}
