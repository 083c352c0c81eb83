// Stand-in for pmmo's APIUtils: a skill level is kept in the player's own data as "pmmo.<skill>".
package harmonised.pmmo.api;

import net.minecraft.entity.player.PlayerEntity;

public class APIUtils {
    public static int getLevel(String skill, PlayerEntity player) {
        return player.getPersistentData().func_74762_e("pmmo." + skill);
    }
}
