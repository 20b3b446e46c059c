/*
 * A chat command named "ta" that lets a player seated in a cab part send a message to every player
 * riding that cab's train. It goes from the sender through the ridden EntitySeat to its
 * PartTypeCab and then to the train's passenger list. If the player is not in a cab, or the cab
 * has no train, it throws a CommandException keyed "nocab".
 */
package prinonor.api.vehicles.part.type.cab;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;

import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.type.seat.EntitySeat;

public class CommandAnnouncement implements ICommand
{

	@Override
	public int compareTo(@Nonnull Object o)
	{
		// Commands are ordered by name; any other object counts as equal.
		if (o instanceof ICommand)
			return func_71517_b().compareTo(((ICommand)o).func_71517_b());
		else
			return 0;
	}

	@Override
	public String func_71517_b()
	{
		return "ta";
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
		// Senders that are not players are ignored: no message and no exception.
		if (sender instanceof EntityPlayer)
		{
			EntityPlayer p = (EntityPlayer)sender;
			if (p.field_70154_o instanceof EntitySeat)
			{
				EntitySeat seat = (EntitySeat)p.field_70154_o;
				if (seat.getPartType() instanceof PartTypeCab)
				{
					PartTypeCab cab = (PartTypeCab)seat.getPartType();
					if (cab.getTrain() != null)
					{
						// Optional announcement
						if (params.length > 0)
						{
							// The arguments are joined with single spaces after this prefix, so
							// ["doors", "closing"] becomes "<Train Announcement> doors closing".
							String announcement = "<Train Announcement> ";
							for (int i = 0; i < params.length; i++)
							{
								announcement = announcement + params[i];
								if (i + 1 < params.length)
									announcement = announcement + " ";
							}
							// Passengers that are not players hear nothing.
							for (Entity e : cab.getTrain().getPassengerList())
								if (e instanceof EntityPlayer)
									((EntityPlayer)e).func_146105_b(new ChatComponentText(announcement));
						}
						// This return is also reached with no arguments, so an empty command does
						// nothing.
						return;
					}
				}
			}
			// Only reached when the player is not in a cab seat or the cab has no train.
			throw new CommandException(String.format("%s.nocab", this.getClass().getName().toLowerCase()));
		}
	}

	@Override
	public boolean func_71519_b(ICommandSender sender)
	{
		// The command is open to every sender, so the seat check above is the only gate.
		return true;
	}

}
