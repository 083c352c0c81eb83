/*
 * Reads a player's combat, magic and archery skill levels through the pmmo API by skill name.
 * MobUtils calls it only after checking that pmmo is loaded.
 */
package com.velnovex.util;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.skills.Skill;

import net.minecraft.entity.player.PlayerEntity;

public class PMMOCompat {
    public static int getCombatLevel(PlayerEntity player) {
        return APIUtils.getLevel(Skill.COMBAT.toString(), player);
    }
    public static int getMagicLevel(PlayerEntity player) {
        return APIUtils.getLevel(Skill.MAGIC.toString(), player);
    }
    public static int getArcheryLevel(PlayerEntity player) {
        return APIUtils.getLevel(Skill.ARCHERY.toString(), player);
    }
}
