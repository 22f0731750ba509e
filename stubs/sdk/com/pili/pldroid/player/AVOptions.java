/*
 * Stand-in for PLDroidPlayer's AVOptions (com.pili.pldroid.player; no registry serves it): the
 * player's named integer options.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    final Map<String, Integer> options = new HashMap<>();

    public void setInteger(String name, int value) {
        options.put(name, value);
    }
}
