/*
 * Its own gallery class, behaving exactly as NewMainActivity does.
 */
package com.telmeLix.galleries;

public class FaceSwapGallery extends NewMainActivity {
}
