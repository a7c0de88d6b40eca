// Stand-in for Minecraft's Gui: only the handlers injected at its TAIL draw.
package net.minecraft.client.gui;

import java.util.*;
import java.util.function.BiConsumer;

import net.minecraft.client.DeltaTracker;

public class Gui {
    public final List<BiConsumer<GuiGraphicsExtractor, DeltaTracker>> tail = new ArrayList<>();

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        tail.forEach(handler -> handler.accept(graphics, deltaTracker));
    }
}
