// Stand-in for Minecraft's GuiGraphicsExtractor: fills blend into an RGB image.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final int[] pixels;

    public GuiGraphicsExtractor(BufferedImage image) {
        this.image = image;
        this.pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
    }

    public int guiWidth() { return image.getWidth(); }

    public int guiHeight() { return image.getHeight(); }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        int alpha = argb >>> 24;
        for (int y = Math.max(0, y1); y < Math.min(y2, guiHeight()); y++) {
            for (int x = Math.max(0, x1); x < Math.min(x2, guiWidth()); x++) {
                int under = pixels[y * guiWidth() + x], blended = 0;
                for (int shift = 0; shift <= 16; shift += 8) {
                    blended |= (((argb >> shift) & 255) * alpha + ((under >> shift) & 255) * (255 - alpha)) / 255 << shift;
                }
                pixels[y * guiWidth() + x] = blended;
            }
        }
    }
}
