/*
 * Callback that receives an int position through doScope.
 */
package com.beltavan.util.advertisement;

public interface AdvScope {
	void doScope(int position);
}
