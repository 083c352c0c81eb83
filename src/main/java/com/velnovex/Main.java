/*
 * Entry point for the velnovex mod. The constructor logs startup, hooks commonSetup onto the mod
 * event bus, and registers a VelnoVexMod instance on the Forge bus so that its drop handlers
 * receive events.
 */
package com.velnovex;

import com.velnovex.network.NetworkHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("velnovex")
public class Main {
    public static final String MODID = "velnovex";
    public static final Logger LOGGER = LogManager.getLogger();

    public Main() {
        LOGGER.info("[{}] Mod iniciado com sucesso!", MODID);

        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::commonSetup);
        MinecraftForge.EVENT_BUS.register(new VelnoVexMod());
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers NetworkHandler.register to the main thread after the parallel setup
        // stage, so channel registration does not run on a loading worker thread.
        event.enqueueWork(NetworkHandler::register);
    }
}
