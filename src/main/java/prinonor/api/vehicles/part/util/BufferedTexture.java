package prinonor.api.vehicles.part.util;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import javax.annotation.Nullable;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * The BufferedTexture can be used to render custom graphics into an OpenGL texture.
 * <p>
 * {@link #loadTexture()} must always be called first.
 *
 */
@SideOnly(Side.CLIENT)
public class BufferedTexture
{
    private final BufferedImage image;
    private       int           textureID = -1;
    /**
     * Sized for four bytes per pixel, e.g. a 256 by 128 texture needs 131072 bytes.
     */
    private final ByteBuffer    buffer;
    /**
     * Holds the last extracted pixels, so rows outside a partial refresh keep their previous
     * values.
     */
    private       int[]         pixels;

    private boolean         dirtyCheck = false;
    @Nullable
    private Integer dirtyTop   = null;
    @Nullable
    private Integer dirtyBottom = null;

    public BufferedTexture(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

        final int bytesPerPixel = 4;
        this.buffer = BufferUtils.createByteBuffer(image.getWidth() * image.getHeight() * bytesPerPixel);
        this.buffer.clear();

        // The first loadTexture call therefore always uploads the full image.
        markDirty();
    }

    /**
     * Enables partial refreshes which will massively increase speed if only a section of the texture has changed.
     * May help decrease lag in high usage scenarios.
     * <p>
     * Must manually call markDirty() when the imported Graphics object is changed
     */
    public void enableDirtyCheck() {
        dirtyCheck = true;
    }

    /**
     * Creates a 2D Graphics object which can be used to draw onto the texture. Must always be re-created after each use.
     */
    public Graphics2D getGraphics() {
        return image.createGraphics();
    }

    public int getTextureID() {
        return textureID;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    private boolean isRowValid(int row) {
        return row >= 0 && row < image.getHeight();
    }

    /**
     * Loads the Graphics buffer and creates the OpenGL texture.
     *
     * @return The ID of the generated texture
     */
    public int loadTexture() {
        return loadTexture(true);
    }

    /**
     * Loads the Graphics buffer and creates the OpenGL texture.
     *
     * @param antialias Whether to use linear instead of nearest filtering.
     * @return The ID of the generated texture
     */
    public int loadTexture(boolean antialias) {
        final int targetLength = image.getWidth() * image.getHeight();
        if (pixels == null || pixels.length != targetLength) {
            // The new array is all zero, so with dirty checking off every row is refilled below
            // anyway, and with it on the full height is forced dirty.
            pixels = new int[image.getWidth() * image.getHeight()];
            if (dirtyCheck) {
                // If the current image texture resolution doesn't match the incoming buffer sizes, make a full refresh.
                dirtyTop = 0;
                dirtyBottom = image.getHeight();
            }
        }

        boolean reloadRequired = false;
        int sourceY = 0;
        int sourceHeight = 0;

        if (dirtyCheck) {
            if (dirtyTop != null && dirtyBottom != null) {
                // Calculate which area needs a partial refresh.
                sourceY = dirtyTop;
                // dirtyBottom is exclusive here; markDirty() sets it to the height, giving e.g.
                // rows 0 to 127 for height 128.
                sourceHeight = dirtyBottom - dirtyTop;
                reloadRequired = true;
                dirtyTop = null;
                dirtyBottom = null;
            }
        } else {
            sourceHeight = image.getHeight();
            reloadRequired = true;
        }

        if (reloadRequired) {
            final int sourceX = 0;
            final int sourceWidth = image.getWidth();
            // Pixels of row sourceY start at sourceY times the width in the flat array, e.g. row 3
            // of a width 64 image starts at 192.
            final int destinationOffset = sourceY * image.getWidth();
            int scansize = image.getWidth();

            // Extract only the pixel data which has been marked as dirty (refreshable)
            image.getRGB(sourceX, sourceY, sourceWidth, sourceHeight, pixels, destinationOffset, scansize);
        }
        // The whole image is re-uploaded each call even when only a few rows were re-read from the
        // image.
        for (int i = 0; i < image.getWidth() * image.getHeight(); i++) {
            final int pixel = pixels[i];
            // TYPE_INT_ARGB stores alpha in the top byte; bytes are reordered to RGBA to match the
            // GL_RGBA upload format.
            buffer.put((byte) ((pixel >> 16) & 0xFF)); // Red component
            buffer.put((byte) ((pixel >> 8) & 0xFF)); // Green component
            buffer.put((byte) (pixel & 0xFF)); // Blue component
            buffer.put((byte) ((pixel >> 24) & 0xFF)); // Alpha component. Only for RGBA
        }

        // Flip sets the limit to the bytes written and the position to zero so GL reads from the
        // start.
        buffer.flip();

        if (textureID < 0) {
            // The texture name is generated only once and reused on later reloads.
            textureID = GL11.glGenTextures();
        }
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureID);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, antialias ? GL11.GL_LINEAR : GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, antialias ? GL11.GL_LINEAR : GL11.GL_NEAREST);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, image.getWidth(), image.getHeight(), 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);

        return textureID;
    }

    /**
     * Specifies that the entire texture needs to be refreshed
     */
    public void markDirty() {
        dirtyTop = 0;
        dirtyBottom = image.getHeight();
    }

    /**
     * Specifies that a particular row of the texture needs to be refreshed
     */
    public void markDirty(int row) {
        if (!isRowValid(row)) {
            return;
        }
        if (dirtyTop != null && dirtyBottom != null) {
            // If the previous dirty rows lie outside the new dirty row, then expand
            if (row < dirtyTop) {
                dirtyTop = row;
            } else if (row >= dirtyBottom) {
                dirtyBottom = row + 1;
            }
        } else {
            // Case for when no rows have been marked dirty.
            dirtyTop = row;
            // The bottom bound is used as exclusive in loadTexture, so it lies one past the marked
            // row.
            dirtyBottom = row + 1;
        }
    }

    /**
     * Specifies that a particular rectangular area of the texture needs to be refreshed
     */
    public void markDirty(@Nullable Rectangle rectangle) {
        if (rectangle == null) {
            return;
        }
        final int topRow = rectangle.y;
        // The bottom row is one past the rectangle, so the last row inside it is marked.
        final int bottomRow = rectangle.y + rectangle.height;
        markDirty(topRow);
        markDirty(bottomRow - 1);
    }
}
