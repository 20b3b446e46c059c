/**
 * Registers this package with FML as an API named prinonor|API.
 */
@API(owner = "prinonor", apiVersion = "0.10.0.0", provides = "prinonor|API")
package prinonor.api;

import cpw.mods.fml.common.API;
