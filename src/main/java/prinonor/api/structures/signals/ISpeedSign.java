package prinonor.api.structures.signals;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

/**
 * A speed sign, held by a TileEntitySpeedSign: it tells passing trains a speed limit.
 */
public interface ISpeedSign extends ISignalEquipment {

	/**
	 * @return the metadata of the sign's block, i.e. its facing.
	 */
	public int getMetaData();

	/**
	 * @return the kind of sign: its registry name and translation key.
	 */
	public String getName();

	public int getSpeedLimit();

	public void setSpeedLimit(int speedLimit);

	public TileEntity getTileEntity();

	public int getX();

	public int getY();

	public int getZ();

	/**
	 * Saves the sign and sends it to the clients.
	 */
	public void markForUpdate();

	/**
	 * Takes any TileEntity, unlike ISignal, which takes a TileEntitySignal.
	 */
	public void onTileEntityChange(TileEntity tileEntity);

	public void onUpdate();

	/**
	 * Must read the keys that writeToNBT writes.
	 */
	public void readFromNBT(NBTTagCompound nbt);

	public void writeToNBT(NBTTagCompound nbt);

}
