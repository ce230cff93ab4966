/*
 * Callback with one method receiving a string and a string list.
 */
package com.elbevia.t_base.util;

import java.util.List;

public interface DialogListener {
	public void refreshActivityTextView(String string, List<String> stringList) ;
}
