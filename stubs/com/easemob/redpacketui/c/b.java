/* Stand-in for the red-packet SDK UI (not served): the SDK's obfuscated-named TextWatcher adapter (c.b). It is the same adapter as
 * SimpleTextWatcher, so it only extends it. */
package com.easemob.redpacketui.c;

import com.easemob.redpacketui.text.SimpleTextWatcher;

/**
 * A TextWatcher whose methods do nothing; see {@link SimpleTextWatcher}.
 */
public class b extends SimpleTextWatcher {
}
