/*
 * Stand-in for the host application's configuration states of an IP. Written for this project;
 * the host is not to be had.
 */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

public interface ButtonStateConstants {

	int STATE_OK = 1;
	int STATE_ERROR = 2;
}
