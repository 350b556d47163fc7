/*
 * A separately named gallery with NewMainActivity's behaviour left entirely unchanged.
 */
package com.telmeLix.galleries;

public class BgdEraserGallery extends NewMainActivity {
}
