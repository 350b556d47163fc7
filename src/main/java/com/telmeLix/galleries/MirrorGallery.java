/*
 * Mirror's gallery; NewMainActivity's code runs unchanged, under the limit mirror set.
 */
package com.telmeLix.galleries;

public class MirrorGallery extends NewMainActivity {
}
