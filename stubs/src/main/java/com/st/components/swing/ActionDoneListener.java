/*
 * Stand-in for the host application's listener told when an IP's dialog ends with OK or Cancel.
 * Written for this project; the host is not to be had.
 */
package com.st.components.swing;

import com.st.microxplorer.mcu.IP;

public interface ActionDoneListener {

	int OK = 0;
	int CANCEL = 1;

	void done(int action, IP ip);
}
