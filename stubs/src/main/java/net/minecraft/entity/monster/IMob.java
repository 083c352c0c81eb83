// Stand-in for Minecraft's IMob, the hostile-mob marker.
package net.minecraft.entity.monster;

public interface IMob {
}
