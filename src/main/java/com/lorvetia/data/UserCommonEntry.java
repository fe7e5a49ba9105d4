/*
 * Serializable base for response entries, holding an action code and a response code that starts
 * at -1.
 */
package com.lorvetia.data;

import java.io.Serializable;

public abstract class UserCommonEntry implements Serializable {
	private static final long serialVersionUID = -8419107850788752040L;

	public String actioncode;
	public int respcode = -1;
}
