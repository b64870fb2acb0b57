/*
 * Declares a one-method callback that receives a boolean success flag.
 */
package com.valtedor.fitnessmanual.interfaces;

public interface OnSuccessfulParseListener {
	 public void OnSuccessfulParseListener(boolean success);

}
