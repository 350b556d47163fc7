/*
 * The collage button's gallery; every behaviour comes from NewMainActivity unchanged.
 */
package com.telmeLix;

import com.telmeLix.galleries.NewMainActivity;

public class ChoseCollageActivity extends NewMainActivity {
}
