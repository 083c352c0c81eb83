// Stand-in for Minecraft's PlayerEntity.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

/**
 * Concrete here; Minecraft's PlayerEntity is abstract.
 */
public class PlayerEntity extends LivingEntity {
    public PlayerEntity(World world) { super(new EntityType("Player"), world); }
}
