/*
 * Pairs a dictionary header with a word item.
 */
package com.dalvivo.gmsdict.core;

import com.dalvivo.gmsdict.pub.GADWordItem;

public class GADSearchResult {
	public GADDictHeader dictHeader;
	public GADWordItem wordItem;
}
