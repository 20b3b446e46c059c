/*
 * Config category "easter_eggs" that sets each seasonal flag once at load, true only when its
 * toggle (default on) is enabled and the current date falls in its window. The windows are:
 * Christmas for all of December, Easter from 15 to 30 April, Halloween from 15 to 31 October, and
 * New Year on 31 December or 1 January.
 */
package prinonor.common.core.cfg;

import java.util.Calendar;

/**
 * Easter eggs config.
 * 
 */
public class Ctgy_EasterEggs extends AConfigCategory{
	
	
	public Ctgy_EasterEggs(){
		super("easter_eggs");
	}
	
	
	@Override
	protected void loadCategory(){
		// Flags are set only at load.
		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		
		enableChristmas	= getBoolean("christmas",	true) &&		month == Calendar.DECEMBER;
		enableEaster	= getBoolean("easter",		true) &&		month == Calendar.APRIL && day >= 15;
		enableHalloween	= getBoolean("halloween",	true) &&		month == Calendar.OCTOBER && day >= 15;
		enableNewYear	= getBoolean("new_year",	true) && (		month == Calendar.DECEMBER && day == 31 ||
																month == Calendar.JANUARY && day == 1);
	}
	
	public boolean enableChristmas, enableEaster, enableHalloween, enableNewYear;
	
}
