// Stand-in for Forge's RenderLivingEvent.
package net.minecraftforge.client.event;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class RenderLivingEvent<T extends LivingEntity, M> extends Event {
    private final T entity;

    /**
     * Holds only the entity, not Forge's renderer and render arguments.
     */
    public RenderLivingEvent(T entity) { this.entity = entity; }
    public T getEntity() { return entity; }

    public static class Pre<T extends LivingEntity, M> extends RenderLivingEvent<T, M> {
        public Pre(T entity) { super(entity); }
    }
}
