/*
 * Builds the mod's single SimpleChannel and registers both packet types on it.
 */
package com.velnovex.network;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String PROTOCOL = "1";
    /**
     * Both acceptance predicates require the peer's version string to equal "1", so a peer
     * reporting any other version is rejected.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("velnovex", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    public static void register() {
        // Discriminators follow registration order, giving MobAtkSyncPacket 0 and
        // RequestMobAtkPacket 1. Reordering these calls changes the ids on the wire.
        int id = 0;
        CHANNEL.registerMessage(
                id++,
                MobAtkSyncPacket.class,
                MobAtkSyncPacket::encode,
                MobAtkSyncPacket::decode,
                MobAtkSyncPacket::handle
        );
        CHANNEL.registerMessage(
                id++,
                RequestMobAtkPacket.class,
                RequestMobAtkPacket::encode,
                RequestMobAtkPacket::decode,
                RequestMobAtkPacket::handle
        );
    }
}
