package prinonor.api.util;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

/**
 * NBT helpers.
 */
public final class NBTUtil {

    /** The largest NBT that a packet may carry, in bytes. */
    private static final int MAX_SIZE = 2097152;

    private NBTUtil() {}

    /** Returns whether the given tags, written out together, stay within {@link #MAX_SIZE}. */
    public static boolean getIsTotalSizeValid(NBTTagCompound... tags) {
        // Bytes are counted by a stream that keeps nothing, so measuring needs no buffer.
        final long[] size = new long[1];
        DataOutputStream out = new DataOutputStream(new OutputStream() {
            @Override
            public void write(int b) {
                size[0]++;
            }
        });
        try {
            for (NBTTagCompound tag : tags) {
                // All tags count towards one total; no tags gives 0 bytes, which passes.
                CompressedStreamTools.func_74800_a(tag, out);
            }
        } catch (IOException e) {
            // A tag that cannot be written counts as too large.
            return false;
        }
        // The limit is inclusive: exactly 2097152 bytes (2 × 1024 × 1024) still passes.
        return size[0] <= MAX_SIZE;
    }
}
