/*
 * A chat command named "setdest" that sets the destination list of the cab the sending player sits
 * in. The arguments are joined back into one string and split at commas. If there are no
 * arguments, the destination is cleared. Unlike "ta", no train is needed, only a PartTypeCab seat.
 */
package prinonor.api.vehicles.part.type.cab;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;

import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.type.seat.EntitySeat;

public class CommandDestination implements ICommand
{

	@Override
	public int compareTo(@Nonnull Object o)
	{
		if (o instanceof ICommand)
			return func_71517_b().compareTo(((ICommand)o).func_71517_b());
		else
			return 0;
	}

	@Override
	public String func_71517_b()
	{
		return "setdest";
	}

	@Override
	public String func_71518_a(ICommandSender sender)
	{
		return String.format("%s.usage", this.getClass().getName().toLowerCase());
	}

	@Override
	public List<?> func_71514_a()
	{
		return null;
	}

	@Override
	public List<?> func_71516_a(ICommandSender sender, String[] args)
	{
		return null;
	}

	@Override
	public boolean func_82358_a(String[] args, int index)
	{
		return false;
	}

	@Override
	public void func_71515_b(ICommandSender sender, String[] params)
	{
		// Senders that are not players are ignored silently.
		if (sender instanceof EntityPlayer)
		{
			EntityPlayer p = (EntityPlayer)sender;
			if (p.field_70154_o instanceof EntitySeat)
			{
				EntitySeat seat = (EntitySeat)p.field_70154_o;
				if (seat.getPartType() instanceof PartTypeCab)
				{
					PartTypeCab cab = (PartTypeCab)seat.getPartType();
					// Reassemble string, splitup at ','
					if (params.length > 0)
					{
						String dests = "";
						for (int i = 0; i < params.length; i++)
						{
							dests = dests + params[i];
							if (i + 1 < params.length)
								dests = dests + " ";
						}
						// Commas may or may not have a space after them. For example, args
						// ["Central,", "North", "Park,East"] join to "Central, North Park,East"
						// and split to ["Central", "North Park", "East"].
						cab.setDestination(dests.split(", |,"));
					}
					else
					{
						// With no arguments, null clears the destination.
						cab.setDestination((String[])null);
					}
					return;
				}
			}
			// Only reached when the player does not ride an EntitySeat of a PartTypeCab.
			throw new CommandException(String.format("%s.nocab", this.getClass().getName().toLowerCase()));
		}
	}

	@Override
	public boolean func_71519_b(ICommandSender sender)
	{
		return true;
	}

}
