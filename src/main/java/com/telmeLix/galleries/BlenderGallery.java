/*
 * Blender's gallery; inherits NewMainActivity as is, so CURRENT_MAX_SELECT limits its photos.
 */
package com.telmeLix.galleries;

public class BlenderGallery extends NewMainActivity {
}
