/*
 * Client-side map from entity id to the unscaled attack value the server sent.
 */
package com.velnovex.network;

import java.util.HashMap;
import java.util.Map;

public class MobAtkClientCache {
    public static final Map<Integer, Double> REAL_ATK = new HashMap<>();
}
