/*
 * Stand-in for the host application's marker of a class that reacts to GUI change events.
 * Written for this project; the host is not to be had.
 */
package com.st.microxplorer.util;

public interface GuiChangeEvents {
}
