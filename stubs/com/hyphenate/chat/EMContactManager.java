/* Stand-in for the Hyphenate chat SDK (not served): the IM contact list, kept in memory. */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contacts by user id. There is nobody to ask, so a contact added is taken as accepted on both
 * sides, and a contact deleted is gone on both sides.
 */
public class EMContactManager {

    private final EMClient client;
    private final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    private Set<String> of(String user) {
        Set<String> set = contacts.get(user);
        if (set == null) {
            set = new LinkedHashSet<String>();
            contacts.put(user, set);
        }
        return set;
    }

    private String me() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(HyphenateException.NOT_LOGGED_IN, "not signed in");
        }
        return user;
    }

    public synchronized void addContact(String username, String reason) throws HyphenateException {
        String me = me();
        if (username == null || username.length() == 0 || username.equals(me)) {
            throw new HyphenateException(HyphenateException.INVALID_VALUE, "invalid contact " + username);
        }
        of(me).add(username);
        of(username).add(me);
    }

    public synchronized void deleteContact(String username) throws HyphenateException {
        String me = me();
        of(me).remove(username);
        of(username).remove(me);
    }

    /** The current user's contacts, in the order they were added. */
    public synchronized List<String> getAllContactsFromServer() throws HyphenateException {
        return new ArrayList<String>(of(me()));
    }
}
