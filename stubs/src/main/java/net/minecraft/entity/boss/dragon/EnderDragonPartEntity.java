// Stand-in for Minecraft's EnderDragonPartEntity.
package net.minecraft.entity.boss.dragon;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;

public class EnderDragonPartEntity extends Entity {
    public final EnderDragonEntity field_213852_b;

    /**
     * Takes only the dragon here; Minecraft's constructor also takes the part's name, width and
     * height.
     */
    public EnderDragonPartEntity(EnderDragonEntity dragon) {
        super(new EntityType("Dragon part"), dragon.field_70170_p);
        field_213852_b = dragon;
    }
}
