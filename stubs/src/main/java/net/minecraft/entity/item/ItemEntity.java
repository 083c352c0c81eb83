// Stand-in for Minecraft's ItemEntity: a dropped item.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class ItemEntity extends Entity {
    /**
     * Holds an item name as a string; Minecraft's item entity holds an ItemStack.
     */
    public final String item;

    public ItemEntity(World world, String item) {
        super(new EntityType("Item"), world);
        this.item = item;
    }
}
