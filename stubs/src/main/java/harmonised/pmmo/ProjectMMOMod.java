// Stand-in for the pmmo mod itself, so that it counts as loaded.
package harmonised.pmmo;

import net.minecraftforge.fml.common.Mod;

@Mod("pmmo")
public class ProjectMMOMod {
}
