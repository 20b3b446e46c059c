package prinonor.api.structures.signals;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.IItemRenderer;

import prinonor.api.util.Vec2;
import prinonor.api.util.Vec4i;
import prinonor.common.blocks.tileEntity.TileEntitySignal;

/**
 * A signal, held by a {@link TileEntitySignal}. It protects the block of track ahead of its magnet, chooses
 * a path for approaching trains and shows the result in its {@link SignalIndication}.
 */
public interface ISignal extends ISignalEquipment {

	public void addPath(SignalPath path);

	/**
	 * Shows danger: no block free.
	 */
	public void danger();

	/**
	 * @return the signal's settings by key, e.g. "oneWay"; the values are {@link SignalProperty SignalProperties}.
	 */
	public Map<String, ?> getAdditionalProperties();

	public float getBlockLength();

	/**
	 * @return the way the last block scan took, as x, y, z triples in world coordinates; may be null.
	 */
	public ArrayList<Double> getDebugPath();

	/**
	 * @return the points interlocked on the last path tick, relative to the signal block; may be null.
	 */
	public ArrayList<Vec3> getDebugInterlocking();

	/**
	 * @return the size of the signal: x is the width of its post, y its height.
	 */
	public Vec2 getDimensions();

	/**
	 * BalisePulse names the next signal by this in its note, as "Next signal " + ID.
	 */
	public String getID();

	/**
	 * Blocks free of 0 or less means danger.
	 */
	public SignalIndication getIndication();

	/**
	 * @return the tracks of the chosen path, each with the path its points must be set to in w.
	 */
	public ArrayList<Vec4i> getInterlockedTracks();

	/**
	 * @return the kind of signal, e.g. "prinonor.signal.zd.tram": its registry name and translation key.
	 */
	public String getName();

	/**
	 * Each path is a SignalPath. Its interlocking gives the points to set, with w as the path.
	 */
	public ArrayList<SignalPath> getPaths();

	public TileEntity getTileEntity();

	public int getX();

	public int getY();

	public int getZ();

	/**
	 * @return whether a dispatcher controls the signal, so that it chooses no path itself.
	 */
	public boolean isControlled();

	public boolean isOneWay();

	public boolean isRepeater();

	/**
	 * Saves the signal and sends it to the clients.
	 */
	public void markForUpdate();

	public void onTileEntityChange(TileEntitySignal tileEntitySignal);

	/**
	 * Called on every tick of the signal's tile entity, on both sides.
	 */
	public void onUpdate();

	/**
	 * Scans the block, chooses and interlocks a path and works out what the signal shows.
	 */
	public void pathTick();

	/**
	 * Tells the signal where the next train approaching it wants to go.
	 */
	public void poke(String destination);

	public void poke(String destination, String identifier);

	/**
	 * Must read the keys that writeToNBT writes. SignalPath and SignalProperty store under key
	 * prefixes.
	 */
	public void readFromNBT(NBTTagCompound nbt);

	public void registerRecipes();

	/**
	 * Draws the signal at the origin, in the current render pass.
	 */
	public void render(float partialTick);

	public void renderItem(IItemRenderer.ItemRenderType type);

	public void setID(String newID);

	/**
	 * Links the signal to the magnet of the track at the given position.
	 */
	public void setTargetMagnet(int x, int y, int z);

	public void writeToNBT(NBTTagCompound nbt);

}
