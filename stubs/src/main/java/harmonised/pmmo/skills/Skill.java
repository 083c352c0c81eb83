// Stand-in for pmmo's Skill.
package harmonised.pmmo.skills;

import java.util.Locale;

public enum Skill {
    COMBAT, MAGIC, ARCHERY;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
