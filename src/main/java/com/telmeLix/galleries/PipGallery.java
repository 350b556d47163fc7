/*
 * Pip's gallery, opened by the grid or the camera and picker buttons.
 */
package com.telmeLix.galleries;

public class PipGallery extends NewMainActivity {
}
