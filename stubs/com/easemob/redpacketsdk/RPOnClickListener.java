/* Stand-in for the red-packet SDK (not served): a listener for clicks on the packet dialogs. */
package com.easemob.redpacketsdk;

/**
 * Told when a packet dialog is closed by its close button.
 */
public interface RPOnClickListener {

    void onClosedButtonClick();
}
