// Stand-in for Minecraft's ListNBT.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * An out-of-range index throws here, while Minecraft returns an empty compound.
 */
public class ListNBT extends ArrayList<Object> {
    public CompoundNBT func_150305_b(int index) { return get(index) instanceof CompoundNBT ? (CompoundNBT) get(index) : new CompoundNBT(); }
}
