/*
 * Loads two spritesheets from the classpath once, the first time the class is used, and cuts them
 * into shared static images. Icons come from one row of 48-pixel tiles. Window and button frames
 * are nine-slice border pieces from the interface sheet, stored at the indexes given by the public
 * constants. The check, cross and transparent images are single cut-outs.
 */
package prinonor.client.gui.table.components;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ComponentResources {
	
	/* Spritesheets */
	public static BufferedImage interfaceSpritesheet;
	public static BufferedImage iconsSpritesheet;
	
	/* Icons */
	public static BufferedImage[] icons;
	/**
	 * Each ICON_ constant is a tile position in the icon row: tile n starts at x = n*48, so
	 * ICON_TRACK (17) starts at x 816.
	 */
	public static final int ICON_QUIT = 0;
	public static final int ICON_SETTINGS = 1;
	public static final int ICON_SAVE = 2;
	public static final int ICON_PRINT = 3;
	public static final int ICON_ADD = 4;
	public static final int ICON_INFO = 5;
	public static final int ICON_WARNING = 6;
	public static final int ICON_CUT = 7;
	public static final int ICON_COPY = 8;
	public static final int ICON_PASTE = 9;
	public static final int ICON_GRID = 10;
	public static final int ICON_LANDSCAPE = 11;
	public static final int ICON_PRESETS = 12;
	public static final int ICON_HELP = 13;
	public static final int ICON_DELETE = 14;
	public static final int ICON_EXPORT = 15;
	public static final int ICON_REFRESH = 16;
	public static final int ICON_TRACK = 17;
	
	/* Window Panel */
	public static BufferedImage[] window;
	/**
	 * The eight border pieces are numbered in reading order with the centre skipped. Corners are
	 * 5x5, and each edge is 1 pixel along its run so it can be stretched or tiled.
	 */
	public static final int WINDOW_TOPLEFT = 0;
	public static final int WINDOW_TOP = 1;
	public static final int WINDOW_TOPRIGHT = 2;
	public static final int WINDOW_LEFT = 3;
	public static final int WINDOW_RIGHT = 4;
	public static final int WINDOW_BOTTOMLEFT = 5;
	public static final int WINDOW_BOTTOM = 6;
	public static final int WINDOW_BOTTOMRIGHT = 7;
	
	/* Button */
	public static BufferedImage[] button;
	/**
	 * The bevel pieces use the window order, but the array holds two such sets, the second one
	 * shifted by 8.
	 */
	public static final int BUTTON_TOPLEFT = 0;
	public static final int BUTTON_TOP = 1;
	public static final int BUTTON_TOPRIGHT = 2;
	public static final int BUTTON_LEFT = 3;
	public static final int BUTTON_RIGHT = 4;
	public static final int BUTTON_BOTTOMLEFT = 5;
	public static final int BUTTON_BOTTOM = 6;
	public static final int BUTTON_BOTTOMRIGHT = 7;
	
	public static BufferedImage check, cross;
	
	public static BufferedImage transparent;
	
	static {
		try {
			// The leading slash makes getResource look up the path from the classpath root.
			ComponentResources.iconsSpritesheet = ImageIO.read(ComponentResources.class.getResource("/assets/prinonor/textures/guis/editor/icons.png"));
			ComponentResources.interfaceSpritesheet = ImageIO.read(ComponentResources.class.getResource("/assets/prinonor/textures/guis/editor/interface.png"));
		}
		catch (IOException ex) {
			// A read failure is only printed here, and the finally block below still runs.
			ex.printStackTrace();
		}
		finally {
			/* All icon slides in one array */
			icons = new BufferedImage[18];
			for (int i = 0; i < icons.length; i++) {
				icons[i] = iconsSpritesheet.getSubimage(i * 48, 0, 48, 48);
			}
			
			/* Window Panel */
			window = new BufferedImage[8];
			// The window frame fills 11x11 pixels at the sheet's top-left: 5-pixel corners around
			// a 1-pixel middle column at x 5 and middle row at y 5.
			window[WINDOW_TOPLEFT] = interfaceSpritesheet.getSubimage(0, 0, 5, 5);
			window[WINDOW_TOP] = interfaceSpritesheet.getSubimage(5, 0, 1, 5);
			window[WINDOW_TOPRIGHT] = interfaceSpritesheet.getSubimage(6, 0, 5, 5);
			
			window[WINDOW_LEFT] = interfaceSpritesheet.getSubimage(0, 5, 5, 1);
			window[WINDOW_RIGHT] = interfaceSpritesheet.getSubimage(6, 5, 5, 1);
			
			window[WINDOW_BOTTOMLEFT] = interfaceSpritesheet.getSubimage(0, 6, 5, 5);
			window[WINDOW_BOTTOM] = interfaceSpritesheet.getSubimage(5, 6, 1, 5);
			window[WINDOW_BOTTOMRIGHT] = interfaceSpritesheet.getSubimage(6, 6, 5, 5);
			
			/* Button Bevel */
			button = new BufferedImage[16];
			// The bevel pieces sit in columns 11 to 15, to the right of the window frame, and
			// their corners are 2x2.
			button[BUTTON_TOPLEFT] = interfaceSpritesheet.getSubimage(11, 0, 2, 2);
			button[BUTTON_TOP] = interfaceSpritesheet.getSubimage(13, 0, 2, 1);
			button[BUTTON_TOPRIGHT] = interfaceSpritesheet.getSubimage(14, 0, 2, 2);
			
			button[BUTTON_LEFT] = interfaceSpritesheet.getSubimage(11, 2, 2, 1);
			button[BUTTON_RIGHT] = interfaceSpritesheet.getSubimage(14, 2, 2, 1);
			
			// Adding 5 maps TOPLEFT, TOP and TOPRIGHT (0, 1, 2) to the bottom slots 5, 6 and 7.
			button[BUTTON_TOPLEFT + 5] = interfaceSpritesheet.getSubimage(11, 3, 2, 2);
			button[BUTTON_TOP + 5] = interfaceSpritesheet.getSubimage(13, 3, 1, 2);
			button[BUTTON_TOPRIGHT + 5] = interfaceSpritesheet.getSubimage(14, 3, 2, 2);
			
			// The second bevel set starts at y 5, five pixels below the first, and fills indexes 8
			// to 15. For example, BUTTON_TOP + 8 is 9.
			button[BUTTON_TOPLEFT + 8] = interfaceSpritesheet.getSubimage(11, 5, 2, 2);
			button[BUTTON_TOP + 8] = interfaceSpritesheet.getSubimage(13, 5, 2, 1);
			button[BUTTON_TOPRIGHT + 8] = interfaceSpritesheet.getSubimage(14, 5, 2, 2);
			
			button[BUTTON_LEFT + 8] = interfaceSpritesheet.getSubimage(11, 7, 2, 1);
			button[BUTTON_RIGHT + 8] = interfaceSpritesheet.getSubimage(14, 7, 2, 1);
			
			// Adding 13 gives 13, 14 and 15, the bottom pieces of the second set.
			button[BUTTON_TOPLEFT + 13] = interfaceSpritesheet.getSubimage(11, 8, 2, 2);
			button[BUTTON_TOP + 13] = interfaceSpritesheet.getSubimage(13, 8, 1, 2);
			button[BUTTON_TOPRIGHT + 13] = interfaceSpritesheet.getSubimage(14, 8, 2, 2);
			
			/* Check Mark */
			check = interfaceSpritesheet.getSubimage(0, 11, 16, 16);
			// The cross sits directly under the 16-pixel check mark, at y 27 = 11 + 16.
			cross = interfaceSpritesheet.getSubimage(0, 27, 24, 24);
			transparent = interfaceSpritesheet.getSubimage(16, 0, 4, 4);
		}
	}
	
}
