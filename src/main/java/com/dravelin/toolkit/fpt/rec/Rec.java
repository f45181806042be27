/*
 * A root type holding one final FptString field, which every subclass inherits.
 */
package com.dravelin.toolkit.fpt.rec;

import com.dravelin.toolkit.fpt.FptString;

/**
 * Rec对象类.
 *
 */
abstract public class Rec {
	public final FptString xtlx = new FptString(4);
}
