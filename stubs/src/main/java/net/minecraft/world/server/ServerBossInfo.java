// Stand-in for Minecraft's ServerBossInfo, a boss bar.
package net.minecraft.world.server;

public class ServerBossInfo {
}
