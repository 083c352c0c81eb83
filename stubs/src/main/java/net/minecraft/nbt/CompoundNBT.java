// Stand-in for Minecraft's CompoundNBT: named tags, a missing key reading 0, "" or an empty list.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundNBT {
    private final Map<String, Object> tags = new HashMap<>();

    public boolean func_74764_b(String key) { return tags.containsKey(key); }
    /**
     * Type 99 matches nothing here, while in Minecraft it matches any numeric tag.
     */
    public boolean func_150297_b(String key, int type) { return typeOf(tags.get(key)) == type; }
    public int func_74762_e(String key) { return number(key).intValue(); }
    public float func_74760_g(String key) { return number(key).floatValue(); }
    public double func_74769_h(String key) { return number(key).doubleValue(); }
    public String func_74779_i(String key) { return tags.get(key) instanceof String ? (String) tags.get(key) : ""; }

    public ListNBT func_150295_c(String key, int type) {
        Object tag = tags.get(key);
        return tag instanceof ListNBT && ((ListNBT) tag).stream().allMatch(t -> typeOf(t) == type) ? (ListNBT) tag : new ListNBT();
    }

    public void func_74768_a(String key, int value) { tags.put(key, value); }
    public void func_74776_a(String key, float value) { tags.put(key, value); }
    public void func_74780_a(String key, double value) { tags.put(key, value); }
    public void func_74778_a(String key, String value) { tags.put(key, value); }
    public void func_218657_a(String key, Object tag) { tags.put(key, tag); }

    private Number number(String key) { return tags.get(key) instanceof Number ? (Number) tags.get(key) : 0; }

    private static int typeOf(Object tag) {
        return tag instanceof Integer ? 3 : tag instanceof Float ? 5 : tag instanceof Double ? 6 : tag instanceof String ? 8
                : tag instanceof ListNBT ? 9 : tag instanceof CompoundNBT ? 10 : 0;
    }
}
