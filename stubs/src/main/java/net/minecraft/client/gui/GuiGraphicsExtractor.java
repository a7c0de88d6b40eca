// Stand-in for Minecraft's GuiGraphicsExtractor: Java2D blends its fills into an image.
package net.minecraft.client.gui;

import java.awt.*;
import java.awt.image.BufferedImage;

public class GuiGraphicsExtractor {
    private final BufferedImage image;

    public GuiGraphicsExtractor(BufferedImage image) {
        this.image = image;
    }

    public int guiWidth() { return image.getWidth(); }
    public int guiHeight() { return image.getHeight(); }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(argb, true));
        // Reversed corners give a negative size and draw nothing, while Minecraft swaps them and
        // still fills.
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
        graphics.dispose();
    }
}
