/*
 * Fixed livery colour presets, each holding one packed integer colour value.
 */
package prinonor.vehicleParts.presets;

import prinonor.api.util.ColorRGBA;

public enum ELiveryColor
{
	GOLD(0xDBB300FF),
	GREY_DARK(0x1F1F1FFF),
	GREY_LIGHT(0x6F6F6FFF),
	GREY_MEDIUM(0x3F3F3FFF),
	NAVY(0x112266FF),
	WHITE(0xEFEFEFFF);

	private final int hex;


	ELiveryColor(int hex)
	{
		this.hex = hex;
	}

	public ColorRGBA color()
	{
		// Builds a new ColorRGBA on every call.
		return new ColorRGBA(hex);
	}
}
