/*
 * Forge network message carrying a new property value of type T, its byte key, and entity, vehicle
 * and part IDs.
 */
package prinonor.api.vehicles.packet;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

public interface IPropertyMessage<T> extends IMessage {
	public int getEntityID();

	public byte getKey();

	public T getNewVal();

	public int getPartID();

	public int getVehicleID();

}
