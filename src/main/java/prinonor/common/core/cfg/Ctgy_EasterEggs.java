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
		// Calendar months start at 0: 11 is December, 9 October, 3 April, 0 January. Flags are set
		// only at load.
		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		
		enableChristmas	= getBoolean("christmas",	true) &&		month == 11;
		enableEaster	= getBoolean("easter",		true) &&		month == 3 && day >= 15;
		enableHalloween	= getBoolean("halloween",	true) &&		month == 9 && day >= 15;
		enableNewYear	= getBoolean("new_year",	true) && (		month == 11 && day == 31 ||
																month == 0 && day == 1);
	}
	
	public boolean enableChristmas, enableEaster, enableHalloween, enableNewYear;
	
}
